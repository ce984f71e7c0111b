package mobi.oneway.export.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, where the listeners are called.
 */
public class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
