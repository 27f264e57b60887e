/*
 * Looks up a drawable id by name in the calling app's package; getIdentifier returns 0 when no
 * such resource exists.
 */
package com.fentenix.ui.res;

import android.content.Context;

/** 按名称查找应用自己的资源 */
public final class ResourceLookup {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
