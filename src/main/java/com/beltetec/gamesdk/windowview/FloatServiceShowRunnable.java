package com.beltetec.gamesdk.windowview;

/**
 * Shows the float icon; the caller must make sure floatIcon exists, since there is no null check
 * here.
 */
class FloatServiceShowRunnable implements Runnable {
    final FloatService service;

    FloatServiceShowRunnable(FloatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.floatIcon.show();
    }
}
