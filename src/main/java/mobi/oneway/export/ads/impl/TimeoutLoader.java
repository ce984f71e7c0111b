/*
 * Runs one timed load round for the loaders built on it. start clears every source's loaded and
 * finished flags and arms a one-shot timer; the subclass then loads its sources and reports each
 * one through markLoaded or markFailed. The round ends by tryComplete, by shouldFallback, or by
 * the timer firing. A timer that fires after a round has ended does nothing, and the other two do
 * nothing once it has fired.
 */
package mobi.oneway.export.ads.impl;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ads.AdManager;
import mobi.oneway.export.ads.base.AdLoader;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.thread.ThreadHelper;
import mobi.oneway.export.util.Log;

public abstract class TimeoutLoader<T> extends AdLoader<T> {
    private Timer timer;
    private TimerTask timerTask;
    private volatile boolean timedOut;
    private final String timeoutMessage = "load ad timeout";
    /**
     * Default of 10000 ms. A positive AdManager load timeout replaces it, and a positive
     * setTimeoutMillis value then replaces that.
     */
    private long timeoutMillis = 10000;
    private Map<String, Boolean> loadedBySource;
    private Map<String, Boolean> doneBySource;

    public TimeoutLoader(final AdType adType, final List<AdSlotConfig> sources) {
        super(adType, sources);
        final long interval = AdManager.getInstance().getLoadTimeout();
        if (interval > 0) {
            timeoutMillis = interval;
        }
        loadedBySource = new ConcurrentHashMap<String, Boolean>();
        doneBySource = new ConcurrentHashMap<String, Boolean>();

        registerSources(getSourceNames());
    }

    private synchronized void onTimeout() {
        // A round that tryComplete or shouldFallback already ended (its timer cancelled) is not
        // reported again.
        if (timer == null) {
            return;
        }
        Log.log(timeoutMessage);
        timedOut = true;
        cancelTimer();

        // The outcome is posted through ThreadHelper rather than reported on the timer thread.
        // Because timedOut is already set, tryComplete and shouldFallback stay silent in the
        // meantime.
        ThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (anyLoaded()) {
                    setLoaded(true);
                    notifySuccess();
                } else {
                    setLoaded(false);
                    onLoadFailed(timeoutMessage);
                }
            }
        });
    }

    private boolean anyLoaded() {
        for (final Map.Entry<String, Boolean> entry : loadedBySource.entrySet()) {
            if (entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty map counts as all done. With no configured sources, no source ever reports, and the
     * timer ends the round through onLoadFailed because anyLoaded is then false.
     */
    private boolean allDone() {
        for (final Map.Entry<String, Boolean> entry : doneBySource.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void setTimeoutMillis(final long timeoutMillis) {
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    @Override
    protected void markLoaded(final String source) {
        // A name that was not registered is added to both maps here. Because reset only rewrites
        // existing keys, it stays in later rounds.
        loadedBySource.put(source, true);
        doneBySource.put(source, true);
    }

    protected void registerSources(final List<String> sourceNames) {
        if (sourceNames == null) {
            return;
        }
        for (final String sourceName : sourceNames) {
            loadedBySource.put(sourceName, false);
            doneBySource.put(sourceName, false);
        }
    }

    @Override
    protected void markFailed(final String source) {
        doneBySource.put(source, true);
    }

    protected abstract void onLoadFailed(final String message);

    @Override
    protected synchronized void reset() {
        setLoaded(false);

        for (final Map.Entry<String, Boolean> entry : loadedBySource.entrySet()) {
            loadedBySource.put(entry.getKey(), false);
        }
        for (final Map.Entry<String, Boolean> entry : doneBySource.entrySet()) {
            doneBySource.put(entry.getKey(), false);
        }

        // If start runs again while the previous timer is still pending, that timer keeps its
        // original deadline and timedOut is not cleared.
        if (timer == null) {
            timedOut = false;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    onTimeout();
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, this.timeoutMillis);
        }
    }

    @Override
    public void start() {
        reset();
        loadSources();
    }

    protected abstract void notifySuccess();

    protected abstract void loadSources();

    // Succeeds once every source has finished before the timeout fired.
    protected synchronized boolean tryComplete() {
        if (allDone() && !timedOut) {
            cancelTimer();
            setLoaded(true);
            return true;
        }
        return false;
    }

    // Returns true only when every source has finished and none of them loaded,
    // so the caller should report the error; reports success itself otherwise.
    protected synchronized boolean shouldFallback() {
        // Example with sources A, B and C, where A is ready and B and C fail. On C, every source
        // is done and A loaded, so notifySuccess runs here and false is returned. If all three
        // failed, true is returned and the caller reports C's code.
        if (timedOut) {
            return false;
        }
        if (allDone()) {
            cancelTimer();
            if (anyLoaded()) {
                setLoaded(true);
                notifySuccess();
                return false;
            }
            return true;
        }
        return false;
    }
}
