// Stand-in for the ad SDK's ad loader, which is not served here: with an active network it delivers
// placeholder ads that the slot asks for, otherwise an error; results come later on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public static final int ERROR_NO_NETWORK = -2;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        mMainHandler.post(() -> {
            if (!isNetworkActive()) {
                listener.onError(ERROR_NO_NETWORK, "no active network");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.mAdCount; i++) {
                ads.add(new TTNativeExpressAd(mContext, slot.mExpressWidth, slot.mExpressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The ad arrives at once, so the timeout (ms) never passes. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        mMainHandler.post(() -> {
            if (isNetworkActive()) {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            } else {
                listener.onError(ERROR_NO_NETWORK, "no active network");
            }
        });
    }

    private boolean isNetworkActive() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A solid placeholder with one control and the word Ad, both at its start, so that they show in a wide banner too. */
    static LinearLayout placeholder(Context context, int color, String control, View.OnClickListener onControl) {
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(color);
        Button button = new Button(context);
        button.setText(control);
        button.setOnClickListener(onControl);
        view.addView(button);
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setPadding(24, 0, 24, 0);
        view.addView(word);
        return view;
    }
}
