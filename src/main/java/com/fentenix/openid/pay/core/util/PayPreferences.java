/*
 * Holds only constant names: a preferences store name and the keys for the app and partner ids.
 */
package com.fentenix.openid.pay.core.util;

/**
 * 支付配置的本地存储：应答Body下发的应用id与商户id。
 */
public final class PayPreferences {
    public static final String PREFS_NAME = "pay_preferences";
    public static final String KEY_APP_ID = "PayAppID";
    public static final String KEY_PARTNER_ID = "PartnerID";
}
