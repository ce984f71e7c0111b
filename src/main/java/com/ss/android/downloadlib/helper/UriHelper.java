/*
 * Passes Uri validity checks and string conversion straight to UriUtils, adding no logic of its
 * own.
 */
package com.ss.android.downloadlib.helper;

import android.net.Uri;

import com.ss.android.common.util.uri.UriUtils;

public class UriHelper {

    public static boolean isValidUri(Uri uri) {
        return UriUtils.isValidUri(uri);
    }

    public static String getUriString(Uri uri) {
        return UriUtils.getUriString(uri);
    }

}
