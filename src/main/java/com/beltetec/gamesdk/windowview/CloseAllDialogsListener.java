package com.beltetec.gamesdk.windowview;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

/**
 * Runs {@link FinishRunnable} on the UI thread when all dialogs are to be closed.
 */
class CloseAllDialogsListener implements EventListener {
	final DialogActivity activity;
	
	CloseAllDialogsListener(DialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onEvent(Event e) {
		// Closes on any event; the event itself is not inspected.
		activity.runOnUiThread(new FinishRunnable(this));
	}
}
