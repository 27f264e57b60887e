package com.beltetec.gamesdk.windowview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the window exactly on the target once the animation ends, so rounding in the updates leaves
 * no gap, and then clears the animator reference.
 */
class FloatAnimEndListener extends AnimatorListenerAdapter {
    final FloatButton outer;
    private final float targetX;
    private final float targetY;

    FloatAnimEndListener(FloatButton outer, float targetX, float targetY) {
        this.outer = outer;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.layoutParams.x = (int) targetX;
        outer.layoutParams.y = (int) targetY;
        outer.windowManager.updateViewLayout(outer.iconView, outer.layoutParams);
        outer.animator = null;
    }
}
