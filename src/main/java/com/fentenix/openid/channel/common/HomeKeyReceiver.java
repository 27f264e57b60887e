/*
 * Listens for the system broadcast that closes system dialogs and, when its reason extra is the
 * home key, calls the listener currently set on the owning HomeKeyRegistrar.
 */
package com.fentenix.openid.channel.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class HomeKeyReceiver extends BroadcastReceiver {

	final HomeKeyRegistrar registrar;

	HomeKeyReceiver(HomeKeyRegistrar r) {
		registrar = r;
	}

	final String KEY_REASON = "reason";
	final String VALUE_GLOBAL_ACTIONS = "globalactions";
	final String VALUE_RECENT_APPS = "recentapps";
	final String VALUE_HOMEKEY = "homekey";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(KEY_REASON);
			if (reason != null) {
				Log.i("HomeWatcher", "action:" + action + "," + "reason:"
						+ reason);
				// The listener is read from the registrar when each broadcast arrives, so
				// setListener may come before or after register. With no listener set, the
				// broadcast is only logged.
				if (registrar.listener != null) {
					if (reason.equals(VALUE_HOMEKEY)) {
						registrar.listener.onHomeKeyPressed();
					} else if (reason.equals(VALUE_RECENT_APPS)) {
						// 最近任务键不做处理
					}
				}
			}
		}

	}
}
