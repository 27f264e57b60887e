/*
 * Sends every input change to RegisterActivity.checkRegisterState, the same check
 * RegisterPasswordStateListener runs, so both watched inputs lead to one check.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class RegisterStateListener implements InputChangeListener {
	final RegisterActivity activity;

	RegisterStateListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		RegisterActivity.checkRegisterState(activity);
	}
}
