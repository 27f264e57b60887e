/*
 * Keeps the activity's phoneNumber in step with the phone field, with every space removed, and
 * refreshes the submit state, without touching the code field or get-code button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

final class BindPhoneNumberListener implements InputChangeListener {
	final BindPhoneActivity activity;

	BindPhoneNumberListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim().replaceAll(" ", "");
		activity.refreshSubmitState();
	}
}
