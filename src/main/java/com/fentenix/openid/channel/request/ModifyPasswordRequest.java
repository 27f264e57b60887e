/*
 * Builds a password change as command 55. The body carries UserID with the current PassWord and
 * the NewPassWord and is stored on the parent under bodyKey.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 修改密码请求
 * @see {@link BaseRequest}
 *
 */
public final class ModifyPasswordRequest extends BaseRequest {
    int userId;
    String password;
    String newPassword;

    public ModifyPasswordRequest(int userId, String password, String newPassword) {
        super();
        helper.cmdId = 55;
        this.userId = userId;
        this.password = password;
        this.newPassword = newPassword;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        // A null parent gives null; otherwise the parent passed in is filled and returned.
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("UserID", userId);
            // A null password is left out of the body, because JSONObject.put with null removes
            // the key.
            body.put("PassWord", password);
            body.put("NewPassWord", newPassword);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
