/*
 * Given a Context, reports whether the app may be used.
 */
package com.lt.plugin;

import android.content.Context;

/**
 * APP有效性检测
 */
public interface IAvailabilityChecker {
    boolean isAvailable(Context ctx);
}
