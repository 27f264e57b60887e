/*
 * Builds a form that changes the password of a logged-in user or resets it for a user chosen
 * earlier, depending on the boolean "isSettingEnter" intent extra. onCreate adds the rows to the
 * shared input layout: username and old password only in the settings flow, then new password and
 * confirm password in both flows. The package-private string fields hold the typed values.
 * updateSubmitState and onClick read them. onClick checks them, encrypts them with LoginService,
 * and sends one of two request types. A ModifyPasswordHandler receives the reply.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.bean.UserParam;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.ModifyUserInfoRequest;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.UsernameInputView;

/**
 * 修改密码 OR 重置密码
 * 
 */
public class ModifyPasswordActivity extends OpenIdBaseActivity implements
		View.OnClickListener {

	/** log tag */
	private static String logTag = ModifyPasswordActivity.class
			.getSimpleName();

	/** 用户名布局 */
	private UsernameInputView usernameView;

	/** 用户名输入款 */
	private EditText usernameEdit;

	/** 原密码布局 */
	private PasswordInputView passwordView;

	/** 原密码 */
	EditText passwordEdit;

	/** 新密码布局 */
	private PasswordInputView newPasswordView;
	/** 新密码 */
	EditText newPasswordEdit;

	/** 确认密码布局 */
	private PasswordInputView confirmPasswordView;

	/** 确认密码 */
	EditText confirmPasswordEdit;

	/** 提交按钮 */
	private Button submitButton;

	/** 是否从设置中心进入 */
	private boolean isSettingEnter;

	/** 登陆输入框实例 */
	private LinearLayout inputLayout;

	UserInfo currentUser;

	/** handler **/
	private ModifyPasswordHandler handler = new ModifyPasswordHandler(this,
			Looper.myLooper());

	/**
	 * These start as empty strings, not null, so the length() and equals() calls in
	 * updateSubmitState and onClick work before anything is typed.
	 */
	String oldPassword = "", newPassword = "", confirmPassword = "";

	/**
	 * 返回到登陆界面
	 */
	public final void returnToLogin() {
		// Uses the context field that the base onCreate sets, so this is only usable after
		// onCreate has run.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		this.finish();
		// Runs after finish(), which does not stop this method, so the stored last user and the
		// session user are still cleared.
		clearCurrentUser();
	}

	/**
	 * 设置提交状态
	 */
	protected final void updateSubmitState() {
		// The old password counts only in the settings flow, where its row exists. For example,
		// with isSettingEnter true, old "abc12" (5 chars) and new and confirm both 8 chars, the
		// button is disabled. With isSettingEnter false, the same values enable it.
		if ((isSettingEnter && oldPassword.length() < 6)
				|| newPassword.length() < 6 || confirmPassword.length() < 6) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// The next screen is started explicitly instead of calling super, so back always lands on
		// a known screen: settings centre when entered from there, login otherwise.
		Intent intent;
		if (isSettingEnter) {
			intent = new Intent(this, SettingCenterActivity.class);
			Statistics.logEvent("100031", null);

		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if ((v == getLeftBackButton())) {
			onBackPressed();
		} else if (v == submitButton) {
			// The order matters. A mismatched confirmation is reported and cleared first. Only a
			// matching pair is then compared with the old password, and that case clears both
			// new-password fields.
			if (!confirmPassword.equals(newPassword)) {
				Toast.makeText(
						this,
						ResourceUtil.getString(this,
								"ipay_openid_certain_password_error"),
						Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.setText("");
			} else if (newPassword.equals(oldPassword)) {
				Toast.makeText(
						this,
						ResourceUtil.getString(this,
								"ipay_openid_new_password_same_old"),
						Toast.LENGTH_SHORT).show();
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
			} else {
				// If encryption throws, the exception is only printed and the empty strings set
				// here are what go into the request.
				String oldPass = "", newPass = "";
				try {
					oldPass = LoginService.encryptPassword(oldPassword);
					newPass = LoginService.encryptPassword(newPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The settings flow sends the session user's id with the encrypted old and new
				// passwords. The reset flow sends only the new one as a single "PassWord"
				// key/value entry, for the "UserID" extra, which defaults to 0 when absent. Either
				// reply goes to handler.
				if (isSettingEnter) {
					ModifyPasswordRequest pwdReq = new ModifyPasswordRequest(
							currentUser.getUserId(), oldPass, newPass);
					LoginService.getInstance().sendRequest(ModifyPasswordActivity.this, pwdReq, handler);
					Statistics.logEvent("100028", null);
				} else {
					UserParam[] input = new UserParam[1];
					UserParam userParam = new UserParam();
					userParam.key = "PassWord";
					userParam.value = newPass;
					input[0] = userParam;
					ModifyUserInfoRequest pwdReq = new ModifyUserInfoRequest(
							ModifyPasswordActivity.this.getIntent()
									.getIntExtra("UserID", 0), input);
					LoginService.getInstance().sendRequest(ModifyPasswordActivity.this, pwdReq, handler);
					Statistics.logEvent("100045", null);

				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRightButtonVisibility(View.GONE);

		// 显示title文字
		showTitle(ResourceUtil.getString(this, "ipay_openid_modify_password"));

		getLeftBackButton().setVisibility(View.VISIBLE);
		getLeftBackButton().setOnClickListener(this);

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(ResourceUtil.getLayoutId(this,"ipay_openid_activity_layout_common"),
						contentLayout);

		inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil
				.getId(this, "login_input_layout"));
		// In the settings flow this user must be non-null, because its name is read a few lines
		// below without a check.
		currentUser = SessionManager.getInstance().getUserInfo();
		// A missing extra means false, which selects the reset flow with no username or
		// old-password row.
		isSettingEnter = getIntent().getBooleanExtra("isSettingEnter", false);

		if (isSettingEnter) {
			usernameView = new UsernameInputView(this, false, null);
			usernameView.getTitleView().setText(
					ResourceUtil.getString(this, "ipay_openid_login_username"));
			usernameView.getTitleView().setCompoundDrawables(null, null, null, null);
			usernameEdit = usernameView.getEditText();
			usernameEdit.setText(currentUser.getUserName());
			inputLayout.addView(usernameView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		if (isSettingEnter) {
			passwordView = new PasswordInputView(this,
					new OldPasswordWatcher(this));
			passwordView.getTitleView().setText(
					ResourceUtil.getString(this, "ipay_openid_login_password"));
			// viewDrawable
			passwordView.getTitleView().setCompoundDrawables(null, null, null, null);
			passwordEdit = passwordView.getEditText();
			// Focus is requested only here, so in the reset flow no field is focused explicitly.
			passwordEdit.requestFocus();
			inputLayout.addView(passwordView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		newPasswordView = new PasswordInputView(this,
				new NewPasswordWatcher(this));
		newPasswordView.getTitleView().setText(
				ResourceUtil.getString(this, "ipay_openid_new_password"));
		// viewDrawable
		newPasswordView.getTitleView().setCompoundDrawables(null, null, null, null);
		newPasswordEdit = newPasswordView.getEditText();
		inputLayout.addView(newPasswordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		confirmPasswordView = new PasswordInputView(this,
				new ConfirmPasswordWatcher(this));
		confirmPasswordView.getTitleView().setText(
				ResourceUtil.getString(this, "ipay_openid_certain_password"));
		// viewDrawable
		confirmPasswordView.getTitleView().setCompoundDrawables(null, null, null, null);
		confirmPasswordEdit = confirmPasswordView.getEditText();
		inputLayout.addView(confirmPasswordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = (Button) lLayout.findViewById(ResourceUtil.getId(this,
				"submit_btn"));
		submitButton.setOnClickListener(this);
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));

		// tip_layout belongs to the shared common layout and is hidden because this form does not
		// use it.
		lLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(
				View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
