/*
 * Reports ad events. Each call builds an EventLog, which saves itself, wraps it in an
 * EventUploader and hands it to a singleton created lazily. submit runs the uploader's upload
 * method on the calling thread instead of starting the uploader as a thread. Because the row is
 * saved before the request, a failed upload leaves it stored.
 */
package com.zj.zjdsp.event;

import android.util.Log;

import com.zj.zjdsp.c.data.AdItemData;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class EventReporter{
    public static final String EVENT_LOAD = "EVENT_LOAD";
    public static final String EVENT_SHOW = "EVENT_SHOW";
    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String EVENT_ERROR = "EVENT_ERROR";
    public static final String EVENT_OTHER = "EVENT_OTHER";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_FINISH = "EVENT_FINISH";
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    public static final String EVENT_DOWNLOAD_START = "EVENT_DOWNLOAD_START";
    public static final String EVENT_DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String EVENT_INSTALL_START = "EVENT_INSTALL_START";
    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";

    private static EventReporter instance = null;
    private ThreadPoolExecutor executor;
    private final int maxThreads = 3;

    public static void report(AdItemData data, String event, String message){
        sendEvent(data,event,message);
    }

    public static void report(AdItemData data, String event){
        // The event name doubles as the message, so report(item, EVENT_SHOW) sends message
        // "EVENT_SHOW".
        sendEvent(data,event,event);
    }

    public static void sendEvent(AdItemData data, String event, String message) {
        // Exceptions, including one thrown while saving the row, are logged and swallowed, so a
        // reporting failure does not reach the caller.
        try {
            EventLog eventLog = new EventLog(data, event, message);
            EventUploader uploader = new EventUploader(eventLog);
            getInstance().submit(uploader);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "ZjDspReport.eventReport.e=" + e.toString());
        }
    }

    /**
     * Double-checked lazy creation that locks on this class.
     */
    private static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    private EventReporter() {
        // Builds a fixed pool of three threads.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxThreads);
    }

    void submit(EventUploader task) {
        // Calls upload directly on the current thread, so the uploader's run method is not used on
        // this path.
        task.upload();
    }
}
