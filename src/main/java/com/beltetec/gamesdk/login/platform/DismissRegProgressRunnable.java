/*
 * Hides the registration screen's progress dialog and is posted through runOnUiThread by
 * RegResultListener.
 */
package com.beltetec.gamesdk.login.platform;

class DismissRegProgressRunnable implements Runnable {

	final RegResultListener owner;

	DismissRegProgressRunnable(RegResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.progressDialog.hide();
	}
}
