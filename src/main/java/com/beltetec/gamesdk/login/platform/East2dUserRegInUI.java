/*
 * Registration screen: it checks that the account is a phone number of at least 11 characters and
 * the password at least 6, registers through AccountApi2 behind a loading dialog, and offers a
 * LoginRequest step for the resulting account, token and user id. Registration outcomes are
 * listened for under the platform login event names.
 */
package com.beltetec.gamesdk.login.platform;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltetec.gamesdk.base.BaseActivity;
import com.beltetec.gamesdk.login.LoadingController;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.tools.ValidationUtils;

public class East2dUserRegInUI extends BaseActivity {

	/**
	 * The activity itself, used as the context for resource lookups and the loading dialog.
	 */
	Context context = this;
	EditText accountEdit = null;
	EditText passwordEdit = null;

	private Button registerButton = null;
	private Button backButton = null;
	String account = "";
	String password = "";

	LoadingController loadingController = null;

	/**
	 * Length checks come before the format check: a 10-character account fails at once, an
	 * 11-character one with a 5-character password fails next, and only then is the phone format
	 * checked.
	 */
	final boolean validateInput(String user, String pwd) {
		if (user.length() < 11) {
			Toast.makeText(context, "账号不能少于11个字符", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (pwd.length() < 6) {
			Toast.makeText(context, "密码不能少于6个字符", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!ValidationUtils.isPhoneNumber(user)) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void bindViews() {

		accountEdit = ((EditText) findViewById(ResourceUtils.getResourceId(
				"et_actreg", this.context)));
		passwordEdit = ((EditText) findViewById(ResourceUtils.getResourceId(
				"et_pwdreg", this.context)));

		registerButton = ((Button) findViewById(ResourceUtils.getResourceId(
				"btn_reg", this.context)));

		backButton = ((Button) findViewById(ResourceUtils.getResourceId(
				"btn_back_login", this.context)));

		registerButton.setOnClickListener(new RegButtonClickListener(this));
		backButton.setOnClickListener(new RegCancelClickListener(this));
	}

	private void setupUI() {
		this.loadingController = new LoadingController();
		bindViews();
	}

	/**
	 * Uses the same platfromLogin event names as the login screen, so RegEventListener receives
	 * PlatformLoginEvent outcomes for the register call.
	 */
	public void registerWithPlatform(String account, String password) {
		this.loadingController.show(this.context, 3, "");
		AccountApi2 api = new AccountApi2(this);
		RegEventListener eventListener = new RegEventListener(this);
		api.addEventListener("platfromLoginSuccess", eventListener);
		api.addEventListener("platfromLoginFailed", eventListener);
		api.register(account, password);
	}

	/**
	 * Same request shape as the login screen's server step, but RegGameLoginEventListener handles
	 * the outcome.
	 */
	public void registerWithServer(String account, String token, String userid) {
		LoginRequest request = new LoginRequest();
		RegGameLoginEventListener requestListener = new RegGameLoginEventListener(
				this);
		request.addEventListener("loginSuccess", requestListener);
		request.addEventListener("loginFailed", requestListener);
		request.setCredentials(account, token, userid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(
				"",
				this.context));
		setupUI();
	}
}
