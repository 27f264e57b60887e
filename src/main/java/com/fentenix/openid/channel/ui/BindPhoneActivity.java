/*
 * Screen that binds a phone number to the current user. onCreate builds two CollectView rows, one
 * for an 11-digit phone and one for a 6-digit code, and wires the get-code view and the submit
 * button to onClick. The get-code view starts disabled. Getting a code starts the countdown, sends
 * an AccountRequest with code type 1 and marks codeSent. Submitting sends an SmsBindRequest.
 * Replies to both come back through LoginService to handler. Back returns to the settings center
 * when the screen was opened from there; otherwise it enters the game.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.LoginService;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.model.InputModel;
import com.fentenix.openid.channel.request.SmsBindRequest;
import com.fentenix.openid.channel.request.AccountRequest;
import com.fentenix.openid.channel.widget.CollectView;

/**
 * 绑定手机Activity
 */
public class BindPhoneActivity extends OpenIdBaseActivity implements View.OnClickListener {

	/** 验证码用途：绑定手机（解绑为2） */
	static final int CODE_TYPE_BIND = 1;

	UserInfo currentUser;
	PreferenceStore checkStateStore;
	EditText phoneEdit;
	/**
	 * Starts as an empty string so refreshSubmitState can call length() before any input.
	 */
	String phoneNumber = "";
	TextView getCodeButton;
	/**
	 * Set as soon as a code request is sent, whatever the reply, and cleared only by
	 * resetVerifyCode.
	 */
	boolean codeSent;
	CountDownButtonTimer countDown;
	EditText codeEdit;
	/**
	 * Starts as an empty string, like phoneNumber, so the length check works before any input.
	 */
	String verifyCode = "";
	CollectView codeStateView;
	Button submitButton;
	private boolean isSettingEnter;
	/**
	 * Created while the activity is constructed, so it uses the looper of the constructing thread.
	 */
	private BindPhoneHandler handler = new BindPhoneHandler(this, Looper.myLooper());

	final void resetVerifyCode() {
		codeSent = false;
	}

	final void refreshSubmitState() {
		// An 11-character phone, a 6-character code and codeSent set enable submit. Deleting one
		// code digit, leaving 5 characters, disables it again.
		submitButton.setEnabled(phoneNumber.length() == 11 && verifyCode.length() == 6 && codeSent);
	}

	/** 从设置中心进入时回到设置中心，否则登录流程结束，进入游戏 */
	@Override
	public void onBackPressed() {
		if (isSettingEnter) {
			startActivity(new Intent(this, SettingCenterActivity.class));
			finish();
		} else {
			enterGame();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			countDown.start();
			// phoneNumber is sent as typed; only the row's input filters limit it.
			AccountRequest req = new AccountRequest(CODE_TYPE_BIND, SessionManager.appId, phoneNumber, currentUser.getUserId());
			LoginService.getInstance().sendRequest(this, req, handler);
			// codeSent is set right after sending, so a failed code request still counts until
			// resetVerifyCode clears it.
			codeSent = true;
		} else if (v == submitButton) {
			SmsBindRequest req = new SmsBindRequest(currentUser.getUserId(), phoneNumber, verifyCode);
			LoginService.getInstance().sendRequest(this, req, handler);
		} else {
			// The only other view given this listener is the left back button, so it behaves like
			// the back key.
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra means false, which is the login-flow path.
		isSettingEnter = getIntent().getBooleanExtra("isSettingEnter", false);
		currentUser = SessionManager.getInstance().getUserInfo();
		checkStateStore = new PreferenceStore(this);
		showTitle(ResourceUtil.getString(this, "ipay_openid_bind_phone"));
		getLeftBackButton().setVisibility(View.VISIBLE);
		getLeftBackButton().setOnClickListener(this);
		if (isSettingEnter) {
			// From the settings center the right button is hidden.
			setRightButtonVisibility(View.GONE);
		}

		// inflate with a non-null root attaches the layout and returns that root. lLayout is
		// therefore contentLayout itself, and the later findViewById calls search it.
		LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
		LinearLayout inputLayout = (LinearLayout) lLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));

		InputModel phoneModel = new InputModel();
		phoneModel.setTitle(ResourceUtil.getString(this, "ipay_openid_phone"));
		CollectView phoneView = new CollectView(this, phoneModel, new BindPhoneCodeListener(this));
		phoneEdit = phoneView.getEditText();
		// The 11-character cap matches the phone length required by refreshSubmitState.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputLayout.addView(phoneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		InputModel codeModel = new InputModel();
		codeModel.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
		codeModel.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
		codeModel.showActionButton();
		codeModel.setHelpText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
		codeStateView = new CollectView(this, codeModel, new BindPhoneInputListener(this));
		codeEdit = codeStateView.getEditText();
		// The 6-character cap matches the code length required by refreshSubmitState.
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getCodeButton = codeStateView.getHelpView();
		// The get-code view starts disabled and this screen never enables it directly.
		getCodeButton.setEnabled(false);
		getCodeButton.setOnClickListener(this);
		inputLayout.addView(codeStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		submitButton = (Button) lLayout.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_bind_phone"));
		submitButton.setOnClickListener(this);

		CheckBox noRemind = (CheckBox) lLayout.findViewById(ResourceUtil.getId(this, "tip_check"));
		// The checkbox state is keyed by the user's name in checkStateStore, so each account keeps
		// its own choice.
		noRemind.setChecked(checkStateStore.getBoolean(currentUser.getUsername()));
		noRemind.setOnCheckedChangeListener(new BindPhoneCheckedListener(this));
		if (isSettingEnter) {
			// From the settings center the reminder row is hidden completely.
			lLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
		}

		// 倒计时恢复的是创建时按钮上的文字，所以在设好"获取验证码"之后创建
		countDown = new CountDownButtonTimer(this, defaultTimeout, getCodeButton);
	}
}
