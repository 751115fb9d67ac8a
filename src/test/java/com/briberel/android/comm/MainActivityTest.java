package com.briberel.android.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.briberel.android.comm.utils.AdDisplayUtils;
import com.briberel.android.comm.utils.LocalShared;
import com.briberel.android.comm.utils.ResUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The start, splash, banner, first launch and launch reset. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Number of times the splash end callback passed by showSplash has run.
     */
    private int mEnds;

    private static MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Ad loads are posted to the main looper, so without this idle the containers would still
        // be empty when checked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ViewGroup container(Activity activity, String name) {
        return activity.findViewById(ResUtils.getIdId(activity, name));
    }

    /**
     * Clicks the first view showing the text; if none matches, get(0) throws and the test fails.
     */
    private static void click(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    @Test
    public void startShowsSplashAndBannerAndResetsLaunchOnce() {
        MainActivity activity = launch();
        ViewGroup splash = container(activity, "splash_container");
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());
        assertEquals(1, container(activity, "banner_container").getChildCount());
        // The first-launch reset shows up in this prefs file as Con going from unset to 1.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("Con", 0));
        assertFalse(new LocalShared(activity).isFirstLaunch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.getVisibility());

        // The first-launch flag is already cleared, so this second launch must leave the planted 5
        // untouched.
        prefs.edit().putInt("Con", 5).commit();
        launch();
        assertEquals(5, prefs.getInt("Con", 0));
    }

    @Test
    public void bannerCloseHidesItsSpace() {
        ViewGroup banner = container(launch(), "banner_container");
        click(banner, "Close");
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** An ad loader whose loads succeed with no ad, as the SDK may answer. */
    @Implements(TTAdNative.class)
    public static class ShadowEmptyAdNative {

        /**
         * Answers a splash load with a null ad, so showSplashAd must still end the splash once.
         */
        @Implementation
        protected void loadSplashAd(AdSlot slot, TTAdNative.SplashAdListener listener, int timeout) {
            listener.onSplashAdLoad(null);
        }

        @Implementation
        protected void loadBannerExpressAd(AdSlot slot, TTAdNative.NativeExpressAdListener listener) {
            // An empty list, so the banner helper has nothing to add to its container.
            listener.onNativeExpressAdLoad(new ArrayList<>());
        }
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the SDK package is listed for
     * ShadowEmptyAdNative to take effect.
     */
    @Test
    @Config(shadows = ShadowEmptyAdNative.class, instrumentedPackages = "com.bytedance.sdk.openadsdk")
    public void loadsThatGiveNoAdEndTheSplashAndLeaveNoBanner() {
        MainActivity activity = launch();
        assertEquals(0, container(activity, "banner_container").getChildCount());
        showSplash(activity, true);
        assertEquals(1, mEnds);
    }

    private FrameLayout showSplash(Activity activity, boolean withParent) {
        // A null parent covers the case where the splash has nowhere to go and must end at once.
        FrameLayout parent = withParent ? new FrameLayout(activity) : null;
        AdDisplayUtils.showSplashAd(activity, parent, () -> mEnds++);
        // Drains the posted load so the count is settled when the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return parent;
    }

    @Test
    public void splashEndsOnSkipOrTimeOver() {
        // A plain Activity, so MainActivity's own splash, banner and timer are not running and
        // cannot add to mEnds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        click(showSplash(activity, true), "Skip");
        assertEquals(1, mEnds);

        showSplash(activity, true);
        // Both splashes posted their time-over at the same moment. At 4 s neither is due; at 5 s
        // only the second fires, giving 2, not 3, because Skip removed the first one's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, mEnds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, mEnds);
    }

    @Test
    public void splashEndsAtOnceOnLoadErrorOrWithoutParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showSplash(activity, false);
        assertEquals(1, mEnds);

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        showSplash(activity, true);
        assertEquals(2, mEnds);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError"));
    }
}
