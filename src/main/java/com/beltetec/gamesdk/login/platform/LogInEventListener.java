/*
 * First step of login: platfromLoginSuccess passes the account, token and user id to
 * loginWithServer, and platfromLoginFailed hides the loading view and toasts any message. Events
 * with other names only detach the listeners.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;
import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class LogInEventListener implements EventListener {
	final East2dUserLogInUI owner;

	LogInEventListener(East2dUserLogInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(Event event) {
		final PlatformLoginEvent loginEvent = (PlatformLoginEvent) event;
		if (loginEvent.getName().equals("platfromLoginSuccess")) {// 平台登录成功
			// The loading view stays up on this branch, since the server login still follows.
			this.owner.loginWithServer(loginEvent.getAccount(),
					loginEvent.getToken(), loginEvent.getUserId());
		} else if (loginEvent.getName().equals("platfromLoginFailed")) {// 平台登录失败
			this.owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.loadingController.hide();
					if (loginEvent.getErrorMessage() != null)
						KToast.getInstance().show(owner.context, loginEvent.getErrorMessage());
				}
			});
		}
		((EventRegistry) loginEvent.getResult()).removeAllListeners();
	}
}
