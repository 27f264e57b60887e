/*
 * Background thread that GETs the gift list and lets GiftManager parse it. It then posts
 * GiftRefreshRunnable to the GiftUI handler so the list updates on the UI thread.
 */
package com.beltetec.gamesdk.windowview;

import com.dordario.tools.http.HttpRequester;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.manage.GiftManager;

/**
 * Fetches the gift list.
 */
class GiftFetchThread extends Thread {
	final GiftUI ui;
	
	GiftFetchThread(GiftUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void run() {
		String url = ApiUrls.getGiftListUrl();
		String content = HttpRequester.getInstance().executeGet(url);
		GiftManager.getInstance().parseGiftList(content);
		ui.handler.post(new GiftRefreshRunnable(this));
	}
}
