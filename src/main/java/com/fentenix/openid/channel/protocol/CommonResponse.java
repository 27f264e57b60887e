/*
 * Splits a reply into its RetCode/ErrMsg header and its Body once, at construction; the getters
 * return the stored values.
 */
package com.fentenix.openid.channel.protocol;

import org.json.JSONObject;

/**
 * 应答：头部的RetCode/ErrMsg及Body。
 */
public class CommonResponse {

    /** 应答头：RetCode与ErrMsg */
    public static final class Result {
        public int code;
        public String message;
    }

    private final Result result = new Result();
    private final JSONObject body;

    public CommonResponse(JSONObject json) {
        // A missing RetCode becomes -1 and a missing ErrMsg becomes an empty string.
        result.code = json.optInt("RetCode", -1);
        result.message = json.optString("ErrMsg");
        JSONObject b = json.optJSONObject("Body");
        // A missing or non-object Body becomes an empty object, so getBody never returns null and
        // opt lookups on it fall back to their defaults.
        body = b == null ? new JSONObject() : b;
    }

    public final Result getResult() {
        return result;
    }

    public final JSONObject getBody() {
        return body;
    }
}
