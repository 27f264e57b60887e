/*
 * Receives the sdkEventPay bus event and passes its data, cast to PayRequest, to PayService to
 * open the payment screen.
 */
package com.beltetec.gamesdk.pay;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventListener;

class PayRequestHandler implements EventListener {

	final PayService service;

	PayRequestHandler(PayService service) {
		this.service = service;
	}

	@Override
	public void onEvent(Event event) {

		// Null data reaches startPayActivity, which then does nothing.
		PayRequest payRequest = (PayRequest) event.getData();

		this.service.startPayActivity(payRequest);
	}
}
