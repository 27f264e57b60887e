/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters, or
 * an empty string when the MD5 algorithm is unavailable.
 */
package com.fentenix.openid.channel.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Md5Util {

    /**
     * 将字符串转换成md5字串
     * 
     * @param s 原字符串
     * @return md5十六进制字串，失败时为空串
     */
    public static String md5(String s) {
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] bytes = md.digest(s.getBytes(StandardCharsets.UTF_8));

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int temp = bytes[i] & 0xFF;
            // Integer.toHexString drops leading zeros, so values below 16 get a padding 0: 0x0A
            // becomes "0a" rather than "a".
            if (temp < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(temp));
        }

        return sb.toString();
    }
}
