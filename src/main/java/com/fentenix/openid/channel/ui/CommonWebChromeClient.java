/*
 * Chrome client for the common web activity that logs each page-load progress value, from 0 to
 * 100, under an empty tag after the default handling runs.
 */
package com.fentenix.openid.channel.ui;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CommonWebChromeClient extends WebChromeClient {
	final CommonWebActivity activity;

	CommonWebChromeClient(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("", "progress:" + newProgress);
	}
}
