/*
 * onSuccess may throw any exception, while onError may throw no checked exception.
 */
package com.fentenix.openid.channel.net;

import org.json.JSONObject;

/**
 * 请求结果回调：解密后的应答交onSuccess，错误或网络失败交onError。
 */
public interface RequestCallback {
    void onSuccess(JSONObject json) throws Exception;

    void onError(JSONObject json);
}
