/*
 * Process-wide event bus created eagerly as a single instance; removeAllListeners only defers to
 * the base bus.
 */
package com.beltetec.lib.event.utils;

import com.beltetec.lib.event.core.EventBus;

public class GlobalEventBus extends EventBus {
	private volatile static GlobalEventBus instance = new GlobalEventBus();

	private GlobalEventBus() {
	}

	public static GlobalEventBus getInstance() {
		return instance;
	}

	@Override
	public void removeAllListeners() {
		super.removeAllListeners();
	}

}
