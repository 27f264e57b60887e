/*
 * Static settings for the location plugin: a fixed cookie URL, a preferences file name and a
 * string map of tunables.
 */
package com.brinetec.android.plugin.location;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** 定位插件的配置 */
public final class PluginConfig {
    private static final String COOKIE_URL = "http://m.reader.example/";
    private static final String PREFS_NAME = "brinetec_plugin";
    private static final Map<String, String> values = new HashMap<String, String>();

    static {
        // 两次定位更新之间的最短间隔（毫秒）
        values.put("LbsTime", "1000");
    }

    public static String getCookieUrl() {
        return COOKIE_URL;
    }

    public static String getPrefsName() {
        return PREFS_NAME;
    }

    public static String getValue(String key) {
        // Returns null for unknown keys; values are strings, so callers parse numbers such as
        // LbsTime themselves.
        return values.get(key);
    }

    /** cookie 值不能直接含逗号，按 UTF-8 做 URL 编码 */
    public static String encode(String value) {
        try {
            // URLEncoder turns a comma into %2C and a space into +, e.g. "a,b c" becomes a%2Cb+c;
            // UTF-8 is always supported, so the catch does not fire.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
