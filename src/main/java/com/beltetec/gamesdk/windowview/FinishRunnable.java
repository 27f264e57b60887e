package com.beltetec.gamesdk.windowview;

/**
 * Finishes the activity held by the CloseAllDialogsListener given in the constructor.
 */
class FinishRunnable implements Runnable {
    final CloseAllDialogsListener listener;

    FinishRunnable(CloseAllDialogsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
