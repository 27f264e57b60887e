/*
 * Account login screen: it checks the account and password, calls the platform login on
 * AccountApi2 behind a loading dialog, and offers a LoginRequest step that sends account, token
 * and user id to the game server. It also links to registration and password reset, finishes when
 * a child activity started with request code 1 returns RESULT_OK, and announces a cancel on the
 * global event bus when Back is pressed.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.tools.ValidationUtils;
import com.beltetec.lib.event.utils.GlobalEventBus;

public class East2dUserLogInUI extends BaseActivity {

	Context context = this;
	EditText accountEdit = null;
	EditText passwordEdit = null;
	private Button loginButton = null;
	private Button regButton = null;
	private TextView forgetPwdView = null;
	String account = "";
	String password = "";

	LoadingController loadingController = null;

	/**
	 * Order of checks: empty account, empty password, then the account must be an email or a phone
	 * number; for example, "player1" with any password fails the last check.
	 */
	final boolean validateLogin(String act, String pwd) {
		if (act.length() < 1) {
			Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (pwd.length() < 1) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!ValidationUtils.isEmail(act)
				&& !ValidationUtils.isPhoneNumber(act)) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private void bindViews() {
		loadingController = new LoadingController();
		accountEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_actlogin", this.getApplication()));
		passwordEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_pwdlogin", this.getApplication()));
		loginButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_login", this.getApplication()));
		regButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_reg", this.getApplication()));
		forgetPwdView = (TextView) findViewById(ResourceUtils.getResourceId("",
				this.getApplication()));
		accountEdit.setHint("");
		// Plain text input, so the field accepts an email as well as a phone number.
		accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);

		regButton.setOnClickListener(new LogInToRegisterClickListener(this));
		forgetPwdView.setOnClickListener(new LogInToFindPwdClickListener(this));
		loginButton.setOnClickListener(new LogInButtonClickListener(this));

	}

	private void setupUI() {
		bindViews();
	}

	/**
	 * Listens for the platform login names, so LogInEventListener receives a PlatformLoginEvent.
	 */
	public void loginWithPlatform(String account, String password) {
		this.loadingController.show(context, 3,
				"");
		AccountApi2 api = new AccountApi2(this);
		LogInEventListener eventListener = new LogInEventListener(this);
		api.addEventListener("platfromLoginSuccess", eventListener);
		api.addEventListener("platfromLoginFailed", eventListener);
		api.login(account, password);
	}

	/**
	 * Takes the same three values a platform success event carries and hands them to
	 * LoginRequest.setCredentials, whose outcome goes to GameLoginEventListener.
	 */
	public void loginWithServer(String account, String token, String userid) {
		LoginRequest request = new LoginRequest();
		GameLoginEventListener requestListener = new GameLoginEventListener(
				this);

		request.addEventListener("loginSuccess", requestListener);
		request.addEventListener("loginFailed", requestListener);
		request.setCredentials(account, token, userid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1)
				&& (resultCode == RESULT_OK)) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Only Back sends the cancel event; finishing through request code 1 does not.
		super.onBackPressed();
		GlobalEventBus.getInstance().dispatchEvent(LoginEvent.createCancelEvent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtils.getLayoutId(
				"",
				this.getApplication()));
		setupUI();
	}
}
