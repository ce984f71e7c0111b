// Stand-in for Pangle's download library (com.ss.android.common.util): URI checks.
package com.ss.android.common.util.uri;

import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * A URI with a scheme.
     */
    public static boolean isValidUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }

    public static String getUriString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
