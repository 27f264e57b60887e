package com.beltetec.gamesdk.windowview;

/**
 * Runs on the UI thread and lets the activity close itself if it should.
 */
class RefreshRunnable implements Runnable {
    final DialogEventListener2 outer;

    RefreshRunnable(DialogEventListener2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.finishIfClosed();
    }
}
