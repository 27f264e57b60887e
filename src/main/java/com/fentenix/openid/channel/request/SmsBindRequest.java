/*
 * Builds the body of request command 52, an SMS-code bind with the bind type fixed at 1. Unlike
 * BindRequest, it sends the user id, bind id and code but no password.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 短信绑定类
 * @see {@link BaseRequest}
 *
 */
public final class SmsBindRequest extends BaseRequest {
    int bindType;
    Integer userId;
    String bindId;
    String smsCode;

    public SmsBindRequest(int userId, String bindId, String smsCode) {
        super();
        helper.cmdId = 52;
        // Fixed here; no constructor accepts another bind type.
        bindType = 1;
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
            body.put("BindType", bindType);
            body.put("UserID", userId);
            body.put("BindID", bindId);
            body.put("SmsCode", smsCode);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
