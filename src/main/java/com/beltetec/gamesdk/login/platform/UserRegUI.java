/*
 * Activity for registering a phone account with an SMS verification code and a password, after
 * which it signs in. The send-code button stores the phone and requests a code. The submit button
 * validates the code, password and phone, and registerPlatform then sends them through AccountApi,
 * whose result reaches RegPlatformListener. On success that listener calls login here, which hands
 * the result to a LoginRequest watched by RegResultListener, and that listener stores the account,
 * sets RESULT_OK and closes the screen.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.login.TimeButton;
import com.beltetec.gamesdk.tools.CommonUtils;
import com.beltetec.gamesdk.tools.ResourceUtils;

public class UserRegUI extends BaseActivity {
	Context context = this;

	EditText phoneEdit = null;
	EditText codeEdit = null;
	EditText passwordEdit = null;
	TimeButton timeButton = null;
	private Button submitButton = null;
	private Button backButton = null;
	LoadingController progressDialog = null;
	/**
	 * phone is written by the send-code click and reused by validatePhoneField, while code and
	 * password are written by the submit click.
	 */
	String phone = "";
	String code = "";
	String password = "";

	private void initialize() {
		// The dialog is created before the click listeners are attached, so it exists before any
		// click can use it.
		progressDialog = new LoadingController();
		this.bindViews();
	}

	private void bindViews() {
		passwordEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_pwd", this));

		phoneEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_phone", this));

		codeEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_code", this));

		backButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_back_login", this));

		timeButton = (TimeButton) findViewById(ResourceUtils.getResourceId(
				"btn_time", this));

		submitButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_ok", this));
		timeButton.setOnClickListener(new RegSendCodeClickListener(this));
		submitButton.setOnClickListener(new RegisterClickListener(this));
		backButton.setOnClickListener(new RegCloseClickListener(this));

	}

	/**
	 * Checks the stored phone field rather than the edit text, and toasts only the first problem
	 * found.
	 */
	final boolean checkPhone() {
		boolean valid = false;
		if (phone.length() < 1) {

			Toast.makeText(context, "请输入手机号", 1000).show();

		} else if (!CommonUtils.isPhoneNumber(phone)) {

			Toast.makeText(context, "请输入正确的手机号", 1000).show();

		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * Only the first failing check shows a toast. For example, code "1234" with password "abc"
	 * gets past the empty checks and stops at the under-6 length branch.
	 */
	final boolean checkRegisterInput() {
		boolean valid = false;

		if (code.length() < 1&&password.length() < 1) {
			Toast.makeText(context, "请输入验证码和密码", 1000).show();
		} else if (code.length() < 1) {
			Toast.makeText(context, "请输入验证码", 1000).show();
		} else if (password.length() < 1) {

			Toast.makeText(context, "请输入密码", 1000).show();

		} else if (password.length() < 6) {

			Toast.makeText(context, "密码不能少于6位", 1000).show();

		} else {
			valid = true;
		}

		return valid;
	}

	public String removeSpaces(String input) {
		return input.replace(" ", "");
	}

	/**
	 * The listeners are attached before api.register because the response handler dispatches on
	 * this same AccountApi instance.
	 */
	public void registerPlatform(String account, String password, String code) {
		progressDialog.show(context,3,"注册中...");
		AccountApi api = new AccountApi();

		RegPlatformListener listener = new RegPlatformListener(this);
		api.addListener("platfromLoginSuccess", listener);
		api.addListener("platfromLoginFailed", listener);

		api.register(account, password,code);
	}

	public Boolean validatePhoneField() {
		boolean valid = false;

		// When the send-code click never stored a phone, the current text is read first. Otherwise
		// the stored value is checked and phoneEdit is not read again.
		if (phone.equals("")) {
			phone = removeSpaces(phoneEdit.getText().toString());
			valid = checkPhone();

		} else {
			valid = checkPhone();
		}
		if (valid) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This runs the same second stage as the login screen, but RegResultListener also sets
	 * RESULT_OK before closing.
	 */
	public void login(String username, String password, String session) {
		LoginRequest loginRequest = new LoginRequest();

		RegResultListener listener = new RegResultListener(this);
		loginRequest.addListener("loginSuccess", listener);
		loginRequest.addListener("loginFailed", listener);

		loginRequest.setCredentials(username,password, session);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initialize, because bindViews looks up its views by id.
		this.setContentView(ResourceUtils.getLayoutId("oacg_game_sdk_user_reg_ui", this));
		this.initialize();

	}

}
