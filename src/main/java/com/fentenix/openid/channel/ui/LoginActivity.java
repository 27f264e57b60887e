/*
 * Login screen for saved and new accounts. onCreate loads the saved user list, builds the user
 * name and password rows, preselects the first saved account and sets the login button state.
 * Picking an account from the list copies its user name into the fields, and also its stored
 * encrypted password when that password was remembered. onClick sends a password LoginRequest,
 * sends a one-click RegisterRequest, or moves to the register or find-password screen. After a
 * login, onLoginComplete records the user as the last one logged in and sends them either to the
 * game or to phone binding.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.NetworkUtil;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.UsernameInputView;

import java.util.List;

import org.json.JSONException;

/**
 * 登录Activity：密码登录、已保存帐号列表、注册、一键注册、找回密码
 */
public class LoginActivity extends OpenIdBaseActivity implements View.OnClickListener {

	/** 密码登录的登录类型（凭证登录为2） */
	static final int LOGIN_TYPE_PASSWORD = 1;

	EditText accountEdit;
	EditText passwordEdit;
	String account = "", password = "";
	/** 密码框里是已保存的密码 */
	boolean passwordSaved;
	/** 已保存的（加密后的）密码 */
	private String savedPassword;
	boolean forceLogin;
	/**
	 * Shared by reference with the popup's adapter, so it is refreshed in place.
	 */
	List<UserInfo> accountList;
	View accountListView;
	PopupWindow accountPopup;
	TextView arrowView;
	View accountLayout;
	CompoundButton rememberCheckBox;
	Button loginButton;
	private AccountListAdapter accountAdapter;
	private LoginHandler handler = new LoginHandler(this, Looper.myLooper());

	/** 用户名和密码都有内容时才能登录 */
	static void checkInput(LoginActivity activity) {
		// Reads the cached account and password strings, not the EditTexts, so those strings must
		// be updated whenever the fields change.
		activity.loginButton.setEnabled(activity.account.length() > 0 && activity.password.length() > 0);
	}

	/** 用户改动了已保存的密码：清空密码框，改为手动输入 */
	static void onSavedPasswordChanged(LoginActivity activity) {
		activity.passwordSaved = false;
		activity.savedPassword = null;
		activity.passwordEdit.setText("");
	}

	/**
	 * The popup width copies accountLayout's current width, which is 0 before layout, so this must
	 * run after the row has been measured. The popup takes focus and dismisses on outside touches.
	 */
	static void createAccountPopup(LoginActivity activity) {
		ListView listView = new ListView(activity);
		activity.accountAdapter = new AccountListAdapter(activity, activity.accountList, activity.handler);
		listView.setAdapter(activity.accountAdapter);
		listView.setOnItemClickListener(new AccountItemClickListener(activity));
		activity.accountListView = listView;
		activity.accountPopup = new PopupWindow(listView, activity.accountLayout.getWidth(), LayoutParams.WRAP_CONTENT, true);
		activity.accountPopup.setOutsideTouchable(true);
		activity.accountPopup.setOnDismissListener(new AccountPopupDismissListener(activity));
	}

	static void selectAccount(LoginActivity activity, int position) {
		UserInfo info = activity.accountList.get(position);
		activity.accountEdit.setText(info.getUsername());
		// A password is filled in only if the user chose to remember it and one is stored;
		// otherwise the field is cleared.
		if (info.isRememberPassword() && !TextUtils.isEmpty(info.getPassword())) {
			// savedPassword and the flag are set before setText, so anything reacting to the text
			// change already sees the saved state.
			activity.savedPassword = info.getPassword();
			activity.passwordSaved = true;
			activity.passwordEdit.setText(info.getPassword());
		} else {
			// savedPassword keeps its old value, but with the flag false it is ignored at login.
			activity.passwordSaved = false;
			activity.passwordEdit.setText("");
		}
	}

