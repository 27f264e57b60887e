/*
 * Contract for turning a request string into a map of encrypted fields.
 */
package com.fentenix.openid.core.security.encrypt;

import java.util.Map;

/**
 * 请求加密器：返回的Map中AES_DATA为加密后的数据，RSA_DATA为加密后的AES密钥。
 */
public interface Encryptor {
    Map encrypt(String src) throws Exception;
}
