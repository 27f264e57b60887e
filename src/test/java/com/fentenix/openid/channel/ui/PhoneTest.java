/*
 * Covers binding a phone after login and unbinding it from the settings centre, checking both the
 * stub account's phone and the session user's phone after each step. A fresh account without a
 * phone is made the session user, so BindPhoneActivity opens as it would after login, and success
 * there fires the game callback. Ticking the skip box records the account as bound in
 * PreferenceStore, after which a normal login reaches the callback directly.
 */
package com.fentenix.openid.channel.ui;

import static com.fentenix.openid.channel.ui.Screens.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LoginStub;

/** Bind a phone (after login), unbind it from the settings centre. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    /**
     * An eleven-digit number; codes sent to it appear in LoginStub.CODES under this key.
     */
    private static final String PHONE = "13800000004";

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void bindAfterLoginThenUnbindFromSettings() throws Exception {
        LoginStub.Account a = account("ph", null, 1);
        Screens.sessionUser(a);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        // Ten digits keep the get-code button off.
        type(bind.phoneEdit, "0380000000");
        assertFalse("11 digits", bind.getCodeButton.isEnabled());
        type(bind.phoneEdit, PHONE);
        click(bind.getCodeButton);
        // The code is recorded once the request reaches the stub.
        until(() -> LoginStub.CODES.containsKey(PHONE));
        type(bind.codeEdit, LoginStub.CODES.get(PHONE));
        click(bind.submitButton);
        until(() -> !RESULTS.isEmpty());
        assertEquals("0:登录成功", RESULTS.get(0));
        // The stub account itself now holds the phone, not only the session.
        assertEquals(PHONE, a.phone);
        assertEquals(PHONE, SessionManager.getInstance().getUserInfo().getPhone());

        SettingCenterActivity settings = open(SettingCenterActivity.class);
        ((ListView) view(settings, "menus_list")).performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(settings, "positive_btn")));
        UnbindPhoneActivity unbind = open(UnbindPhoneActivity.class, started(settings, UnbindPhoneActivity.class));
        // Row 0 shows the current phone masked, and row 1 carries the get-code view.
        assertEquals("138****0004", row(unbind, 0).getEditText().getText().toString());
        click(row(unbind, 1).getHelpView());
        until(() -> LoginStub.CODES.containsKey(PHONE));
        // The server refuses a wrong code with a toast, and the screen stays open for another try.
        type(unbind.codeEditText, "000000");
        click(unbind.submitButton);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(unbind.codeEditText, LoginStub.CODES.get(PHONE));
        click(unbind.submitButton);
        until(unbind::isFinishing);
        started(unbind, SettingCenterActivity.class);
        assertNull(a.phone);
        assertNull(SessionManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void noRemindFlagLetsLoginSkipBinding() throws Exception {
        LoginStub.Account a = account("skip", null, 1);
        Screens.sessionUser(a);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        view(bind, "tip_check").performClick();
        // Ticking the box stores the account as bound under its user name.
        assertTrue(new PreferenceStore(bind).isPhoneBound(a.userName));
        click(bind.getRightButton());
        assertEquals("0:登录成功", RESULTS.get(0));
        SessionManager.getInstance().setUserInfo(null);
        // A phone-less login normally opens BindPhoneActivity without a callback, so getting the
        // result here shows that binding was skipped.
        assertEquals("0:登录成功", login(a.userName, "pass12"));
    }

    @Test
    public void failedCodeRequestLeavesSubmitOff() throws Exception {
        LoginStub.Account a = account("unb", "13800000005", 1);
        Screens.sessionUser(a);
        UnbindPhoneActivity unbind = open(UnbindPhoneActivity.class);
        // Removing the account from the stub makes the code request fail.
        LoginStub.ACCOUNTS.remove(a.userId);
        TextView getCode = row(unbind, 1).getHelpView();
        click(getCode);
        // The get-code view is enabled again once the failed request has finished.
        until(getCode::isEnabled);
        type(unbind.codeEditText, "123456");
        // Submit stays off with a full code typed, because no code was sent.
        assertFalse("no code was sent", unbind.submitButton.isEnabled());
    }
}
