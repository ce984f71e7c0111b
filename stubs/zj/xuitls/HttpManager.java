// Stand-in for xUtils' HttpManager: HttpURLConnection on a background executor, callbacks on the main thread.
package zj.xuitls;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

public class HttpManager {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Unlike xUtils, whose get and request return a Callback.Cancelable, these return nothing, so
     * a request in this stub cannot be cancelled.
     */
    public void get(RequestParams params, Callback.CommonCallback callback) {
        request(HttpMethod.GET, params, callback);
    }

    /**
     * Runs the request, retrying an IO failure up to the params' max retry count. The callback gets
     * the body as a String, or the saved File when a save path is set; a non-2xx answer is an
     * HttpException.
     */
    public void request(HttpMethod method, RequestParams params, Callback.CommonCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Callback.ProgressCallback progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback) callback : null;
        if (progress != null) main.post(progress::onWaiting);
        EXECUTOR.execute(() -> {
            if (progress != null) main.post(progress::onStarted);
            Object result = null;
            Throwable error = null;
            for (int tries = 0; ; tries++) {
                try {
                    result = read(open(method, params), params, progress, main);
                    break;
                } catch (IOException | RuntimeException e) {
                    boolean retry = e instanceof IOException && !(e instanceof HttpException);
                    if (retry && tries < params.getMaxRetryCount()) continue;
                    error = e;
                    break;
                }
            }
            Object answer = result;
            Throwable failure = error;
            main.post(() -> {
                try {
                    if (failure == null) callback.onSuccess(answer);
                    else callback.onError(failure, false);
                } catch (Throwable t) {
                    callback.onError(t, true);
                } finally {
                    callback.onFinished();
                }
            });
        });
    }

    /** Connects (sending the form body of a non-GET request) and checks for a 2xx answer. */
    static HttpURLConnection open(HttpMethod method, RequestParams params) throws IOException {
        String url = x.route(params.url(method));
        if (x.debug) Log.d("x", method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are fixed at 15 s in this stub, unlike xUtils, which takes them from the
        // RequestParams' connect and read timeouts.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method.name());
        String body = params.body(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new HttpException(code, url);
        }
        return connection;
    }

    /** Reads the body into a String, or into the save path (through a temporary file) giving the File. */
    private static Object read(HttpURLConnection connection, RequestParams params,
                               Callback.ProgressCallback progress, Handler main) throws IOException {
        File file = params.getSaveFilePath() == null ? null : target(params);
        File temp = file == null ? null : new File(file.getPath() + ".tmp");
        long total = connection.getContentLengthLong();
        long current = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream out = file == null ? new ByteArrayOutputStream() : new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                current += n;
                long done = current;
                if (progress != null) main.post(() -> progress.onLoading(total, done, true));
            }
            if (file == null) return ((ByteArrayOutputStream) out).toString("UTF-8");
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(file)) throw new IOException("cannot save " + file);
        return file;
    }

    /** The save path; with auto-rename, "name(1).ext" and so on while that file exists. */
    private static File target(RequestParams params) {
        File file = new File(params.getSaveFilePath());
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; params.isAutoRename() && file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + ext);
        }
        return file;
    }
}
