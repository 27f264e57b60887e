package com.beltetec.gamesdk.windowview;

/**
 * Loops while the service runs, hiding the icon when the app is in the background or the float is
 * hidden, and showing it otherwise.
 */
class FloatMonitorThread extends Thread {
    final FloatService service;

    FloatMonitorThread(FloatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The loop has no sleep, so it checks again as fast as it can; serviceRunning is read on
        // every pass.
        while (service.serviceRunning) {
            if (FloatService.isAppInBackground(service.getApplicationContext()) || service.floatHidden) {
                service.hideIcon();
            } else {
                service.showIcon();
            }
        }
    }
}
