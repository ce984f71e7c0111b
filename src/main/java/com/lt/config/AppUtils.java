/*
 * Has only a private constructor, so it cannot be instantiated.
 */
package com.lt.config;

public final class AppUtils {
    private AppUtils() {

    }
}
