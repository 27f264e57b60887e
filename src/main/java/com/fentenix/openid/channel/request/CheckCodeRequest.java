/*
 * Builds a password-recovery code check as command 60. The app id, login name and SMS code go in a
 * body object attached to the parent under bodyKey.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 找回密码时校验短信验证码的请求
 * @see {@link BaseRequest}
 *
 */
public final class CheckCodeRequest extends BaseRequest {
    String appId;
    String loginName;
    String smsCode;

    public CheckCodeRequest(String appId, String loginName, String smsCode) {
        super();
        helper.cmdId = 60;
        this.appId = appId;
        this.loginName = loginName;
        this.smsCode = smsCode;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        // A null parent gives null and builds nothing, so the caller must supply the envelope.
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put(LoginRequest.KEY_APP_ID, appId);
            body.put(LoginRequest.KEY_LOGIN_NAME, loginName);
            body.put("SmsCode", smsCode);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same parent passed in is returned, now holding the body.
        return parent;
    }
}
