/*
 * Runs on GiftUI's handler after the fetch. With no gifts parsed it shows the tv_tips view,
 * otherwise it refreshes the list; either way it then hides the loading dialog.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

import com.beltetec.gamesdk.manage.GiftManager;
import com.beltetec.gamesdk.tools.ResourceUtils;

/**
 * Refreshes the list of {@link GiftUI}.
 */
class GiftRefreshRunnable implements Runnable {
	final GiftFetchThread fetchTask;
	
	GiftRefreshRunnable(GiftFetchThread fetchTask) {
		this.fetchTask = fetchTask;
	}
	
	@Override
	public void run() {
		if (GiftManager.getInstance().getGiftCount() < 1) {
			fetchTask.ui.findViewById(ResourceUtils.getResourceId("tv_tips", fetchTask.ui.context))
			        .setVisibility(View.VISIBLE);
		}
		else {
			fetchTask.ui.refreshList();
		}
		fetchTask.ui.loadingDialog.hide();
	}
}
