/*
 * Password recovery screen: the user enters an account, taps the help view to request a
 * verification code, then types the code and submits. onCreate builds the account row, the code
 * row, a service-phone line and the submit button into the shared content layout. onClick sends an
 * AccountRequest or a CheckCodeRequest through LoginService, and replies go to a handler bound to
 * the creating thread's looper. Back, from the hardware key or the left button, always reopens
 * LoginActivity and finishes this screen.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.model.InputModel;
import com.fentenix.openid.channel.request.AccountRequest;
import com.fentenix.openid.channel.request.CheckCodeRequest;
import com.fentenix.openid.channel.widget.CollectView;
import com.fentenix.openid.channel.widget.MessageDialog;

/**
 * 找回密码Activity：验证码发到帐号绑定的手机，校验后去重置密码
 */
public class FindPasswordActivity extends OpenIdBaseActivity implements View.OnClickListener {

	String account = "";
	EditText accountEdit;
	CollectView accountInputView;
	TextView getCodeButton;
	/**
	 * Set true once a code has been requested; resetVerifyCodeButton is the only code in this
	 * class that clears it.
	 */
	boolean codeRequested;
	CountDownButtonTimer countDown;
	EditText codeEdit;
	Button submitButton;
	/**
	 * Built during construction, so it uses the looper of the thread that creates the activity.
	 */
	private FindPasswordHandler handler = new FindPasswordHandler(this, Looper.myLooper());

	/**
	 * Clears only the flag; it does not stop the countdown or change the button.
	 */
	static void resetVerifyCodeButton(FindPasswordActivity activity) {
		activity.codeRequested = false;
	}

	final void showMessage(String message) {
		new MessageDialog(this, null, message).show();
	}

	@Override
	public void onBackPressed() {
		// Starts a new LoginActivity instead of returning through the back stack, then finishes,
		// so this screen never stays underneath.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			countDown.start();
			// Sends the cached account string; onClick never reads accountEdit directly.
			LoginService.getInstance().sendRequest(this, new AccountRequest(SessionManager.appId, account), handler);
			codeRequested = true;
		} else if (v == submitButton) {
			// Trims and removes inner spaces, so the six typed characters "12 345" are sent as
			// "12345".
			String code = codeEdit.getText().toString().trim().replace(" ", "");
			LoginService.getInstance().sendRequest(this, new CheckCodeRequest(SessionManager.appId, account, code), handler);
		} else {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButtonVisibility(View.GONE);
		showTitle(ResourceUtil.getString(this, "ipay_openid_forget_password"));
		getLeftBackButton().setVisibility(View.VISIBLE);
		getLeftBackButton().setOnClickListener(this);

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
		LinearLayout inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));

		InputModel accountModel = new InputModel();
		accountModel.setTitle(ResourceUtil.getString(this, "ipay_openid_login_username"));
		accountModel.setHint(ResourceUtil.getString(this, "ipay_openid_username_input_hint"));
		accountModel.showActionButton();
		accountModel.setHelpText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
		accountInputView = new CollectView(this, accountModel, new FindPasswordAccountWatcher(this));
		accountEdit = accountInputView.getEditText();
		accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		getCodeButton = accountInputView.getHelpView();
		// The code button starts disabled; nothing in onCreate enables it.
		getCodeButton.setEnabled(false);
		getCodeButton.setOnClickListener(this);
		inputLayout.addView(accountInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		InputModel codeModel = new InputModel();
		codeModel.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
		codeModel.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
		CollectView codeView = new CollectView(this, codeModel, new FindPasswordCodeWatcher(this));
		codeEdit = codeView.getEditText();
		// Codes are at most six characters and use the numeric keyboard.
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputLayout.addView(codeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 客服电话
		String phoneString = ResourceUtil.getString(this, "ipay_openid_server_phone_number");
		SpannableString spanned = new SpannableString(phoneString);
		// The span covers the whole phone string, so a tap anywhere on it reaches
		// FindPasswordDialSpan; LinkMovementMethod below is what routes taps to spans.
		spanned.setSpan(new FindPasswordDialSpan(this, phoneString), 0, phoneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView phoneCallView = new TextView(this);
		phoneCallView.append(spanned);
		phoneCallView.setMovementMethod(LinkMovementMethod.getInstance());
		inputLayout.addView(phoneCallView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = (Button) lLayout.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));
		submitButton.setOnClickListener(this);
		// The shared layout's tip area is not used on this screen.
		lLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);

		// Created last because it needs the code button assigned above; its length is the
		// inherited defaultTimeout.
		countDown = new CountDownButtonTimer(this, defaultTimeout, getCodeButton);
	}
}
