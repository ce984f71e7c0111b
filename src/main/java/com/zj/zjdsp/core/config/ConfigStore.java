/*
 * Keeps string settings in one private SharedPreferences file, reached through a shared instance
 * that is created lazily. The context given on the first getInstance call serves every later call,
 * and the preferences object is opened once and cached.
 */
package com.zj.zjdsp.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjdsp.core.init.DspInit;

public class ConfigStore {
    private static final String PREFS_NAME = "HZ_ZJ_DSP_Config";
    Context context;

    private ConfigStore(Context context) {
        this.context = context;
    }

    private static ConfigStore instance;

    public static void putValue(Context context, String key, String value) {
        getInstance(context).put(key, value);
    }

    public static String getValue(Context context, String key) {
        return getInstance(context).get(key);
    }

    public static ConfigStore getInstance(Context context) {
        // Double-checked creation that locks on DspInit's class object; later calls ignore their
        // context argument.
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // Null keys are dropped and null values are stored as empty strings, so get cannot tell a
        // stored null from an empty value.
        if (key == null) return;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value == null) value = "";
        editor.putString(key, value);
        // commit writes to disk before it returns.
        editor.commit();
    }

    public String get(String key) {
        // A missing key yields the empty string. null comes back only when reading throws, for
        // example when no preferences could be opened or the stored value is not a string.
        String defVal = "";
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getString(key, defVal);
        } catch (Exception e) {
            return null;
        }
    }

    private SharedPreferences prefs;

    private SharedPreferences getPrefs(Context context) {
        // The field stays null if the context is null or opening fails, and the next call tries
        // again.
        if (prefs == null && context != null) {
            try {
                prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            } catch (Exception e) {
            }
        }
        return prefs;
    }

}
