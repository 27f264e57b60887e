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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.widget.CollectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LoginStub;

/** J27 bind a phone (after login), J31 unbind it from the settings centre. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void bindAfterLoginThenUnbindFromSettings() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("ph" + System.nanoTime() % 100000, "pass12", null, 1);
        Screens.sessionUser(a);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        type(bind.phoneEdit, "0380000000");
        assertFalse("11 digits", bind.getCodeButton.isEnabled());
        type(bind.phoneEdit, "13800000004");
        click(bind.getCodeButton);
        until(() -> LoginStub.CODES.containsKey("13800000004"));
        type(bind.codeEdit, LoginStub.CODES.get("13800000004"));
        click(bind.submitButton);
        until(() -> !RESULTS.isEmpty());
        assertEquals("0:登录成功", RESULTS.get(0));
        assertEquals("13800000004", a.phone);
        assertEquals("13800000004", SessionManager.getInstance().getUserInfo().getPhone());

        SettingCenterActivity settings = open(SettingCenterActivity.class);
        ListView menu = view(settings, "menus_list");
        menu.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(com.fentenix.openid.channel.common.ResourceUtil.getId(settings, "positive_btn")));
        UnbindPhoneActivity unbind = open(UnbindPhoneActivity.class, started(settings, UnbindPhoneActivity.class));
        CollectView codeRow = (CollectView) ((android.view.ViewGroup) view(unbind, "login_input_layout")).getChildAt(1);
        assertEquals("138****0004", ((CollectView) ((android.view.ViewGroup) view(unbind, "login_input_layout"))
                .getChildAt(0)).getEditText().getText().toString());
        click(codeRow.getHelpView());
        until(() -> LoginStub.CODES.containsKey("13800000004"));
        type(unbind.codeEditText, LoginStub.CODES.get("13800000004"));
        click(unbind.submitButton);
        until(unbind::isFinishing);
        started(unbind, SettingCenterActivity.class);
        assertNull(a.phone);
        assertNull(SessionManager.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void noRemindFlagLetsLoginSkipBinding() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("skip" + System.nanoTime() % 100000, "pass12", null, 1);
        Screens.sessionUser(a);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        CheckBox noRemind = view(bind, "tip_check");
        noRemind.performClick();
        assertTrue(new PreferenceStore(bind).isPhoneBound(a.userName));
        click(bind.getRightButton());
        assertEquals("0:登录成功", RESULTS.get(0));

        RESULTS.clear();
        SessionManager.getInstance().setUserInfo(null);
        LoginActivity login = open(LoginActivity.class);
        type(login.accountEdit, a.userName);
        type(login.passwordEdit, "pass12");
        click(login.loginButton);
        until(() -> !RESULTS.isEmpty());
        assertEquals("0:登录成功", RESULTS.get(0));
    }

    @Test
    public void failedCodeRequestRestoresTheButtons() throws Exception {
        LoginStub.Account a = LoginStub.addAccount("unb" + System.nanoTime() % 100000, "pass12", "13800000005", 1);
        Screens.sessionUser(a);
        UnbindPhoneActivity unbind = open(UnbindPhoneActivity.class);
        LoginStub.ACCOUNTS.remove(a.userId);
        Button submit = unbind.submitButton;
        CollectView codeRow = (CollectView) ((android.view.ViewGroup) view(unbind, "login_input_layout")).getChildAt(1);
        click(codeRow.getHelpView());
        assertFalse(codeRow.getHelpView().isEnabled());
        until(() -> codeRow.getHelpView().isEnabled());
        type(unbind.codeEditText, "123456");
        assertFalse("no code was sent", submit.isEnabled());
    }
}
