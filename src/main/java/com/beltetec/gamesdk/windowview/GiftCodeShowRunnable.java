/*
 * Runnable that GiftCodeUI.onGiftCodeFetched posts to the UI thread to call showGiftCode.
 */
package com.beltetec.gamesdk.windowview;

/**
 * Executes {@link GiftCodeUI#showGiftCode()}.
 */
class GiftCodeShowRunnable implements Runnable {
	final GiftCodeUI ui;
	
	GiftCodeShowRunnable(GiftCodeUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void run() {
		ui.showGiftCode();
	}
}
