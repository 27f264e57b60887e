package com.fentenix.openid.channel.common;

/**
 * 用于统计当前用户信息
 * 
 */
public final class StatisticsEvent {
	/**
	 * Both fields are set only in the constructor and have no setters.
	 */
	private String userName;
	private int userId;

	/**
	 * 构造事件
	 * 
	 * @param userName 用户名
	 * @param userId 用户id
	 */
	public StatisticsEvent(String userName, int userId) {
		super();
		this.userName = userName;
		this.userId = userId;
	}

	/**
	 * 获取用户名
	 * 
	 * @return 用户名
	 */
	public final String getUserName() {
		return userName;
	}

	/**
	 * 获取用户id
	 * 
	 * @return 用户id
	 */
	public final int getUserId() {
		return userId;
	}
}
