/*
 * Background thread that builds the gift-code URL from the channel id, game id and id of the gift
 * at ui.position. It makes a blocking GET, passes the text to ui.parseGiftCode, and then calls
 * ui.onGiftCodeFetched.
 */
package com.beltetec.gamesdk.windowview;

import com.dordario.tools.http.HttpRequester;
import com.beltetec.gamesdk.data.ApiUrls;
import com.beltetec.gamesdk.manage.GiftManager;

/**
 * 获取礼包码
 */
class GiftCodeFetchThread extends Thread {
	final GiftCodeUI ui;
	
	GiftCodeFetchThread(GiftCodeUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void run() {
		String url = ApiUrls.buildGetGiftCodeUrl(GiftManager.getInstance()
		                                                      .getGift(ui.position).getChannelId(), GiftManager.getInstance().getGift(ui.position).getGameId(), GiftManager.getInstance()
				.getGift(ui.position).getId());
		String content = HttpRequester.getInstance()
				.executeGet(url);
		ui.parseGiftCode(content);
		ui.onGiftCodeFetched();
	}
}
