/*
 * Login reply type; all parsing is inherited from CommonResponse.
 */
package com.fentenix.openid.channel.protocol;

import org.json.JSONObject;

public final class LoginResponse extends CommonResponse {

    public LoginResponse(JSONObject json) {
        super(json);
    }
}
