// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one ad request's position.
package com.kwad.sdk.api;

/**
 * Holds only the fields this stub's loads read: posId, width and adNum.
 */
public final class KsScene {
    final long posId;
    int width = -1;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static final class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
