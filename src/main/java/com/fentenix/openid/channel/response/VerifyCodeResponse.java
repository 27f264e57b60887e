package com.fentenix.openid.channel.response;

import com.fentenix.openid.channel.protocol.CommonResponse;

import org.json.JSONObject;

/**
 * 验证码应答：Body中有绑定的手机号(Phone)，校验成功时有用户id(UserID)。
 */
public final class VerifyCodeResponse extends CommonResponse {

    public VerifyCodeResponse(JSONObject json) {
        super(json);
    }

    public final Result getHeader() {
        return getResult();
    }

    public final String getPhone() {
        return getBody().optString("Phone");
    }
}
