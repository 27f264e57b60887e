/*
 * Handles the game server's answer to a login started from the login screen. It hides the loading
 * view; on loginSuccess it stores the account and closes the screen, and on loginFailed with a
 * message it shows that message.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;
import com.beltetec.lib.event.utils.GlobalEventBus;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;
import com.beltetec.ydqgamelib.sql.GameStorage;

class GameLoginEventListener implements EventListener {
	final East2dUserLogInUI owner;

	GameLoginEventListener(East2dUserLogInUI owner) {
		this.owner = owner;
	}

	// 登录成功：保存账号并通知全局
	static void saveAndNotify(LoginEvent loginEvent) {
		// The event's source is the LoginRequest that sent inituser, so its stored values fill the
		// platform id, open id and platform name.
		LoginRequest loginRequest = (LoginRequest) loginEvent.getResult();
		AccountInfo accountInfo = AppData.getInstance().getAccount();
		accountInfo.setPlatId(loginRequest.getUsername());
		accountInfo.setPlatOpenId(loginRequest.getPassword());
		accountInfo.setPlatName(loginRequest.getExtra());
		accountInfo.setGameCenterId(loginEvent.getAccount());
		// The account fields are set and the game info is saved before the dispatch, so the game's
		// onLogin runs only after they are in place.
		GameStorage.getInstance().saveGame(
				AppData.getInstance().getSettings().getGameInfo());
		GlobalEventBus.getInstance().dispatchEvent(loginEvent);
	}

	@Override
	public void onEvent(Event event) {
		final LoginEvent loginEvent = (LoginEvent) event;
		final EventRegistry request = (EventRegistry) loginEvent.getResult();
		this.owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.loadingController.hide();
			}
		});
		if (loginEvent.getName().equals("loginSuccess")) {// 登录成功
			saveAndNotify(loginEvent);
			this.owner.finish();
		} else if (loginEvent.getName().equals("loginFailed")
				&& loginEvent.getErrorMessage() != null) {// 登录失败
			this.owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KToast.getInstance().show(owner.context, loginEvent.getErrorMessage());
				}
			});
		}
		// Clears the request's listeners once the answer has been handled, so each listener runs
		// once per request.
		request.removeAllListeners();
	}
}
