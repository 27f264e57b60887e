/*
 * Handles the game server login that follows registration. It hides the loading view. On
 * loginSuccess it reuses GameLoginEventListener.saveAndNotify and finishes with RESULT_OK; on
 * loginFailed with a message it shows a toast. It then clears the request's listeners.
 */
package com.beltetec.gamesdk.login.platform;

import android.app.Activity;

import com.dordario.tools.basetools.KToast;
import com.beltetec.gamesdk.login.LoginEvent;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class RegGameLoginEventListener implements EventListener {
	final East2dUserRegInUI owner;

	RegGameLoginEventListener(East2dUserRegInUI owner) {
		this.owner = owner;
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
		if (loginEvent.getName().equals("loginSuccess")) {// 注册后登录成功
			GameLoginEventListener.saveAndNotify(loginEvent);
			// RESULT_OK is set before finish, so the login screen that started this one for a
			// result receives it.
			this.owner.setResult(Activity.RESULT_OK);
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
		request.removeAllListeners();
	}
}
