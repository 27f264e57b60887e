package com.fentenix.openid.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.widget.CollectView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.LoginStub;
import stubs.server.StubServer;

/** Shared set-up of the account-screen tests: login-server stand-in, game callback, waits. */
final class Screens {
    /** Results the game callback received, as "code:message". */
    static final List<String> RESULTS = new CopyOnWriteArrayList<>();

    /**
     * Order matters. The server and login stub come first so screens find them. init comes before
     * setUserInfo(null), which clears a user left by an earlier test. RESULTS is emptied before
     * the new callback starts filling it.
     */
    static void start() throws Exception {
        StubServer.start();
        LoginStub.register();
        SessionManager.getInstance().init(RuntimeEnvironment.getApplication());
        SessionManager.getInstance().setUserInfo(null);
        SessionManager.appId = "app1";
        RESULTS.clear();
        // Each result is stored as "state:result", e.g. "0:登录成功".
        IpayOpenidApi.getInstance().mLoginResultCallback = (state, result) -> RESULTS.add(state + ":" + result);
    }

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A user name no other test uses (at most 16 characters). */
    static String unique(String prefix) {
        // A remainder below 10^12 needs at most 8 base-36 digits (36^8 ≈ 2.8·10^12), so a prefix
        // of up to 8 characters keeps the name within 16. abs is needed because nanoTime, and so
        // the remainder, may be negative.
        return prefix + Long.toString(Math.abs(System.nanoTime() % 1000000000000L), 36);
    }

    /** A new stand-in account with password "pass12" and a unique name. */
    static LoginStub.Account account(String prefix, String phone, int type) {
        return LoginStub.addAccount(unique(prefix), "pass12", phone, type);
    }

    /** Logs in on LoginActivity and returns the game callback's result. */
    static String login(String name, String password) throws Exception {
        // Cleared first so that get(0) is this login's answer and not an earlier one.
        RESULTS.clear();
        LoginActivity login = open(LoginActivity.class);
        type(login.accountEdit, name);
        type(login.passwordEdit, password);
        click(login.loginButton);
        until(() -> !RESULTS.isEmpty());
        return RESULTS.get(0);
    }

    /** The i-th input row a screen added to login_input_layout. */
    static CollectView row(Activity a, int i) {
        return (CollectView) ((ViewGroup) view(a, "login_input_layout")).getChildAt(i);
    }

    /** Sets this account as the logged-in session user. */
    static UserInfo sessionUser(LoginStub.Account a) throws Exception {
        UserInfo u = new UserInfo();
        // JSONObject.NULL keeps "Phone" present as an explicit null; org.json's put with a Java
        // null would drop the key.
        u.fromJson(new org.json.JSONObject().put("UserID", a.userId).put("UserName", a.userName)
                .put("Phone", a.phone == null ? org.json.JSONObject.NULL : a.phone).put("AccountType", a.accountType));
        SessionManager.getInstance().setUserInfo(u);
        return u;
    }

    static <T extends View> T view(Activity a, String id) {
        return a.findViewById(com.fentenix.openid.channel.common.ResourceUtil.getId(a, id));
    }

    static void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    static void click(View v) {
        // performClick runs the listener even on a disabled view, so this assert stops a test from
        // pressing a button a user could not. The idle then runs whatever the click posted.
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity this one started last, checked by class. */
    static Intent started(Activity a, Class<?> expected) {
        // This gives null when nothing was started, so the next line fails the test. It also
        // consumes the intent, so a second call sees the following start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Idles the main looper every 50 ms, up to 10 s, until the condition holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 200 rounds × 50 ms is about 10 s. The condition is checked before each sleep, and the
        // final assert fails the test if it never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
