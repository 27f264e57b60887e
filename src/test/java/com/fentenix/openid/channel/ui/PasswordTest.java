package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.RESULTS;
import static com.fentenix.openid.channel.ui.Screens.click;
import static com.fentenix.openid.channel.ui.Screens.open;
import static com.fentenix.openid.channel.ui.Screens.started;
import static com.fentenix.openid.channel.ui.Screens.type;
import static com.fentenix.openid.channel.ui.Screens.until;
import static com.fentenix.openid.channel.ui.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LoginStub;

/** J26 find and reset the password, J29 modify the password, and the rules of both forms. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /** Logs in on LoginActivity and returns the game callback's result. */
    private static String login(String name, String password) throws Exception {
        RESULTS.clear();
        LoginActivity login = open(LoginActivity.class);
        type(login.accountEdit, name);
        type(login.passwordEdit, password);
        click(login.loginButton);
        until(() -> !RESULTS.isEmpty());
        return RESULTS.get(0);
    }

    private static Intent modifyIntent(boolean fromSettings) {
        return new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)
                .putExtra("isSettingEnter", fromSettings);
    }

    private static Button submit(android.app.Activity a) {
        return view(a, "submit_btn");
    }

    @Test
    public void findPasswordByCodeThenResetItAndLogInWithIt() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("finn" + System.nanoTime() % 100000, "old123", "13800000002", 1);
        FindPasswordActivity find = open(FindPasswordActivity.class);
        assertFalse(find.getCodeButton.isEnabled());
        type(find.accountEdit, a.userName);
        click(find.getCodeButton);
        TextView tip = view(find, "tv_tip_value");
        until(() -> "已绑定手机：138****0002".equals(tip.getText().toString()));
        type(find.codeEdit, LoginStub.CODES.get(a.phone));
        click(find.submitButton);
        until(find::isFinishing);
        Intent reset = started(find, ModifyPasswordActivity.class);
        assertEquals(a.userId, reset.getIntExtra("UserID", 0));

        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, reset);
        type(modify.newPasswordEdit, "new123");
        type(modify.confirmPasswordEdit, "new123");
        click(submit(modify));
        until(modify::isFinishing);
        started(modify, LoginActivity.class);
        assertEquals("0:登录成功", login(a.userName, "new123"));
    }

    @Test
    public void wrongAccountShowsNoCodeAndFreesTheButton() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("nophone" + System.nanoTime() % 100000, "old123", null, 1);
        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find.accountEdit, a.userName);
        click(find.getCodeButton);
        until(() -> !find.codeRequested);
        assertEquals("获取验证码", find.getCodeButton.getText().toString());
        assertEquals(true, find.getCodeButton.isEnabled());
    }

    @Test
    public void modifyPasswordFromSettingsThenLogInWithTheNewOne() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("mod" + System.nanoTime() % 100000, "old123", "13800000003", 1);
        UserInfo user = Screens.sessionUser(a);
        user.setPassword("saved");
        SessionManager.getInstance().addUserInfo(user);
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, modifyIntent(true));
        type(modify.passwordEdit, "old123");
        type(modify.newPasswordEdit, "new456");
        type(modify.confirmPasswordEdit, "new456");
        click(submit(modify));
        until(modify::isFinishing);
        started(modify, LoginActivity.class);
        assertEquals(null, SessionManager.getInstance().getUserInfo());
        assertEquals("", SessionManager.getInstance().loadUserList().get(0).getPassword());
        assertEquals("0:登录成功", login(a.userName, "new456"));
    }

    @Test
    public void modifyPasswordRules() throws Exception {
        Screens.sessionUser(LoginStub.addAccount("rule" + System.nanoTime() % 100000, "old123", null, 1));
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, modifyIntent(true));
        assertFalse(submit(modify).isEnabled());
        type(modify.passwordEdit, "old12");
        type(modify.newPasswordEdit, "new456");
        type(modify.confirmPasswordEdit, "new456");
        assertFalse("old needs 6", submit(modify).isEnabled());

        type(modify.passwordEdit, "old123");
        type(modify.confirmPasswordEdit, "new457");
        click(submit(modify));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", modify.confirmPasswordEdit.getText().toString());

        type(modify.newPasswordEdit, "old123");
        type(modify.confirmPasswordEdit, "old123");
        click(submit(modify));
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        assertEquals("", modify.newPasswordEdit.getText().toString());
        assertFalse(modify.isFinishing());
    }
}
