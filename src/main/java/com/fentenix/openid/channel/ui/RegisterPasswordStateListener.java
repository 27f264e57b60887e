/*
 * Reruns the registration screen's shared check, RegisterActivity.checkRegisterState, on every
 * change to the watched input.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class RegisterPasswordStateListener implements InputChangeListener {
	final RegisterActivity activity;

	RegisterPasswordStateListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		RegisterActivity.checkRegisterState(activity);
	}
}
