package com.beltetec.lib.event.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Name-keyed listener registry; each name maps to a list where a listener appears at most once, in
 * registration order.
 */
public class EventBus implements EventRegistry {

	private HashMap listenersByName = null;
	private EventRegistry parent = null;

	//--------------------------------------------------------------------------
	//
	//	Class Constructor
	//
	//--------------------------------------------------------------------------

	public EventBus() {
		super();
		this.listenersByName = new HashMap();
	}

	/**
	 * A null event is ignored; a null source falls back to the parent or this bus.
	 */
	private void dispatchInternal(Object source, final Event event, boolean async) {
		if (event != null) {
			if (source == null) source = getEventSource();

			final Object result = event.getResult();
			// The result slot carries the source during dispatch; any earlier result is kept to
			// restore afterwards.
			event.setResult(source);

			ArrayList evlist = null;
			// Copies the listeners under the lock so delivery runs unlocked and tolerates
			// listeners that add or remove during dispatch.
			synchronized (this) {
				final List listeners = (List) listenersByName.get(event.getName());
				// With no listeners for the name the method returns with the source left in the
				// result and onFinished never called.
				if (listeners == null || listeners.size() == 0) return;
				evlist = new ArrayList();
				evlist.addAll(listeners);
			}
			if (evlist != null) {
				if (async) {
					AsyncEventThread.getInstance().enqueue(evlist, event);
				} else {
					invokeListeners(evlist, event);
					// If a result existed before dispatch it is restored and onFinished is
					// skipped; otherwise onFinished runs.
					if (result != null) {
						event.setResult(result);
					} else {
						event.onFinished();
					}
				}
				// Safe for async because enqueue already cloned the list.
				evlist.clear();
			}
		}

	}

	/**
	 * Calls the given listeners in order until the event is marked as handled.
	 * 
	 * @param listeners
	 *            The listeners to call.
	 * 
	 * @param event
	 *            The event object that will be passed to each listener.
	 */
	private void invokeListeners(final List listeners, final Event event) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				final EventListener listener = (EventListener) listeners.get(i);
				if (event.isHandled()) return;
				listener.onEvent(event);
			}
		}
	}

	/**
	 * Sends all objects registered as listeners for this event type a reference of
	 * the given event.
	 * 
	 * @param event
	 */
	public void dispatchEvent(final Event event) {
		dispatchEvent(getEventSource(), event);
	}

	/**
	 * Sends all objects registered as listeners for this event type a reference of
	 * the given event.
	 * 
	 * @param source
	 *            The source object; if null, the default event source is used.
	 * 
	 * @param event
	 *            The event that will be sent to event listeners. The event
	 *            name is used to determine the specific event listeners.
	 */
	public void dispatchEvent(Object source, Event event) {
		dispatchInternal(source, event, false);
	}

	@Override
	public void addListener(String name, EventListener listener) {
		// Null names or listeners are ignored; adding the same listener twice keeps one entry.
		if (name == null || listener == null) return;
		synchronized (this) {
			List listeners = (List) listenersByName.get(name);
			if (listeners == null) {
				listeners = new ArrayList();
				listenersByName.put(name, listeners);
			}
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Same as dispatchEvent, but listeners run later on the async event pool instead of the
	 * caller's thread.
	 */
	public void dispatchEventAsync(Object source, Event event) {
		dispatchInternal(source, event, true);
	}

	@Override
	public void removeListener(String name, EventListener listener) {
		if (name == null || listener == null) return;
		synchronized (this) {
			final List listeners = (List) listenersByName.get(name);
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Default source for dispatch: the parent registry when set, else this bus.
	 */
	protected Object getEventSource() {
		return (parent != null) ? parent : this;
	}

	@Override
	public void removeAllListeners() {
		synchronized (this) {
			listenersByName.clear();
		}
	}

}
