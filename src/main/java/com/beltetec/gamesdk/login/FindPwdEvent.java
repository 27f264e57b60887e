/*
 * Named events for the password-reset outcome; the two factory names must match the strings the
 * reset screen listens for.
 */
package com.beltetec.gamesdk.login;

import com.beltetec.lib.event.core.Event;

public class FindPwdEvent extends Event {

	private FindPwdEvent(String name) {
		super(name);
	}

	public static final FindPwdEvent createFindPwdSuccess() {
		return new FindPwdEvent("findpwdSuccess");
	}

	public static final FindPwdEvent createFindPwdFailed() {
		return new FindPwdEvent("findpwdFailed");
	}
}
