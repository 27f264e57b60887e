/*
 * Opens the feedback activity from PayUI with an int extra "type" of 2, without finishing PayUI.
 */
package com.beltetec.gamesdk.pay;

import android.content.Intent;
import android.view.View;

import com.beltetec.gamesdk.windowview.East2dUserFeekUI;

/** 支付中心 直接打开反馈页  */
class FeedbackClickListener implements View.OnClickListener {

	final PayUI payUI;

	FeedbackClickListener(PayUI payUI) {
		this.payUI = payUI;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(payUI, East2dUserFeekUI.class);
		intent.putExtra("type", 2);
		payUI.startActivity(intent);
		
	}
	
}
