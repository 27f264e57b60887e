package com.fentenix.openid.channel.config;

/**
 * Addresses of the account SDK's web pages; a page is named by its key under the login server's
 * web folder.
 */
public final class WebConfig {
    /**
     * Must end with '/', since getUrl appends keys directly.
     */
    private static final String WEB_BASE_URL = "http://login.example:9999/web/";
    private static final String AGREEMENT_KEY = "agreement.html";
    private static WebConfig instance;

    /**
     * Only static members are used; the instance holds nothing.
     */
    private WebConfig() {
    }

    public static WebConfig getInstance() {
        if (instance == null) {
            instance = new WebConfig();
        }
        return instance;
    }

    public static String getAgreementKey() {
        return AGREEMENT_KEY;
    }

    public static String getUrl(String key) {
        return WEB_BASE_URL + key;
    }
}
