// Shared by the ad networks' stand-ins in stubs/: a plain video ad, the plain ad in its dialog whose
// "video" plays for five seconds once shown and completes unless the ad is closed before.
package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class PlainVideoAd {
    public static final long VIDEO_MILLIS = 5000;

    private PlainVideoAd() {
    }

    public static void show(Activity activity, JSONObject ad, Runnable onShow, Runnable onClick,
                            Runnable onComplete, Runnable onClose) {
        Handler handler = new Handler(Looper.getMainLooper());
        PlainAd.show(activity, PlainAd.view(activity, ad, v -> onClick.run()), () -> {
            onShow.run();
            handler.postDelayed(onComplete, VIDEO_MILLIS);
        }, () -> {
            handler.removeCallbacks(onComplete);
            onClose.run();
        });
    }
}
