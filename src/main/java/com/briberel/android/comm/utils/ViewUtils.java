/*
 * True only for portrait orientation; landscape, square or undefined orientation gives false.
 */
package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ViewUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
