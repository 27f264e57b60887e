package com.beltetec.gamesdk.windowview;

/**
 * Shows the float icon, unless the service released it after this was posted.
 */
class FloatServiceShowRunnable implements Runnable {
    final FloatService service;

    FloatServiceShowRunnable(FloatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.floatIcon != null) {
            service.floatIcon.show();
        }
    }
}
