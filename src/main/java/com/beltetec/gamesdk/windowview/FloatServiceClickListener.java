/*
 * Click handler that asks the FloatService it was built with to show its float window, whatever
 * view was clicked.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

class FloatServiceClickListener implements View.OnClickListener {
    final FloatService service;

    FloatServiceClickListener(FloatService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.showFloatWindow();
    }
}
