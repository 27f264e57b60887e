/*
 * Eagerly created singleton holding fixed key metadata: a version, a key index and a Base64 X.509
 * public key, all constant strings exposed through getters.
 */
package com.fentenix.openid.core.security.encrypt;

/**
 * 登录服务器RSA公钥及其版本、索引(作为encryptkey的前缀，服务器据此选用私钥)。
 */
public final class EncryptKeyInfo {

    private static final EncryptKeyInfo instance = new EncryptKeyInfo();

    private final String version = "01";
    private final String keyIndex = "01";
    /**
     * Consumed by DefaultEncryptor, which Base64-decodes it and builds an RSA key from the X.509
     * bytes.
     */
    private final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8WK84u1kYjVGK/WcsIDK1cvUIjqFcAx7zrtq5tr4gtkmAeGSHXWH0nKsVCMQl3NarXLje+OwnKgeYmF2Q33I0HadeMDABr8eDBwMtkOSNoVmteCuHvPnv+KWPLWoUPHRDEeT7oJdtuIFTOTVMl9LLJUs0SASRpggzhhyQpmzC7wIDAQAB";

    public static EncryptKeyInfo getInstance() {
        return instance;
    }

    public final String getVersion() {
        return version;
    }

    public final String getKeyIndex() {
        return keyIndex;
    }

    /** X.509编码公钥的Base64 */
    public final String getPublicKey() {
        return publicKey;
    }
}
