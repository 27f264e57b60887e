/*
 * Reacts to edits of the phone field on the bind screen. If a code was already sent and the
 * get-code button shows its countdown, it warns the user, resets the code state and disables
 * submit. It then enables get-code only for an 11-digit number not starting with 0, and refreshes
 * the submit state.
 */
package com.fentenix.openid.channel.ui;

import android.widget.Toast;

import com.fentenix.openid.channel.common.InputChangeListener;
import com.fentenix.openid.channel.common.ResourceUtil;

final class BindPhoneCodeListener implements InputChangeListener {
	BindPhoneCodeListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		// Removes every space, so " 138 0000 1111 " becomes "13800001111", which has 11 digits.
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim().replaceAll(" ", "");
		// Button text that differs from the default label means the countdown is running for a
		// code sent to the previous number.
		if (!activity.getCodeButton.getText().equals(
						ResourceUtil.getString(activity.context, "ipay_openid_get_verifycode"))
				&& activity.codeSent) {
			Toast.makeText(activity.context,
					ResourceUtil.getString(activity.context, "ipay_openid_bind_phone_changed"), Toast.LENGTH_SHORT)
					.show();
			activity.resetVerifyCode();
			if (activity.countDown != null) {
				activity.countDown.cancelAndRestore();
			}
			activity.codeEdit.setText("");
			activity.submitButton.setEnabled(false);
		}
		if (activity.phoneNumber.length() != 11 || activity.phoneNumber.charAt(0) == '0')
			activity.getCodeButton.setEnabled(false);
		else {
			activity.getCodeButton.setEnabled(true);
		}
		activity.refreshSubmitState();
	}

	final BindPhoneActivity activity;
}
