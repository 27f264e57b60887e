package com.beltetec.lib.event.core;

/**
 * Callback notified with each event dispatched under a name it was registered for.
 */
public interface EventListener {

	/**
	 * Registered listener will be informed about dispatched events
	 * 
	 * @param event
	 */
	public void onEvent(Event event);
}
