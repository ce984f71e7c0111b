// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): downloads a file over HTTP into a folder, runs the
// registered processors on it once it is complete, and sends its events to the registered callback.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.config.DownloadConstants;
import com.ss.android.socialbase.downloader.config.DownloadConfig;
import com.ss.android.socialbase.downloader.event.EventCallback;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.processor.DownloadInfoProcessor;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Downloader {
    private static Downloader instance;
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final List<DownloadInfoProcessor> processors = new CopyOnWriteArrayList<>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private EventCallback eventCallback;

    private Downloader() {
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void addProcessor(DownloadInfoProcessor processor) {
        processors.add(processor);
    }

    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    /**
     * Downloads url into savePath/name; tells the download's id.
     */
    public int download(String url, String savePath, String name, String title, DownloadConfig config) {
        DownloadInfo info = new DownloadInfo(lastId.incrementAndGet(), url, title, savePath, name);
        infos.put(info.getId(), info);
        DownloadConfig.put(info.getId(), config);
        send(info.getId(), "download_start", null, true);
        executor.execute(() -> run(info));
        return info.getId();
    }

    private void run(DownloadInfo info) {
        File temp = new File(info.getSavePath(), info.getTempName());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            info.setMimeType(connection.getContentType());
            temp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(temp.toPath(), new File(info.getTargetFilePath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            for (DownloadInfoProcessor processor : processors) {
                if (processor.shouldProcess(info)) {
                    processor.process(info);
                }
            }
        } catch (IOException | DownloadException e) {
            send(info.getId(), "download_failed", new JSONObject(Map.of("message", String.valueOf(e))), true);
            return;
        }
        send(info.getId(), "download_finish", null, true);
        // A download typed as an APK was handed to the installer, which opened its install screen.
        if (DownloadConstants.apkMimeType.equals(info.getMimeType())) {
            send(info.getId(), "install_view_result", new JSONObject(Map.of("path", info.getTargetFilePath())), false);
        }
    }

    /**
     * Sends on the main thread; ad: an event of the ad rather than of the download.
     */
    private void send(int id, String event, JSONObject extra, boolean ad) {
        main.post(() -> {
            if (eventCallback == null) {
                return;
            }
            if (ad) {
                eventCallback.onAdEvent(id, event, extra);
            } else {
                eventCallback.onEvent(id, event, extra);
            }
        });
    }
}
