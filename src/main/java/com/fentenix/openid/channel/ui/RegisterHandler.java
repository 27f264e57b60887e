/*
 * Handles register results on the registration screen, switching on arg1. On success it shows a
 * toast, stores the session user as JSON under the last-user key, adds it to the account list and
 * sets the statistics user. It then opens the phone-binding screen and finishes. A failure with
 * code 204 clears and refocuses the username field. Code 38 opens the one-step registration screen
 * with a user built from the response, and code 39 is only logged.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.protocol.RegisterResponse;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.common.StatisticsEvent;

import org.json.JSONException;

/**
 * 注册Activity中的消息处理对象
 */
final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    public RegisterHandler(RegisterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast and getResult run before the switch, so every message must carry a
        // RegisterResponse.
        RegisterResponse response = (RegisterResponse) message.obj;
        String s = response.getResult().message;
        switch (message.arg1) {
            case 18: // 注册完成的消息处理
                Toast.makeText(activity.context,
                        ResourceUtil.getString(activity.context, "ipay_openid_register_success"),
                        Toast.LENGTH_SHORT).show();

                try {
                    // 缓存帐号信息
                    PreferenceStore pf = new PreferenceStore(activity.context);
                    UserInfo info = SessionManager.getInstance().getUserInfo();
                    // If toJson throws JSONException, the user is neither added to the list nor
                    // set for statistics, but the navigation below still runs.
                    pf.putString(SessionManager.lastUserKey, info.toJson().toString());
                    SessionManager.getInstance().addUserInfo(info);
                    Statistics.setCurrentUser(new StatisticsEvent(info.getUsername(), info.getUserId()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the binding screen opens even when caching the account
                // failed.
                Intent iBind = new Intent(activity.context, BindPhoneActivity.class);
                activity.context.startActivity(iBind);
                activity.finish();
                Statistics.logEvent("100015", null);

                break;
            case 19: // 注册失败的消息处理
                int errorCode = response.getResult().code;
                // Only 204 resets the username field; the failure event is logged for every code.
                if (204 == errorCode) {
                    activity.usernameEdit.requestFocus();
                    activity.usernameEdit.setText("");
                }
                Statistics.logEvent("100016", null);
                break;
            case 38:
                if (response != null) {
                    // The registration activity finishes after starting the next screen, so back
                    // does not return to it.
                    Intent intent = new Intent(activity.context, OneRegisterActivity.class);
                    UserInfo curUserInfo = new UserInfo();
                    curUserInfo.setFromResponse(response);
                    intent.putExtra("curUser", curUserInfo);
                    activity.context.startActivity(intent);
                    activity.finish();
                    Statistics.logEvent("100019", null);
                }
                break;
            case 39:
                Statistics.logEvent("100020", null);
                break;
        }
    }
}
