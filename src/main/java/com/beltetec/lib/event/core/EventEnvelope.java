/*
 * Pairs a listener list with an event for queued delivery; obtain reuses an envelope from a shared
 * concurrent pool when one is available and otherwise allocates a new one.
 */
package com.beltetec.lib.event.core;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class EventEnvelope {

	/**
	 * pool of reusable envelopes.
	 */
	private static Queue pool = new ConcurrentLinkedQueue();

	public List listeners;
	public Event event;

	private EventEnvelope() {
	}

	public static EventEnvelope obtain(final List listeners, final Event event) {
		EventEnvelope t = pollFromPool();
		if (t == null) {
			t = new EventEnvelope();
		}
		t.listeners = listeners;
		t.event = event;
		return t;
	}

	public final static void clearPool() {
		if (pool != null)
			pool.clear();
	}

	/**
	 * Returns null on an empty pool, so obtain falls back to allocation.
	 */
	private static final EventEnvelope pollFromPool() {
		return (pool == null || pool.isEmpty()) ? null : (EventEnvelope) pool.remove();
	}
}
