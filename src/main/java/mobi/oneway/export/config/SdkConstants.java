/*
 * Fixed values shared across the SDK: request path suffixes, an API version, tag names, a local
 * version label, fully qualified class names, message fragments and host lists.
 */
package mobi.oneway.export.config;

public class SdkConstants {
	public static final String SDK_CONFIG_PATH = "/v4/sdkConfig";
	public static final String DIAGNOSIS_PATH = "/diagnosis";
	public static final String CRASH_REPORT_PATH = "/crash/report";
	public static final String SDK_EVENT_PATH = "/sdkEvent";
	public static final int API_VERSION = 1;
	public static final String OPT_TAG = "opt";
	public static final String OWC_TAG = "owc";
	public static final String SDK_LOCAL_VERSION = "OnewaySdkLocal2.5.0";
	public static final String AD_SHOW_ACTIVITY = "mobi.oneway.sdk.AdShowActivity";
	public static final String ONEWAY_AD_CLASS = "mobi.oneway.sdk.OnewayAd";
	/**
	 * Appended to an ad type name, so a rewarded unit with no slots reports "rewarded is empty".
	 */
	public static final String EMPTY_SUFFIX = " is empty";
	public static final String NO_AD_MESSAGE = "no ad";
	public static final String[] TRACK_HOSTS = { "https://tl.primary.example","http://track.secondary.example", "http://tl.secondary.example", "http://tk.tertiary.example", "http://203.0.113.10" };
	public static final String[] AD_HOSTS = { "https://ads.primary.example", "http://ads.secondary.example", "http://ads.tertiary.example", "http://203.0.113.10" };
}
