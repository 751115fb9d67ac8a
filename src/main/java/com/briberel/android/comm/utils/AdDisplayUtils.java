/*
 * Shows a splash ad at startup and runs a repeating timer that requests an interstitial ad through
 * AdHelper. The constructor starts a background HandlerThread whose Handler treats each message as
 * a timer command: any message cancels the pending request, and message 0 schedules it again 35
 * seconds later. The request action loads the ad and re-arms the timer. AdHelper's dialog sends 1
 * when the ad renders and 0 when the dialog is dismissed, so the countdown stops while an ad is on
 * screen. showSplashAd is static and does not use the timer; destroy stops it.
 */
package com.briberel.android.comm.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.briberel.android.comm.App;
import com.briberel.android.comm.dialog.AdHelper;

public class AdDisplayUtils {

    /**
     * Cleared by destroy; the action reads it to decide whether to run.
     */
    private Activity mContext;

    private HandlerThread mAdThread;
    private Runnable mAdAction;
    private Handler mHandler;

    public AdDisplayUtils(Activity context) {
        mAdThread = new HandlerThread("ad");
        // Runs on the "ad" thread's looper, since it is only posted through mHandler.
        mAdAction = new Runnable() {
            @Override
            public void run() {
                // After destroy clears mContext, an action already queued does nothing. Read it
                // once, as destroy may clear it on the main thread meanwhile.
                Activity context = mContext;
                if (context == null || context.isFinishing()) {
                    return;
                }
                // The timer is re-armed right after the request, so a failed or empty load still
                // leads to another try 35 seconds later; a successful render cancels this through
                // message 1.
                AdHelper.INSTANCE.loadInteractionAd(context, mHandler);
                // 请求插屏后重新开始倒计时
                mHandler.sendEmptyMessage(0);
            }
        };

        mContext = context;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mAdThread.start();
        mHandler = new Handler(mAdThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message drops a pending request first, so at most one is ever queued; only
                // message 0 posts a new one.
                removeCallbacks(mAdAction);
                if (msg.what == 0) {
                    // 35秒后播放插屏广告
                    postDelayed(mAdAction, 35 * 1000);
                }
            }
        };

        // 开启插屏广告定时
        if (((App) context.getApplication()).getAdStatusResult().banner == 1) {
            // The timer starts only when the app's ad status result has banner equal to 1;
            // otherwise no interstitial is requested until a message 0 arrives.
            mHandler.sendEmptyMessage(0);
        }
    }

    public static void showSplashAd(Activity context, ViewGroup parent, IAdFinishCallback callback) {
        // 广告位置
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//1080 * 1920
                .build();
        // The trailing 30 * 1000 passes 30000 ms as the load timeout, after which onTimeout is
        // called.
        TTAdManagerHolder.INSTANCE.get().createAdNative(context.getApplicationContext())
                .loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Errors and timeouts show the message as a long toast and end the splash
                        // through the callback, so the caller goes on without the ad.
                        Log.e("shell", "onError: " + code + ", msg: " + message);
                        ((App) context.getApplication()).showToastLong("onError: " + code + ", msg: " + message);
                        callback.onCallback();
                    }

                    @Override
                    public void onTimeout() {
                        Log.w("shell", "onTimeout");
                        ((App) context.getApplication()).showToastLong("timeout");
                        callback.onCallback();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // A null ad ends the splash at once.
                        if (ad == null) {
                            callback.onCallback();
                            return;
                        }
                        View view = ad.getSplashView();
                        // The view is shown only if it exists, a parent is given and the Activity
                        // is not finishing; otherwise the splash ends at once, though the
                        // listeners below are still set.
                        if (view != null && parent != null && !context.isFinishing()) {
                            parent.setVisibility(View.VISIBLE);
                            parent.removeAllViews();
                            parent.addView(view);
                        } else {
                            callback.onCallback();
                        }
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onAdSkip() {
                                // Skipping the ad and reaching its end both finish the splash
                                // through the same callback.
                                callback.onCallback();
                            }

                            @Override
                            public void onAdTimeOver() {
                                callback.onCallback();
                            }
                        });
                        // 下载类广告
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // Set true on the first active-download report and never reset
                                // afterward.
                                private boolean hasShow;

                                public final boolean getHasShow() {
                                    return this.hasShow;
                                }

                                public final void setHasShow(boolean hasShow) {
                                    this.hasShow = hasShow;
                                }

                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!this.hasShow) {
                                        this.hasShow = true;
                                    }
                                }

                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                public void onInstalled(String fileName, String appName) {
                                }

                                public void onIdle() {
                                }
                            });
                        }
                    }
                }, 30 * 1000);
    }

    /**
     * Clearing mContext first makes a queued action, or one that has not yet read it, bail out.
     * Then pending actions are dropped and the thread stops, so later messages to mHandler are not
     * handled.
     */
    public void destroy() {
        mContext = null;
        mHandler.removeCallbacks(mAdAction);
        mAdThread.quit();
    }
}
