/*
 * Lets the user register either with a typed username and password or with one tap. onCreate adds
 * a username row and a password row to the register layout. Their state listeners take this
 * activity, and checkRegisterState enables the register button once the lengths are sufficient.
 * onClick sends a RegisterRequest through LoginService: one with the typed username and encrypted
 * password, or one with just the app id and client IP. RegisterHandler, built on the constructing
 * thread's looper, receives the reply.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.common.NetworkUtil;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.UsernameInputView;

/**
 * 注册Activity
 */
public class RegisterActivity extends OpenIdBaseActivity implements
		View.OnClickListener {

	/** logTag */
	static String logTag = RegisterActivity.class.getSimpleName();

	/** 用户名布局 */
	private UsernameInputView usernameView;

	/** 用户名输入款 */
	EditText usernameEdit;

	/** 密码安全输入款 */
	private PasswordInputView passwordView;

	/** 密码 */
	EditText passwordEdit;


	/** 登录按钮 */
	Button loginButton;

	/** 一键登陆 */
	private Button oneClickButton;

	/** 登陆输入框实例 */
	private LinearLayout inputLayout;

	/** handler **/
	private RegisterHandler handler = new RegisterHandler(this,
			Looper.myLooper());

	/**
	 * 根据用户名和密码长度设置注册按钮状态
	 */
	static void checkRegisterState(RegisterActivity activity) {
		// Length is counted after trimming and removing all spaces. For example, " ab c " trims to
		// "ab c", becomes "abc", and counts as 3, which keeps the button disabled.
		int usernameLength = activity.usernameEdit.getText().toString().trim().replace(" ", "").length();
		int passwordLength = activity.passwordEdit.getText().toString().trim().replace(" ", "").length();
		Log.d(RegisterActivity.logTag, "username_length:" + usernameLength + ",   password_length:" + passwordLength);
		// A username needs at least 4 non-space characters and a password at least 6.
		if (usernameLength >= 4 && passwordLength >= 6) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		Intent backIntent = new Intent(this, LoginActivity.class);
		startActivity(backIntent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "login_btn")) {
			Statistics.logEvent("100013", null);
			String clientIp = NetworkUtil.getClientIp();
			// Only leading and trailing whitespace is trimmed here, so inner spaces that
			// checkRegisterState ignored are still part of the sent values.
			final String user = usernameEdit.getText().toString().trim();
			final String password = passwordEdit.getText().toString().trim();
			// The password is encrypted before it goes into the request. The client IP and app id
			// come from shared helpers.
			RegisterRequest regReq = new RegisterRequest(SessionManager.appId,user,LoginService.encryptPassword(password),clientIp);
			LoginService.getInstance().sendRequest(this, regReq, handler);
		} else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {
			Statistics.logEvent("100017", null);
			onBackPressed();
		} else if (v.getId() == ResourceUtil.getId(this, "register_oneclick")) {
			Statistics.logEvent("100014", null);
			String clientIp = NetworkUtil.getClientIp();
			// The one-click request carries only the app id and client IP, with no username or
			// password.
			RegisterRequest regReq = new RegisterRequest(SessionManager.appId,clientIp);
			LoginService.getInstance().sendRequest(this, regReq, handler);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// 设置返回按钮
		getLeftBackButton().setVisibility(View.VISIBLE);
		// The back arrow is routed through onClick, which logs an event before calling
		// onBackPressed.
		getLeftBackButton().setOnClickListener(this);
		// 隐藏右按钮
		getRightButton().setVisibility(View.GONE);

		showTitle(ResourceUtil.getString(this, "ipay_openid_register"));

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(ResourceUtil.getLayoutId(this,"ipay_openid_activity_layout_register"),
						contentLayout);

		inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil.getId(this,"login_input_layout"));

		// 用户名
		usernameView = new UsernameInputView(this,new RegisterStateListener(this));
		// 用户名输入款
		usernameEdit = usernameView.getEditText();
		inputLayout.addView(usernameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 密码安全输入框View
		passwordView = new PasswordInputView(this,new RegisterPasswordStateListener(this));
		passwordEdit = passwordView.getEditText();
		inputLayout.addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 登录
		loginButton = (Button) lLayout.findViewById(ResourceUtil.getId(this,"login_btn"));
		// The shared register layout's login button is relabelled and used as the register button.
		loginButton.setText(ResourceUtil.getString(this, "ipay_openid_register"));

		// 一键注册
		oneClickButton = (Button) lLayout.findViewById(ResourceUtil.getId(this,"register_oneclick"));
		oneClickButton.setText(ResourceUtil.getString(this,"ipay_openid_register_oneclick"));


		// 注册登陆点击事件
		loginButton.setOnClickListener(this);
		// 一键注册点击事件
		oneClickButton.setOnClickListener(this);
	
		// 我已阅读并同意
		TextView protocolTv = (TextView) lLayout.findViewById(ResourceUtil.getId(this,"protocol_tv"));

		String str = getResources().getString(ResourceUtil.getStringId(this,"ipay_openid_user_agreenment"));
		SpannableString msp = new SpannableString(str);
        // The link spans index 1 to length-1, excluding the first and last characters, so the
        // string needs at least 2 characters.
        msp.setSpan(new AgreementLinkSpan(this), 1, str.length() - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolTv.append(msp);
		// Without LinkMovementMethod the span would be drawn but taps on it would not be handled.
		protocolTv.setMovementMethod(LinkMovementMethod.getInstance());

	}

}
