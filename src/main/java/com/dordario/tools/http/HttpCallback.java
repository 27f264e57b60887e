/*
 * Receives a request's lifecycle events, each tagged with the id HttpRequest assigns to that
 * request.
 */
package com.dordario.tools.http;

/** 异步请求的回调，在请求线程上调用 */
public interface HttpCallback {
	void onStart(int requestId);

	void onProgress(int requestId, int bytesTransferred, int bytesTotal);

	/** response 为响应正文（String） */
	void onSuccess(Object response, int requestId);

	void onFailure(int requestId);
}
