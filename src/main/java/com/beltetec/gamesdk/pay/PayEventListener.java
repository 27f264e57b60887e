/*
 * Bridges bus events to PayUI by posting each PayEvent's name and message as a PayResultRunnable.
 */
package com.beltetec.gamesdk.pay;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

class PayEventListener implements EventListener {

	final PayUI payUI;

	PayEventListener(PayUI payUI) {

		this.payUI = payUI;
	}

	public void onPayEvent(PayEvent payEvent) {
		String type = payEvent.getName();
		String message = payEvent.getMessage();
		// Results may be dispatched from a background thread, so handling hops to the UI thread
		// before touching dialogs.
		this.payUI.runOnUiThread(new PayResultRunnable(this, type, message));
	}

	@Override
	public void onEvent(Event event) {
		onPayEvent((PayEvent) event);
	}
}
