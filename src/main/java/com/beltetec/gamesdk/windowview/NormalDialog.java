/*
 * Builds a non-cancelable alert dialog with a custom layout of icon, title, content and a row of
 * buttons, 80% of the screen wide. The constructor creates, shows and lays out the dialog at once,
 * so the setters fill an already visible dialog. addButton appends styled buttons and recolours
 * the background stroke of each to match its text colour. Because back presses cannot cancel it,
 * the caller must call dismiss.
 */
package com.beltetec.gamesdk.windowview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.ydqgamelib.tools.ScreenUtils;

public class NormalDialog {
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private LinearLayout buttonContainer;
    private Activity activity = null;
    private AlertDialog dialog = null;

    public NormalDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    /**
     * Expects the button background to be a StateListDrawable of GradientDrawables, since both
     * casts fail otherwise; each child whose current state array holds state_enabled gets a stroke
     * in the given colour.
     */
    private void applyStrokeColor(Button button, int color) {
        // mutate gives this button its own drawable state, so stroke changes do not reach other
        // views built from the same resource.
        StateListDrawable stateDrawable = (StateListDrawable) button.getBackground().mutate();
        DrawableContainer.DrawableContainerState containerState =
                (DrawableContainer.DrawableContainerState) stateDrawable.getConstantState();
        Drawable[] children = containerState.getChildren();

        // The children array can hold trailing null slots beyond the real states, so the loop
        // stops at the first null.
        for (int i = 0; i < children.length; i++) {
            Drawable child = children[i];
            if (child == null) {
                break;
            }

            GradientDrawable gradient = (GradientDrawable) child;
            if (hasEnabledState(gradient)) {
                // The stroke width is 1 pixel, not dp.
                gradient.setStroke(1, color);
            }
        }

        button.invalidate();
    }

    /**
     * True when the drawable's current state array contains state_enabled; an empty array gives
     * false.
     */
    private boolean hasEnabledState(Drawable drawable) {
        int[] states = drawable.getState();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == android.R.attr.state_enabled) {
                return true;
            }
        }
        return false;
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setCancelable(false);
        // Shown before its window is resized and given content, so the layout below goes into an
        // already visible dialog.
        dialog.show();

        // 80% of the screen width, e.g. 864 px on a 1080-pixel screen, used for both the window
        // and its content.
        int dialogWidth = (int) (ScreenUtils.getInstance().getScreenWidth(this.activity) * 0.8f);
        // 20dp of padding on every side of the root layout, e.g. 60 px at density 3.
        int padding = ScreenUtils.getInstance().dpToPx(this.activity, 20.0f);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the current window attributes so only width and height change.
        params.copyFrom(window.getAttributes());
        params.width = dialogWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        LayoutInflater inflater = window.getLayoutInflater();
        int layoutId = ResourceUtils.getLayoutId("oacg_game_sdk_dialog_normal", this.activity);
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(layoutId, null);
        rootLayout.setPadding(padding, padding, padding, padding);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(rootLayout, layoutParams);

        // The views are looked up only after setContentView, because the window holds none of them
        // before.
        iconView = (ImageView) window.findViewById(ResourceUtils.getResourceId("iv_title_icon", this.activity));
        titleView = (TextView) window.findViewById(ResourceUtils.getResourceId("tv_title", this.activity));
        contentView = (TextView) window.findViewById(ResourceUtils.getResourceId("tv_content", this.activity));
        buttonContainer = (LinearLayout) window.findViewById(ResourceUtils.getResourceId("container_buttons", this.activity));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setContent(CharSequence content) {
        // Text colour is set to opaque grey on every call.
        contentView.setTextColor(0xFF666666);
        contentView.setText(content);
    }

    public void setTitle(CharSequence title, int iconId) {
        // An iconId of 0 hides the icon with GONE so it takes no space; any other value is used as
        // a drawable resource.
        if (iconId != 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setTextColor(0xFF333333);
        titleView.setText(title);
    }

    /**
     * Buttons are appended to the container in call order, each with its own listener and text
     * colour.
     */
    public void addButton(String text, View.OnClickListener listener, int color) {
        Button button = new Button(activity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Every button after the first gets a 60-pixel left margin, so the gap falls between
        // buttons and not before the first.
        if (buttonContainer.getChildCount() > 0) {
            params.setMargins(60, 0, 0, 0);
        }
        button.setLayoutParams(params);

        // Both minimum heights are lowered to 1 px so the height follows the text and padding
        // instead of the default minimum.
        button.setMinimumHeight(1);
        button.setMinHeight(1);

        int drawableRes = ResourceUtils.getDrawableId("oacg_game_sdk_selector_button", activity);
        button.setBackgroundResource(drawableRes);
        button.setText(text);
        button.setTextColor(color);
        // The value is in sp, the unit setTextSize(float) uses.
        button.setTextSize(14);
        button.setOnClickListener(listener);

        // Must run after setBackgroundResource, since applyStrokeColor reads the button's current
        // background.
        applyStrokeColor(button, color);
        buttonContainer.addView(button);
    }
}
