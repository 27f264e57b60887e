/*
 * Dialog key listener that catches the Back key and, depending on the action code it was built
 * with, either dismisses the dialog and finishes the hosting activity or dismisses the dialog
 * only.
 */
package com.beltetec.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	private final int action;

	BackKeyListener(int action, Context context) {
		this.action = action;
		this.context = context;
	}

	private final Context context;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean is_handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			is_handled = true;
			// 1: close the dialog and finish the activity, 2: close the dialog only
			switch (action) {
			case 1:
				dialog.dismiss();
				((Activity) context).finish();
				break;
			case 2:
				dialog.dismiss();
				break;
			default:
			}
		}
		// True for every Back press, even with an unknown action code, so Back never reaches the
		// dialog's own handling; other keys pass through.
		return is_handled;
	}
}
