/*
 * Builds a user-info change as command 56. The body holds UserID plus one entry per UserParam,
 * named by that param's key.
 */
package com.fentenix.openid.channel.request;

import com.fentenix.openid.channel.bean.UserParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 修改用户信息请求，每个参数以key/value写入Body
 * @see {@link BaseRequest}
 *
 */
public final class ModifyUserInfoRequest extends BaseRequest {
    int userId;
    UserParam[] params;

    public ModifyUserInfoRequest(int userId, UserParam[] params) {
        super();
        helper.cmdId = 56;
        this.userId = userId;
        this.params = params;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("UserID", userId);
            // Params are put in order, so a repeated key keeps its last value. A param keyed
            // "UserID" would replace the id put above.
            for (UserParam param : params) {
                body.put(param.key, param.value);
            }
            // The body is attached to the parent only after every param has been put.
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
