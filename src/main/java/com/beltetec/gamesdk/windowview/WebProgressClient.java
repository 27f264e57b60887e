package com.beltetec.gamesdk.windowview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the web UI's loading dialog once the page is nearly loaded.
 */
class WebProgressClient extends WebChromeClient {
	final FloatWebUI webUi;
	
	WebProgressClient(FloatWebUI webUi){
		this.webUi = webUi;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Fires on every progress update above 90, so the dialog can be hidden several times
        // for one page.
        if (newProgress > 90) {
			
			webUi.loadingDialog.hide();
        }
    }
}
