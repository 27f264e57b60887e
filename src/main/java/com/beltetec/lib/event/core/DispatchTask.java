/*
 * Pool task that delivers one bound envelope: bind must be called before run, which notifies the
 * listeners in order and then calls the event's onFinished hook.
 */
package com.beltetec.lib.event.core;

class DispatchTask implements Runnable {

	private EventEnvelope envelope;
	final AsyncEventThread thread;
	
	DispatchTask(AsyncEventThread thread){
		this.thread = thread;
	}
	
	final Runnable bind(EventEnvelope envelope) {
		this.envelope = envelope;
		return this;
	}

	@Override
	public void run() {
		// use the static method to dispatch
		AsyncEventThread.notifyListeners(envelope.listeners, envelope.event);
		envelope.event.onFinished();
	}
}
