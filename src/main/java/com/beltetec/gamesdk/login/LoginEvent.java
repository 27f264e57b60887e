/*
 * Login outcome event carrying the account and token on success or an error message on failure;
 * any field a factory does not set stays null.
 */
package com.beltetec.gamesdk.login;

import com.beltetec.lib.event.core.Event;

public class LoginEvent extends Event {

	private String account;
	private String token;
	private String errorMessage;

	/**
	 * Public, so callers can build events with names other than the three factory names.
	 */
	public LoginEvent(String name) {
		super(name);
	}

	public static LoginEvent createCancelEvent() {
		return new LoginEvent("loginCancel");
	}

	public static LoginEvent createFailedEvent(String errorMessage) {
		LoginEvent evt = new LoginEvent("loginFailed");
		evt.errorMessage = errorMessage;
		return evt;
	}

	public static LoginEvent createSuccessEvent(String account, String token) {
		LoginEvent evt = new LoginEvent("loginSuccess");
		evt.account = account;
		evt.token = token;
		return evt;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public String getAccount() {
		return this.account;
	}

	public String getToken() {
		return this.token;
	}
}
