/*
 * Builds the body of request command 57 carrying login type, app id, login name and identity, and
 * exposes the login type, name and identity back to callers. Its static key names are also used by
 * AccountRequest.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 登录请求包装
 * @see {@link BaseRequest}
 *
 */
public final class LoginRequest extends BaseRequest {
    /**
     * These fields are public and not final, so a change at runtime alters the keys of both this
     * body and AccountRequest's.
     */
    public static String KEY_LOGIN_TYPE = "LoginType";
    public static String KEY_APP_ID = "AppID";
    public static String KEY_LOGIN_NAME = "LoginName";
    public static String KEY_IDENTITY = "Identity";
    public static String KEY_TERMINAL_ID = "terminalID";

    //登录类型
    private int loginType;
    private String appId;
    private String loginName;
    private String identity;

    /**
     * 构造登录请求
     */
    public LoginRequest(int loginType, String appId, String loginName,
                        String identity) {
        super();
        helper.cmdId = 57;
        this.loginType = loginType;
        this.appId = appId;
        this.loginName = loginName;
        this.identity = identity;
    }

    public final int getLoginType() {
        return loginType;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put(KEY_LOGIN_TYPE, loginType);
            body.put(KEY_APP_ID, appId);
            body.put(KEY_LOGIN_NAME, loginName);
            body.put(KEY_IDENTITY, identity);
            // The body is nested under bodyKey, next to the common fields that helper already
            // wrote into parent.
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parent;
    }

    public final String getLoginName() {
        return loginName;
    }

    public final String getIdentity() {
        return identity;
    }

}
