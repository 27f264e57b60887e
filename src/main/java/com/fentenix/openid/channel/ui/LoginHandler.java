/*
 * Runs on the login screen's looper and acts on results posted as messages, switching on arg1.
 * After an account is deleted from the switcher, it hides or shows the list, refreshes it, and
 * clears both fields if the deleted name equals the current account. On login success it saves the
 * remember-password choice, sets the statistics user and hands off to the activity. On a login
 * error it clears and focuses the field matching the error code. A register response opens the
 * one-step registration screen.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.protocol.LoginResponse;
import com.fentenix.openid.channel.protocol.RegisterResponse;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.common.StatisticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆Activity中的消息处理对象
 */
final class LoginHandler extends Handler {
    final LoginActivity activity;

    public LoginHandler(LoginActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every statistics event logged below carries the activity's forceLogin value, as a
        // string, under OpenIsForceLogin.
        Map<String, String> data = new HashMap<>();
        data.put("OpenIsForceLogin", activity.forceLogin + "");

        switch (message.arg1) {
            case -1: // 帐号列表中删除帐号后的处理
                // The list is hidden once it is empty; deleting the only remaining account leaves
                // it GONE.
                if(activity.accountList.isEmpty()){
                    activity.accountListView.setVisibility(View.GONE);
                }else{
                    activity.accountListView.setVisibility(View.VISIBLE);
                }
                activity.refreshAccountList();
                String username = (String) message.obj;
                if (!activity.account.equals(username)) {
                    return;// 删除的不是当前帐号时不清空输入框
                }
                activity.accountEdit.setText("");// 清空用户名输入框
                activity.passwordEdit.setText("");// 清空密码输入框
                // Rechecks the input so the controls match the now-empty fields.
                LoginActivity.checkInput(activity);
                break;
            case 16: // 登陆成功的消息处理
                UserInfo info = SessionManager.getInstance().getUserInfo();
                // The flag is read from the checkbox at the moment of success, so later changes to
                // the checkbox are not saved.
                info.setRememberPassword(activity.rememberCheckBox.isChecked());
                SessionManager.getInstance().addUserInfo(info);
                // 记录当前用户到统计

                Statistics.setCurrentUser(new StatisticsEvent(info.getUsername(), info.getUserId()));
                Statistics.logEvent("100007", data);
                activity.onLoginComplete();
                break;
            case 17:
                // 处理登陆错误，将焦点定位到用户输入错误的字段
                LoginResponse response = (LoginResponse) message.obj;
                int errorCode = response.getResult().code;
                // Code 200 resets the account field and 201 the password field; any other code
                // leaves focus where it is.
                if (200 == errorCode) {
                    activity.accountEdit.requestFocus();
                    activity.accountEdit.setText("");
                } else if (201 == errorCode) {
                    activity.passwordEdit.requestFocus();
                    activity.passwordEdit.setText("");
                }
                break;
            case 38:
                RegisterResponse registerResponse = (RegisterResponse) message.obj;
                if (registerResponse != null) {
                    // A fresh UserInfo filled from the response travels as the "curUser" extra,
                    // and the login activity finishes so that back does not return to it.
                    Intent intent = new Intent(activity.context, OneRegisterActivity.class);
                    UserInfo curUserInfo = new UserInfo();
                    curUserInfo.setFromResponse(registerResponse);
                    intent.putExtra("curUser", curUserInfo);
                    activity.context.startActivity(intent);
                    activity.finish();
                    Statistics.logEvent("100019", data);
                }
                break;
            // Only logged; nothing on screen changes.
            case 39:
                Statistics.logEvent("100020", data);
                break;
        }
    }
}
