package mobi.oneway.export.util;

/**
 * The SDK's error log.
 */
public class SdkLogger {
    public static void error(String message) {
        android.util.Log.e("OnewaySdk", message);
    }
}
