/*
 * Closes the password-recovery screen on click and reports RESULT_CANCELED to the activity that
 * started it.
 */
package com.beltetec.gamesdk.login.platform;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final East2dFindPwdUI owner;

	CancelClickListener(East2dFindPwdUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.setResult(Activity.RESULT_CANCELED);
		this.owner.finish();
	}
}
