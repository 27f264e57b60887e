package com.beltetec.lib.event.utils;

import com.beltetec.lib.event.core.Event;
import com.beltetec.lib.event.core.EventBus;

/**
 * Registrar that can also dispatch through its bus, defaulting the event source to the given
 * source object or to itself.
 */
public class EventSender extends EventRegistrar {
	private Object source;

	/**
	 * public constructor supplying just a delegate instance.
	 * 
	 * @param bus
	 */
	public EventSender(EventBus bus) {
		this(bus, null);
	}

	/**
	 * public constructor supplying just a delegate instance and an optional source
	 * object
	 * 
	 * @param bus
	 * @param source
	 */
	public EventSender(EventBus bus, Object source) {
		super(bus);
		this.source = source;
	}

	/**
	 * dispatches the event to the registered listeners
	 * 
	 * @param event
	 */
	public void dispatchEvent(Event event) {
		dispatchEvent(getSource(), event);
	}

	/**
	 * dispatches the event to the registered listeners
	 * 
	 * @param event
	 */
	public void dispatchEvent(Object source, Event event) {
		((EventBus) registry).dispatchEvent(source, event);
	}
	public void dispatchEventAsync(Event event) {
		dispatchEventAsync(getSource(), event);
	}

	/**
	 * dispatches the event to the registered listeners asynchronously
	 * 
	 * @param event
	 */
	public void dispatchEventAsync(Object source, Event event) {
		((EventBus) registry).dispatchEventAsync(source, event);
	}

	/**
	 * A null source given at construction makes this sender the source.
	 */
	protected Object getSource() {
		return (source != null) ? source : this;
	}

}
