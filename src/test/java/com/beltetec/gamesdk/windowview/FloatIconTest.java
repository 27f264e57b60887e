/*
 * Covers the floating icon. A login success event on the global bus starts FloatService, whose
 * start command adds exactly one icon window. After logout stops the service, the window is gone
 * once the service is destroyed and the main looper idles. The second test drives FloatButton with
 * raw touch events and checks which screen edge a release settles on.
 */
package com.beltetec.gamesdk.windowview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.beltetec.gamesdk.OACGGameSDK;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.ydqgamelib.tools.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {

    @Test
    public void loginAddsIconWindowAndLogoutRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialising the SDK with game id "100" comes first. The success event dispatched next
        // is what starts FloatService.
        OACGGameSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), "100", false);
        GlobalEventBus.getInstance().dispatchEvent(LoginEvent.createSuccessEvent("u1", "t1"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatService.class.getName(), started.getComponent().getClassName());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The window count before the service runs, so the check below proves that startCommand
        // added exactly one.
        int before = windows.getViews().size();
        ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, started).create().startCommand(0, 1);
        assertEquals(before + 1, windows.getViews().size());
        View icon = service.get().floatIcon.iconView;
        assertTrue(windows.getViews().contains(icon));

        OACGGameSDK.getInstance().logout();
        assertEquals(FloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.get().hideIcon();
        // Showing right after hiding and then destroying checks that a late show cannot leave the
        // icon window behind. The looper is idled after destroy so that anything still queued runs
        // before the check.
        service.get().showIcon(); // the monitor's show, still queued when the service goes
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(icon));
    }

    @Test
    public void releaseSnapsToTheNearerEdge() {
        Application app = RuntimeEnvironment.getApplication();
        FloatButton button = new FloatButton(app, ResourceUtils.getDrawableId("oacg_game_sdk_float_icon", app));
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // With a screen width of W, a release 30 px right of centre settles at x = W and one 30 px
        // left settles at -W. Exactly at the centre it also goes to -W, so a tie snaps left.
        assertEquals(width, dragTo(button, width / 2 + 30));
        assertEquals(-width, dragTo(button, width / 2 - 30));
        assertEquals(-width, dragTo(button, width / 2));
        button.destroy();
    }

    /** Grabs the icon at its centre, moves it to rawX and lets go; returns the x it settles at. */
    private int dragTo(FloatButton button, int rawX) {
        // The icon is taken to be 40 dp wide. Half of that, in pixels, puts the down event in the
        // middle of the icon.
        float half = ScreenUtils.getInstance().dpToPx(RuntimeEnvironment.getApplication(), 40f) / 2f;
        button.onTouch(button.iconView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, half, half, 0));
        button.onTouch(button.iconView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, rawX, 100, 0));
        // During the drag, x is measured from the screen centre and the grab offset cancels out.
        // For example, rawX = W/2 + 30 gives layoutParams.x = 30.
        assertEquals(rawX - RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2, button.layoutParams.x);
        button.onTouch(button.iconView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rawX, 100, 0));
        // The settled x is read only after 500 ms of main-looper time has been run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return button.layoutParams.x;
    }
}
