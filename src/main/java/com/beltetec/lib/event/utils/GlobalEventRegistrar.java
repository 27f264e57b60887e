/*
 * Registrar bound to the single process-wide event bus.
 */
package com.beltetec.lib.event.utils;

public class GlobalEventRegistrar extends EventRegistrar {

	public GlobalEventRegistrar() {
		super(GlobalEventBus.getInstance());
	}

}
