/*
 * Keeps one LoadingDialog reference and reuses it: show builds the dialog on first use, then sets
 * its message and shows it again, while hide dismisses it.
 */
package com.beltetec.gamesdk.login;

import android.content.Context;
import android.view.WindowManager;

public class LoadingController {

	private LoadingDialog pd = null;

	private boolean is_system_alert = false;

	private void dismissDialog() {
		try {
			// The reference is dropped only when the dialog was showing, so a dialog that is not
			// showing is reused by the next show.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}

		} catch (Exception e) {
		}
	}

	private void createAndShow(Context context, int key, String msg) {
		if (pd == null) {
			pd = LoadingDialog.create(context, key);
			// The window type is set only when a new dialog is built; a reused dialog keeps the
			// type it was created with.
			if (this.is_system_alert) {
				pd.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}

		pd.setMessage(msg);
		pd.showDialog(context, key);
	}

	public void hide() {
		dismissDialog();
	}

	public void show(final Context context, final int key, final String msg) {
		show(context, key, msg, false);
	}

	public void show(final Context context, final int key,
			final String msg, boolean is_system_alert) {
		this.is_system_alert = is_system_alert;
		createAndShow(context, key, msg);
	}
}
