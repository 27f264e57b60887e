/*
 * Builds a full-screen overlay holding a row of menu icons and routes their taps to screens for
 * gifts, a comic reader and feedback. addFloatView inflates the layout, adds it as a window, finds
 * its views by resource name and gives all of them one shared FloatMenuClickListener, which calls
 * back into the package-visible handlers here. Tapping the background or the close button only
 * hides the overlay. removeView releases the window and the context, after which show and hide
 * must not be called.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.beltetec.gamesdk.login.platform.UserLogInUI;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.ydqgamelib.data.AppData;

public class FloatMenu {
    /**
     * These view fields are package-visible so FloatMenuClickListener can tell by reference which
     * view was clicked.
     */
    View closeButton;
    private Context context;
    View comicIcon;
    private ViewGroup iconsContainer;
    View giftIcon;
    View feedbackIcon;
    View rootView;
    private WindowManager windowManager;

    public FloatMenu(Context context) {
        this.context = context;
        initWindow();
    }

    /**
     * NEW_TASK lets startActivity work when the context is not an Activity; null intents are
     * ignored.
     */
    private void startIntent(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    private void initWindow() {
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        addFloatView();
    }

    private void addFloatView() {
        // Inflated with no parent, so the window LayoutParams set below, not the root's XML ones,
        // size the view.
        this.rootView = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId("oacg_game_sdk_float_icons_ui", this.context), null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 8 | 32
        // MATCH_PARENT: the overlay covers the screen, which lets a tap on the background
        // close the menu.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = 0;
        layoutParams.x = 0;
        layoutParams.y = 0;
        this.windowManager.addView(this.rootView, layoutParams);
        // The layout must define relative_view, iv_gift, iv_comic, iv_feedback and btn_close,
        // because the listener and layout calls below dereference each result.
        this.iconsContainer = (ViewGroup) this.rootView.findViewById(ResourceUtils.getResourceId("relative_view", this.context));
        this.giftIcon = this.rootView.findViewById(ResourceUtils.getResourceId("iv_gift", this.context));
        this.comicIcon = this.rootView.findViewById(ResourceUtils.getResourceId("iv_comic", this.context));
        this.feedbackIcon = this.rootView.findViewById(ResourceUtils.getResourceId("iv_feedback", this.context));
        this.closeButton = this.rootView.findViewById(ResourceUtils.getResourceId("btn_close", this.context));
        // One listener instance serves all five views and dispatches on which one was clicked.
        FloatMenuClickListener clickListener = new FloatMenuClickListener(this);
        this.rootView.setOnClickListener(clickListener);
        this.giftIcon.setOnClickListener(clickListener);
        this.comicIcon.setOnClickListener(clickListener);
        this.feedbackIcon.setOnClickListener(clickListener);
        this.closeButton.setOnClickListener(clickListener);
        ViewGroup.LayoutParams containerLayoutParams = this.iconsContainer.getLayoutParams();
        // relative_icons is optional; without it the container's first child is measured instead.
        View iconLayout = this.rootView.findViewById(ResourceUtils.getResourceId("relative_icons", this.context));
        if (iconLayout == null) {
            iconLayout = this.iconsContainer.getChildAt(0);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the icons' natural
        // width, and the container is narrowed to it.
        iconLayout.measure(0, 0);
        containerLayoutParams.width = iconLayout.getMeasuredWidth();
    }

    /**
     * Used for background and close taps; it only hides, so the window and views stay attached for
     * show.
     */
    final void collapse() {
        hide();
    }

    /**
     * Users who are not logged in are sent to the login screen instead of the gift list.
     */
    final void onGiftClicked() {
        if (!AppData.isLoggedIn()) {
            startIntent(new Intent(this.context, UserLogInUI.class));
        } else {
            startIntent(new Intent(this.context, GiftUI.class));
        }
    }

    final void onComicClicked() {
        // The comic screen receives its title and page address through the name and url extras.
        Intent intent = new Intent(this.context, FloatWebUI.class);
        intent.putExtra("name", "漫画");
        intent.putExtra("url", "http://m.reader.example/index.php?m=Index&a=index&client_id=YOUR_CLIENT_ID&k=YOUR_API_KEY");
        startIntent(intent);
    }

    final void onFeedbackClicked() {
        Intent intent = new Intent(this.context, East2dUserFeekUI.class);
        intent.putExtra("type", 1);
        startIntent(intent);
    }

    /**
     * Guarded by windowManager, so repeated calls do nothing; the view is removed synchronously
     * and the context reference dropped.
     */
    public void removeView() {
        if (this.windowManager != null) {
            this.windowManager.removeViewImmediate(this.rootView);
            this.windowManager = null;
            this.rootView = null;
            this.context = null;
        }
    }

    public void show() {
        this.rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.rootView.setVisibility(View.INVISIBLE);
    }
}
