/*
 * Supplies the shared frame for the OpenID screens: a title bar with a back button and a
 * right-hand close button, and a content area that subclasses inflate into. onCreate must run
 * before any accessor or helper, since it finds those views, registers the activity with
 * ActivityStack, and sets context. The helpers work on shared session state. logout and
 * clearCurrentUser clear the session user and the saved last user. enterGame reports the outcome
 * to the login callback held by IpayOpenidApi and then finishes every stacked activity.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.SessionManager;
import com.fentenix.openid.channel.account.UserInfo;
import com.fentenix.openid.channel.common.Logger;
import com.fentenix.openid.channel.common.PreferenceStore;
import com.fentenix.openid.channel.common.ResourceUtil;
import com.fentenix.openid.channel.common.Statistics;

/**
 * OpenID Activity的基类
 * 
 */
public class OpenIdBaseActivity extends Activity {

	/** 左返回按钮 */
	private ImageView leftBackButton;

	/** 右按钮 */
	private ImageView rightButton;

	/** title布局 */
	private RelativeLayout titleLayout;

	/** 内容布局 */
	public LinearLayout contentLayout;

	/** 默认访问超时时间 120秒 */
	public static int defaultTimeout = 120 * 1000;

	/** Context */
	public Context context;

	/**
	 * 设置右按钮的显示与不显示
	 * 
	 * @param visibility
	 */
	public final void setRightButtonVisibility(int visibility) {
		// Throws if called before onCreate has found rightButton.
		this.rightButton.setVisibility(visibility);
	}

	/**
	 * 设置显示标题文字
	 * 
	 * @param title
	 */
	public final void showTitle(String title) {
		TextView titleText = (TextView) titleLayout.findViewById(ResourceUtil
				.getId(this, "dialog_master_title"));
		titleText.setText(title);
	}

	/**
	 * 设置退出登陆动作
	 */
	public final void logout() {
		// The statistics user is cleared before the stacked activities are finished and the
		// session is cleared. LoginActivity is then started fresh.
		Statistics.setCurrentUser(null);

		ActivityStack.getInstance().finishAll();

		clearCurrentUser();

		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);

	}

	/**
	 * 登陆成功 进入游戏
	 */
	public final void enterGame() {
		Logger.logDebug("enterGame", "enterGame:");
		UserInfo u = SessionManager.getInstance().getUserInfo();
		LoginResultCallback lrc = IpayOpenidApi.getInstance().mLoginResultCallback;
		// A session user with a callback reports success. A callback with no user reports failure.
		// With no callback, nothing is reported, but the activities are still finished below.
		if (u != null && lrc != null) {
			lrc.onLoginResult(
					IpayOpenidApi.LOGIN_SUCCESS,
					ResourceUtil
							.getString(this, "ipay_openid_login_success"));
			
		}else if (lrc != null) {
			lrc.onLoginResult(
					IpayOpenidApi.LOGIN_FAIL,
					ResourceUtil
							.getString(this, "ipay_openid_login_fail"));
		}
		
		ActivityStack.getInstance().finishAll();
	}

	/**
	 * 标题栏关闭按钮：结束登录流程（有登录用户即进入游戏）
	 */
	public void onCloseClicked() {
		enterGame();
	}

	/**
	 * 清空当前用户session
	 */
	public final void clearCurrentUser() {
		// Writing null under the last-user key removes the remembered user, so it is not restored
		// on the next login screen.
		PreferenceStore ps = new PreferenceStore(context);
		ps.putString(SessionManager.lastUserKey, null);
		SessionManager.getInstance().setUserInfo(null);
	}

	/**
	 * 获取左返回
	 * 
	 */
	public final ImageView getLeftBackButton() {
		return this.leftBackButton;
	}

	/**
	 * 获取右按钮
	 * 
	 */
	public final ImageView getRightButton() {
		return this.rightButton;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// set screen
		setRequestedOrientation(SessionManager.environment);

		// 设置标题和按钮
		setContentView(ResourceUtil.getLayoutId(this,
				"ipay_openid_base_activity_layout"));
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this,
				"title_layout"));

		// 取得左返回按钮
		leftBackButton = (ImageView) titleLayout.findViewById(ResourceUtil.getId(
				this, "iv_left_button_back"));

		rightButton = (ImageView) titleLayout.findViewById(ResourceUtil.getId(this,
				"dialog_title_right_btn"));
		// Every screen's right button is wired to the close listener here. Subclasses that hide it
		// still keep the listener.
		rightButton.setOnClickListener(new CloseButtonClickListener(this));

		// contentLayout
		contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,
				"activity_content_layout"));

		// Registering here is what lets finishAll in logout and enterGame close this activity.
		ActivityStack.getInstance().addActivity(this);
		context = this;
	}

	
}
