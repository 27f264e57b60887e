/*
 * Shows a draggable 40dp icon in its own overlay window and slides it to the left or right screen
 * edge after each drag and each screen-size refresh. The window uses centre gravity, so
 * layoutParams.x and y are offsets from the screen centre. onTouch writes those offsets directly
 * while a finger drags the icon, while animateTo moves them over time through
 * FloatAnimUpdateListener and FloatAnimEndListener. Those listeners share this object's
 * package-visible iconView, windowManager, layoutParams and animator fields. destroy removes the
 * window and drops every reference, so show and hide must only be called before it.
 */
package com.beltetec.gamesdk.windowview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beltetec.ydqgamelib.tools.ScreenUtils;

@SuppressLint("NewApi")
public class FloatButton implements View.OnTouchListener {
    /**
     * Null until addIcon runs and again after destroy; animateTo and snapToEdge check it before
     * touching the window.
     */
    ImageView iconView;
    WindowManager windowManager;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Current move animation or null; at most one runs, because animateTo cancels the previous one
     * first.
     */
    ValueAnimator animator;
    /**
     * Display size in pixels, refreshed by updateScreenSize; it turns raw touch coordinates into
     * centre offsets and sets the edge targets.
     */
    private Point screenSize;
    private Point iconSize;
    /**
     * Finger position relative to the icon centre, captured on ACTION_DOWN and reused on every
     * ACTION_MOVE of the same drag.
     */
    private Point touchOffset = new Point();
    /**
     * Shared with the animation listeners, which write x and y and push them to the window.
     */
    WindowManager.LayoutParams layoutParams;

    public FloatButton(Context context, int iconResId) {
        this.context = context;
        init(iconResId);
    }

    private void init(int iconResId) {
        this.iconSize = new Point();
        this.iconSize.x = ScreenUtils.getInstance().dpToPx(this.context, 40.0f);
        this.iconSize.y = ScreenUtils.getInstance().dpToPx(this.context, 40.0f);
        // The window manager must be set before updateScreenSize, which reads the display through
        // it.
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Must run before addIcon, which reads screenSize.x for the start position; its snapToEdge
        // call does nothing yet because iconView is still null.
        updateScreenSize();
        addIcon(iconResId);
    }

    /**
     * Builds the window at most once per instance, since iconView is only created here and checked
     * first.
     */
    private void addIcon(int iconResId) {
        if (this.iconView == null) {
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            this.layoutParams.format = PixelFormat.RGBA_8888;
            // The window never takes key focus and lets touches outside its bounds pass to the
            // windows behind it.
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 8 | 32
            this.layoutParams.width = this.iconSize.x;
            this.layoutParams.height = this.iconSize.y;
            this.layoutParams.gravity = Gravity.CENTER;
            // Half the screen width to the left of centre, e.g. x = -540 on a 1080-pixel-wide
            // display, with y 0 for vertical centre.
            this.layoutParams.x = -(this.screenSize.x / 2);
            this.layoutParams.y = 0;
            this.iconView = new ImageView(this.context);
            this.iconView.setPadding(8, 8, 8, 8);
            this.iconView.setImageResource(iconResId);
            this.iconView.setOnTouchListener(this);
            // Called from the constructor, so clickListener is still null here; setClickListener
            // attaches the real listener later.
            this.iconView.setOnClickListener(this.clickListener);
            this.windowManager.addView(this.iconView, this.layoutParams);
        }
    }

    /**
     * A centre offset of zero or less picks the left side and anything positive the right; the
     * target lies a full screen width from centre, e.g. x -1080 on a 1080-pixel display, and y is
     * kept.
     */
    private void snapToEdge() {
        if (this.iconView != null) {
            if (this.layoutParams.x <= 0) {
                animateTo(-this.screenSize.x, this.layoutParams.y);
            } else {
                animateTo(this.screenSize.x, this.layoutParams.y);
            }
        }
    }

    private void cancelAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    /**
     * Rereads the display size in pixels, then re-snaps the icon so its edge target matches the
     * new width.
     */
    public void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenSize = new Point();
        this.screenSize.x = metrics.widthPixels;
        this.screenSize.y = metrics.heightPixels;
        snapToEdge();
    }

    /**
     * Moves the icon over 200 ms to a centre-relative position; the start is read after
     * cancelAnimation, whose cancel lets FloatAnimEndListener first place the icon on the previous
     * target.
     */
    public void animateTo(float posX, float posY) {
        if (this.iconView != null) {
            cancelAnimation();
            int startX = this.layoutParams.x;
            int startY = this.layoutParams.y;
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.animator.setDuration(200);
            this.animator.addUpdateListener(new FloatAnimUpdateListener(this, startX, posX, startY, posY));
            this.animator.addListener(new FloatAnimEndListener(this, posX, posY));
            this.animator.start();
        }
    }

    /**
     * Stores the listener and attaches it at once if the icon exists; after destroy it is only
     * stored.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        if (this.iconView != null) {
            this.iconView.setOnClickListener(listener);
        }
    }

    public void show() {
        this.iconView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the window and its position for show to restore.
     */
    public void hide() {
        this.iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Guarded by windowManager, so a second call does nothing; removal is synchronous.
     */
    public void destroy() {
        if (this.windowManager != null) {
            cancelAnimation();
            this.windowManager.removeViewImmediate(this.iconView);
            this.windowManager = null;
            this.iconView = null;
            this.clickListener = null;
            this.layoutParams = null;
            this.context = null;
        }
    }

    /**
     * Returns false for every event, so the view's own click handling still sees the touch, and a
     * tap both snaps the icon and fires the click listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            // On DOWN the finger's offset from the icon
            // centre is stored, so the icon does not jump under the finger while dragging.
            case MotionEvent.ACTION_DOWN:
                // Example: a 40dp icon at density 3 is 120 px wide, so a touch at (90, 30) inside
                // it gives offset (30, -30).
                this.touchOffset.x = ((int) event.getX()) - (this.iconSize.x / 2);
                this.touchOffset.y = ((int) event.getY()) - (this.iconSize.y / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Snaps on release; the icon's centre offset at that moment decides the side.
                snapToEdge();
                break;
            case MotionEvent.ACTION_MOVE:
                // On a 1080x1920 screen a finger at raw (700, 400) with offset (30, -30) gives x =
                // 700 - 540 - 30 = 130 and y = 400 - 960 + 30 = -530.
                this.layoutParams.x = (((int) x) - (this.screenSize.x / 2)) - this.touchOffset.x;
                this.layoutParams.y = (((int) y) - (this.screenSize.y / 2)) - this.touchOffset.y;
                this.windowManager.updateViewLayout(this.iconView, this.layoutParams);
                break;
        }
        return false;
    }
}
