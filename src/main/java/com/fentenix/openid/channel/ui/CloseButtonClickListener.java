/*
 * Handles the close button of any OpenIdBaseActivity. On the login screen it logs an event and, if
 * a login callback is registered, reports LOGIN_CANCEL with the user-cancel string. Other screens
 * run their own onCloseClicked hook instead. The activity is finished in both cases.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;

final class CloseButtonClickListener implements View.OnClickListener {
    final OpenIdBaseActivity activity;

    CloseButtonClickListener(OpenIdBaseActivity baseActivity)
    {
     activity = baseActivity;
    }

    public final void onClick(View view)
    {
        if((activity instanceof LoginActivity)) {
        	Statistics.logEvent("100012", null);
	        LoginResultCallback loginResultCallback = IpayOpenidApi.getInstance().mLoginResultCallback;
	        if(loginResultCallback != null) {
	            loginResultCallback.onLoginResult(IpayOpenidApi.LOGIN_CANCEL, ResourceUtil.getString(activity, "ipay_openid_user_cancel"));
	        }
        } else{
        	activity.onCloseClicked();	
        }
        activity.finish();
    }
}
