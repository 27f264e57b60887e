/*
 * Builds a registration as command 50, with app id, user name, password and client IP. The
 * two-argument constructor leaves name and password null, which makes isOneClick true.
 * LoginService uses that flag to report 38/39 and to skip storing a user.
 */
package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 注册请求；不带用户名时为一键注册，由服务器生成用户名和密码
 * @see {@link BaseRequest}
 *
 */
public final class RegisterRequest extends BaseRequest {
    String appId;
    String userName;
    String password;
    String clientIp;

    public RegisterRequest(String appId, String userName, String password,
                           String clientIp) {
        super();
        helper.cmdId = 50;
        this.appId = appId;
        this.userName = userName;
        this.password = password;
        this.clientIp = clientIp;
    }

    public RegisterRequest(String appId, String clientIp) {
        this(appId, null, null, clientIp);
    }

    public final boolean isOneClick() {
        // Only a null name counts as one-click; an empty string is treated as an ordinary
        // registration.
        return userName == null;
    }

    @Override
    protected final JSONObject buildBody(JSONObject parent) {
        if (parent == null) {
            return null;
        }

        JSONObject body = new JSONObject();

        try {
            body.put(LoginRequest.KEY_APP_ID, appId);
            // In a one-click request the null UserName and PassWord are put as null, which removes
            // those keys. The body then carries only the app id and ClientIP.
            body.put("UserName", userName);
            body.put("PassWord", password);
            body.put("ClientIP", clientIp);
            parent.put(bodyKey, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parent;
    }
}
