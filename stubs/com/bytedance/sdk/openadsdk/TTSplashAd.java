// Stand-in for the ad SDK's splash ad, which is not served here: a placeholder view with a Skip
// control; once its listener is set it reports time over after 5 s unless skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final View mView;
    private AdInteractionListener mListener;
    private final Runnable mTimeOver = () -> mListener.onAdTimeOver();

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mView = TTAdNative.placeholder(context, 0xFF00695C, "Skip", v -> {
            mMainHandler.removeCallbacks(mTimeOver);
            if (mListener != null) {
                mListener.onAdSkip();
            }
        });
        mView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
        mMainHandler.removeCallbacks(mTimeOver);
        mMainHandler.postDelayed(mTimeOver, 5 * 1000);
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    /** The stand-in downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
