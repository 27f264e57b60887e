/*
 * Robolectric tests of the platform account flows: manual login, registration with a sent code,
 * password reset followed by login, back to cancel, and input validation. Before each test the
 * Unity host is launched, PlatformStub is registered, auto-login is turned off, the record of
 * Unity messages is cleared and game.Login() is called. Tests then call screen methods and
 * listeners directly. They check PlatformStub's account and code tables, events posted on
 * AccountApi buses, the screens' finishing state and the ON_LOGIN message seen by Unity.
 */
package com.beltetec.gamesdk.login.platform;

import static com.lannevo.blcs.east2d.UnityHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beltetec.gamesdk.base.ModuleManager;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.login.PlatformLoginEvent;
import com.beltetec.gamesdk.login.TimeButton;
import com.beltetec.gamesdk.tools.CommonUtils;
import com.beltetec.gamesdk.tools.ValidationUtils;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventBus;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameStorage;
import com.dordario.tools.basetools.Md5Utils;
import com.lannevo.blcs.CommonActivityWithJPush;
import com.lannevo.blcs.east2d.MainActivity;
import com.lannevo.blcs.east2d.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.GameStub;
import stubs.server.PlatformStub;

/**
 * The account screens cannot bind their views (ResourceUtils.getResourceId has a blank resource
 * type; the East2d login/register layouts have blank names), so each screen is built without
 * onCreate and driven through the methods and listeners its views would call.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {
	private MainActivity game;
	private final List<Event> events = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		game = UnityHost.launch();
		PlatformStub.register();
		AppData.getInstance().getSettings().setAutoLogin(false);
		// Cleared before Login, so any ON_LOGIN found later comes from the test's own flow.
		UnityPlayer.RECEIVED.clear();
		game.Login();
	}

	@After
	public void tearDown() {
		// Releases modules so their state does not carry into the next test.
		ModuleManager.getInstance().releaseAll();
	}

	private static <T extends Activity> T screen(Class<T> c, Intent intent) {
		// get() without create() returns the activity without running onCreate; intent may be
		// null.
		return Robolectric.buildActivity(c, intent).get();
	}

	/**
	 * A detached EditText used to fill a field the screen would normally bind.
	 */
	private static EditText edit(Activity a, String text) {
		EditText e = new EditText(a);
		e.setText(text);
		return e;
	}

	private <T extends EventBus> T listen(T bus, String... names) {
		for (String n : names) {
			// Every listed event name appends to the shared events list; the bus is returned for
			// chaining.
			bus.addListener(n, events::add);
		}
		return bus;
	}

	private Event nextEvent() throws Exception {
		// Fails the test unless an event arrives within the 10000 limit, then takes the oldest
		// one.
		assertTrue(until(() -> !events.isEmpty(), 10000));
		return events.remove(0);
	}

	private static boolean loggedIn(String uid) throws Exception {
		// Matches by prefix, so only the leading r=east2d and uid parameters of the recorded
		// ON_LOGIN call are checked.
		return until(() -> UnityPlayer.RECEIVED.stream()
				.anyMatch(m -> m.startsWith("U3DInterface.ON_LOGIN(r=east2d&uid=" + uid)), 10000);
	}

	@Test
	public void manualLoginSavesAccountAndReachesUnity() throws Exception {
		// Each stub account row holds the MD5 of the password, a display name and an open id.
		PlatformStub.ACCOUNTS.put("13900000001",
				new String[] {Md5Utils.md5("secret1"), "139xxxx0001", "open-p1"});
		UserLogInUI ui = screen(UserLogInUI.class, null);
		ui.progressDialog = new LoadingController();
		ui.platformLogin("13900000001", "secret1");
		assertTrue(loggedIn(GameStub.userId("1001", "open-p1")));
		assertTrue(ui.isFinishing());
		// Resetting the in-memory account and restoring from GameStorage shows the open id and
		// name were persisted, not just held in memory.
		AppData.getInstance().resetAccount();
		GameStorage.getInstance().restoreGame();
		assertEquals("open-p1", AppData.getInstance().getAccount().getPlatOpenId());
		assertEquals("139xxxx0001", AppData.getInstance().getAccount().getPlatName());
	}

	@Test
	public void registerWithSentCodeLogsInAndClosesScreen() throws Exception {
		UserRegUI reg = screen(UserRegUI.class, null);
		reg.progressDialog = new LoadingController();
		reg.phoneEdit = edit(reg, "13900000002");
		reg.timeButton = new TimeButton(reg);
		new RegSendCodeClickListener(reg).onClick(reg.timeButton);
		// Sending the code disables the timed button at once.
		assertFalse(reg.timeButton.isEnabled());
		assertTrue(until(() -> PlatformStub.CODES.containsKey("13900000002"), 10000));

		// Registering with a wrong code posts platfromLoginFailed, whose message is the wrong-code
		// text.
		listen(new AccountApi(), "platfromLoginFailed").register("13900000002", "secret2", "000000");
		assertEquals("验证码错误", ((PlatformLoginEvent) nextEvent()).getErrorMessage());

		// The code the stub recorded for this phone is the one that succeeds.
		reg.registerPlatform("13900000002", "secret2", PlatformStub.CODES.get("13900000002"));
		assertTrue(until(() -> PlatformStub.ACCOUNTS.containsKey("13900000002"), 10000));
		assertTrue(loggedIn(GameStub.userId("1001", PlatformStub.ACCOUNTS.get("13900000002")[2])));
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
	}

	@Test
	public void east2dRegisterResetPasswordThenLogin() throws Exception {
		East2dUserRegInUI reg = screen(East2dUserRegInUI.class, null);
		reg.loadingController = new LoadingController();
		reg.registerWithPlatform("13900000003", "oldpwd1");
		assertTrue(until(reg::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		String openId = PlatformStub.ACCOUNTS.get("13900000003")[2];
		// Registration alone sets the app's current open id to the new stub account's id.
		assertEquals(openId, AppData.getInstance().getAccount().getPlatOpenId());

		East2dFindPwdUI find = screen(East2dFindPwdUI.class, new Intent().putExtra("act", "13900000003"));
		find.controller = new LoadingController();
		find.phoneEdit = edit(find, "13900000003");
		find.sendCodeButton = new TimeButton(find);
		new SendCodeClickListener(find).onClick(find.sendCodeButton);
		assertTrue(until(() -> PlatformStub.CODES.containsKey("13900000003"), 10000));
		AccountApi2 api = listen(new AccountApi2(game), "findpwdFailed", "platfromLoginFailed");
		// With the wrong code the reset fails with findpwdFailed rather than a login failure.
		api.resetPassword("13900000003", "000000", "badpwd1");
		assertEquals("findpwdFailed", nextEvent().getName());
		East2dFindPwdUI again = screen(East2dFindPwdUI.class, null); // reopened: the sent code still holds
		again.controller = new LoadingController();
		// The ten-digit phone number must be rejected with the invalid-phone toast before any
		// request; the next step corrects it.
		again.phoneEdit = edit(again, "1390000003");
		again.codeEdit = edit(again, PlatformStub.CODES.get("13900000003"));
		again.newPasswordEdit = edit(again, "newpwd1");
		new ConfirmClickListener(again).onClick(null);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		again.phoneEdit.setText("13900000003");
		new ConfirmClickListener(again).onClick(null);
		assertTrue(until(again::isFinishing, 10000));
		// The old password now fails with the wrong-password message, confirming the reset took
		// effect.
		api.login("13900000003", "oldpwd1");
		assertEquals("密码错误", ((PlatformLoginEvent) nextEvent()).getErrorMessage());

		// Cleared again so the final check only matches the login with the new password.
		UnityPlayer.RECEIVED.clear();
		East2dUserLogInUI login = screen(East2dUserLogInUI.class, null);
		login.loadingController = new LoadingController();
		login.loginWithPlatform("13900000003", "newpwd1");
		assertTrue(loggedIn(GameStub.userId("1001", openId)));
		assertTrue(login.isFinishing());
	}

	@Test
	public void backOnLoginScreenCancelsLogin() throws Exception {
		// Back on a fresh login screen is expected to log the cancel message under the Unity tag
		// within 5000.
		screen(UserLogInUI.class, null).onBackPressed();
		assertTrue(until(() -> ShadowLog.getLogsForTag(CommonActivityWithJPush.TAG).stream()
				.anyMatch(l -> l.msg.equals("二次元取消登錄")), 5000));
	}

	@Test
	public void inputRules() {
		assertTrue(ValidationUtils.isPhoneNumber("13800138000"));
		// Only the first two digits differ from the accepted number, so this rejects the 12
		// prefix; the next line rejects a ten-digit number.
		assertFalse(ValidationUtils.isPhoneNumber("12800138000"));
		assertFalse(CommonUtils.isPhoneNumber("1380013800"));
		assertTrue(ValidationUtils.isEmail("a.b@x.cn"));
		assertFalse(ValidationUtils.isEmail("a@b"));
		// A leading byte-order mark and a trailing newline are stripped from responses.
		assertEquals("{\"code\":0}", CommonUtils.processResponse("\uFEFF{\"code\":0}\n"));

		UserLogInUI ui = screen(UserLogInUI.class, null);
		ui.account = "13800138000";
		// On this screen a five-character password fails and a six-character one passes.
		ui.password = "12345";
		assertFalse(ui.validateInput());
		ui.password = "123456";
		assertTrue(ui.validateInput());
		East2dUserLogInUI login = screen(East2dUserLogInUI.class, null);
		// The East2d login accepts an email with a one-character password, but rejects "abc" even
		// with a six-character password.
		assertTrue(login.validateLogin("a.b@x.cn", "1"));
		assertFalse(login.validateLogin("abc", "123456"));
		assertFalse(screen(East2dUserRegInUI.class, null).validateInput("13800138000", "12345"));
	}
}
