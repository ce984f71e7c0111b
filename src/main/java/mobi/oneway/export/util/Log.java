package mobi.oneway.export.util;

/**
 * The SDK's debug log.
 */
public class Log {
    public static void log(String message) {
        android.util.Log.d("OnewaySdk", message);
    }
}
