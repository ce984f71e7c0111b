// Stand-in for Tencent's ad SDK (com.qq.e): how an express ad's video plays (second interface).
package com.qq.e.ads.nativ.express2;

public final class VideoOption2 {
    public enum AutoPlayPolicy {WIFI, ALWAYS, NEVER}

    AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;

    public static final class Builder {
        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
