// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): the app's settings for it.
package com.kwad.sdk.api;

public final class SdkConfig {
    String appId;

    public static final class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
