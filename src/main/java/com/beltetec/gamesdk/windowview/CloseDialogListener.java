/*
 * Reacts to any event by posting a FinishIfClosedRunnable to the DialogActivity's UI thread, so
 * that runnable's work runs on the UI thread whichever thread delivers the event; the event itself
 * is not read.
 */
package com.beltetec.gamesdk.windowview;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

class CloseDialogListener implements EventListener {
    final DialogActivity activity;

    CloseDialogListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Event event) {
        this.activity.runOnUiThread(new FinishIfClosedRunnable(this));
    }
}
