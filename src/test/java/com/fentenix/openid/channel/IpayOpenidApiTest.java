/*
 * Tests IpayOpenidApi's login, voucher and init paths against LoginStub, StatsStub and
 * PlatformStub registered on StubServer. setUp clears SessionManager's user and app id and grants
 * READ_PHONE_STATE. Each login result is recorded in results as "state message". loginSaved stores
 * a previous user under lastUserKey before calling loginOpenId. Depending on that saved user,
 * loginOpenId reports success, opens BindPhoneActivity or opens LoginActivity, and the tests read
 * the screen back from the started intents.
 */
package com.fentenix.openid.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.service.logs.LogReporter;
import com.fentenix.openid.service.network.HttpSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.LoginStub;
import stubs.server.PlatformStub;
import stubs.server.StatsStub;
import stubs.server.StubServer;

/** initOpenId, loginOpenId, getVoucher_AppId against the login and statistics stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class IpayOpenidApiTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Stores state and message as one string, for example "0 " followed by the success text, so
     * the whole list's toString can be compared.
     */
    private final LoginResultCallback callback = (state, result) -> results.add(state + " " + result);

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        LoginStub.register();
        StatsStub.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // SessionManager keeps static state across tests, so the user and appId are cleared and
        // each test starts logged out.
        SessionManager.getInstance().setUserInfo(null);
        SessionManager.appId = null;
    }

    /**
     * Unlike Waits.until, this idles before sleeping and asserts nothing, so callers check the
     * outcome themselves.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Looks a string resource up by name, so the expected texts follow the app's own resources.
     */
    private String string(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** Saves last_user as a previous session would, then logs in with its certificate. */
    private String loginSaved(LoginStub.Account account, String certificate) throws Exception {
        JSONObject saved = new JSONObject().put("UserID", account.userId).put("UserName", account.userName)
                .put("Certificate", certificate);
        new PreferenceStore(activity).putString(SessionManager.lastUserKey, saved.toString());
        IpayOpenidApi.getInstance().loginOpenId(activity, "app1", false, callback);
        // Waits for either a callback or a started activity, since a saved login ends in one or
        // the other.
        await(() -> !results.isEmpty() || shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // null means no screen was opened, which is what the success case expects.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void savedUserWithPhoneLogsInAndGetsVoucher() throws Exception {
        // Before any login there is no voucher, and the login notice is shown as a toast.
        assertNull(IpayOpenidApi.getInstance().getVoucher_AppId(activity));
        assertEquals(string("ipay_openid_login_notice"), ShadowToast.getTextOfLatestToast());

        LoginStub.Account account = LoginStub.addAccount("player1", "secret1", "13800000001", 1);
        assertNull(loginSaved(account, account.certificate));
        // The only result is state 0 with the success text.
        assertEquals("[0 " + string("ipay_openid_login_success") + "]", results.toString());

        // The voucher JSON holds the voucher from the server and the app id that was passed to
        // loginOpenId.
        JSONObject voucher = IpayOpenidApi.getInstance().getVoucher_AppId(activity);
        assertEquals(account.voucher, voucher.getString("Voucher"));
        assertEquals("app1", voucher.getString("appid"));
    }

    @Test
    public void savedUserWithoutPhoneOpensBindPhone() throws Exception {
        LoginStub.Account account = LoginStub.addAccount("player2", "secret2", null, 1);
        // An account without a phone number leads to the bind-phone screen, and no result is
        // reported.
        assertEquals("com.fentenix.openid.channel.ui.BindPhoneActivity", loginSaved(account, account.certificate));
        assertTrue(results.isEmpty());
    }

    @Test
    public void wrongCertificateOpensLogin() throws Exception {
        LoginStub.Account account = LoginStub.addAccount("player3", "secret3", "13800000003", 1);
        // A certificate the server rejects opens the login screen and leaves no user in the
        // session.
        assertEquals("com.fentenix.openid.channel.ui.LoginActivity", loginSaved(account, "stale"));
        assertNull(SessionManager.getInstance().getUserInfo());

        // Saved text that is not valid JSON also opens the login screen, and does so at once, so
        // no wait is needed.
        new PreferenceStore(activity).putString(SessionManager.lastUserKey, "{not json");
        IpayOpenidApi.getInstance().loginOpenId(activity, "app1", false, callback);
        assertEquals("com.fentenix.openid.channel.ui.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSavedUserOpensLoginAndNoAppIdFails() {
        // A null app id fails at once with state 2 and a message naming app_id. With an app id but
        // no saved user, the login screen opens.
        IpayOpenidApi.getInstance().loginOpenId(activity, null, false, callback);
        assertEquals("[2 loginOpenId -- app_id is null]", results.toString());
        IpayOpenidApi.getInstance().loginOpenId(activity, "app1", false, callback);
        assertEquals("com.fentenix.openid.channel.ui.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initOpenIdUploadsEventsAsGzipJson() throws Exception {
        // as on Android 10 and later, where an ordinary app may not read the device ids
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Initialising with environment 0 stores it in SessionManager.environment.
        IpayOpenidApi.getInstance().initOpenId(activity, 0, "app1");
        assertEquals(0, SessionManager.environment);
        // An upload is requested again on every poll, so events logged after an earlier request
        // still get sent. The loop ends once any received body mentions "100001".
        await(() -> {
            LogReporter.requestUpload(0);
            return StatsStub.RECEIVED.toString().contains("\"100001\"");
        });
        // Parses each received body and finds the one whose EventArray holds event 100001. Its
        // header must carry statisticversion "openid_cashier".
        for (String upload : StatsStub.RECEIVED) {
            JSONArray events = new JSONObject(upload).getJSONArray("EventArray");
            for (int i = 0; i < events.length(); i++) {
                if ("100001".equals(events.getJSONObject(i).getString("eventId"))) {
                    assertEquals("openid_cashier", new JSONObject(upload).getJSONObject("header").getString("statisticversion"));
                    return;
                }
            }
        }
        // Reached only when the text match above stopped the polling but no EventArray entry has
        // that eventId.
        throw new AssertionError("no upload with event 100001: " + StatsStub.RECEIVED);
    }

    @Test
    public void httpSenderSendsToASecureAddressAsGiven() {
        // PlatformStub is registered here only. The request goes to the https address as written
        // and must get a success status.
        PlatformStub.register();
        int status = HttpSender.send("https://open-api.platform.example/auth/login", "POST", "{}".getBytes(),
                true, null, 5000, 5000, null);
        assertTrue("status " + status, HttpSender.isSuccessCode(status));
    }
}
