/*
 * Outcome of the platform login or registration call: account, token and user id on success, and
 * account plus error message on failure.
 */
package com.beltetec.gamesdk.login;

import com.beltetec.lib.event.core.Event;

public class PlatformLoginEvent extends Event {

	private String account;
	private String errorMessage;
	private String token;
	private String userId;

	private PlatformLoginEvent(String name) {
		super(name);
	}

	public static final PlatformLoginEvent createFailedEvent(String account,
			String errorMessage) {
		PlatformLoginEvent evt = new PlatformLoginEvent(
				"platfromLoginFailed");
		evt.account = account;
		evt.errorMessage = errorMessage;
		return evt;
	}

	public static final PlatformLoginEvent createSuccessEvent(String account,
			String token, String userId) {
		PlatformLoginEvent evt = new PlatformLoginEvent(
				"platfromLoginSuccess");
		evt.account = account;
		evt.token = token;
		evt.userId = userId;
		return evt;
	}

	public String getAccount() {
		return account;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
