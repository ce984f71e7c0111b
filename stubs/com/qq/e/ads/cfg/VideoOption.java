// Stand-in for Tencent's ad SDK (com.qq.e): how an express ad's video plays.
package com.qq.e.ads.cfg;

public final class VideoOption {
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    private int autoPlayPolicy = AutoPlayPolicy.WIFI;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static final class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        /**
         * Ignored in this stub, as are the setters below it, unlike Tencent's SDK, which applies
         * each to the ad's video.
         */
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
