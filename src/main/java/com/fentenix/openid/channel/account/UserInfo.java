/*
 * Holds the logged-in user's fields and converts them to and from JSON using the same keys as the
 * server Body. Output from toJson can therefore be read back by fromJson. setFromResponse fills
 * the object straight from a registration reply.
 */
package com.fentenix.openid.channel.account;

import com.fentenix.openid.channel.protocol.RegisterResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息，与服务器Body及本地缓存使用同一组字段名。
 */
public final class UserInfo implements Serializable {

    private int userId;
    private String userName;
    private String password;
    private String phone;
    private int accountType;
    private String certificate;
    private String voucher;
    private boolean rememberPassword;

    public final void fromJson(JSONObject json) throws JSONException {
        // UserID is read first with getInt, so a missing or non-numeric value throws before any
        // field changes. Every other key is optional.
        userId = json.getInt("UserID");
        userName = json.optString("UserName", null);
        password = json.optString("PassWord", null);
        // isNull covers both a missing key and JSON null, so either gives null rather than the
        // text "null".
        phone = json.isNull("Phone") ? null : json.getString("Phone");
        // When absent, AccountType defaults to 0 and RememberPassword to false.
        accountType = json.optInt("AccountType");
        certificate = json.optString("Certificate", null);
        voucher = json.optString("Voucher", null);
        rememberPassword = json.optBoolean("RememberPassword");
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("UserID", userId);
        // JSONObject.put with a null value removes the key, so null fields are simply absent and
        // come back as null from fromJson.
        json.put("UserName", userName);
        json.put("PassWord", password);
        json.put("Phone", phone);
        json.put("AccountType", accountType);
        json.put("Certificate", certificate);
        json.put("Voucher", voucher);
        json.put("RememberPassword", rememberPassword);
        return json;
    }

    /** 一键注册/注册的应答Body：用户id、生成的用户名与密码等 */
    public final void setFromResponse(RegisterResponse response) {
        // A JSONException is printed and not rethrown. When UserID is missing, the object keeps
        // its earlier values.
        try {
            fromJson(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final int getUserId() {
        return userId;
    }

    /** 登录名即用户名 */
    public final String getLoginName() {
        return userName;
    }

    /**
     * getLoginName, getUserName and getUsername all return this same field.
     */
    public final String getUserName() {
        return userName;
    }

    public final String getUsername() {
        return userName;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final int getAccountType() {
        return accountType;
    }

    public final String getCertificate() {
        return certificate;
    }

    public final String getVoucher() {
        return voucher;
    }

    public final void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public final boolean isRememberPassword() {
        return rememberPassword;
    }
}
