/*
 * WebView client bound to a floating web UI; both overrides just defer to the default behaviour,
 * so pages load inside the WebView as usual.
 */
package com.beltetec.gamesdk.windowview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final FloatWebUI webUi;
	
	WebPageClient(FloatWebUI webUi){
		this.webUi = webUi;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
