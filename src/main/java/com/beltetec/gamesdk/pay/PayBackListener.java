/*
 * Sends the header back button to PayUI.onBackPressed, so it shows the same leave confirmation.
 */
package com.beltetec.gamesdk.pay;

import android.view.View;

class PayBackListener implements View.OnClickListener {

	final PayUI payUI;

	PayBackListener(PayUI payUI) {

		this.payUI = payUI;
	}

	@Override
	public void onClick(View v) {
		this.payUI.onBackPressed();
	}
}
