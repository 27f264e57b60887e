/*
 * Handles the outcome of the saved-credential login that IpayOpenidApi.loginByCertificate starts,
 * and dispatches on message.arg1. On 16 it records the user for statistics. It then reports
 * LOGIN_SUCCESS through the api's stored callback if the session user has a phone or a bound phone
 * is remembered locally; otherwise it opens the phone-binding screen. Any other value reopens the
 * login page.
 */
package com.fentenix.openid.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.common.StatisticsEvent;
import com.fentenix.openid.channel.ui.BindPhoneActivity;
import com.fentenix.openid.channel.ui.LoginActivity;

final class LoginHandler extends Handler {

    final IpayOpenidApi api;
	final UserInfo userInfo;
    final Activity activity;

	LoginHandler(IpayOpenidApi openidApi,UserInfo userInfo ,Activity activity) {
        this.api = openidApi;
		this.userInfo = userInfo;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            // 凭证登录成功
            case 16:

				// Statistics use the user parsed from the saved credential. The phone check below
				// reads the session user instead, so the login must have stored it in
				// SessionManager before this message arrives.
				Statistics.setCurrentUser(new StatisticsEvent(userInfo.getLoginName(),userInfo.getUserId()));

			UserInfo user = SessionManager.getInstance().getUserInfo();
            if(user.getPhone() != null){//手机号登陆,直接加载信息
				api.mLoginResultCallback.onLoginResult(IpayOpenidApi.LOGIN_SUCCESS, ResourceUtil.getString(activity,"ipay_openid_login_success"));
            }else{
				PreferenceStore ps = new PreferenceStore(activity);
				boolean have_phone = ps.isPhoneBound(user.getLoginName());
				if(have_phone){
					api.mLoginResultCallback.onLoginResult(IpayOpenidApi.LOGIN_SUCCESS, ResourceUtil.getString(activity,"ipay_openid_login_success"));
				}else{
					Intent intent = new Intent(activity, BindPhoneActivity.class);
					activity.startActivity(intent);
				}

            }
                break;
            // Every other result, whether failure or unknown, falls back to the login screen
            // without calling the callback.
            default:
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
