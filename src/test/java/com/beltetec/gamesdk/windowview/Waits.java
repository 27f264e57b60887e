package com.beltetec.gamesdk.windowview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.gamesdk.data.ServerUrls;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;

import java.util.function.BooleanSupplier;

import stubs.server.GiftStub;
import stubs.server.StubServer;

/** Shared set-up of the window tests: stand-in server, a logged-in account, bounded waits. */
final class Waits {
    static void serverAndAccount() throws Exception {
        // The server is started before its routes are registered and the URLs are built.
        StubServer.start();
        GiftStub.register();
        // Channel 1001, the same as the account's plat id below.
        ServerUrls.initUrls("1001");
        AppData.getInstance().getSettings().setGameId("100");
        AccountInfo account = AppData.getInstance().getAccount();
        account.setPlatId("1001");
        account.setPlatOpenId("u1");
        account.setGameCenterId("g1");
    }

    /** Idles the main looper every 50 ms, up to 10 s, until the condition holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms cap the wait at 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs callbacks that background threads posted to the main looper, which would
            // otherwise wait forever.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }
}
