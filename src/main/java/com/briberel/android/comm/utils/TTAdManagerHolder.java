/*
 * Singleton accessor for the ad SDK's manager; get forwards to TTAdSdk.getAdManager on every call
 * and keeps no state.
 */
package com.briberel.android.comm.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class TTAdManagerHolder {

    public static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    private TTAdManagerHolder() {

    }

    public TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
