/*
 * Robolectric tests of the game's main activity called as the engine would call it.
 * UnityHost.launch starts the stub servers, resets the account and modules and builds the
 * activity. Messages sent back to the engine collect in UnityPlayer.RECEIVED, and screens started
 * while UnityHost.until runs the main looper collect in STARTED. Because login answers arrive
 * asynchronously from the stub game server, tests poll with until and a timeout.
 */
package com.lannevo.blcs.east2d;

import static com.lannevo.blcs.east2d.UnityHost.STARTED;
import static com.lannevo.blcs.east2d.UnityHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltetec.gamesdk.OACGGameSDK;
import com.beltetec.gamesdk.base.ModuleManager;
import com.beltetec.gamesdk.data.ServerUrls;
import com.beltetec.gamesdk.login.platform.UserLogInUI;
import com.beltetec.gamesdk.windowview.FloatService;
import com.beltetec.ydqgamelib.data.AppData;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameStub;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity game;

	@Before
	public void setUp() throws Exception {
		// Cleared before launch, so index 0 of RECEIVED in a test is the first message sent since
		// this test's launch.
		UnityPlayer.RECEIVED.clear();
		game = UnityHost.launch();
	}

	@After
	public void tearDown() {
		// Releases the registered modules so none carry over into the next test's launch.
		ModuleManager.getInstance().releaseAll();
	}

	/**
	 * Matches by prefix because the login message ends with a uid and nickname that vary.
	 */
	private static boolean received(String prefix) {
		for (String m : UnityPlayer.RECEIVED) {
			if (m.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * STARTED only fills while until runs the looper, so this check sees only screens started
	 * during an until call.
	 */
	private static boolean loginScreenStarted() {
		for (Intent i : STARTED) {
			if (i.getComponent().getClassName().equals(UserLogInUI.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startRegistersModulesAndInitAnswersUnity() {
		assertNotNull(ModuleManager.getInstance().getModule(1));
		assertNotNull(ModuleManager.getInstance().getModule(2));
		assertEquals("http://server-a.example/index.php?m=Ver2", ServerUrls.versionUrl);
		assertEquals("100", AppData.getInstance().getSettings().getGameId());
		game.Init();
		// Init answers right away, with no looper run, and it is the first message, so launch
		// itself sent none.
		assertEquals("U3DInterface.CheckLoginOut(true)", UnityPlayer.RECEIVED.get(0));
	}

	@Test
	public void hostWithoutMetaDataStillStartsModules() throws Exception {
		ModuleManager.getInstance().releaseAll();
		// With the application meta-data removed, a fresh init must still register module 2 and
		// pick server-b's version URL instead of server-a's.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = null;
		OACGGameSDK.getInstance().init(game, "100", false);
		assertNotNull(ModuleManager.getInstance().getModule(2));
		assertEquals("http://server-b.example/index.php?m=Ver2", ServerUrls.versionUrl);
	}

	@Test
	public void savedAccountLogsInThenLogsOut() throws Exception {
		UnityHost.saveAccount("1001", "open-7", "nick7");
		// GameStub.userId gives the same id for the same channel pair, so uid equals the one
		// inituser will return for this saved account.
		String uid = GameStub.userId("1001", "open-7");
		game.Login();
		assertTrue(until(() -> received("U3DInterface.ON_LOGIN(r=east2d&uid=" + uid + "&nick="), 10000));
		assertTrue(until(() -> GameStub.LOGINS.contains("1001/open-7/nick7"), 5000));
		assertTrue(StubServer.SEEN.stream().anyMatch(s -> s.contains("a=inituser&channel_id=1001&channel_user_id=open-7")));
		// A saved account logs in without showing the login screen, and the floating window
		// service starts.
		assertFalse(loginScreenStarted());
		assertEquals(FloatService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		game.LoginOut();
		// Logging out also turns auto-login off and stops the service, so the next Login must open
		// the login screen.
		assertTrue(until(() -> received("U3DInterface.ON_LOGOUT(null)"), 5000));
		assertFalse(AppData.isLoggedIn());
		assertFalse(AppData.getInstance().getSettings().isAutoLogin());
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
		game.Login();
		assertTrue(until(MainActivityTest::loginScreenStarted, 5000));
	}

	@Test
	public void refusedAutoLoginOpensLoginScreen() throws Exception {
		// Putting the open id into REFUSED makes inituser fail, so the saved account cannot log in
		// and the login screen opens instead.
		GameStub.REFUSED.add("open-8");
		UnityHost.saveAccount("1001", "open-8", "nick8");
		game.Login();
		assertTrue(until(MainActivityTest::loginScreenStarted, 10000));
		assertFalse(AppData.isLoggedIn());
		assertFalse(received("U3DInterface.ON_LOGIN"));
	}
}
