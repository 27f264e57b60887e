/*
 * Handles the first-stage platform login result for the login screen. A success passes the event's
 * account, token and user id to the owner's login, which starts the second stage. A failure posts
 * a task that hides the progress dialog and toasts the message. All listeners on the event's
 * result are removed afterwards.
 */
package com.beltetec.gamesdk.login.platform;

import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class PlatformLoginListener implements EventListener {
	final UserLogInUI owner;

	PlatformLoginListener(UserLogInUI owner) {
		this.owner = owner;
	}

	public void onPlatformEvent(PlatformLoginEvent loginEvent) {
		String eventName = loginEvent.getName();

		// These names must match the strings used in UserLogInUI.platformLogin, spelling included.
		if (eventName.equals("platfromLoginSuccess")) {// 平台登录成功

			owner.login(loginEvent.getAccount(), loginEvent.getToken(),
					loginEvent.getUserId());

		} else if (eventName.equals("platfromLoginFailed")) {// 平台登录失败

			final String errorMessage = loginEvent
					.getErrorMessage();

			owner.runOnUiThread(new LoginErrorToastRunnable(this,
					errorMessage));

		}
		((EventRegistry) loginEvent.getResult()).removeAllListeners();
	}

	@Override
	public void onEvent(com.beltetec.lib.event.core.Event event) {
		onPlatformEvent((PlatformLoginEvent)event);
	}
}
