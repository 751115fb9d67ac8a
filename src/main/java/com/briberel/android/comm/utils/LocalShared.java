/*
 * Keeps a first-launch flag in the "shared" preferences, which reads as true until
 * setFirstLaunch(false) is stored. resetLaunch writes 1 under "Con" in a separate file named from
 * the package plus ".v2.playerprefs".
 */
package com.briberel.android.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalShared {

    private static final String FLAG_FIRST_LAUNCH = "first_launch";

    private SharedPreferences mSp;

    public LocalShared(Context context) {
        mSp = context.getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    public void resetLaunch(Context context) {
        String name = context.getPackageName() + ".v2.playerprefs";
        SharedPreferences shared = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        shared.edit().putInt("Con", 1).apply();
    }

    public void setFirstLaunch(boolean isFirst) {
        mSp.edit().putBoolean(FLAG_FIRST_LAUNCH, isFirst).apply();
    }

    public boolean isFirstLaunch() {
        return mSp.getBoolean(FLAG_FIRST_LAUNCH, true);
    }
}
