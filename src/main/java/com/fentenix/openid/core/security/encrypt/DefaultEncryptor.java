/*
 * Hybrid encryption of a request string. The UTF-8 text is encrypted through Crypto with the key
 * string from Crypto.randomKey(), and that key string is then encrypted with RSA under the public
 * key from EncryptKeyInfo. Both results are returned Base64-encoded, without line breaks, under
 * AES_DATA and RSA_DATA.
 */
package com.fentenix.openid.core.security.encrypt;

import android.util.Base64;

import com.fentenix.openid.channel.common.Crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 用进程的AES密钥(Crypto.randomKey)加密请求，用登录服务器的RSA公钥加密该密钥。
 * 应答由RequestTask以同一AES密钥解密。
 */
public final class DefaultEncryptor implements Encryptor {

    @Override
    public final Map encrypt(String src) throws Exception {
        String key = Crypto.randomKey();
        byte[] aes = Crypto.encrypt(src.getBytes("UTF-8"), key.getBytes());

        byte[] der = Base64.decode(EncryptKeyInfo.getInstance().getPublicKey(), Base64.NO_WRAP);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding limits the key bytes to the modulus length minus 11.
        byte[] rsaKey = rsa.doFinal(key.getBytes());

        Map map = new HashMap();
        map.put("AES_DATA", Base64.encodeToString(aes, Base64.NO_WRAP));
        map.put("RSA_DATA", Base64.encodeToString(rsaKey, Base64.NO_WRAP));
        return map;
    }
}
