/*
 * Builds a user-name change as command 59. The body carries the current UserName and PassWord
 * together with NewUserName and UserID.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 修改用户名请求
 * @see {@link BaseRequest}
 *
 */
public final class ModifyUserNameRequest extends BaseRequest {
    int userId;
    String userName;
    String password;
    String newUserName;

    public ModifyUserNameRequest(int userId, String userName, String password, String newUserName) {
        super();
        helper.cmdId = 59;
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.newUserName = newUserName;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("UserID", userId);
            body.put("UserName", userName);
            body.put("PassWord", password);
            body.put("NewUserName", newUserName);
            // The body is attached under bodyKey only after all four fields are put. A null field
            // is left out, because put with null removes the key.
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
