package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.click;
import static com.fentenix.openid.channel.ui.Screens.open;
import static com.fentenix.openid.channel.ui.Screens.started;
import static com.fentenix.openid.channel.ui.Screens.type;
import static com.fentenix.openid.channel.ui.Screens.until;
import static com.fentenix.openid.channel.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import stubs.server.LoginStub;

/** J25 register and one-tap register, J33 agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void registerFromTheLoginScreenLogsInAndGoesToBindPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(view(login, "register_btn"));
        RegisterActivity reg = open(RegisterActivity.class, started(login, RegisterActivity.class));
        String name = "reg" + System.nanoTime() % 100000;
        type(reg.usernameEdit, name);
        type(reg.passwordEdit, "pass12");
        click(reg.loginButton);
        until(reg::isFinishing);
        started(reg, BindPhoneActivity.class);
        UserInfo user = SessionManager.getInstance().getUserInfo();
        assertEquals(name, user.getUsername());
        assertEquals(LoginService.encryptPassword("pass12"), LoginStub.ACCOUNTS.get(user.getUserId()).password);
        String last = new PreferenceStore(reg).getString(SessionManager.lastUserKey, null);
        assertEquals(user.getUserId(), new JSONObject(last).getInt("UserID"));
        assertEquals(name, SessionManager.getInstance().loadUserList().get(0).getUsername());
    }

    @Test
    public void takenNameIsClearedAndRulesGateTheButton() throws Exception {
        LoginStub.Account taken = LoginStub.addAccount("taken" + System.nanoTime() % 100000, "pass12", null, 1);
        RegisterActivity reg = open(RegisterActivity.class);
        assertFalse(reg.loginButton.isEnabled());
        type(reg.usernameEdit, "abc");
        type(reg.passwordEdit, "pass12");
        assertFalse("name needs 4", reg.loginButton.isEnabled());
        type(reg.usernameEdit, taken.userName);
        type(reg.passwordEdit, "pass1");
        assertFalse("password needs 6", reg.loginButton.isEnabled());
        type(reg.passwordEdit, "pass12");
        click(reg.loginButton);
        until(() -> reg.usernameEdit.getText().length() == 0);
        assertFalse(reg.isFinishing());
    }

    @Test
    public void oneTapRegisterShowsTheNewAccountThenLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(view(login, "register_oneclick"));
        until(login::isFinishing);
        Intent shown = started(login, OneRegisterActivity.class);
        UserInfo created = (UserInfo) shown.getSerializableExtra("curUser");
        OneRegisterActivity one = open(OneRegisterActivity.class, shown);

        LinearLayoutRows rows = new LinearLayoutRows(one);
        assertEquals(created.getUserName(), rows.text(0));
        String password = rows.text(1);
        assertEquals(LoginStub.ACCOUNTS.get(created.getUserId()).password, LoginService.encryptPassword(password));
        assertFalse(rows.edit(0).isEnabled());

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
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent page = started(reg, CommonWebActivity.class);
        assertEquals("agreement.html", page.getStringExtra("key"));

        CommonWebActivity web = open(CommonWebActivity.class, page);
        WebView webView = view(web, "web_view");
        assertEquals("http://login.example:9999/web/agreement.html", shadowOf(webView).getLastLoadedUrl());
        click(view(web, "web_close_btn"));
        assertTrue(web.isFinishing());
    }

    /** The input rows OneRegisterActivity adds to login_input_layout. */
    private static final class LinearLayoutRows {
        final android.view.ViewGroup rows;

        LinearLayoutRows(android.app.Activity a) {
            rows = view(a, "login_input_layout");
        }

        android.widget.EditText edit(int i) {
            return ((com.fentenix.openid.channel.widget.CollectView) rows.getChildAt(i)).getEditText();
        }

        String text(int i) {
            return edit(i).getText().toString();
        }
    }
}
