/*
 * Registration reply type; UserInfo.setFromResponse reads its Body as user fields.
 */
package com.fentenix.openid.channel.protocol;

import org.json.JSONObject;

public final class RegisterResponse extends CommonResponse {

    public RegisterResponse(JSONObject json) {
        super(json);
    }
}
