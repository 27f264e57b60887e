/*
 * Runs on the UI thread after the registration request fails. It always hides the progress dialog,
 * even when there is no message, and shows the toast only when errorMessage is non-null.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;

class RegPlatformErrorRunnable implements Runnable {
	final RegPlatformListener owner;
	private final String errorMessage;

	RegPlatformErrorRunnable(RegPlatformListener owner,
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
