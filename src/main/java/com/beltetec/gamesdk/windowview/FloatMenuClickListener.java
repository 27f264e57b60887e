package com.beltetec.gamesdk.windowview;

import android.view.View;

/**
 * One listener serves every view in the menu and tells them apart by identity against the
 * FloatMenu fields.
 */
class FloatMenuClickListener implements View.OnClickListener {
    final FloatMenu outer;

    FloatMenuClickListener(FloatMenu outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // A tap on the full-screen background counts the same as the close button.
        if (view == outer.rootView || view == outer.closeButton) {
            outer.collapse();
        } else if (view == outer.giftIcon) {
            outer.onGiftClicked();
        } else if (view == outer.comicIcon) {
            outer.onComicClicked();
        } else if (view == outer.feedbackIcon) {
            outer.onFeedbackClicked();
        }
    }
}
