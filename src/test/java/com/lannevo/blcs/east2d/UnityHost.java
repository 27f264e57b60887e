package com.lannevo.blcs.east2d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.beltetec.gamesdk.base.ModuleManager;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameStorage;
import com.lannevo.blcs.CommonActivityWithJPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.GameStub;
import stubs.server.GiftStub;
import stubs.server.LoginStub;
import stubs.server.PlatformStub;
import stubs.server.StatsStub;
import stubs.server.StubServer;

/**
 * Unity's part of the start: launches MainActivity with the stand-in servers running, calls
 * Init / Login / LoginOut / Pay "amount product" in the order of -Dcalls (";"-separated), runs the
 * main looper after each call, shows every screen the app starts, and prints what comes back.
 * -Daccount="platId openId name" saves that account first, as an earlier session would have.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/** Every activity intent the app started, in order. */
	public static final List<Intent> STARTED = new CopyOnWriteArrayList<>();
	/**
	 * Index of the next game log line to print. It is reset on each launch.
	 */
	private static int logsShown;

	public static MainActivity launch() throws Exception {
		StubServer.start();
		GameStub.register();
		GiftStub.register();
		PlatformStub.register();
		LoginStub.register();
		StatsStub.register();
		// Modules and account are reset so nothing carries over from an earlier launch. Auto-login
		// is forced on because LoginOut turns it off.
		ModuleManager.getInstance().releaseAll();
		AppData.getInstance().resetAccount();
		AppData.getInstance().getSettings().setAutoLogin(true);
		STARTED.clear();
		logsShown = 0;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Saves an account through GameStorage as a finished login would, then logs it out of memory. */
	public static void saveAccount(String platId, String openId, String name) {
		AccountInfo account = AppData.getInstance().getAccount();
		account.setPlatId(platId);
		account.setPlatOpenId(openId);
		account.setPlatName(name);
		// The id comes from GameStub.userId, so it matches what inituser will return for this
		// account later.
		account.setGameCenterId(GameStub.userId(platId, openId));
		GameStorage.getInstance().saveGame(AppData.getInstance().getSettings().getGameInfo());
		// The account is cleared from memory so the next Login has to find it in storage.
		AppData.getInstance().resetAccount();
	}

	/**
	 * Runs the main looper until done holds or ms milliseconds pass, showing each screen started
	 * meanwhile; returns done's last answer.
	 */
	public static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		long end = System.currentTimeMillis() + ms;
		// done is checked before the deadline, so a condition that already holds returns true even
		// with ms 0. With done always false, this just pumps for ms and returns false.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				shadowOf(Looper.getMainLooper()).idle();
				// Each started intent is drained and built as a real activity so its setup runs. A
				// failure is printed instead of ending the wait.
				for (Intent i; (i = app.getNextStartedActivity()) != null;) {
					STARTED.add(i);
					System.out.println("[host] screen " + i.getComponent().getClassName());
					Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
				}
			} catch (Throwable t) {
				System.out.println("[host] failed: " + t);
			}
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CommonActivityWithJPush.TAG);
			// Only lines added since the last pass are printed.
			for (; logsShown < logs.size(); logsShown++) {
				System.out.println("[game] " + logs.get(logsShown).msg);
			}
			Thread.sleep(50);
		}
		return true;
	}

	public static void call(MainActivity game, String call) throws InterruptedException {
		System.out.println("[host] " + call);
		if (call.equals("Init")) {
			game.Init();
		} else if (call.equals("Login")) {
			game.Login();
		} else if (call.equals("LoginOut")) {
			game.LoginOut();
		} else if (call.startsWith("Pay ")) {
			// "Pay 6 p1" passes "6 p1" as amount and product.
			game.Pay(call.substring(4));
		} else {
			Log.w("host", "unknown call " + call);
		}
		// Pumps for 3 s after every call so its answers and screens appear. The false result is
		// ignored.
		until(() -> false, 3000);
	}

	@Test
	public void run() throws Exception {
		MainActivity game = launch();
		String account = System.getProperty("account", "");
		if (!account.isEmpty()) {
			// This needs at least three space-separated parts; fewer throws
			// ArrayIndexOutOfBoundsException.
			String[] a = account.split(" ");
			saveAccount(a[0], a[1], a[2]);
		}
		for (String c : System.getProperty("calls", "Init;Login;Pay 6 p1;LoginOut").split(";")) {
			call(game, c.trim());
		}
	}
}
