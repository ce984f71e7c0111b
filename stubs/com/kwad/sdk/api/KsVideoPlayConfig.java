// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): how an ad's video plays (the plain ads have none).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public static final class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
