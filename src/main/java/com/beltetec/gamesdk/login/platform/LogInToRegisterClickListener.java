/*
 * Opens the register screen for a result with request code 1; that screen finishes with RESULT_OK
 * after a successful game login or RESULT_CANCELED on cancel.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Intent;
import android.view.View;

class LogInToRegisterClickListener implements View.OnClickListener {
	final East2dUserLogInUI owner;

	LogInToRegisterClickListener(East2dUserLogInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.owner.context, East2dUserRegInUI.class);
		this.owner.startActivityForResult(intent, 1);
	}
}
