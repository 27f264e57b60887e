package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputChangeListener;

final class BindPhoneNumberListener implements InputChangeListener {
	final BindPhoneActivity activity;

	BindPhoneNumberListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		// Trims the input and removes every space before rechecking submit.
		activity.accountText = activity.accountEdit.getText().toString().trim().replaceAll(" ", "");
		activity.refreshSubmitState();
	}
}
