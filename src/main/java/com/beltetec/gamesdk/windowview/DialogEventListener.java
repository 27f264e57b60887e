package com.beltetec.gamesdk.windowview;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

/**
 * Runs {@link FinishRunnable} on the UI thread when all dialogs are to be closed.
 */
class DialogEventListener implements EventListener {
	final DialogActivity activity;
	
	DialogEventListener(DialogActivity dialog) {
		activity = dialog;
	}
	
	@Override
	public void onEvent(Event e) {
		activity.runOnUiThread(new FinishRunnable(this));
	}
}
