/*
 * Exposes a static init entry point that takes an Android Context.
 */
package com.zj.zjdsp.api;

import android.content.Context;

public class SdkInitializer {

    public static void init(final Context context) {
    }
}
