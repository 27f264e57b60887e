/*
 * Handles the registration result from AccountApi on the registration screen. A success passes the
 * event's account, token and user id to the owner's login, and the progress dialog stays visible
 * until RegResultListener hides it. A failure posts a task that hides the dialog and toasts the
 * message. Listeners on the event's result are cleared afterwards.
 */
package com.beltetec.gamesdk.login.platform;

import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class RegPlatformListener implements EventListener {
	final UserRegUI owner;

	RegPlatformListener(UserRegUI owner) {
		this.owner = owner;
	}

	public void onPlatformEvent(PlatformLoginEvent loginEvent) {
		String login_result = loginEvent.getName();
		if (login_result.equals("platfromLoginSuccess"))// 平台登录成功
		{
			this.owner.login(loginEvent.getAccount(),
					loginEvent.getToken(), loginEvent.getUserId());
		} else if (login_result.equals("platfromLoginFailed"))// 平台登录失败
		{
			final String errorMessage = loginEvent.getErrorMessage();
			this.owner.runOnUiThread(new RegPlatformErrorRunnable(this,
					errorMessage));
		}

		((EventRegistry) loginEvent.getResult()).removeAllListeners();
	}

	@Override
	public void onEvent(com.beltetec.lib.event.core.Event event) {
		onPlatformEvent((PlatformLoginEvent) event);
	}
}
