/*
 * Hides the service's float icon and float window, skipping either one that is null at run time,
 * so it can be posted even when only one exists.
 */
package com.beltetec.gamesdk.windowview;

class FloatServiceHideRunnable implements Runnable {
    final FloatService service;

    FloatServiceHideRunnable(FloatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.floatIcon != null) {
            service.floatIcon.hide();
        }
        if (service.floatWindow != null) {
            service.floatWindow.hide();
        }
    }
}
