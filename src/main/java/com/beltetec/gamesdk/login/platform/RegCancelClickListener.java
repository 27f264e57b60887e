/*
 * Cancel closes the register screen with RESULT_CANCELED, so the login screen that opened it for a
 * result learns nothing was registered.
 */
package com.beltetec.gamesdk.login.platform;

import android.app.Activity;
import android.view.View;

class RegCancelClickListener implements View.OnClickListener {
	final East2dUserRegInUI owner;

	RegCancelClickListener(East2dUserRegInUI owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.setResult(Activity.RESULT_CANCELED);
		this.owner.finish();
	}
}
