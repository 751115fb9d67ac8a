/*
 * Single callback with no arguments and no result, named for closing.
 */
package com.briberel.android.comm.dialog;

public interface IOnCloseCallback {

    void onCloseCallback();
}