	final void hideAccountList() {
		// The tag FALSE marks the list as collapsed, matching the state set in onCreate.
		arrowView.setTag(Boolean.FALSE);
		arrowView.setCompoundDrawables(null, null, null, null);
		// The popup is null until createAccountPopup has run.
		if (accountPopup != null && accountPopup.isShowing()) {
			accountPopup.dismiss();
		}
	}

	final void refreshAccountList() {
		// Clears and refills the same list object instead of reassigning it, because the adapter
		// holds this reference; the loaded list must support clear and addAll.
		accountList.clear();
		accountList.addAll(SessionManager.getInstance().loadUserList());
		accountAdapter.notifyDataSetChanged();
	}

	/** 登录完成：已绑定手机（或选择了不再提示）直接进入游戏，否则去绑定手机 */
	final void onLoginComplete() {
		UserInfo user = SessionManager.getInstance().getUserInfo();
		//设为上一次登录的用户信息
		try {
			// Stored as JSON under SessionManager.lastUserKey; a JSONException is only logged, and
			// the routing below still runs.
			new PreferenceStore(this).putString(SessionManager.lastUserKey, user.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Either a phone on the user record or a bound flag kept in PreferenceStore for this login
		// name is enough to skip phone binding.
		if (user.getPhone() != null || new PreferenceStore(this).isPhoneBound(user.getLoginName())) {
			enterGame();
		} else {
			startActivity(new Intent(this, BindPhoneActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			new LoginEventCallback(this).onAction();
			// A remembered password is already encrypted, so it is sent as is; a typed one goes
			// through LoginService.encryptPassword first.
			String identity = passwordSaved ? savedPassword : LoginService.encryptPassword(password);
			LoginRequest req = new LoginRequest(LOGIN_TYPE_PASSWORD, SessionManager.appId, account, identity);
			LoginService.getInstance().login(this, req, handler);
		} else if (v.getId() == ResourceUtil.getId(this, "register_btn")) {
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "register_oneclick")) {
			// One-click registration sends only the app id and the client IP; the reply goes to
			// the same handler as login.
			RegisterRequest req = new RegisterRequest(SessionManager.appId, NetworkUtil.getClientIp());
			LoginService.getInstance().sendRequest(this, req, handler);
		} else {
			startActivity(new Intent(this, FindPasswordActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLeftBackButton().setVisibility(View.GONE);
		showTitle(ResourceUtil.getString(this, "ipay_openid_login"));
		forceLogin = SessionManager.getInstance().isForceLogin();
		accountList = SessionManager.getInstance().loadUserList();

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_login"), contentLayout);
		LinearLayout inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));

		UsernameInputView usernameView = new UsernameInputView(this, new LoginAccountWatcher(this));
		accountLayout = usernameView;
		accountEdit = usernameView.getEditText();
		arrowView = usernameView.getHelpView();
		arrowView.setText(ResourceUtil.getString(this, "ipay_openid_account_list"));
		arrowView.setVisibility(View.VISIBLE);
		arrowView.setTag(Boolean.FALSE);
		arrowView.setOnClickListener(new AccountArrowClickListener(this));
		inputLayout.addView(usernameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		PasswordInputView passwordView = new PasswordInputView(this, new LoginPasswordWatcher(this));
		passwordEdit = passwordView.getEditText();
		TextView forgetView = passwordView.getHelpView();
		forgetView.setText(ResourceUtil.getString(this, "ipay_openid_forget_password"));
		forgetView.setVisibility(View.VISIBLE);
		forgetView.setOnClickListener(this);
		inputLayout.addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		rememberCheckBox = (CompoundButton) lLayout.findViewById(ResourceUtil.getId(this, "remember_password"));
		loginButton = (Button) lLayout.findViewById(ResourceUtil.getId(this, "login_btn"));
		loginButton.setOnClickListener(this);
		lLayout.findViewById(ResourceUtil.getId(this, "register_btn")).setOnClickListener(this);
		lLayout.findViewById(ResourceUtil.getId(this, "register_oneclick")).setOnClickListener(this);

		// With saved accounts present, the first one is preselected.
		if (!accountList.isEmpty()) {
			selectAccount(this, 0);
		}
		checkInput(this);
	}
}
