/*
 * Completes a FloatButton move by writing the exact target into the window position and clearing
 * the button's animator reference.
 */
package com.beltetec.gamesdk.windowview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatAnimEndListener extends AnimatorListenerAdapter {
    final FloatButton floatButton;
    private final float targetX;
    private final float targetY;

    FloatAnimEndListener(FloatButton floatButton, float targetX, float targetY) {
        this.floatButton = floatButton;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /**
     * Android also calls this when the animator is cancelled, so a cancelled move still jumps to
     * its target.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The float targets are truncated to int; setting them here makes the end position exact
        // even if the last update frame stopped short of progress 1.
        floatButton.layoutParams.x = (int) targetX;
        floatButton.layoutParams.y = (int) targetY;
        floatButton.windowManager.updateViewLayout(floatButton.iconView, floatButton.layoutParams);
        // Clearing the field leaves cancelAnimation nothing to cancel.
        floatButton.animator = null;
    }
}
