/*
 * Stores the bind-phone checkbox state per user: checking or unchecking writes true or false to
 * the activity's checkStateStore under the current user's username.
 */
package com.fentenix.openid.channel.ui;

import android.widget.CompoundButton;

/**
 * BindPhoneActivity中复选框状态变化的回调对象
 *
 */
final class BindPhoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final BindPhoneActivity activity;

	BindPhoneCheckedListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (activity.checkStateStore != null && activity.currentUser != null) {
				// Keyed by username, so each account keeps its own checked state.
				activity.checkStateStore.putBoolean(activity.currentUser.getUsername(), true);
			}
		} else {
			activity.checkStateStore.putBoolean(activity.currentUser.getUsername(), false);
		}

	}
}
