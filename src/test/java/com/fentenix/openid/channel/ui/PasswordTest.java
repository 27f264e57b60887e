/*
 * Walks the password screens against the stub server. FindPasswordActivity sends a code to the
 * account's bound phone and, once the code is accepted, hands the user id to
 * ModifyPasswordActivity. That screen either resets the password or, when opened with
 * isSettingEnter, changes it after checking the old one. Each successful path ends on
 * LoginActivity, and Screens.login then proves the new password works on the server. Verification
 * codes are read from LoginStub.CODES, keyed by phone number.
 */
package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.*;
import static org.junit.Assert.*;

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

/** Find and reset the password, modify the password, and the rules of the form. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /**
     * Opens the modify screen as the settings centre would, with isSettingEnter set to true; both
     * tests using it also type the old password.
     */
    private static ModifyPasswordActivity openModify() {
        return open(ModifyPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ModifyPasswordActivity.class).putExtra("isSettingEnter", true));
    }

    @Test
    public void findPasswordByCodeThenResetItAndLogInWithIt() throws Exception {
        LoginStub.Account a = account("finn", "13800000002", 1);
        FindPasswordActivity find = open(FindPasswordActivity.class);
        // Disabled until an account name is typed.
        assertFalse(find.getCodeButton.isEnabled());
        type(find.accountEdit, a.userName);
        click(find.getCodeButton);
        TextView tip = view(find, "tv_tip_value");
        // The tip shows the bound phone masked: for 13800000002 the first three and last four
        // digits stay and the middle four become asterisks, giving 138****0002.
        until(() -> "已绑定手机：138****0002".equals(tip.getText().toString()));
        type(find.codeEdit, LoginStub.CODES.get(a.phone));
        click(find.submitButton);
        until(find::isFinishing);
        Intent reset = started(find, ModifyPasswordActivity.class);
        // The reset screen is started with the account's id under "UserID".
        assertEquals(a.userId, reset.getIntExtra("UserID", 0));

        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, reset);
        // Opened from the find flow, the screen is submitted with only the new password, typed
        // twice.
        type(modify.newPasswordEdit, "new123");
        type(modify.confirmPasswordEdit, "new123");
        click(view(modify, "submit_btn"));
        until(modify::isFinishing);
        started(modify, LoginActivity.class);
        assertEquals("0:登录成功", login(a.userName, "new123"));
    }

    @Test
    public void accountWithoutPhoneGetsNoCodeAndTheButtonComesBack() throws Exception {
        FindPasswordActivity find = open(FindPasswordActivity.class);
        type(find.accountEdit, account("noph", null, 1).userName);
        click(find.getCodeButton);
        // codeRequested going back to false marks the end of the refused request for an account
        // without a phone.
        until(() -> !find.codeRequested);
        // The label and enabled state are restored so the user can try again.
        assertEquals("获取验证码", find.getCodeButton.getText().toString());
        assertTrue(find.getCodeButton.isEnabled());
    }

    @Test
    public void modifyPasswordFromSettingsThenLogInWithTheNewOne() throws Exception {
        LoginStub.Account a = account("mod", "13800000003", 1);
        UserInfo user = Screens.sessionUser(a);
        // Gives the stored copy a saved password, which the modify flow then clears.
        user.setPassword("saved");
        SessionManager.getInstance().addUserInfo(user);
        ModifyPasswordActivity modify = openModify();
        type(modify.passwordEdit, "pass12");
        type(modify.newPasswordEdit, "new456");
        type(modify.confirmPasswordEdit, "new456");
        click(view(modify, "submit_btn"));
        until(modify::isFinishing);
        started(modify, LoginActivity.class);
        // After the change the session user is cleared, the saved password is emptied, and
        // LoginActivity is started so the user logs in again.
        assertNull(SessionManager.getInstance().getUserInfo());
        assertEquals("", SessionManager.getInstance().loadUserList().get(0).getPassword());
        assertEquals("0:登录成功", login(a.userName, "new456"));
    }

    @Test
    public void modifyPasswordRules() throws Exception {
        Screens.sessionUser(account("rule", null, 1));
        ModifyPasswordActivity modify = openModify();
        Button submit = view(modify, "submit_btn");
        assertFalse(submit.isEnabled());
        type(modify.passwordEdit, "pass1");
        type(modify.newPasswordEdit, "new456");
        type(modify.confirmPasswordEdit, "new456");
        // Submit stays off while the old password has only five characters, even though the new
        // ones match and have six.
        assertFalse("old needs 6", submit.isEnabled());

        type(modify.passwordEdit, "pass12");
        type(modify.confirmPasswordEdit, "new457");
        // The mismatch is caught without the server: the toast appears after a single idle, and
        // only the confirm field is cleared.
        click(submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", modify.confirmPasswordEdit.getText().toString());

        type(modify.newPasswordEdit, "pass12");
        type(modify.confirmPasswordEdit, "pass12");
        // A new password equal to the old one is refused the same way, this time clearing the
        // new-password field.
        click(submit);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        assertEquals("", modify.newPasswordEdit.getText().toString());
        assertFalse(modify.isFinishing());

        // a wrong old password is refused by the server, and its message shown
        type(modify.passwordEdit, "wrong1");
        type(modify.newPasswordEdit, "new456");
        type(modify.confirmPasswordEdit, "new456");
        click(submit);
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }
}
