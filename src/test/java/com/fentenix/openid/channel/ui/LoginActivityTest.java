/*
 * Exercises LoginActivity through the Screens helpers: fields are typed, buttons are clicked with
 * the main looper idled, and the stub server answers. Results reach the game through the callback
 * that Screens.start installs, recorded in RESULTS as "code:message", while saved accounts are
 * read back from SessionManager.loadUserList. The login button is asserted disabled while the
 * fields are empty or the password has been cleared. A follow-up loginOpenId call checks that a
 * saved login is reused without opening any screen.
 */
package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.LoginStub;

/** LoginActivity — password login, wrong password, saved-account list, remembered password, close; loginOpenId after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the stub server, session user, app id and RESULTS, so each test starts logged out
        // with an empty result list.
        Screens.start();
    }

    @Test
    public void passwordLoginWithBoundPhoneCallsBackAndSavesTheAccount() throws Exception {
        // Has a bound phone, so a successful login goes straight to the game callback instead of
        // the bind-phone screen.
        LoginStub.Account a = account("alice", "13800000001", 1);
        assertEquals("0:登录成功", Screens.login(a.userName, "pass12"));
        assertEquals(a.userId, SessionManager.getInstance().getUserInfo().getUserId());
        // The account just logged in is the first entry of the saved list.
        assertEquals(a.userName, SessionManager.getInstance().loadUserList().get(0).getUsername());

        // the next loginOpenId logs in by certificate and opens no screen
        RESULTS.clear();
        // Drops the session user so loginOpenId cannot reuse the current session and has to log in
        // from the saved account.
        SessionManager.getInstance().setUserInfo(null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A separate activity stands in for the game; its callback writes into RESULTS in the same
        // form as the installed one.
        IpayOpenidApi.getInstance().loginOpenId(game, "app1", false, (s, r) -> RESULTS.add(s + ":" + r));
        until(() -> !RESULTS.isEmpty());
        assertEquals("0:登录成功", RESULTS.get(0));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void withoutPhoneLoginGoesOnToBindPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Disabled while both fields are still empty.
        assertFalse(login.loginButton.isEnabled());
        type(login.accountEdit, account("bob", null, 1).userName);
        type(login.passwordEdit, "pass12");
        click(login.loginButton);
        // Without a phone, success finishes the screen and opens BindPhoneActivity; the game
        // callback has not fired yet, so RESULTS is still empty.
        until(login::isFinishing);
        started(login, BindPhoneActivity.class);
        assertTrue(RESULTS.isEmpty());
    }

    @Test
    public void wrongPasswordClearsThePasswordField() throws Exception {
        LoginStub.Account a = account("carol", null, 1);
        LoginActivity login = open(LoginActivity.class);
        type(login.accountEdit, a.userName);
        type(login.passwordEdit, "wrong12");
        click(login.loginButton);
        // Waits for the server's refusal, which clears the password field but keeps the account
        // name.
        until(() -> login.passwordEdit.getText().length() == 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(a.userName, login.accountEdit.getText().toString());
        // With the password cleared, the button is disabled again and the screen stays open.
        assertFalse(login.loginButton.isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedAccountsArePickedAndDeleted() throws Exception {
        UserInfo first = Screens.sessionUser(account("dave", null, 1));
        SessionManager.getInstance().addUserInfo(first);
        UserInfo second = Screens.sessionUser(account("erin", null, 1));
        SessionManager.getInstance().addUserInfo(second);
        LoginActivity login = open(LoginActivity.class);
        // The account added last is the one filled in when the screen opens.
        assertEquals(second.getUsername(), login.accountEdit.getText().toString());

        click(login.arrowView);
        assertTrue(login.accountPopup.isShowing());
        ListView list = (ListView) login.accountListView;
        // Position 1 of the popup list holds the account added first, so the newest account sits
        // at position 0.
        list.performItemClick(null, 1, 1);
        assertEquals(first.getUsername(), login.accountEdit.getText().toString());
        assertFalse(login.accountPopup.isShowing());
        // Picking an entry closes the popup and sets the arrow's tag back to FALSE.
        assertEquals(Boolean.FALSE, login.arrowView.getTag());

        // deleting the account shown in the fields empties them and the saved list
        click(login.arrowView);
        // Builds row 1 from the adapter, which is the account now in the fields, and clicks its
        // delete icon.
        click(list.getAdapter().getView(1, null, list).findViewById(
                com.fentenix.openid.channel.common.ResourceUtil.getId(login, "delete_account_imageview")));
        List<UserInfo> saved = SessionManager.getInstance().loadUserList();
        assertEquals(1, saved.size());
        assertEquals(second.getUsername(), saved.get(0).getUsername());
        assertEquals("", login.accountEdit.getText().toString());
        // The adapter count drops from 2 to 1 together with the saved list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void rememberedPasswordIsRefilledOnlyWhenTicked() throws Exception {
        LoginStub.Account kept = account("kept", "13800000011", 1);
        // Logs in once through Screens.login with the remember box in its default state, so the
        // name and password are saved.
        assertEquals("0:登录成功", Screens.login(kept.userName, "pass12"));
        LoginActivity login = open(LoginActivity.class);
        assertEquals(kept.userName, login.accountEdit.getText().toString());
        // The saved password is refilled, so the button can be clicked without typing anything.
        assertTrue(login.passwordEdit.getText().length() > 0);
        RESULTS.clear();
        click(login.loginButton);
        until(() -> !RESULTS.isEmpty());
        assertEquals("0:登录成功", RESULTS.get(0));

        LoginStub.Account other = account("other", "13800000012", 1);
        LoginActivity untick = open(LoginActivity.class);
        // Unticks the remember box before logging in as a second account that has a bound phone.
        untick.rememberCheckBox.setChecked(false);
        type(untick.accountEdit, other.userName);
        type(untick.passwordEdit, "pass12");
        click(untick.loginButton);
        until(untick::isFinishing);
        LoginActivity next = open(LoginActivity.class);
        assertEquals(other.userName, next.accountEdit.getText().toString());
        // The last account's name is still refilled, but because the box was unticked its password
        // is not.
        assertEquals("", next.passwordEdit.getText().toString());
    }

    @Test
    public void closeCallsBackUserCancel() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // getRightButton closes the screen; the callback gets code 1 with the cancel message, and
        // the activity finishes.
        click(login.getRightButton());
        assertEquals("1:用户取消登录", RESULTS.get(0));
        assertTrue(login.isFinishing());
    }
}
