/*
 * Holds one int that App fills from a resource at startup.
 */
package com.briberel.android.comm;

public class AdStatusResult {

    // 1: the timed interstitial runs.
    public int banner;
}
