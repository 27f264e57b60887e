/*
 * Wraps a call to finishIfClosed on the activity held by the given CloseDialogListener, so it can
 * be posted as a Runnable.
 */
package com.beltetec.gamesdk.windowview;

class FinishIfClosedRunnable implements Runnable {
    final CloseDialogListener listener;

    FinishIfClosedRunnable(CloseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finishIfClosed();
    }
}
