/*
 * On creation it loads its layout by name and does a one-time launch reset. It then shows a splash
 * ad and a banner, each hiding its own container when it ends or closes, and starts the
 * interstitial timer. On destroy it releases the timer, the banner helper and the shared
 * interstitial helper before the base class tears down.
 */
package com.briberel.android.comm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.briberel.android.comm.dialog.AdHelper;
import com.briberel.android.comm.dialog.BannerAdHelper;
import com.briberel.android.comm.utils.AdDisplayUtils;
import com.briberel.android.comm.utils.LocalShared;
import com.briberel.android.comm.utils.ResUtils;

/**
 * Launcher: sets the first-launch flag, splash, banner and interstitial timer going.
 */
public class MainActivity extends Activity {

    private AdDisplayUtils mAdDisplayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId(this, "activity_main"));

        LocalShared localShared = new LocalShared(this);
        // resetLaunch runs before the flag is cleared, so it happens on the first launch only; a
        // second launch keeps the stored count.
        if (localShared.isFirstLaunch()) {
            localShared.resetLaunch(this);
            localShared.setFirstLaunch(false);
        }

        ViewGroup splash = findViewById(ResUtils.getIdId(this, "splash_container"));
        AdDisplayUtils.showSplashAd(this, splash, () -> splash.setVisibility(View.GONE));
        ViewGroup banner = findViewById(ResUtils.getIdId(this, "banner_container"));
        BannerAdHelper.showBannerAd(this, banner, () -> banner.setVisibility(View.GONE));
        mAdDisplayUtils = new AdDisplayUtils(this);
    }

    @Override
    protected void onDestroy() {
        // mAdDisplayUtils is assigned only at the end of onCreate, so this relies on onCreate
        // having completed.
        mAdDisplayUtils.destroy();
        BannerAdHelper.destroy();
        AdHelper.INSTANCE.destroy();
        super.onDestroy();
    }
}
