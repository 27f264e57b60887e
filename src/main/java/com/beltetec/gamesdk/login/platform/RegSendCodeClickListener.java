/*
 * Handles the send-code button on the registration screen. When NetworkUtils.checkNetwork passes,
 * it stores the phone number, spaces removed, on the owner. Only if checkPhone accepts it does it
 * start the button's countdown and ask a new AccountApi to send a code to that number.
 */
package com.beltetec.gamesdk.login.platform;

import android.view.View;

import com.beltetec.ydqgamelib.tools.NetworkUtils;

class RegSendCodeClickListener implements View.OnClickListener {
	final UserRegUI owner;

	RegSendCodeClickListener(UserRegUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtils.checkNetwork(this.owner)) {
			this.owner.phone = this.owner
					.removeSpaces(this.owner.phoneEdit.getText().toString());
			if (this.owner.checkPhone()) {
				this.owner.timeButton.starTime();
				AccountApi accountApi = new AccountApi();
				accountApi.sendVerifyCode(this.owner.phone);
			}
		}
	}
}
