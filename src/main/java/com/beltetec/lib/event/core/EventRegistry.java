package com.beltetec.lib.event.core;

/**
 * Add and remove listeners by event name, or clear them all.
 */
public interface EventRegistry {

	/**
	 * adds a listener to be informed about events with the given name
	 * 
	 * @param name
	 * @param listener
	 */
	public void addListener(String name, EventListener listener);

	/**
	 * removes a listener that was registered for the given name
	 * 
	 * @param name
	 * @param listener
	 */
	public void removeListener(String name, EventListener listener);

	/**
	 * removes all registered listeners
	 */
	public void removeAllListeners();
}
