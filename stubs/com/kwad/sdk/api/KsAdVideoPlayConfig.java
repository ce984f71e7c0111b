// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): how a feed ad's video plays.
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {
    boolean dataFlowAutoStart;

    public static final class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
