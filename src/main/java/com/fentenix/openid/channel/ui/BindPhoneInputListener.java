/*
 * Tracks the verification-code field on the bind screen. It stores the code with spaces removed,
 * sets codeStateView to state 1 when the code is non-empty and to 0 when it is empty, then
 * refreshes the submit button.
 */
package com.fentenix.openid.channel.ui;

import android.text.TextUtils;

import com.fentenix.openid.channel.common.InputChangeListener;

final class BindPhoneInputListener implements InputChangeListener {
	BindPhoneInputListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.verifyCode = activity.codeEdit.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(activity.verifyCode))
			activity.codeStateView.setButtonState(0);
		else {
			activity.codeStateView.setButtonState(1);
		}
		activity.refreshSubmitState();
	}

    final BindPhoneActivity activity;
}
