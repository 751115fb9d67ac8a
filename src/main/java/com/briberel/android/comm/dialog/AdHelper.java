/*
 * Loads one interstitial express ad sized from the screen and shows it in a dialog, reporting to a
 * caller's Handler. loadInteractionAd computes the pixel and dp sizes and passes the first ad
 * loaded to showAd. showAd replaces the dialog and ad held in the static fields, wraps the ad's
 * view in a new dialog and renders it. The Handler gets message 1 when rendering succeeds and
 * message 0 whenever the dialog is dismissed, whether by its close button, a click on the ad, the
 * ad's own dismiss, a render failure, or destroy.
 */
package com.briberel.android.comm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.briberel.android.comm.utils.ResUtils;
import com.briberel.android.comm.utils.ViewUtils;

import java.util.List;

public final class AdHelper {

    public static final AdHelper INSTANCE = new AdHelper();

    /**
     * Static, so one dialog and one ad are tracked per process; showAd replaces them and destroy
     * clears them.
     */
    private static Dialog mAdDialog;
    private static TTNativeExpressAd mAd;

    private AdHelper() {

    }

    public void loadInteractionAd(Context context, Handler handler) {
        // 手机密度
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        // 广告的宽度, 用 px 为单位
        int width;
        // 广告的高度, 用 px 为单位
        int height;
        // Portrait example at density 3 with a 1080 px wide screen: 1080 - 40*3 = 960 px wide and
        // 960*2/3 = 640 px high. Landscape uses the screen height for both sides, so a 1080 px
        // high screen gives 1080 by 720 px.
        if (ViewUtils.isPortrait(context)) {
            // 竖屏
            width = (int) (metrics.widthPixels - 40 * metrics.density);
            height = width * 2 / 3;
        } else {
            // 横屏, 用屏幕高度来计算
            height = metrics.heightPixels * 2 / 3;
            width = metrics.heightPixels;
        }
        // The slot asks for the image size in pixels and the express view size in dp, which is 320
        // by about 213.3 in the portrait example.
        Log.d("shell", "ad width: " + width + ", height: " + height);

        // 广告位置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERACTION_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(width / density, height / density)
                .setNativeAdType(2)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // 请求广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.w("shell", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list shows nothing and sends no message.
                if (list == null || list.isEmpty()) {
                    return;
                }

                INSTANCE.showAd(context, handler, list.get(0), width, height);
            }
        });
    }

    private void showAd(Context context, Handler handler, TTNativeExpressAd ad, int width, int height) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // Dismissing the earlier dialog runs its dismiss listener, which sends message 0.
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
            mAdDialog = null;
        }
        // Release the older ad before tracking the newer one.
        if (mAd != null) {
            mAd.destroy();
        }
        mAd = ad;
        final Dialog dialog = new Dialog(context, ResUtils.getStyleId(context, "Dialog"));
        mAdDialog = dialog;
        dialog.setCancelable(true); // 可取消
        dialog.setCanceledOnTouchOutside(false); // 不可点击外部取消
        View dialogView = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "dialog_ad_insert"), null);

        float density = context.getResources().getDisplayMetrics().density;
        // Pads the ad by 20 dp across and 10 dp down, so 960 by 640 px at density 3 gives 1020 by
        // 670 px.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                (int) (width + 20 * density),
                (int) (height + 10 * density)));
        ViewGroup adView = dialog.findViewById(ResUtils.getIdId(context, "container"));
        dialog.findViewById(ResUtils.getIdId(context, "dialog_close")).setOnClickListener(view -> dialog.dismiss());
        //  广告交互
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                dialog.dismiss();
            }

            @Override
            public void onAdClicked(View view, int i) {
                dialog.dismiss();
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                dialog.dismiss();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // In AdDisplayUtils, message 1 cancels the pending ad request without scheduling
                // another.
                handler.sendEmptyMessage(1);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.sendEmptyMessage(0);
            }
        });

        ad.render();
        View expressAdView = ad.getExpressAdView();
        // A view can have only one parent, so any earlier parent is emptied first; that removes
        // all of its children, not only this view.
        ViewParent v = expressAdView != null ? expressAdView.getParent() : null;
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).removeAllViews();
        }
        adView.addView(ad.getExpressAdView());
        dialog.show();
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        if (mAdDialog != null) {
            mAdDialog.dismiss();
        }
        mAdDialog = null;
        if (mAd != null) {
            mAd.destroy();
        }
        mAd = null;
    }
}
