/*
 * Checks that DialogActivity.start returns an id for each dialog and that notifyDialogClosed
 * finishes only the dialog with that id. This includes a dialog that is closed before its activity
 * has been created.
 */
package com.beltetec.gamesdk.windowview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void notifyClosesOnlyThatDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int first = DialogActivity.start(host, 3, "登录中，请稍后…");
        // Each started intent is turned into a real DialogActivity, so closing can be observed
        // through isFinishing.
        DialogActivity one = Robolectric.buildActivity(DialogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DialogActivity.start(host, 3, "x");
        DialogActivity two = Robolectric.buildActivity(DialogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DialogActivity.notifyDialogClosed(first);
        // Idling the main looper lets any close posted by notifyDialogClosed run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(one.isFinishing());
        assertFalse(two.isFinishing());
    }

    @Test
    public void closedBeforeShownFinishesAtOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The id is closed straight after start, before any activity exists, so the activity built
        // afterwards must finish during setup.
        DialogActivity.notifyDialogClosed(DialogActivity.start(host, 2, ""));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(DialogActivity.class, intent).setup().get().isFinishing());
    }
}
