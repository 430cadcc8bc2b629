// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's AdSlot offers getters such as getCodeId. This one has none and keeps package-private
 * fields instead.
 */
public class AdSlot {

    String codeId;
    int orientation;
    int imageWidth;
    int imageHeight;
    float expressViewWidth;
    float expressViewHeight;
    TTAdLoadType adLoadType;
    int adCount = 1;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        /**
         * Sizes in dp; a height of 0 means the ad's own height.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
