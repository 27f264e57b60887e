/*
 * Event sender that dispatches through the process-wide bus, with an optional source.
 */
package com.beltetec.lib.event.utils;

public class GlobalEventSender extends EventSender {

	public GlobalEventSender() {
		this(null);
	}
	public GlobalEventSender(Object source) {
		super(GlobalEventBus.getInstance(), source);
	}
}
