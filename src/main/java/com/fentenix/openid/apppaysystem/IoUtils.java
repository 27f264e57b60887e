/*
 * Closes a stream and swallows any exception by printing its stack trace; a null argument does
 * nothing.
 */
package com.fentenix.openid.apppaysystem;

import java.io.Closeable;

public final class IoUtils {

    /** 关闭流，忽略关闭时的异常 */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
