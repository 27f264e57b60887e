/*
 * One-shot listener for an auto-login request: success is re-dispatched through the controller,
 * failure resets the session and opens the login screen, and in either case the request's
 * listeners are removed and the loading dialog is closed.
 */
package com.beltetec.gamesdk.login;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class LoginEventHandler implements EventListener {

	final LoginController controller;

	LoginEventHandler(LoginController controller) {
		this.controller = controller;
	}

	public void handleLoginEvent(LoginEvent event) {
		if (event.getName().equals("loginSuccess")) {
			this.controller.dispatchEvent(event);
		} else if (event.getName().equals("loginFailed")) {
			this.controller.clearSession();
			this.controller.openLoginActivity();
		}

		// The event's result is cast to the request's registry, so clearing it detaches this
		// handler after one outcome.
		EventRegistry registry = (EventRegistry) event.getResult();
		registry.removeAllListeners();

		this.controller.dismissLoadingDialog();
	}

	@Override
	public void onEvent(Event event) {
		handleLoginEvent((LoginEvent) event);
	}
}
