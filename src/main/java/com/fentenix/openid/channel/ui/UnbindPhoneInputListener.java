/*
 * Enables submit only when the code field, with spaces removed, holds exactly 6 characters and a
 * code has been requested, so "123 456" passes but "12345" does not.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.common.InputChangeListener;

/**
 * UnbindPhoneActivity中验证码输入框进行内容变化监听时回调事件的对象
 *
 */
final class UnbindPhoneInputListener implements InputChangeListener {
	final UnbindPhoneActivity activity;

	UnbindPhoneInputListener(UnbindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.verifyCode = activity.codeEditText.getText().toString().trim().replace(" ", "");
		if (activity.verifyCode.length() == 6 && activity.codeRequested == true) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}
}
