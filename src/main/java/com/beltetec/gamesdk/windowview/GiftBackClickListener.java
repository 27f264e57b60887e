/*
 * Click listener that finishes the given GiftUI, closing the gift list screen.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;

/**
 * 返回按钮
 */
class GiftBackClickListener implements View.OnClickListener {
	final GiftUI ui;
	
	GiftBackClickListener(GiftUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
