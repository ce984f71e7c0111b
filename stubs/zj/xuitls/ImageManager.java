// Stand-in for xUtils' ImageManager: loads an image URL off the main thread and sets it on the view.
package zj.xuitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

/**
 * Fetches the URL with a GET on HttpManager's executor and posts the decoded bitmap to the main
 * thread; this stub keeps no image cache.
 */
public class ImageManager {
    public void bind(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) return;
        Handler main = new Handler(Looper.getMainLooper());
        HttpManager.EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = HttpManager.open(HttpMethod.GET, new RequestParams(url));
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                Log.w("x", "image " + url + ": " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }
}
