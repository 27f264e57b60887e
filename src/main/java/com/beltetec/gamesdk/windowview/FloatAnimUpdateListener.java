/*
 * Moves a FloatButton's window one step along a straight line on each animation frame,
 * interpolating between a fixed start and target position.
 */
package com.beltetec.gamesdk.windowview;

import android.animation.ValueAnimator;

class FloatAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatButton floatButton;
    private final int startX;
    private final float targetX;
    private final int startY;
    private final float targetY;

    FloatAnimUpdateListener(FloatButton floatButton, int startX, float targetX, int startY, float targetY) {
        this.floatButton = floatButton;
        this.startX = startX;
        this.targetX = targetX;
        this.startY = startY;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // FloatButton.animateTo runs the animator from 0 to 1, so progress is the fraction of the
        // path covered.
        float progress = (Float) animator.getAnimatedValue();
        // Linear interpolation: startX -100, targetX -1080 and progress 0.5 give -100 + 0.5 *
        // (-980) = -590, truncated to int.
        floatButton.layoutParams.x = (int) (startX + (progress * (targetX - startX)));
        floatButton.layoutParams.y = (int) (startY + (progress * (targetY - startY)));
        floatButton.windowManager.updateViewLayout(floatButton.iconView, floatButton.layoutParams);
    }
}
