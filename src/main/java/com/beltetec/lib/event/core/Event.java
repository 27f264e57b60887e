package com.beltetec.lib.event.core;

/**
 * Named event carrying optional data; listeners are chosen by name, and result holds the dispatch
 * source during dispatch.
 */
public class Event {

	private boolean handled = false;
	private Object data = null;
	private String name = null;
	private Object result = null;

	/**
	 * Default constructor.
	 * 
	 * @param name
	 */
	public Event(final String name) {
		this(name, null);
	}

	/**
	 * Constructor that sets the event name and attached data.
	 * 
	 * @param name
	 * @param data
	 */
	public Event(final String name, final Object data) {
		this.name = name;
		this.data = data;
	}

	/**
	 * Package-private so only the bus can overwrite the result, which it sets to the source before
	 * listeners run.
	 */
	void setResult(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return this.result;
	}

	/**
	 * Returns the name of this event.
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns any attached data
	 * 
	 * @return
	 */
	public Object getData() {
		return this.data;
	}

	/**
	 * Nothing shown sets handled, so dispatch stops early only if a subclass or listener changes
	 * it.
	 */
	public boolean isHandled() {
		return handled;
	}

	/**
	 * Hook run after dispatch completes; the base version does nothing.
	 */
	protected void onFinished() {
		// called after event has been dispatched
	}

}
