/*
 * Handles the platform register answer the same way the login screen handles platform login.
 * Success passes the account, token and user id on to registerWithServer; failure hides the
 * loading view and toasts any message.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;
import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class RegEventListener implements EventListener {
	final East2dUserRegInUI owner;

	RegEventListener(East2dUserRegInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(Event event) {
		final PlatformLoginEvent loginEvent = (PlatformLoginEvent) event;
		if (loginEvent.getName().equals("platfromLoginSuccess")) {// 平台注册成功
			// Loading is left showing because the game server login still follows.
			this.owner.registerWithServer(loginEvent.getAccount(),
					loginEvent.getToken(), loginEvent.getUserId());
		} else if (loginEvent.getName().equals("platfromLoginFailed")) {// 平台注册失败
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
