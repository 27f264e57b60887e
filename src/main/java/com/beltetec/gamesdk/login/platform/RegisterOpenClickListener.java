/*
 * Opens the registration screen for a result with request code 1. UserLogInUI.onActivityResult
 * matches that code to close itself after a successful registration.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Intent;
import android.view.View;

class RegisterOpenClickListener implements View.OnClickListener {
	final UserLogInUI owner;

	RegisterOpenClickListener(final UserLogInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.owner.context,UserRegUI.class);
		this.owner.startActivityForResult(intent,1);
	}
}
