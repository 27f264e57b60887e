/*
 * SDK module that drives sign-in: on init it subscribes to login, logout and exit events and sets
 * the server URLs from the channel_id meta-data. login either replays saved credentials through a
 * LoginRequest, whose outcome LoginEventHandler handles, or opens a login screen chosen by
 * channel. A loginSuccess event reports the login to the API and starts FloatService, while logout
 * and exit reset the account and stop that service.
 */
package com.beltetec.gamesdk.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dordario.tools.http.HttpRequest;
import com.beltetec.gamesdk.base.BaseModule;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.data.ServerUrls;
import com.beltetec.gamesdk.login.platform.East2dUserLogInUI;
import com.beltetec.gamesdk.login.platform.LoginRequest;
import com.beltetec.gamesdk.login.platform.UserLogInUI;
import com.beltetec.gamesdk.windowview.DialogActivity;
import com.beltetec.gamesdk.windowview.FloatService;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameStorage;

public class LoginController extends BaseModule implements EventListener {

	private String channelId;
	/**
	 * -1 means no loading dialog has been started; otherwise it holds the id returned by
	 * DialogActivity.start.
	 */
	private int loadingDialogId = -1;

	/**
	 * Shared by logout, exit, release and a failed auto-login.
	 */
	final void clearSession() {
		AppData.getInstance().resetAccount();
		stopFloatService();
	}

	private void reportLogin() {
		AccountInfo account = AppData.getInstance().getAccount();
		// Fire-and-forget GET; the response is not read.
		new HttpRequest().get(ApiUrls.buildLoginGameUrl(account.getPlatId(), account.getPlatOpenId(), account.getPlatName()));
	}

	private void registerEvents() {
		removeAllEvents();

		registerEvent("loginSuccess", this);
		registerEvent("sdkEventLogin", this);
		registerEvent("sdkEventLogout", this);
		registerEvent("sdkExit", this);
	}

	private void startFloatService() {
		Intent intent = new Intent(getContext(), FloatService.class);
		getContext().startService(intent);
	}

	private void stopFloatService() {
		Intent intent = new Intent(getContext(), FloatService.class);
		getContext().stopService(intent);
	}

	/**
	 * Channel "1001" opens UserLogInUI; every other value, including the empty default, opens
	 * East2dUserLogInUI.
	 */
	final void openLoginActivity() {
		Intent intent;
		if ("1001".equals(channelId)) {
			intent = new Intent(getContext(), UserLogInUI.class);
		} else {
			intent = new Intent(getContext(), East2dUserLogInUI.class);
		}
		// Lets startActivity work even when getContext() is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	/**
	 * Returns true once a request has been sent with the stored credentials, not when login
	 * succeeds; the outcome goes to LoginEventHandler. Returns false, with no dialog shown, when
	 * the restored account has no game center id.
	 */
	private boolean tryAutoLogin() {
		GameStorage.getInstance().restoreGame();

		AccountInfo account = AppData.getInstance().getAccount();
		if (!account.hasGameCenterId()) {
			return false;
		}

		showLoadingDialog();

		LoginRequest request = new LoginRequest();
		LoginEventHandler handler = new LoginEventHandler(this);
		request.addEventListener("loginSuccess", handler);
		request.addEventListener("loginFailed", handler);
		request.setCredentials(account.getPlatId(), account.getPlatOpenId(),
				account.getPlatName());
		return true;
	}

	private void showLoadingDialog() {
		loadingDialogId = DialogActivity.start(getContext(),
				3, "登录中，请稍后…");
	}

	final void dismissLoadingDialog() {
		if (-1 != loadingDialogId) {
			DialogActivity.notifyDialogClosed(loadingDialogId);
		}
	}

	@Override
	public void onInit() {
		registerEvents();
		try {
			ApplicationInfo appInfo = getContext().getPackageManager()
					.getApplicationInfo(getContext().getPackageName(),
							PackageManager.GET_META_DATA);

			// getString yields null when the key is absent, so the next check folds both cases
			// into the empty string; channelId is never null after onInit.
			channelId = appInfo.metaData == null ? "" : appInfo.metaData.getString("channel_id");
			if (channelId == null || channelId.length() == 0) {
				channelId = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			channelId = "";
		}
		ServerUrls.initUrls(channelId);
	}

	@Override
	public void onEvent(Event event) {
		String event_name = event.getName();
		if (event_name.equals("loginSuccess")) {
			reportLogin();
			startFloatService();
		} else if (event_name.equals("sdkEventLogin")) {
			login();
		} else if (event_name.equals("sdkEventLogout")) {
			// Turning auto-login off means the next login call goes straight to the login screen.
			AppData.getInstance().getSettings().setAutoLogin(false);

			clearSession();
		} else if (event_name.equals("sdkExit")) {
			clearSession();
		}
	}

	@Override
	public void onRelease() {
		removeAllEvents();
		clearSession();
	}

	public void login() {
		// With auto-login on, a missing game center id falls back to the login screen; with it
		// off, the screen opens directly.
		if (AppData.getInstance().getSettings().isAutoLogin()) {
			if (!tryAutoLogin()) {
				openLoginActivity();
			}
		} else {
			openLoginActivity();
		}
	}
}
