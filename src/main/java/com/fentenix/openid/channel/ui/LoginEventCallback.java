/*
 * When invoked, logs statistics event 100011. The activity's forceLogin flag is converted to a
 * string, such as "true", and sent under the key OpenIsForceLogin.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.ActionCallback;
import com.fentenix.openid.channel.common.Statistics;

import java.util.HashMap;
import java.util.Map;

final class LoginEventCallback implements ActionCallback {
    final LoginActivity activity;

    LoginEventCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onAction() {
        Map map = new HashMap();
        map.put("OpenIsForceLogin", String.valueOf(activity.forceLogin));
        Statistics.logEvent("100011", map);
    }
}
