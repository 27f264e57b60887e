/*
 * Registry mapping integer ids to BaseModule instances: registerModule stores a module and then
 * calls its onInit, while releaseAll calls onRelease on each module and empties the registry.
 */
package com.beltetec.gamesdk.base;

import android.util.SparseArray;

public class ModuleManager {

	private static volatile ModuleManager instance = new ModuleManager();
	private SparseArray modules = new SparseArray();

	public static ModuleManager getInstance() {
		return instance;
	}

	public BaseModule getModule(int moduleId) {
		return (BaseModule) modules.get(moduleId);
	}

	/**
	 * A null module is ignored; an id already in use throws, so each id holds at most one module.
	 */
	public void registerModule(int moduleId, BaseModule module) throws Exception {
		if (module != null) {
			if (getModule(moduleId) != null) {
				throw new Exception("Repeat module in manager.");
			}
		} else {
			return;
		}
		synchronized (this) {
			modules.append(moduleId, module);
			module.onInit();
		}
	}

	public void releaseAll() {
		synchronized (this) {
			for (int i = 0; i < modules.size(); i++) {
				int moduleId = modules.keyAt(i);
				BaseModule module = (BaseModule) modules.get(moduleId);
				module.onRelease();
			}
			modules.clear();
		}
	}
}
