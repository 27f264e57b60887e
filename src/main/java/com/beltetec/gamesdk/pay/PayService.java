/*
 * Module that turns sdkEventPay bus events into an activity start, packing the request into a
 * Bundle for IappayUI. The handler is registered in onInit and removed in onRelease.
 */
package com.beltetec.gamesdk.pay;

import android.content.Intent;
import android.os.Bundle;

import com.beltetec.gamesdk.base.BaseModule;
import com.beltetec.gamesdk.fentenix.IappayUI;

public class PayService extends BaseModule {

	@Override
	public void onInit() {
		this.registerEvent("sdkEventPay", new PayRequestHandler(this));
	}

	public void startPayActivity(PayRequest payRequest) {
		// A null request is ignored, so no screen opens.
		if (payRequest != null) {
			
			Bundle extraData = new Bundle();
			extraData.putParcelable("payReqData", payRequest);

			
			Intent intent = new Intent(this.getContext(), IappayUI.class);
			intent.putExtra("extra_pay_request", extraData);
			// Starting an activity from a context that is not an Activity needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	@Override
	public void onRelease() {
		removeAllEvents();
	}

}
