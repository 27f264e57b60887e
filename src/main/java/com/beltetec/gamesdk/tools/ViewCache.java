package com.beltetec.gamesdk.tools;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views by id in the parent's tag to speed up findViewById
 */
public class ViewCache {
	
	@SuppressWarnings("unchecked")
	public static View findCachedView(View parent, int id) {
		SparseArray<View> cache = (SparseArray<View>) parent.getTag();
		if (cache == null) {
			cache = new SparseArray<>();
			parent.setTag(cache);
		}
		View child = cache.get(id);
		if (child == null) {
			child = parent.findViewById(id);
			cache.put(id, child);
		}
		return child;
	}
}
