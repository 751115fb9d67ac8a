/*
 * Single callback with no arguments and no result, named for finishing.
 */
package com.briberel.android.comm.utils;

public interface IAdFinishCallback {

    void onCallback();
}
