/*
 * Forwards statistics events to LogReporter, adding the current user's name and id to the event
 * data whenever setCurrentUser has supplied a user.
 */
package com.fentenix.openid.channel.common;

import java.util.HashMap;
import java.util.Map;

import com.fentenix.openid.service.logs.LogReporter;

/**
 * 统计类
 * 
 */
public final class Statistics {

	private static int statsVersion = 0;
	private static StatisticsEvent currentUser = null;

	/**
	 * 设置当前登录用户
	 * 
	 * @param se 当前用户信息
	 */
	public static void setCurrentUser(StatisticsEvent se) {
		currentUser = se;
	}

	/**
	 * 记录统计事件，附带当前用户信息
	 * 
	 * @param event 事件号
	 * @param map 事件数据
	 */
	public static void logEvent(String event, Map map) {
		if (currentUser != null) {
			// The caller's map is changed in place, and a null map is replaced only when a user is
			// set. An int id such as 42 is stored as the string "42".
			if (map == null) {
				map = new HashMap();
			}
			map.put("openUserName", currentUser.getUserName());
			map.put("openUserId", currentUser.getUserId() + "");
		}
		LogReporter.reportEvent(event, eventPrefix + "_0_27_1", map);
	}

	private static String eventPrefix;

}
