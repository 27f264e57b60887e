/*
 * Toasts an error from the post-registration login on the UI thread. RegResultListener creates it
 * only for a non-null message, and the progress dialog is hidden by a separate task.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;

class RegErrorRunnable implements Runnable {
	final RegResultListener owner;
	private final String errorMessage;

	RegErrorRunnable(RegResultListener owner,
			String errorMessage) {
		this.owner = owner;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		KToast.getInstance().show(this.owner.owner.context, errorMessage);
	}
}
