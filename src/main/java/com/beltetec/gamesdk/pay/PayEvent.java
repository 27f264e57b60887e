/*
 * Bus event whose name is the result type and whose message holds detail text or a trade number.
 */
package com.beltetec.gamesdk.pay;

import com.beltetec.lib.event.core.Event;

public class PayEvent extends Event {

	private String message = "";

	public PayEvent(String type, String message) {
		super(type);
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}

}
