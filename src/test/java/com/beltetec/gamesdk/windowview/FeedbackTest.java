/*
 * Tests the feedback screen's help-info loading, copying and submitting against the GiftStub
 * server that Waits starts. East2dUserFeekUI is created without setup, and its loading controller
 * and two text views are assigned by hand. The help request is made with a plain HttpRequest whose
 * callback is HelpInfoCallback. Waits.until then idles the main looper until the callback has
 * filled the views.
 */
package com.beltetec.gamesdk.windowview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.ClipboardManager;
import android.widget.TextView;

import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.login.LoadingController;
import com.dordario.tools.http.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GiftStub;

/** East2dUserFeekUI can't bind its views (blank resource type), so its parts are given plain views. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Created but never set up, so the views it would bind itself are replaced in setUp.
     */
    private East2dUserFeekUI ui;

    @Before
    public void setUp() throws Exception {
        Waits.serverAndAccount();
        ui = Robolectric.buildActivity(East2dUserFeekUI.class).get();
        ui.loadingDialog = new LoadingController();
        ui.qqGroupView = new TextView(ui);
        ui.qqView = new TextView(ui);
    }

    @Test
    public void helpInfoFillsContactLinesAndCopies() throws Exception {
        // The server answers the help request with group 3456789 and contact 10086. The callback
        // shows each one after its label.
        GiftStub.setHelp("3456789", "10086");
        HttpRequest request = new HttpRequest();
        request.setCallback(new HelpInfoCallback(ui));
        request.get(ApiUrls.buildHelpInfoUrl());
        Waits.until(() -> ui.qqView.getText().length() > 0);
        assertEquals("官方交流群：3456789", ui.qqGroupView.getText().toString());
        assertEquals("客服QQ号：10086", ui.qqView.getText().toString());
        assertFalse(ui.isFinishing());
        // A null view is enough for the listener. The clipboard receives the bare group number,
        // without the label.
        new CopyGroupListener(ui).onClick(null);
        assertEquals("3456789", ((ClipboardManager) ui.getSystemService("clipboard")).getText().toString());
    }

    @Test
    public void submitSuccessClosesScreen() throws Exception {
        // The server records the submitted parameters. On success the screen shows the
        // confirmation toast and finishes, and the stored entry carries from_tag "1".
        ui.submitFeedback("闪退", "10001");
        Waits.until(() -> ui.isFinishing());
        assertEquals("问题已提交,客服会尽快为你解决", ShadowToast.getTextOfLatestToast());
        assertTrue(GiftStub.FEEDBACK.stream().anyMatch(p -> "闪退".equals(p.get("feedback_info")) && "1".equals(p.get("from_tag"))));
    }

    @Test
    public void submitFailureReportedAndEmptyFeedbackRefused() throws Exception {
        // submitFeedback is called directly, so the empty text reaches the server. The failure
        // toast appears and the screen stays open.
        ui.submitFeedback("", "10001");
        Waits.until(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.isFinishing());
        // validateInput reads these fields. A feedback of a single space counts as empty, so it
        // returns false and shows the empty-feedback toast.
        ui.feedbackText = " ";
        ui.contactText = "10001";
        assertFalse(ui.validateInput());
        assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
    }
}
