/*
 * Finds resource ids by name in the context's own package; getIdentifier returns 0 when nothing
 * matches, so callers should check for 0 before using the id.
 */
package com.dordario.tools.basetools;

import android.content.Context;

/** 按名称查找资源 id */
public class ResourceIds {

	public static int getIdResource(String name, Context context) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getColorResource(String name, Context context) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	public static int getLayoutResource(String name, Context context) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
