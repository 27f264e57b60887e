/*
 * Runs asynchronous event delivery. One lazily started background thread takes envelopes of
 * listener snapshots off a blocking queue and hands each to a two-thread pool, where a
 * DispatchTask calls the listeners. Callers may enqueue from any thread, and the thread loops
 * until destroyed is set.
 */
package com.beltetec.lib.event.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncEventThread extends Thread {

	private volatile static AsyncEventThread instance = null;

	private LinkedBlockingQueue queue;
	private ExecutorService executor;
	final int threadCount = 2;
	private boolean destroyed;

	private AsyncEventThread() {
		this.setName("EventSystem-AsyncQueueThread");

		// init the task executors
		executor = Executors.newFixedThreadPool(threadCount);
		queue = new LinkedBlockingQueue();
		destroyed = false;
	}

	/**
	 * Double-checked locking on the volatile field ensures only one instance is created and
	 * started, even when the first calls arrive together.
	 */
	public static AsyncEventThread getInstance() {
		if (instance == null) {
			synchronized (AsyncEventThread.class) {
				if (instance == null) {
					instance = new AsyncEventThread();
					instance.start();
				}
			}
		}
		return instance;
	}

	static final void notifyListeners(final List listeners, final Event event) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				final EventListener listener = (EventListener) listeners.get(i);
				if (event.isHandled()) return;
				listener.onEvent(event);
			}
		}
	}

	/**
	 * The listener list is cloned, so later changes to the caller's list do not affect this
	 * delivery.
	 */
	public void enqueue(final ArrayList listeners, final Event event) {
		if (destroyed) throw new IllegalStateException("This event async has been destroyed.");

		EventEnvelope task = EventEnvelope.obtain((List) listeners.clone(), event);
		queue.offer(task);
	}

	@Override
	public void run() {
		EventEnvelope task;
		do {
			try {
				task = (EventEnvelope) queue.take();
				executor.submit(new DispatchTask(this).bind(task));
				// Once the queue drains, pooled envelopes are dropped.
				if (queue.isEmpty()) {
					EventEnvelope.clearPool();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (!destroyed);
	}
}
