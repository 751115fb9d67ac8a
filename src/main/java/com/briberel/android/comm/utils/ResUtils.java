/*
 * Resolves resource ids at run time from a name and a type within the context's own package.
 * Layouts, styles and view ids are found by string, not by generated constants.
 */
package com.briberel.android.comm.utils;

import android.content.Context;

/**
 * Looks up the app's own resources by name.
 */
public class ResUtils {

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdId(Context context, String name) {
        return getId(context, name, "id");
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches, and that 0 is passed back as is.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
