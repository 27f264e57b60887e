/*
 * Shows the account produced by one-click registration and lets the user take it over. The
 * UserInfo arrives as the Serializable "curUser" extra. onCreate copies its name and password into
 * two rows, with the password shown as plain characters. It enables the login button only when
 * both values are non-empty and builds a clickable agreement link. The login click stores the user
 * as the session user, saves it as the last user in preferences, adds it to the SessionManager
 * user list, and moves on to BindPhoneActivity.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.UsernameInputView;

import org.json.JSONException;

/**
 * 一键注册Activity
 */
public class OneRegisterActivity extends OpenIdBaseActivity implements
		View.OnClickListener {

	/** logTag */
	private static String logTag = OneRegisterActivity.class.getSimpleName();

	/** 用户名布局 */
	private UsernameInputView usernameView;

	/** 用户名输入款 */
	private EditText usernameEdit;

	/** 密码安全输入款 */
	private PasswordInputView passwordView;

	/** 密码 */
	private EditText passwordEdit;

	/** 登录按钮 */
	private Button loginButton;

	/** 登陆输入框实例 */
	private LinearLayout inputLayout;
	
	private UserInfo currentUser;
	
	/**
	 * Copied once from the intent's user in onCreate. onClick reuses these values, not the
	 * edit-text contents.
	 */
	private String username,password;

	@Override
	public void onBackPressed() {
		Intent backIntent = new Intent(this, LoginActivity.class);
		startActivity(backIntent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by resolved resource id, so the base class's back button
		// ("iv_left_button_back") is recognised here too.
		if (v.getId() == ResourceUtil.getId(this, "login_btn")) {
			Statistics.logEvent("100018", null);
			// The password is written back from the value copied in onCreate, so the saved
			// UserInfo keeps the generated password whatever is typed later.
			currentUser.setPassword(password);
			SessionManager.getInstance().setUserInfo(currentUser);
			PreferenceStore ps=new PreferenceStore(context);
            //设为上一次登录的用户信息
            try {
                // The JSON form of the user is stored under the last-user key. If toJson throws,
                // the error is only printed, while the session user set above and the list entry
                // added below still take effect.
                ps.putString(SessionManager.lastUserKey, currentUser.toJson().toString());
            } catch (JSONException e) {
               e.printStackTrace();
            }
            SessionManager.getInstance().addUserInfo(currentUser);
			// finish() follows startActivity, so this screen does not remain on the back stack.
			startActivity(new Intent(this,BindPhoneActivity.class));
			this.finish();
		} else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {
			Statistics.logEvent("100021", null);
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// The "curUser" extra must be present, because its name and password are read straight
		// away without a null check.
		currentUser = (UserInfo) getIntent().getSerializableExtra("curUser");
		username=currentUser.getUserName();
		password=currentUser.getPassword();
		
		getLeftBackButton().setVisibility(View.VISIBLE);
        getLeftBackButton().setOnClickListener(this);
		
		// 隐藏穿透按钮
		getRightButton().setVisibility(View.GONE);
		showTitle(ResourceUtil.getString(this, "ipay_openid_register_oneclick"));

		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(ResourceUtil.getLayoutId(this,"ipay_openid_activity_layout_register"),
						contentLayout);

		inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil
				.getId(this, "login_input_layout"));

		// 用户名
		usernameView = new UsernameInputView(this,false, null);
		// 用户名输入款
		usernameEdit = usernameView.getEditText();
		usernameEdit.setText(username);

		inputLayout.addView(usernameView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 密码安全输入框View
		passwordView = new PasswordInputView(this, (byte) 0);
		passwordEdit = passwordView.getEditText();
		passwordEdit.setText(password);
		// HideReturnsTransformationMethod displays the password as ordinary text instead of masked
		// dots, so the user can see the generated password.
		passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		inputLayout.addView(passwordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 登录
		loginButton = (Button) lLayout.findViewById(ResourceUtil.getId(this,
				"login_btn"));
		// TextUtils.isEmpty already treats null as empty, so this enables the button only when
		// both strings have at least one character.
		if(username!=null&&password!=null&&!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
			loginButton.setEnabled(true);
		}else{
			loginButton.setEnabled(false);
		}
		loginButton.setOnClickListener(this);

		// 注册
		lLayout.findViewById(ResourceUtil.getId(this, "register_oneclick"))
				.setVisibility(View.GONE);

		TextView agreenTv = (TextView) lLayout.findViewById(ResourceUtil.getId(
				this, "toast_tv"));

		agreenTv.setText(ResourceUtil.getStringId(this, "ipay_openid_agreen_login"));

		TextView protocolTv = (TextView) lLayout.findViewById(ResourceUtil.getId(
				this, "protocol_tv"));

		String str = getResources().getString(
				ResourceUtil.getStringId(this, "ipay_openid_user_agreenment"));
		SpannableString msp = new SpannableString(str);
		// The span covers index 1 up to length-1, leaving the first and last characters unlinked.
		// For example, a 10-character string is linked on characters 1 to 8. The string needs at
		// least 2 characters for the range to be valid.
		msp.setSpan(new AgreementLinkSpan(this), 1, str.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolTv.append(msp);

		// LinkMovementMethod is what makes the clickable span respond to taps.
		protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
}
