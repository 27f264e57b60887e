/*
 * Closes the payment-failure dialog only; PayUI stays open so another attempt can be chosen.
 */
package com.beltetec.gamesdk.pay;

import android.view.View;

import com.beltetec.gamesdk.windowview.NormalDialog;

class ReturnClickListener implements View.OnClickListener {

	final PayResultRunnable runnable;
	private final NormalDialog dialog;

	ReturnClickListener(PayResultRunnable runnable, NormalDialog dialog) {
		this.runnable = runnable;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
