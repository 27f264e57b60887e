/*
 * Handles the second-stage login that follows a registration. It posts a task that hides the
 * progress dialog. On loginSuccess it stores the request's values in the shared AccountInfo, saves
 * the game info, forwards the event to the GlobalEventBus and closes the screen. On loginFailed it
 * toasts any non-null message. All listeners on the event's result are removed afterwards.
 */
package com.beltetec.gamesdk.login.platform;

import android.app.Activity;

import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameStorage;

class RegResultListener implements EventListener {
	final UserRegUI owner;

	RegResultListener(UserRegUI owner) {
		this.owner = owner;
	}

	public void onLoginEvent(LoginEvent loginEvent) {
		this.owner.runOnUiThread(new DismissRegProgressRunnable(this));
		String eventName = loginEvent.getName();

		if (eventName.equals("loginSuccess")) {// 登录成功

			// The result is cast to LoginRequest here and to EventRegistry at the end, so it must
			// be both.
			LoginRequest loginRequest = (LoginRequest) loginEvent
					.getResult();

			AccountInfo accountInfo = AppData.getInstance().getAccount();
			accountInfo.setPlatId(loginRequest.getUsername());
			accountInfo.setPlatOpenId(loginRequest.getPassword());
			accountInfo.setPlatName(loginRequest.getExtra());
			accountInfo.setGameCenterId(loginEvent.getAccount());
			GameStorage.getInstance().saveGame(
					AppData.getInstance().getSettings().getGameInfo());

			GlobalEventBus.getInstance().dispatchEvent(loginEvent);
			// RESULT_OK must be set before finish so that UserLogInUI, which opened this screen
			// with request code 1, closes itself too.
			this.owner.setResult(Activity.RESULT_OK);
			this.owner.finish();

		} else if (eventName.equals("loginFailed"))// 登录失败
		{
			String errorMessage = loginEvent.getErrorMessage();
			if (errorMessage != null) {
				this.owner.runOnUiThread(new RegErrorRunnable(this,
						errorMessage));
			}

		}
		((EventRegistry) loginEvent.getResult()).removeAllListeners();
	}

	@Override
	public void onEvent(com.beltetec.lib.event.core.Event event) {
		onLoginEvent((LoginEvent) event);
	}
}
