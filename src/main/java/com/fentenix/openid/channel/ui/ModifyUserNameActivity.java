/*
 * Lets the session user change their username. onCreate builds three rows in the shared input
 * layout: the current username, the login password, and the new username. The password and
 * new-username rows get watcher objects bound to this activity. The package-private password and
 * newUsername strings are read by updateSubmitState, which enables the submit button, and by
 * onClick, which checks them and sends a ModifyUserNameRequest. A ModifyUserNameHandler built on
 * the constructing thread's looper receives the reply.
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
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.request.ModifyUserNameRequest;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.UsernameInputView;

/**
 * 修改用户名 OR 重置用户名
 * 
 */
public class ModifyUserNameActivity extends OpenIdBaseActivity implements
		View.OnClickListener {

	/** log tag */
	private static String logTag = ModifyUserNameActivity.class.getSimpleName();

	/** 用户名布局 */
	private UsernameInputView usernameView;

	/** 用户名输入款 */
	private EditText usernameEdit;

	/** 登陆密码布局 */
	private PasswordInputView passwordView;

	/** 登陆密码 */
	EditText passwordEdit;

	/** 新用户名布局 */
	private UsernameInputView newUsernameView;

	/** 新用户名 */
	EditText newUsernameEdit;

	/** 提交按钮 */
	private Button submitButton;

	/** 登陆输入框实例 */
	private LinearLayout inputLayout;

	/**
	 * Taken from SessionManager in onCreate and may be null. onCreate shows an empty name for
	 * null, and onClick refuses to submit.
	 */
	UserInfo currentUser;

	/** handler **/
	private ModifyUserNameHandler handler = new ModifyUserNameHandler(this,
			Looper.myLooper());

	/**
	 * Start as empty strings so length() and equals() are usable before any input.
	 */
	String password = "", newUsername = "";

	/**
	 * 设置提交状态
	 */
	protected final void updateSubmitState() {
		// Both values need at least 4 characters. For example, password "abc" (3) with new name
		// "alice" (5) keeps the button disabled. Password "abcd" enables it.
		if (this.password.length() < 4 || this.newUsername.length() < 4) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns to the settings centre and finishes this activity, without calling
		// super.
		Statistics.logEvent("100026", null);
		Intent backIntent = new Intent(this, SettingCenterActivity.class);
		startActivity(backIntent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if ((v == getLeftBackButton())) {
			onBackPressed();
		} else if (v == submitButton) {
			// The event is logged on every submit tap, before any of the checks below.
			Statistics.logEvent("100023", null);
			/** 未登录时提示先登录；新用户名不能和原来的用户名相同 **/
			if (currentUser == null) {
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_login_notice"), Toast.LENGTH_SHORT).show();
			} else if (this.newUsername.equals(currentUser.getUserName())) {
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_new_username_same_with_old"), Toast.LENGTH_SHORT).show();
				newUsernameEdit.setText("");
			} else {
				// The request carries the user id, the current name, the password encrypted by
				// LoginService, and the new name as typed.
				ModifyUserNameRequest nameReq = new ModifyUserNameRequest(
						currentUser.getUserId(),currentUser.getUserName(), LoginService.encryptPassword(this.password),
						this.newUsername);
				LoginService.getInstance().sendRequest(this, nameReq, handler);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏穿透按钮
		setRightButtonVisibility(View.GONE);

		// 显示title文字
		showTitle(ResourceUtil.getString(this, "ipay_openid_modify_username"));

		getLeftBackButton().setVisibility(View.VISIBLE);
		getLeftBackButton().setOnClickListener(this);

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(ResourceUtil.getLayoutId(this,"ipay_openid_activity_layout_common"),
						contentLayout);

		inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil
				.getId(this, "login_input_layout"));
		currentUser = SessionManager.getInstance().getUserInfo();

		usernameView = new UsernameInputView(this, false, null);
		usernameView.getTitleView().setText(
				ResourceUtil.getString(this, "ipay_openid_login_username"));
		usernameView.getTitleView().setCompoundDrawables(null, null, null, null);
		usernameEdit = usernameView.getEditText();
		// Unlike the other fields, this row copes with a missing session user by showing an empty
		// string.
		usernameEdit.setText(currentUser==null?"":currentUser.getUserName());
		inputLayout.addView(usernameView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		passwordView = new PasswordInputView(this,
				new ModifyUserNamePasswordWatcher(this));
		passwordView.getTitleView().setText(
				ResourceUtil.getString(this, "ipay_openid_login_password"));
		// viewDrawable
		passwordView.getTitleView().setCompoundDrawables(null, null, null, null);
		passwordEdit = passwordView.getEditText();
		// The password row gets focus because the username row above it only displays the current
		// name.
		passwordEdit.requestFocus();
		inputLayout.addView(passwordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		newUsernameView = new UsernameInputView(this,
				new ModifyUserNameWatcher(this));
		newUsernameView.getTitleView().setText(
				ResourceUtil.getString(this, "ipay_openid_new_username"));
		// viewDrawable
		newUsernameView.getTitleView().setCompoundDrawables(null, null, null, null);
		newUsernameEdit = newUsernameView.getEditText();
		inputLayout.addView(newUsernameView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = (Button) lLayout.findViewById(ResourceUtil.getId(this,
				"submit_btn"));
		submitButton.setOnClickListener(this);
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));

		// tip_layout comes from the shared common layout and is hidden here.
		lLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(
				View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
