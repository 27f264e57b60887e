/*
 * Closes the registration screen on click with RESULT_CANCELED, so UserLogInUI's onActivityResult
 * keeps the login screen open.
 */
package com.beltetec.gamesdk.login.platform;

import android.app.Activity;
import android.view.View;

class RegCloseClickListener implements View.OnClickListener {
	final UserRegUI owner;

	RegCloseClickListener(UserRegUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.setResult(Activity.RESULT_CANCELED);
		this.owner.finish();
	}
}
