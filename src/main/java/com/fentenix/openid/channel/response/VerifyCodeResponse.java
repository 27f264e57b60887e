/*
 * Verification-code reply; Phone is read from the Body each time getPhone is called.
 */
package com.fentenix.openid.channel.response;

import org.json.JSONObject;

/**
 * 验证码应答：Body中有绑定的手机号(Phone)，校验成功时有用户id(UserID)。
 */
public final class VerifyCodeResponse extends BindPhoneResponse {

    public VerifyCodeResponse(JSONObject json) {
        super(json);
    }

    public final String getPhone() {
        // optString gives an empty string when the Body has no Phone.
        return getBody().optString("Phone");
    }
}
