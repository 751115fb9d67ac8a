/*
 * Loads one banner express ad and places its view inside a caller's ViewGroup. showBannerAd
 * requests the ad at a fixed size and hands the first result to showAd. showAd keeps the ad in a
 * static field, calls the close callback on render failure or dismissal, renders the ad and adds
 * its view to the parent. destroy releases the last ad shown.
 */
package com.briberel.android.comm.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerAdHelper {

    private static TTNativeExpressAd mAd;

    /**
     * The 1080 by 90 size goes to the slot as the express view size with no scaling by screen
     * density.
     */
    public static void showBannerAd(Context context, ViewGroup parent, IOnCloseCallback callback) {
        // 广告的宽度, 用 dp 为单位
        final float width = 1080;
        // 广告的高度, 用 dp 为单位
        final float height = 90;

        // 广告位置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("shell", "load banner ad error: " + code + ", msg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result shows nothing, like a load error.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // 展示广告
                showAd(context, list.get(0), parent, callback);
            }
        });
    }

    private static void showAd(Context context, TTNativeExpressAd ad, ViewGroup parent, IOnCloseCallback closeCallback) {
        // Only the latest ad is kept, so destroy releases only that one.
        mAd = ad;
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The callback may be null, and then render failure and dismissal give no notice.
                if (closeCallback != null) {
                    closeCallback.onCloseCallback();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdDismiss() {
                Log.i("shell", "onAdDismiss");
                if (closeCallback != null) {
                    closeCallback.onCloseCallback();
                }
            }
        });

        ad.render();
        View expressAdView = ad.getExpressAdView();
        // Emptying the view's current parent lets it be added to the new one, but that parent also
        // loses all its other children.
        ViewParent v = expressAdView != null ? expressAdView.getParent() : null;
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).removeAllViews();
        }
        parent.addView(expressAdView);
    }

    public static void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
    }
}
