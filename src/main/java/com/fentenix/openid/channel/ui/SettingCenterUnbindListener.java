/*
 * Confirm callback of the settings screen's unbind prompt: confirming opens the unbind-phone
 * screen, finishes the settings activity and logs an event.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;

import com.fentenix.openid.channel.common.Statistics;
import com.fentenix.openid.channel.widget.Callback;

final class SettingCenterUnbindListener implements Callback {
	final SettingCenterActivity activity;

	SettingCenterUnbindListener(SettingCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(activity.context, UnbindPhoneActivity.class);
		activity.context.startActivity(intent);
		activity.finish();
		Statistics.logEvent("100037", null);
	}

}
