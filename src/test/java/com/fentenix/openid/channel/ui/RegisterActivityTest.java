/*
 * Tests account creation: the register form reached from LoginActivity, the one-tap flow that
 * shows a server-generated account before logging it in, and the agreement page linked from the
 * form. After registering, the tests compare the stub's stored password with
 * LoginService.encryptPassword. They also check the session user, the last-user record in
 * PreferenceStore and the saved account list. Both registration routes end by starting
 * BindPhoneActivity.
 */
package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.PreferenceStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.server.LoginStub;

/** Register and one-tap register, agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void registerFromTheLoginScreenLogsInAndGoesToBindPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The register button on the login screen starts RegisterActivity, which is then opened
        // with that same intent.
        click(view(login, "register_btn"));
        RegisterActivity reg = open(RegisterActivity.class, started(login, RegisterActivity.class));
        // unique appends a base-36 timestamp so the name does not clash with accounts other tests
        // left in the stub.
        String name = Screens.unique("reg");
        type(reg.usernameEdit, name);
        type(reg.passwordEdit, "pass12");
        click(reg.loginButton);
        until(reg::isFinishing);
        started(reg, BindPhoneActivity.class);
        UserInfo user = SessionManager.getInstance().getUserInfo();
        assertEquals(name, user.getUsername());
        // The stub holds encryptPassword of the typed password for the new user id.
        assertEquals(LoginService.encryptPassword("pass12"), LoginStub.ACCOUNTS.get(user.getUserId()).password);
        // The last user is stored as JSON under SessionManager.lastUserKey, with the id under
        // "UserID".
        String last = new PreferenceStore(reg).getString(SessionManager.lastUserKey, null);
        assertEquals(user.getUserId(), new JSONObject(last).getInt("UserID"));
        assertEquals(name, SessionManager.getInstance().loadUserList().get(0).getUsername());
    }

    @Test
    public void lengthRulesGateTheButtonAndATakenNameIsCleared() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        assertFalse(reg.loginButton.isEnabled());
        type(reg.usernameEdit, "abc");
        type(reg.passwordEdit, "pass12");
        // A three-character name keeps the button off even with a valid password.
        assertFalse("name needs 4", reg.loginButton.isEnabled());
        type(reg.usernameEdit, account("taken", null, 1).userName);
        type(reg.passwordEdit, "pass1");
        // Same for a five-character password with a valid name.
        assertFalse("password needs 6", reg.loginButton.isEnabled());
        type(reg.passwordEdit, "pass12");
        click(reg.loginButton);
        // The name is taken on the server; the refusal clears the name field and leaves the screen
        // open.
        until(() -> reg.usernameEdit.getText().length() == 0);
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void oneTapRegisterShowsTheNewAccountThenLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(view(login, "register_oneclick"));
        // One-tap registration creates the account on the server, then finishes the login screen
        // and starts OneRegisterActivity with the new UserInfo under "curUser".
        until(login::isFinishing);
        Intent shown = started(login, OneRegisterActivity.class);
        UserInfo created = (UserInfo) shown.getSerializableExtra("curUser");
        OneRegisterActivity one = open(OneRegisterActivity.class, shown);
        assertEquals(created.getUserName(), row(one, 0).getEditText().getText().toString());
        // The password row is read-only; its text is the plain password whose hash the stub
        // stores.
        assertFalse(row(one, 1).getEditText().isEnabled());
        String password = row(one, 1).getEditText().getText().toString();
        assertEquals(LoginStub.ACCOUNTS.get(created.getUserId()).password, LoginService.encryptPassword(password));

        // No wait follows this click: the click's own idle of the main looper is enough for
        // BindPhoneActivity to be started and the session set.
        click(view(one, "login_btn"));
        started(one, BindPhoneActivity.class);
        assertEquals(created.getUserId(), SessionManager.getInstance().getUserInfo().getUserId());
        assertEquals(created.getUserName(), SessionManager.getInstance().loadUserList().get(0).getUsername());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        TextView protocol = view(reg, "protocol_tv");
        Spanned text = (Spanned) protocol.getText();
        // Fires the first clickable span in the protocol text, the same as tapping the link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent page = started(reg, CommonWebActivity.class);
        // The page is passed by file name under "key", and CommonWebActivity loads the full
        // address built from it.
        assertEquals("agreement.html", page.getStringExtra("key"));

        CommonWebActivity web = open(CommonWebActivity.class, page);
        String url = shadowOf((WebView) view(web, "web_view")).getLastLoadedUrl();
        assertEquals("http://login.example:9999/web/agreement.html", url);
        // A real HTTP request confirms that the stub serves that address as HTML with status 200.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentType().startsWith("text/html"));
        // The close button finishes the web screen.
        click(view(web, "web_close_btn"));
        assertTrue(web.isFinishing());
    }
}
