/*
 * Pay SDK contract: status codes -1, 0 and 1, version and feature queries, and install through a
 * host.
 */
package com.lt.plugin;

import android.content.Context;

public interface IPaySdk {

    int STATUS_UNKNOWN = -1;

    int STATUS_FAILED = 0;

    int STATUS_SUCCESS = 1;

    int getVersion(Context ctx);

    boolean isFeatureSupported(Context ctx, int feature);

    void install(PluginHost host);
}
