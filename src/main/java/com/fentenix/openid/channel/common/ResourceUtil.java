/*
 * Resolves resources by name at run time through Resources.getIdentifier, looking in the context's
 * package. Layouts, ids, strings, colors, styles and drawables are all found by their string
 * names. An unknown name gives id 0. getString, getColor and getDrawable pass that 0 on to
 * Resources, which throws Resources.NotFoundException for it.
 */
package com.fentenix.openid.channel.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the host app's package.
 */
public final class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // The package is the context's own, so a name resolves only among resources built into the
        // running app.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getColorId(context, name));
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getDrawableId(context, name));
    }
}
