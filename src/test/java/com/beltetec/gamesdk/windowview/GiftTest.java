/*
 * Tests gift-list parsing and the gift-code screen against GiftStub. setUp starts the server,
 * clears its gifts and handed-out codes, and adds three gifts: two for channel 1001 and one for
 * 1002, with gift 6 having no code. It then runs GiftFetchThread on the test thread, so
 * GiftManager already holds the list when each test starts. GiftCodeUI is opened with a list
 * position in the "pos" extra and fetches its code in the background, and Waits.until polls until
 * the views change.
 */
package com.beltetec.gamesdk.windowview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.manage.GiftManager;
import com.dordario.tools.basetools.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GiftStub;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Before
    public void setUp() throws Exception {
        Waits.serverAndAccount();
        GiftStub.GIFTS.clear();
        GiftStub.GIVEN.clear();
        // Only gifts 5 and 6 end up in the list, giving a count of 2. Gift 7 belongs to channel
        // 1002, not to the account's 1001.
        GiftStub.addGift("5", "1001", "100", "新手礼包", "金币", "CODE-A");
        // Gift 6 has no code, which the no-code-left test depends on.
        GiftStub.addGift("6", "1001", "100", "至尊礼包", "钻石");
        GiftStub.addGift("7", "1002", "100", "别的渠道", "x", "CODE-C");
        // GiftUI's own fetch thread (GiftUI itself has no views: blank resource type).
        GiftUI list = Robolectric.buildActivity(GiftUI.class).get();
        // Assigned before the run because the activity was built without setup.
        list.loadingDialog = new LoadingController();
        // Calling run() instead of start() keeps the fetch on the test thread, so the list is
        // filled when setUp returns.
        new GiftFetchThread(list).run();
    }

    @Test
    public void giftListParsedFromServerAndBadBodyLeavesItEmpty() {
        assertEquals(2, GiftManager.getInstance().getGiftCount());
        assertEquals("新手礼包", GiftManager.getInstance().getGift(0).getGiftName());
        assertFalse(GiftManager.getInstance().getGift(0).isReceived());
        // An unparseable body empties the list instead of keeping the two gifts already loaded.
        GiftManager.getInstance().parseGiftList("<html>502</html>");
        assertEquals(0, GiftManager.getInstance().getGiftCount());
    }

    @Test
    public void giftCodeShownAndCopied() throws Exception {
        GiftCodeUI ui = open(0);
        TextView code = ui.findViewById(ResourceIds.getIdResource("tv_gift_code", ui));
        Waits.until(() -> code.getText().length() > 0);
        assertEquals("CODE-A", code.getText().toString());
        assertEquals("新手礼包", ((TextView) ui.findViewById(ResourceIds.getIdResource("tv_gift_title", ui))).getText().toString());
        assertTrue(GiftManager.getInstance().getGift(0).isReceived());
        // The code request carries the channel, open id, game id and gift id taken from the
        // account and settings that Waits sets up.
        assertTrue(StubServer.SEEN.stream().anyMatch(s -> s.contains("a=getgiftcode&channel_id=1001&channel_user_id=u1&game_id=100&gift_id=5")));
        ui.findViewById(ResourceIds.getIdResource("btn_gift_copy", ui)).performClick();
        assertEquals("CODE-A", ((ClipboardManager) ui.getSystemService("clipboard")).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Copying the code also closes the screen.
        assertTrue(ui.isFinishing());
    }

    @Test
    public void noCodeLeftShowsTips() throws Exception {
        GiftCodeUI ui = open(1);
        View tips = ui.findViewById(ResourceIds.getIdResource("line_gift_tips_view", ui));
        Waits.until(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ui.findViewById(ResourceIds.getIdResource("line_gift_view", ui)).getVisibility());
        assertFalse(GiftManager.getInstance().getGift(1).isReceived());

        GiftStub.GIFTS.clear(); // withdrawn meanwhile: the server answers code 404 with no data
        // Position 0 is still in GiftManager's list, but the server no longer knows the gift. The
        // tips view shows and the gift stays unreceived.
        GiftCodeUI gone = open(0);
        Waits.until(() -> gone.findViewById(ResourceIds.getIdResource("line_gift_tips_view", gone)).getVisibility() == View.VISIBLE);
        assertFalse(GiftManager.getInstance().getGift(0).isReceived());
    }

    private GiftCodeUI open(int pos) {
        // The screen reads the gift index from the "pos" extra.
        return Robolectric.buildActivity(GiftCodeUI.class, new Intent().putExtra("pos", pos)).setup().get();
    }
}
