/*
 * Helpers for account replies and input: they clean a JSON reply before parsing and check phone
 * numbers.
 */
package com.beltetec.gamesdk.tools;

public class CommonUtils {

	/**
	 * 取出返回内容中的 JSON 对象文本（去掉前后的 BOM、空白或其他多余字符）
	 */
	public static String processResponse(String response) {
		// Cuts from the first '{' to the last '}'; with no such pair the text comes back unchanged
		// and JSON parsing fails later.
		int start = response.indexOf('{');
		int end = response.lastIndexOf('}');
		if (start < 0 || end < start) {
			return response;
		}
		return response.substring(start, end + 1);
	}

	public static boolean isPhoneNumber(String input) {
		return ValidationUtils.isPhoneNumber(input);
	}
}
