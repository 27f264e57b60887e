/*
 * Writes one string preference with commit, which blocks until the write finishes and returns
 * whether it succeeded.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;

public final class PrefsUtils {

    /** 写入 name 文件中的 key，返回是否写成功 */
    public static boolean save(Context context, String name, String key, String value) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
