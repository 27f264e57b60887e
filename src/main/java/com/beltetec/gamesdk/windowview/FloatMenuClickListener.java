/*
 * Dispatches clicks on FloatMenu's views by comparing the clicked view with the menu's fields: the
 * background and the close button collapse the menu, and each icon calls its own handler.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

class FloatMenuClickListener implements View.OnClickListener {
    final FloatMenu menu;

    FloatMenuClickListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Comparison is by reference; a view matching none of the fields does nothing.
        if (view == menu.rootView || view == menu.closeButton) {
            menu.collapse();
        } else if (view == menu.giftIcon) {
            menu.onGiftClicked();
        } else if (view == menu.comicIcon) {
            menu.onComicClicked();
        } else if (view == menu.feedbackIcon) {
            menu.onFeedbackClicked();
        }
    }
}
