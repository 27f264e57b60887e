/*
 * Shows a login error as a toast on the login screen. LoginResultListener runs it through
 * runOnUiThread and creates it only for a non-null message.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;

class LoginErrorRunnable implements Runnable {
	final LoginResultListener owner;
	private final String errorMessage;

	LoginErrorRunnable(LoginResultListener owner,
			String errorMessage) {
		this.owner = owner;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		KToast.getInstance().show(this.owner.owner.context, errorMessage);
	}
}
