/*
 * Handles the keep-paying choice of the leave dialog by only dismissing it, so PayUI stays open
 * with its payment choices.
 */
package com.beltetec.gamesdk.pay;

import android.view.View;

import com.beltetec.gamesdk.windowview.NormalDialog;

class ContinuePayListener implements View.OnClickListener {

	final PayUI payUI;
	private final NormalDialog dialog;

	ContinuePayListener(PayUI payUI, NormalDialog dialog) {
		this.payUI = payUI;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
