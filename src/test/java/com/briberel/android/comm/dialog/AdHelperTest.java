package com.briberel.android.comm.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.briberel.android.comm.App;
import com.briberel.android.comm.utils.AdDisplayUtils;
import com.briberel.android.comm.utils.ResUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The interstitial dialog and its 35 s timer. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> mMessages = new ArrayList<>();
    /**
     * The callback runs on the main looper, so messages land in mMessages only after that looper
     * is idled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> mMessages.add(msg.what));

    @After
    public void tearDown() {
        AdHelper.INSTANCE.destroy();
    }

    private Dialog load() {
        AdHelper.INSTANCE.loadInteractionAd(mActivity, mHandler);
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog gives null when no dialog has been shown in this test.
        return ShadowDialog.getLatestDialog();
    }

    private ViewGroup container(Dialog dialog) {
        return dialog.findViewById(ResUtils.getIdId(mActivity, "container"));
    }

    @Test
    public void loadShowsAdInDialogAndClosesOnEitherClose() {
        Dialog dialog = load();
        assertTrue(dialog.isShowing());
        assertEquals(1, container(dialog).getChildCount());
        assertEquals(List.of(1), mMessages);

        // The close report is posted, so the looper must be idled before the 0 appears.
        dialog.findViewById(ResUtils.getIdId(mActivity, "dialog_close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(1, 0), mMessages);

        dialog = load();
        ArrayList<View> close = new ArrayList<>();
        // The ad view's own Close control dismisses the dialog too, with no idle needed.
        container(dialog).findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerDialogReplacesOlderAndDestroyClosesIt() {
        Dialog first = load();
        // Loading while a dialog shows must dismiss the older one.
        Dialog second = load();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        AdHelper.INSTANCE.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        // destroy reports the close with 0 as well.
        assertEquals(0, (int) mMessages.get(mMessages.size() - 1));
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        // A finishing activity must get no dialog, so none is ever recorded.
        mActivity.finish();
        assertNull(load());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void portraitSizeIsWidthLess40dpByTwoThirds() {
        // At xhdpi (density 2), 360 dp less 40 dp is 320 dp, which is 640 px. Two thirds of that
        // is 213.3 dp, which becomes 426.7 px and is truncated to 426.
        View adView = container(load()).getChildAt(0);
        assertEquals(640, adView.getLayoutParams().width);
        assertEquals(426, adView.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapeSizeIsFromScreenHeight() {
        // A 360 dp screen height gives 720 px, which is 360 dp wide; 480 px is 240 dp high, two
        // thirds of the width again.
        View adView = container(load()).getChildAt(0);
        assertEquals(720, adView.getLayoutParams().width);
        assertEquals(480, adView.getLayoutParams().height);
    }

    /** Lets the "ad" thread take its messages, then lets the time pass on it and on the main thread. */
    private void pass(int seconds) {
        // The first idle lets the ad thread schedule its delayed task on the old clock. The second
        // runs what the advance made due, and the main idle shows the dialog posted there.
        idleAdThread();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        idleAdThread();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleAdThread() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("ad")) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void timerShowsDialogAfter35Seconds() {
        AdDisplayUtils timer = new AdDisplayUtils(mActivity);
        // At 34 s nothing is due yet; the 35th second brings the dialog.
        pass(34);
        assertNull(ShadowDialog.getLatestDialog());
        pass(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        timer.destroy();
    }

    @Test
    public void timerDoesNothingWithBanner0OrAfterDestroy() {
        ((App) mActivity.getApplication()).getAdStatusResult().banner = 0;
        // With banner 0 this timer must never show a dialog.
        new AdDisplayUtils(mActivity);
        pass(35);
        ((App) mActivity.getApplication()).getAdStatusResult().banner = 1;
        // A timer destroyed at once must show nothing either, even with banner 1.
        new AdDisplayUtils(mActivity).destroy();
        pass(35);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
