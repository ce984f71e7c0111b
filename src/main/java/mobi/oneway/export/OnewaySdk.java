package mobi.oneway.export;

import android.content.Context;

import mobi.oneway.export.config.SdkState;

/**
 * The SDK's entry point: init must run before any ad is loaded.
 */
public class OnewaySdk {
    public static void init(Context context, String appKey) {
        SdkState.setAppContext(context.getApplicationContext());
        SdkState.setAppKey(appKey);
    }
}
