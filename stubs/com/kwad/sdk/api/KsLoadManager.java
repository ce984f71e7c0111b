// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): loads ads once the SDK is started.
package com.kwad.sdk.api;

public final class KsLoadManager {
}
