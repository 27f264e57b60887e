/*
 * Turns a timestamp in seconds into a yyyy-MM-dd string in the device's default time zone.
 */
package com.dordario.tools.basetools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/** 秒级时间戳 → yyyy-MM-dd；不是数字时原样返回 */
	public static String formatTimestamp(String seconds) {
		try {
			long time = Long.parseLong(seconds.trim()) * 1000L;
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
		} catch (RuntimeException e) {
			return seconds;
		}
	}
}
