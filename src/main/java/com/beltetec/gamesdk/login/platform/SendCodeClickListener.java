/*
 * Handles the send-code button on the password-recovery screen. When the network check passes, it
 * stores the phone, spaces removed, on the owner. Only if isPhoneValid accepts it does it start
 * the countdown and have a new AccountApi2 built with the screen's context call requestSmsCode.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;

import com.beltetec.ydqgamelib.tools.NetworkUtils;

class SendCodeClickListener implements View.OnClickListener {
	final East2dFindPwdUI owner;

	SendCodeClickListener(East2dFindPwdUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.checkNetwork(this.owner)) {
			this.owner.phone = this.owner
					.removeSpaces(this.owner.phoneEdit.getText().toString());
			if (this.owner.isPhoneValid()) {
				this.owner.sendCodeButton.starTime();
				AccountApi2 accountApi2 = new AccountApi2(
						this.owner.context);
				accountApi2.requestSmsCode(this.owner.phone);
			}
		}
	}
}
