/*
 * Application that reads the ad_status_banner integer resource once at startup into a single
 * AdStatusResult. Other code reads it through getAdStatusResult, and a long-toast helper is also
 * offered.
 */
package com.briberel.android.comm;

import android.app.Application;
import android.widget.Toast;

import com.briberel.android.comm.utils.ResUtils;

public class App extends Application {

    private AdStatusResult mAdStatusResult = new AdStatusResult();

    @Override
    public void onCreate() {
        super.onCreate();
        // getIdentifier gives 0 when no such integer exists, and getInteger then throws.
        mAdStatusResult.banner = getResources().getInteger(ResUtils.getId(this, "ad_status_banner", "integer"));
    }

    public AdStatusResult getAdStatusResult() {
        return mAdStatusResult;
    }

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
