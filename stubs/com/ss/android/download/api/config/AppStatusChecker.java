// Stand-in for Pangle's download library (com.ss.android.download.api): handed in by the host app, tells whether
// the library may act on the app's status.
package com.ss.android.download.api.config;

public interface AppStatusChecker {
    boolean isEnabled();
}
