/*
 * Handles the leave-payment choice: closes the dialog and PayUI, then broadcasts a pay_cancel
 * event on the global bus.
 */
package com.beltetec.gamesdk.pay;

import android.view.View;

import com.beltetec.gamesdk.windowview.NormalDialog;
import com.beltetec.lib.event.utils.GlobalEventBus;

class CancelPayListener implements View.OnClickListener {

	final PayUI payUI;
	private final NormalDialog dialog;

	CancelPayListener(PayUI payUI, NormalDialog dialog) { 
		this.payUI = payUI;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		payUI.finish();
		// PayUI registered its own listener for pay_cancel, so that listener receives this event
		// too.
		GlobalEventBus.getInstance().dispatchEvent(new PayEvent("pay_cancel", "cancel"));
	}
}
