/*
 * Builds the app's plugins once at startup. It sets the feature flags from a resource, then reads
 * each "name:class" entry of the plugins array, where "scan:com.x.Scan" gives colon 4, name "scan"
 * and class "com.x.Scan". Each class is created by its no-argument constructor and kept under its
 * name in array order, and those that ask get initialised with the application.
 */
package com.lt.app;

import android.app.Application;
import android.util.Log;

import com.lt.app2_storage.R;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class App extends Application {
    /**
     * The plugins that the setting names, by the name that the page calls them by, in its order.
     */
    final Map<String, Object> plugins = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        PluginUtils.setFeatures(getResources().getInteger(R.integer.features));
        for (String entry : getResources().getStringArray(R.array.plugins)) {
            int colon = entry.indexOf(':');
            try {
                Object plugin = Class.forName(entry.substring(colon + 1)).newInstance();
                plugins.put(entry.substring(0, colon), plugin);
                if (plugin instanceof IPluginApplicationInit) {
                    ((IPluginApplicationInit) plugin).init(this);
                }
            } catch (ReflectiveOperationException e) {
                // A class that can't be found or built is logged and skipped, so the later entries
                // still load.
                Log.e("App", "plugin " + entry, e);
            }
        }
    }
}
