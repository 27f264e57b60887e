package com.fentenix.openid.channel.bean;

/**
 * One key/value pair of a user-info change.
 */
public class UserParam {
    /**
     * Written to Body as a field name, so it must not be null.
     */
    public String key;
    /**
     * A null value omits the key from Body.
     */
    public String value;
}
