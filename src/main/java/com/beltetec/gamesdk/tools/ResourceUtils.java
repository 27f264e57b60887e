/*
 * Resolves resource names to integer ids in the calling app's own package through
 * Resources.getIdentifier, with one helper per resource type; getIdentifier returns 0 when no
 * resource matches, so an unknown name gives 0.
 */
package com.beltetec.gamesdk.tools;

import android.content.Context;

/**
 * 获取资源级别找id
 */
public class ResourceUtils {
	
	public static int getResourceId(String name, Context context) {
		return context.getResources().getIdentifier(name, "", context.getPackageName());
	}
	
	public static int getLayoutId(String name, Context context) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	
	public static int getStyleId(String name, Context context) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
	
	public static int getDrawableId(String name, Context context) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
