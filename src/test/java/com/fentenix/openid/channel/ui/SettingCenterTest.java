/*
 * Robolectric tests of the settings centre, driven through the static helpers of Screens and
 * backed by the stub login server whose accounts come from account(...). Each test first sets the
 * session user, or leaves none, then opens the settings screen or the modify-user-name screen. It
 * then clicks menu rows, buttons or spans and checks the screens started, the toasts, the menu
 * rows and the session state. Where the answer comes from the stub server, until polls for it;
 * checks made in the app itself are asserted at once.
 */
package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.LoginStub;

/** Settings centre, modify user name, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingCenterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test sets up its own session user and accounts from here
        // on.
        Screens.start();
    }

    /**
     * Adapter items are maps, so the cast fails with a ClassCastException if the adapter ever
     * holds another type; the title sits under "itemTitle".
     */
    private static String row(ListView menu, int i) {
        return (String) ((Map<?, ?>) menu.getAdapter().getItem(i)).get("itemTitle");
    }

    @Test
    public void settingCenterOpenIdWithoutUserShowsTheLoginNotice() throws Exception {
        // A bare Activity stands in for the game that opens the settings centre; the callback
        // records each answer as "status:result" in RESULTS.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IpayOpenidApi.getInstance().settingCenterOpenId(game, "app1", (s, r) -> RESULTS.add(s + ":" + r));
        SettingCenterActivity settings = open(SettingCenterActivity.class, started(game, SettingCenterActivity.class));
        // With no session user, the not-logged-in notice shows and the settings content is hidden.
        assertEquals(View.VISIBLE, view(settings, "not_login_notice_layout").getVisibility());
        assertEquals(View.GONE, view(settings, "setting_content_layout").getVisibility());
        click(view(settings, "login_btn"));
        started(settings, LoginActivity.class);

        // Submitting the modify-user-name form with no session user must stop at the "please log
        // in first" toast, even with a valid-looking password and name.
        ModifyUserNameActivity modify = open(ModifyUserNameActivity.class);
        type(modify.passwordEdit, "pass12");
        type(modify.newUsernameEdit, "newname1");
        click(view(modify, "submit_btn"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuFollowsAccountTypeAndPhone() throws Exception {
        // Account type 1 with no phone: three rows, with change password first and bind phone
        // second.
        Screens.sessionUser(account("t1", null, 1));
        ListView menu = view(open(SettingCenterActivity.class), "menus_list");
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("修改密码", row(menu, 0));
        assertEquals("绑定手机", row(menu, 1));

        // Account type 2 with a bound phone gives four rows, starting with modify user name. Row 2
        // becomes unbind phone, and its tag masks the phone by keeping the first 3 and last 4
        // digits: 13800000006 becomes 138****0006.
        Screens.sessionUser(account("t2", "13800000006", 2));
        SettingCenterActivity settings = open(SettingCenterActivity.class);
        menu = view(settings, "menus_list");
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("修改用户名", row(menu, 0));
        assertEquals("解绑手机", row(menu, 2));
        assertEquals("138****0006", ((Map<?, ?>) menu.getAdapter().getItem(2)).get("itemTag"));

        TextView hotline = view(settings, "phoneNumber_tv");
        Spanned text = (Spanned) hotline.getText();
        // Takes the first clickable span in the hotline text, which throws if there is none;
        // clicking it must start a dial intent for the hotline number.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hotline);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void modifyUserNameThenLogInWithIt() throws Exception {
        LoginStub.Account a = account("old", "13800000007", 2);
        // The account is stored in the saved user list as well as set as the session user, so the
        // test can later check that the list is emptied.
        SessionManager.getInstance().addUserInfo(Screens.sessionUser(a));
        SettingCenterActivity settings = open(SettingCenterActivity.class);
        ((ListView) view(settings, "menus_list")).performItemClick(null, 0, 0);
        // For a type-2 account, row 0 is modify user name, as the previous test shows, so clicking
        // it must start that screen.
        ModifyUserNameActivity modify = open(ModifyUserNameActivity.class, started(settings, ModifyUserNameActivity.class));
        Button submit = view(modify, "submit_btn");
        type(modify.passwordEdit, "pass12");
        type(modify.newUsernameEdit, a.userName);
        click(submit);
        // The same-name check is made in the app, so the toast is there at once, without waiting.
        assertEquals("新用户名不能与旧用户名相同", ShadowToast.getTextOfLatestToast());
        type(modify.newUsernameEdit, account("taken", null, 2).userName);
        click(submit);
        // A name held by another stub account is refused by the server as already taken; the
        // answer comes back asynchronously, hence until.
        until(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

        String newName = Screens.unique("new");
        type(modify.newUsernameEdit, newName);
        click(submit);
        until(modify::isFinishing);
        started(modify, LoginActivity.class);
        // The stub server renames the very Account object the test holds, so its userName now
        // equals the new name.
        assertEquals(newName, a.userName);
        // A successful rename logs the user out and clears the saved user list, sending them to
        // the login screen.
        assertNull(SessionManager.getInstance().getUserInfo());
        assertTrue(SessionManager.getInstance().loadUserList().isEmpty());

        // The new name with the unchanged password must log in, returning status 0 and "login
        // success".
        assertEquals("0:登录成功", login(newName, "pass12"));
    }

    @Test
    public void exitLogsOutAndOpensTheLoginScreen() throws Exception {
        Screens.sessionUser(account("out", null, 1));
        SettingCenterActivity settings = open(SettingCenterActivity.class);
        // The last-user key is set beforehand, so the null check after exit shows that exit
        // removed it.
        new PreferenceStore(settings).putString(SessionManager.lastUserKey, "{}");
        ((ListView) view(settings, "menus_list")).performItemClick(null, 2, 2);
        // Row 2 of the three rows of a type-1 account is the exit row, clicked on the line above;
        // it clears the session user and finishes the screen.
        assertNull(SessionManager.getInstance().getUserInfo());
        assertNull(new PreferenceStore(settings).getString(SessionManager.lastUserKey, null));
        assertTrue(settings.isFinishing());
        started(settings, LoginActivity.class);
    }
}
