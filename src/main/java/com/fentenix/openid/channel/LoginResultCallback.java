/*
 * Receives a login state code, such as IpayOpenidApi.LOGIN_SUCCESS, together with a message text.
 */
package com.fentenix.openid.channel;

public interface LoginResultCallback {
	public void onLoginResult(int state,String result);
}
