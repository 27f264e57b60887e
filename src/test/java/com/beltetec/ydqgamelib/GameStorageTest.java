/*
 * Tests how GameStorage saves and restores the current account per game id, and how it falls back
 * from UserStore and the legacy TaUserGameDbHelper table into GameListStore. Each test sets a game
 * id and a fresh account through account(), then saves or writes a row and resets the account. It
 * then checks that restoreGame rebuilds every field, using assertRestored. The fallback tests also
 * check that the older store no longer loads the row, while GameListStore now restores it. The
 * last two tests cover a missing database folder and an offline device that has Wi-Fi only.
 */
package com.beltetec.ydqgamelib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameDatabaseHelper;
import com.beltetec.ydqgamelib.sql.GameListStore;
import com.beltetec.ydqgamelib.sql.GameStorage;
import com.beltetec.ydqgamelib.sql.TaUserGameDbHelper;
import com.beltetec.ydqgamelib.sql.TaUserGameStore;
import com.beltetec.ydqgamelib.sql.UserStore;
import com.beltetec.ydqgamelib.tools.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** GameStorage.saveGame / restoreGame and the fallback from the older stores into the game list. */
@RunWith(RobolectricTestRunner.class)
public class GameStorageTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The shared singleton; setUp runs init with the application context before every test.
     */
    private final GameStorage storage = GameStorage.getInstance();

    @Before
    public void setUp() {
        storage.init(ctx);
    }

    /**
     * Sets the game id, resets the shared account and fills it from openId, so assertRestored can
     * check each field. For example, openId u1 gives the name "name-u1" and the game-center id
     * "gc-u1".
     */
    private static AccountInfo account(String gameId, String openId) {
        AppData.getInstance().getSettings().setGameId(gameId);
        AppData.getInstance().resetAccount();
        AccountInfo info = AppData.getInstance().getAccount();
        info.setPlatId("1001");
        info.setPlatOpenId(openId);
        info.setPlatName("name-" + openId);
        info.setGameCenterId("gc-" + openId);
        return info;
    }

    private static void assertRestored(String openId) {
        AccountInfo info = AppData.getInstance().getAccount();
        assertEquals(openId, info.getPlatOpenId());
        assertEquals("1001", info.getPlatId());
        assertEquals("name-" + openId, info.getPlatName());
        assertEquals("gc-" + openId, info.getGameCenterId());
    }

    @Test
    public void savedGameIsRestoredFromAbsoluteExistingDirectories() {
        account("g-save", "u1");
        assertTrue(storage.saveGame("g-save"));
        // Clearing the account makes the restore below take its values from storage rather than
        // from memory.
        AppData.getInstance().resetAccount();

        assertTrue(storage.restoreGame());
        assertRestored("u1");
        // After the restore, the legacy helper's directory must be an absolute path to a directory
        // that exists.
        assertTrue(new File(TaUserGameDbHelper.directory).isAbsolute());
        assertTrue(new File(TaUserGameDbHelper.directory).isDirectory());

        // Nothing was saved under this id, so restoreGame reports false.
        AppData.getInstance().getSettings().setGameId("g-none");
        assertFalse(storage.restoreGame());
    }

    @Test
    public void userStoreRowMovesIntoGameList() {
        account("g-user", "u2");
        assertTrue(new UserStore(ctx).saveUser("g-user"));
        AppData.getInstance().resetAccount();

        assertTrue(storage.restoreGame());
        assertRestored("u2");
        // After the move, UserStore no longer loads the user, while GameListStore restores it
        // below.
        assertFalse(new UserStore(ctx).loadUser());
        AppData.getInstance().resetAccount();
        assertTrue(new GameListStore(ctx).restoreAccount());
        assertRestored("u2");
    }

    @Test
    public void legacyRowMovesIntoGameList() {
        account("g-legacy", "u3");
        // The row is written in the legacy table's column layout directly, without any store
        // class, so only restoreGame's fallback can bring it in.
        ContentValues cv = new ContentValues();
        cv.put("user_id", "u3");
        cv.put("channel_id", "1001");
        cv.put("gamecenter_user_id", "gc-u3");
        cv.put("game_id", "g-legacy");
        cv.put("user_name", "name-u3");
        SQLiteDatabase db = new TaUserGameDbHelper(ctx, null, null, 1).getWritableDatabase();
        db.insert(TaUserGameDbHelper.tableName, null, cv);
        db.close();
        AppData.getInstance().resetAccount();

        // Nothing was saved to the game list for g-legacy, so the account comes from the legacy
        // row. Afterwards TaUserGameStore no longer loads it and GameListStore does.
        assertTrue(storage.restoreGame());
        assertRestored("u3");
        assertFalse(new TaUserGameStore(ctx).loadAccount());
        AppData.getInstance().resetAccount();
        assertTrue(new GameListStore(ctx).restoreAccount());
        assertRestored("u3");
    }

    @Test
    public void firstRunWithoutGameDbFolderStillSaves() {
        // Deletes every file in the game database's folder and then the folder itself.
        File folder = new File(GameDatabaseHelper.DB_PATH).getParentFile();
        for (File file : folder.listFiles()) file.delete();
        assertTrue(folder.delete());
        // With the folder gone, ensureDatabaseExists reports false, yet saveGame below must still
        // succeed.
        assertFalse(new GameDatabaseHelper(ctx).ensureDatabaseExists());
        account("g-first", "u4");
        assertTrue(storage.saveGame("g-first"));
    }

    @Test
    public void wifiOnlyDeviceOfflineHasNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // No mobile network info at all, with Wi-Fi disconnected, makes getNetworkType return 0.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(0, NetworkUtils.getNetworkType(ctx));
    }
}
