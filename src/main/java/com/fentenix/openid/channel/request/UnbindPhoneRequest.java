/*
 * Builds a phone unbind as command 58. The body carries BindType 1 with UserID, BindID and
 * SmsCode, attached to the parent under bodyKey.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 解绑手机请求
 * @see {@link BaseRequest}
 *
 */
public final class UnbindPhoneRequest extends BaseRequest {
    int userId;
    String bindId;
    String smsCode;

    public UnbindPhoneRequest(int userId, String bindId, String smsCode) {
        super();
        helper.cmdId = 58;
        this.userId = userId;
        this.bindId = bindId;
        this.smsCode = smsCode;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("BindType", 1);
            body.put("UserID", userId);
            body.put("BindID", bindId);
            body.put("SmsCode", smsCode);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parent passed in is returned, now holding the body.
        return parent;
    }
}
