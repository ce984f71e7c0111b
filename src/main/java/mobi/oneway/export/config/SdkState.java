/*
 * Static, process-wide store for values set during SDK setup: application context, app key,
 * channel, user id and a debug flag. Setters overwrite without checks, and getters return the last
 * stored value, which is null or false before any set.
 */
package mobi.oneway.export.config;

import android.content.Context;

import mobi.oneway.export.util.SdkLogger;

public class SdkState {
	private static Context appContext;
	private static String appKey;
	private static String channel;
	private static String userId;
	private static boolean debugEnabled;

	public static Context getAppContext() {
		if(appContext == null) {
			// A missing context is only logged; null is still returned, so callers must handle it.
			SdkLogger.error("OnewaySdk.init method must invoke first and paramter context must not be null");
		}
		return appContext;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void setAppKey(String key) { appKey = key; }

	public static void setDebugEnabled(boolean enabled) { debugEnabled = enabled; }

	public static String getAppKey() { return appKey; }

	public static void setChannel(String channel) {
		SdkState.channel = channel;
	}

	public static void setUserId(String id){ userId = id; }

	public static boolean isDebugEnabled() { return debugEnabled; }

	public static String getChannel() { return channel; }

	public static String getUserId(){ return userId; }
}
