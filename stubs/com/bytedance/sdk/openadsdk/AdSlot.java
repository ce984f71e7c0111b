// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): one ad request's slot.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps code id, express size and ad count; setSupportDeepLink and setImageAcceptedSize drop their
 * arguments, unlike Pangle's.
 */
public final class AdSlot {
    String codeId;
    int width = -1;
    int height = -2;
    int adCount = 1;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = (int) width;
            slot.height = (int) height;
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
