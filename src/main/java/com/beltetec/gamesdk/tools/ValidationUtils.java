/*
 * Regex checks for account input; the whole string must match, and a null input throws
 * NullPointerException.
 */
package com.beltetec.gamesdk.tools;

import java.util.regex.Pattern;

/**
 * 账号输入校验
 */
public class ValidationUtils {

	// 中国大陆手机号：1 开头，第二位 3-9，共 11 位
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isPhoneNumber(String input) {
		return PHONE.matcher(input).matches();
	}

	public static boolean isEmail(String input) {
		return EMAIL.matcher(input).matches();
	}
}
