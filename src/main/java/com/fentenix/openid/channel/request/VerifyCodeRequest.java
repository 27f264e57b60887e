package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取短信验证码请求(CodeType: 发送验证码的用途)
 * @see {@link BaseRequest}
 *
 */
public final class VerifyCodeRequest extends BaseRequest {
    int codeType;
    String bindId;
    String appId;
    int userId;

    public VerifyCodeRequest(int codeType, String bindId, String appId, int userId) {
        super();
        helper.cmdId = 53;
        this.codeType = codeType;
        this.bindId = bindId;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("CodeType", codeType);
            body.put("BindID", bindId);
            body.put("AppID", appId);
            body.put("UserID", userId);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
