/*
 * Keeps a local record of the name and listener pairs it has added to an event registry, so the
 * same pair is not added twice and every pair can be removed in one call. The record list is
 * guarded by its own lock, while the registry is called outside that lock.
 */
package com.beltetec.lib.event.utils;

import com.beltetec.lib.event.core.EventListener;
import com.beltetec.lib.event.core.EventRegistry;

import java.util.ArrayList;
import java.util.List;

public class EventRegistrar {

	private List registrations;
	protected EventRegistry registry;

	// __________________________________________________________________________
	// CLASS CONSTRUCTOR

	public EventRegistrar(EventRegistry registry) {
		this.registrations = new ArrayList();
		if (registry == null)
			throw new IllegalArgumentException("The delegate target can't be null!");
		this.registry = registry;
	}

	// __________________________________________________________________________
	// PRIVATE HELPER METHODS

	private int indexOfRegistration(String name, EventListener listener) {
		// A null name or listener counts as not found; matching uses equals on both fields, so the
		// first equal pair wins.
		if (name == null || listener == null)
			return -1;

		for (int i = 0; i < registrations.size(); i++) {
			final Registration reg = (Registration) registrations.get(i);
			if (reg.eventName.equals(name) && reg.listener.equals(listener)) {
				return i;
			}
		}
		return -1;
	}

	// __________________________________________________________________________
	// PUBLIC METHODS

	public boolean contains(String name, EventListener listener) {
		return (indexOfRegistration(name, listener) != -1);
	}

	/**
	 * registers a listener for the given event name
	 * 
	 * @param name
	 * @param listener
	 */
	public void registerEvent(String name, EventListener listener) {
		if (name == null || listener == null)
			return;
		// The duplicate check and the add share the lock, so two threads cannot record the same
		// pair.
		synchronized (registrations) {
			if (contains(name, listener))
				return;
			registrations.add(new Registration(name, listener));
		}
		registry.addListener(name, listener);
	}

	public void removeAllEvents() {
		Registration[] tmp;
		synchronized (registrations) {
			// Registrations are copied and cleared under the lock, then removed from the registry
			// after it is released.
			tmp = new Registration[registrations.size()];
			registrations.toArray(tmp);
			registrations.clear();
		}
		for (Registration element : tmp) {
			registry.removeListener(element.eventName, element.listener);
		}
	}

	public void unRegisterEvent(String name, EventListener listener) {
		synchronized (registrations) {
			int i = indexOfRegistration(name, listener);
			if (i != -1)
				registrations.remove(i);
		}
		// Removal from the registry happens even if this registrar had no record of the pair.
		registry.removeListener(name, listener);
	}
}
