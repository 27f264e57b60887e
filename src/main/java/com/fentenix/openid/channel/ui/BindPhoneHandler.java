/*
 * Receives the results of phone-binding requests for BindPhoneActivity on the given looper and
 * branches on message.arg1. Value 20 logs an event, shows the bind-success toast, stores the
 * entered phone on the current user, hands that user to SessionManager and leaves the screen.
 * Value 21 only logs an event, and 33 cancels and restores the verify-code countdown.
 */
package com.fentenix.openid.channel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.response.BindPhoneResponse;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.common.ResourceUtil;

final class BindPhoneHandler extends Handler {
    final BindPhoneActivity activity;

    public BindPhoneHandler(BindPhoneActivity bindPhoneActivity, Looper looper) {
        super(looper);
        activity = bindPhoneActivity;
    }

    public final void handleMessage(Message message) {
        // Every message must carry a BindPhoneResponse in obj, because its header is read before
        // the switch for every arg1 value.
        String msg = ((BindPhoneResponse) message.obj).getHeader().message;
        switch (message.arg1) {
            case 20: {
                Statistics.logEvent("100034", null);
                Toast.makeText(activity.context, ResourceUtil.getString(activity.context, "ipay_openid_bind_success"), Toast.LENGTH_SHORT).show();               
                // The user object is updated before it is passed to SessionManager, so the session
                // receives the new phone.
                activity.currentUser.setPhone(activity.phoneNumber);
                SessionManager.getInstance().setUserInfo(activity.currentUser);
                activity.onBackPressed();
                break;
            }
            
            case 21: {
                Statistics.logEvent("100035", null);
                break;
            }
 
            case 33: {
                if(activity.countDown != null){
                    activity.countDown.cancelAndRestore();
                }
                break;
            }
            default:
                break;
        }
    }
}
