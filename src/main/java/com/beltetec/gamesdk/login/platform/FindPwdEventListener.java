/*
 * Handles the password reset result. On the UI thread it hides the owner's controller and shows a
 * toast. It finishes the reset screen only for findpwdSuccess, since any other name counts as
 * failure. It then clears all listeners of the event's source.
 */
package com.beltetec.gamesdk.login.platform;

import com.dordario.tools.basetools.KToast;
import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

class FindPwdEventListener implements EventListener {
	final East2dFindPwdUI owner;

	FindPwdEventListener(East2dFindPwdUI owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(Event event) {
		final boolean success = event.getName().equals("findpwdSuccess");
		this.owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.controller.hide();
				KToast.getInstance().show(owner.context,
						success ? "密码重置成功，请重新登录" : "密码重置失败，请检查验证码");
			}
		});
		if (success) {
			this.owner.finish();
		}
		((EventRegistry) event.getResult()).removeAllListeners();
	}
}
