// Stand-in for the ad SDK's AdSlot, which is not served here: it keeps what the stand-in's loads read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    int mAdCount = 1;
    float mExpressWidth;
    float mExpressHeight;

    public static class Builder {

        private final AdSlot mSlot = new AdSlot();

        // The stand-in serves no real ads, so the code id, deep link, image size and native type
        // change nothing.
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        /** In dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
