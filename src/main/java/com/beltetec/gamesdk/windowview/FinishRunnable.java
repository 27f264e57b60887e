package com.beltetec.gamesdk.windowview;

/**
 * Finishes the activity held by the DialogEventListener given in the constructor.
 */
class FinishRunnable implements Runnable {
    final DialogEventListener listener;

    FinishRunnable(DialogEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
