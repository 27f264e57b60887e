/*
 * Closes the common web activity when its close control is tapped.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CommonWebActivity activity;

	CloseClickListener(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
