/*
 * Click handler that closes the feedback screen by calling finish on the East2dUserFeekUI it was
 * built with; the clicked view is ignored.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final East2dUserFeekUI ui;

    CloseClickListener(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
