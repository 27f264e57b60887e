/*
 * Activity for signing in with a phone number and password, and the entry point to registration.
 * Login runs in two stages. platformLogin shows a progress dialog and sends the credentials
 * through AccountApi, whose result reaches PlatformLoginListener. On success that listener calls
 * login here, which passes the returned account, token and user id to a LoginRequest watched by
 * LoginResultListener, and that listener stores the account and closes the screen. The edit
 * fields, values and progress dialog are package-visible so the listener classes can read and
 * write them.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.gamesdk.tools.CommonUtils;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.lib.event.utils.GlobalEventBus;

public class UserLogInUI extends BaseActivity {

	Context context=this;

	EditText accountEdit=null;
	EditText passwordEdit=null;
	private Button loginButton = null;
	private Button registerButton = null;
	LoadingController progressDialog = null;
	String account="";
	String password="";

	private void setupViews() {
		this.bindViews();
	}
	private void bindViews() {

		// Resource ids are looked up by name at runtime through ResourceUtils, so these names must
		// exist in the layout set in onCreate.
		accountEdit=(EditText) findViewById(ResourceUtils.getResourceId("et_actlogin",this));
		passwordEdit=(EditText) findViewById(ResourceUtils.getResourceId("et_pwdlogin",this));
		loginButton = (Button) findViewById(ResourceUtils.getResourceId("btn_login",this));
		registerButton=(Button)findViewById(ResourceUtils.getResourceId("btn_reg",this));

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterOpenClickListener(this));
		progressDialog = new LoadingController();
	}

	/**
	 * Only the first failing check shows a toast. For example, account "" with password "abc"
	 * fails the account-empty branch, because the both-empty message needs both fields blank.
	 */
	final boolean validateInput() {
		boolean valid = false;

		if (account.length() < 1 && password.length() < 1) {

			Toast.makeText(context, "账号和密码不能为空", 800).show();

		} else if (account.length() < 1) {

			Toast.makeText(context, "账号不能为空", 800).show();

		} else if (!CommonUtils.isPhoneNumber(account)) {

			Toast.makeText(context, "账号请输入手机号码", 800).show();

		} else if (password.length() < 1) {

			Toast.makeText(context, "密码不能为空", 800).show();

		} else if (password.length() < 6) {

			Toast.makeText(context, "密码不能少于6位", 800).show();

		} else {
			valid = true;
		}

		return valid;
	}

	public String removeSpaces(String input) {
		return input.replace(" ", "");
	}

	/**
	 * The listeners are added before api.login because the response handler dispatches on this
	 * same AccountApi instance.
	 */
	public void platformLogin(String account, String password) {
		progressDialog.show(context,3,"加载中...");
		AccountApi api =  new AccountApi();

		PlatformLoginListener listener = new PlatformLoginListener(this);
		api.addListener("platfromLoginSuccess", listener);
		api.addListener("platfromLoginFailed", listener);

		api.login(account, password);
	}

	/**
	 * The arguments come from the platform event's account, token and user id, and setCredentials
	 * is called only after both listeners are registered.
	 */
	public void login(String username, String password, String session) {
		LoginRequest loginRequest = new LoginRequest();

		LoginResultListener listener = new LoginResultListener(this);
		loginRequest.addListener("loginSuccess", listener);
		loginRequest.addListener("loginFailed", listener);

		loginRequest.setCredentials(username,password, session);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 matches RegisterOpenClickListener, and RESULT_OK comes from RegResultListener, so
		// a completed registration also closes this screen.
		if(requestCode == 1&&resultCode==RESULT_OK){
			UserLogInUI.this.finish();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the inherited back handling, a cancel event tells global listeners that the login
		// was abandoned.
		GlobalEventBus.getInstance().dispatchEvent(LoginEvent.createCancelEvent());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The views are bound after setContentView because findViewById looks them up in that
		// layout.
		this.setContentView(ResourceUtils.getLayoutId("oacg_game_sdk_user_login_ui", this));
		this.setupViews();

	}
}
