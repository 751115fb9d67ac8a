// Stand-in for the ad SDK's express ad, which is not served here: a placeholder view sized from the
// slot's express size (dp); a tap on it reports a click, its Close control a dismiss.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final float mWidth;
    private final float mHeight;
    private View mView;
    private AdInteractionListener mListener;

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, float width, float height) {
        mWidth = width;
        mHeight = height;
        float density = context.getResources().getDisplayMetrics().density;
        mView = TTAdNative.placeholder(context, 0xFF37474F, "Close", v -> {
            if (mListener != null) {
                mListener.onAdDismiss();
            }
        });
        mView.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, 0);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Rendering here only reports success or failure. onAdShow is never called, unlike the real
     * ad, which reports it once the view is shown.
     */
    public void render() {
        View view = mView;
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (mWidth > 0 && mHeight > 0) {
                mListener.onRenderSuccess(view, mWidth, mHeight);
            } else {
                mListener.onRenderFail(view, "express size is not positive", 1);
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public void destroy() {
        mView = null;
    }
}
