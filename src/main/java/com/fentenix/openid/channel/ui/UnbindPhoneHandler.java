/*
 * Handles results on the unbind-phone screen, switching on arg1. On success it logs an event,
 * shows a toast, clears the phone on the activity's user object and returns to settings. Failure
 * only logs. Code 33 cancels the countdown, restores the get-code button and clears codeRequested
 * so a new code can be requested.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.protocol.CommonResponse;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;

/**
 * 解绑手机Activity中的消息处理对象
 */
final class UnbindPhoneHandler extends Handler {
    final UnbindPhoneActivity activity;

    public UnbindPhoneHandler(UnbindPhoneActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast and getResult run before the switch, so every message must carry a
        // CommonResponse.
        CommonResponse response = (CommonResponse) message.obj;
        String s = response.getResult().message;

        switch (message.arg1) {
            case 22:
                Statistics.logEvent("100039", null);
                Toast.makeText(activity.context,
                        ResourceUtil.getString(activity.context, "ipay_openid_unbind_success"),
                        Toast.LENGTH_SHORT).show();
                PreferenceStore pf = new PreferenceStore(activity.context);
                // Only the in-memory user object changes here; nothing is written to storage in
                // this handler.
                activity.userInfo.setPhone(null);

                Intent intent = new Intent(activity.context, SettingCenterActivity.class);
                activity.context.startActivity(intent);
                activity.finish();
                break;
            case 23:
                Statistics.logEvent("100040", null);
                break;
            case 33:
                if (activity.countDown != null) {
                    activity.countDown.cancelAndRestore();
                }
                // With codeRequested false, UnbindPhoneInputListener keeps submit disabled until a
                // new code is requested.
                activity.codeRequested = false;
                break;
        }
    }
}
