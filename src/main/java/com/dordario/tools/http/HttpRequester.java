/*
 * Performs a blocking GET on the calling thread through HttpRequest.execute and collapses any
 * IOException into an empty string.
 */
package com.dordario.tools.http;

import java.io.IOException;

/**
 * 同步 HTTP 请求，须在工作线程调用；失败时返回空串。
 */
public class HttpRequester {
	private static final HttpRequester instance = new HttpRequester();

	public static HttpRequester getInstance() {
		return instance;
	}

	public String executeGet(String url) {
		try {
			return HttpRequest.execute(url, HttpMethod.GET, null, null, 0);
		} catch (IOException e) {
			// An empty string stands for failure, so callers cannot tell it apart from a reply
			// with an empty body.
			return "";
		}
	}
}
