/*
 * Hides the login screen's progress dialog and is posted through runOnUiThread so the hide happens
 * on the UI thread.
 */
package com.beltetec.gamesdk.login.platform;

class DismissLoginProgressRunnable implements Runnable {

	final LoginResultListener owner;

	DismissLoginProgressRunnable(LoginResultListener owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.progressDialog.hide();
	}

}
