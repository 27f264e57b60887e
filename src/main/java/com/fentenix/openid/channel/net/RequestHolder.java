/*
 * Carries one request through RequestTask: the path, request and callback going in, and the
 * success or error JSON coming out. onPostExecute checks successResponse first.
 */
package com.fentenix.openid.channel.net;

import com.fentenix.openid.channel.request.BaseRequest;

import org.json.JSONObject;

/**
 * 
 * @category 请求参数
 * 
 */
final class RequestHolder {
    public String path;
    public BaseRequest request;
    public JSONObject successResponse;
    public JSONObject errorResponse;
	public RequestCallback callback;
	/** 发送重试次数*/
	public int retryCount = 0;
    
	public RequestHolder(String path, BaseRequest request, RequestCallback callback) {
        this.path = path;
        this.request = request;
        this.callback = callback;
    }
}
