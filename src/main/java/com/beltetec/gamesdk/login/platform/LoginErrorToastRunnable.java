/*
 * Runs on the UI thread after a failed platform login. It always hides the progress dialog, even
 * when there is no message to show, and shows the toast only when errorMessage is non-null.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;

class LoginErrorToastRunnable implements Runnable {
	final PlatformLoginListener owner;
	private final String errorMessage;

	LoginErrorToastRunnable(PlatformLoginListener owner,
			String errorMessage) {
		this.owner = owner;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		owner.owner.progressDialog.hide();
		if (this.errorMessage != null)
			KToast.getInstance().show(this.owner.owner.context, errorMessage);
	}
}
