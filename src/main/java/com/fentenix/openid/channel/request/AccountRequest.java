/*
 * Builds the body of request command 54, carrying login type, app id, login name and user id under
 * the Body key. BaseRequest.buildRequest adds the common fields and the encryption.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequest extends BaseRequest {
    private int loginType;
    private String appId;
    private String loginName;
    private int userId;

    public AccountRequest(int loginType, String appId, String loginName,
                          int userId) {
        super();
        helper.cmdId = 54;
        this.loginType = loginType;
        this.appId = appId;
        this.loginName = loginName;
        this.userId = userId;
    }

    /**
     * This form fixes the login type at 3 and leaves userId at its default of 0, which is still
     * sent as UserID.
     */
    public AccountRequest(String appId, String loginName) {
        super();
        helper.cmdId = 54;
        loginType = 3;
        this.appId = appId;
        this.loginName = loginName;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            // Key names come from LoginRequest, so renaming them there changes this body too.
            body.put(LoginRequest.KEY_LOGIN_TYPE, loginType);
            body.put(LoginRequest.KEY_APP_ID, appId);
            body.put(LoginRequest.KEY_LOGIN_NAME, loginName);
            body.put("UserID", userId);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
