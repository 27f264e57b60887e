/*
 * Password-reset screen: it prefills the phone field from the "act" extra, validates the phone,
 * code and new password held in its fields, and submits them through AccountApi2 while a loading
 * dialog is shown. The reset outcome arrives as findpwdSuccess or findpwdFailed on
 * FindPwdEventListener; the send-code, confirm and back listeners each receive this activity.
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
import com.beltetec.gamesdk.login.TimeButton;
import com.beltetec.gamesdk.tools.ResourceUtils;
import com.beltetec.gamesdk.tools.ValidationUtils;

public class East2dFindPwdUI extends BaseActivity {

	Context context = this;
	EditText phoneEdit = null;
	EditText codeEdit = null;
	EditText newPasswordEdit = null;
	TimeButton sendCodeButton = null;
	private Button okButton = null;
	private Button backButton = null;
	LoadingController controller = null;

	String phone = "", code = "", newPassword = "";
	private String presetAccount = "";

	/**
	 * Must run after setContentView, since bindViews looks up the views in that layout.
	 */
	private void initController() {
		controller = new LoadingController();
		bindViews();
	}

	private void bindViews() {
		newPasswordEdit = (EditText) findViewById(ResourceUtils.getResourceId("",
				this));
		phoneEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_phone", this));
		phoneEdit.setText(presetAccount);
		codeEdit = (EditText) findViewById(ResourceUtils.getResourceId(
				"et_code", this));

		backButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_back_login", this));
		sendCodeButton = (TimeButton) findViewById(ResourceUtils
				.getResourceId("btn_time", this));
		okButton = (Button) findViewById(ResourceUtils.getResourceId(
				"btn_ok", this));

		sendCodeButton
				.setOnClickListener(new SendCodeClickListener(this));
		okButton.setOnClickListener(new ConfirmClickListener(this));

		backButton.setOnClickListener(new CancelClickListener(this));

	}

	/**
	 * Reads this.phone, so checkPhoneInput must fill it first; an empty value and a non-phone
	 * value each get their own prompt.
	 */
	final boolean isPhoneValid() {

		if (this.phone.length() < 1) {
			Toast.makeText(context, "请输入手机号", 1000).show();
			return false;

		}

		if (!ValidationUtils.isPhoneNumber(phone)) {
			Toast.makeText(context, "请输入正确的手机号", 1000).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks run in order: both empty, code empty, password empty, then length; for example, code
	 * "1234" with password "abc" passes the first three and fails the six-character minimum.
	 */
	final boolean isPasswordValid() {
		if (this.code.length() < 1 && this.newPassword.length() < 1) {
			Toast.makeText(context, "", 1000).show();
			return false;

		}

		if (this.code.length() < 1) {
			Toast.makeText(context, "", 1000).show();
			return false;
		} else if (this.newPassword.length() < 1) {
			Toast.makeText(context, "", 1000).show();
			return false;
		} else if (this.newPassword.length() < 6) {
			Toast.makeText(context, "密码不能少于6位", 1000).show();
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Removes only the space character, so "12 34 56" becomes "123456"; tabs and other whitespace
	 * stay.
	 */
	public String removeSpaces(String beforeStr) {
		return beforeStr.replace(" ", "");
	}

	/**
	 * Shows the loading dialog with back key 3, which BackKeyListener consumes without closing
	 * anything, then attaches one listener to both outcome names before resetPassword starts the
	 * request.
	 */
	public void submitFindPwd(String phoneStr, String codeStr, String newPasswordStr) {
		this.controller.show(context, 3, "");
		AccountApi2 api = new AccountApi2(context);
		FindPwdEventListener eventListener = new FindPwdEventListener(this);
		api.addEventListener("findpwdSuccess", eventListener);
		api.addEventListener("findpwdFailed", eventListener);
		api.resetPassword(phoneStr, codeStr, newPasswordStr);

	}

	/**
	 * Stores the space-free phone text before validating, so this.phone holds the cleaned value
	 * even when validation fails.
	 */
	public Boolean checkPhoneInput() {

		this.phone = removeSpaces(this.phoneEdit.getText().toString());
		if (isPhoneValid()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The starting intent must carry extras; a null bundle would make this line throw.
		presetAccount = bundle.getString("act");

		setContentView(ResourceUtils.getLayoutId(
				"oacg_game_sdk_east2d_user_findpwd_ui", this));
		initController();
	}
}
