/*
 * Reply to phone binding. getHeader is another name for getResult and returns the same
 * RetCode/ErrMsg holder.
 */
package com.fentenix.openid.channel.response;

import com.fentenix.openid.channel.protocol.CommonResponse;

import org.json.JSONObject;

public class BindPhoneResponse extends CommonResponse {

    public BindPhoneResponse(JSONObject json) {
        super(json);
    }

    public final Result getHeader() {
        return getResult();
    }
}
