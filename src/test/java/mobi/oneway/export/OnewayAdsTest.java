package mobi.oneway.export;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.oneway.export.ad.AdSlotConfig;
import mobi.oneway.export.ad.AdSlotParser;
import mobi.oneway.export.ads.impl.CachedLoader;
import mobi.oneway.export.ads.impl2.FeedAdController;
import mobi.oneway.export.ads.impl2.FeedAdLoader;
import mobi.oneway.export.ads.impl2.SplashAdController;
import mobi.oneway.export.callback.AdListener;
import mobi.oneway.export.callback.FeedListener;
import mobi.oneway.export.callback.FullscreenCallback;
import mobi.oneway.export.callback.SplashAdListener;
import mobi.oneway.export.enums.AdFinishState;
import mobi.oneway.export.feed.FeedAd;
import mobi.oneway.export.model.AdType;
import mobi.oneway.export.model.ErrorCode;
import mobi.oneway.sdk.AdShowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Oneway's controllers as the app's oneway adapters call them, answered by the stand-in's inventory. */
@RunWith(RobolectricTestRunner.class)
public class OnewayAdsTest {
    private final List<String> events = new ArrayList<String>();
    /**
     * A single listener instance serves every loader and controller, so all their callbacks land
     * in the same events list.
     */
    private final Recorder recorder = new Recorder();
    /**
     * Set by onFeedLoaded; it holds the list from the latest feed load.
     */
    private List<FeedAd> feed;
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test initializes oneway with the app key "ow_app" on a fresh host.
        OnewaySdk.init(activity, "ow_app");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing after the comparison makes the next call check only the events that came later.
     */
    private void assertEvents(String... expected) {
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void feedDeliversTheInventoryAdAndReportsOneShowAndOneClick() {
        new FeedAdLoader(activity, "ww_feed").load(recorder);
        // Results arrive on the main looper, so it is idled before checking.
        idle();
        assertEvents("loaded");
        FeedAd ad = feed.get(0);
        assertEquals("Oneway feed ad", ad.getTitle());
        assertEquals("http://ads.example/media/ad.png", ad.getImageUrls().get(0));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The recorder's onAdLoaded(FeedAd) records "show" and its onAdFailed records "click", so
        // attaching the view and then clicking it gives "show", "click".
        ad.registerView(container, recorder);
        idle();
        container.performClick();
        assertEvents("show", "click");
    }

    @Test
    public void feedTakesTheFirstSourceWithAdsAndAnEmptyListWhenNoneHas() {
        // The empty source comes first; the loader goes on to ww_feed and delivers its ad once.
        List<AdSlotConfig> slots = AdSlotParser.parse("ww_feed_empty", AdType.feed);
        slots.addAll(AdSlotParser.parse("ww_feed", AdType.feed));
        CachedLoader loader = new CachedLoader(activity, AdType.feed, slots);
        loader.setListener(recorder);
        loader.start();
        idle();
        assertEvents("loaded");
        assertEquals("Oneway feed ad", feed.get(0).getTitle());

        // A source that answers a null list.
        loader = new CachedLoader(activity, AdType.feed, AdSlotParser.parse("ww_feed", AdType.feed));
        loader.setListener(recorder);
        // Called directly with a null list, the loader still reports "loaded", with an empty list.
        loader.onSourceLoaded("ww_feed", null);
        assertEvents("loaded");
        assertTrue(feed.isEmpty());
    }

    @Test
    public void fullscreenAdsLoadShowAndCloseCompleted() {
        String[][] units = {{"interstitial", "ww_interstitial"}, {"interstitialimage", "ww_interstitial_image"},
                {"rewarded", "ww_reward"}};
        for (String[] unit : units) {
            FeedAdController controller = new FeedAdController(AdType.valueOf(unit[0]), unit[1]);
            // The listener is registered before load, so the recorder receives the "ready"
            // callback.
            controller.showWithListener(activity, recorder);
            controller.load();
            idle();
            assertTrue(controller.isReady());
            controller.show(activity, unit[0]);
            ActivityController<AdShowActivity> screen = Robolectric.buildActivity(AdShowActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            // The content's first child holds the ad's views; clicking child 0 gives the click
            // event and clicking child 1 finishes the screen.
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            layout.getChildAt(0).performClick();
            layout.getChildAt(1).performClick();
            assertTrue(screen.get().isFinishing());
            // Pausing, stopping and destroying the screen produces the "close" event, which comes
            // after "finish".
            screen.pause().stop().destroy();
            String tag = unit[0];
            assertEvents("ready", "show " + tag, "click " + tag, "finish " + tag + " COMPLETED", "close " + tag + " COMPLETED");
        }
    }

    @Test
    public void splashLoadsShowsAndFinishes() {
        // A 3000 ms load limit; the click and the 5 s of idling below then bring the "finish"
        // event and empty the container.
        SplashAdController splash = new SplashAdController(activity, "ww_splash", recorder, 3000);
        splash.load();
        idle();
        FrameLayout container = new FrameLayout(activity);
        splash.showInto(container);
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEvents("ready", "show", "click", "finish");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void unknownUnitsGetNoFillAndASilentSourceEndsByTheTimeout() throws Exception {
        new FeedAdLoader(activity, "ww_unknown").load(recorder);
        FeedAdController rewarded = new FeedAdController(AdType.rewarded, "ww_unknown");
        rewarded.showWithListener(activity, recorder);
        rewarded.load();
        idle();
        // Unknown units get no fill from both the feed loader and the rewarded controller, in that
        // order.
        assertEvents("error LOAD_ERROR no ad", "error LOAD_ERROR no ad");

        // A 200 ms limit on a source that never answers; the loop waits up to 500 rounds of 20 ms
        // for the timeout error.
        new SplashAdController(activity, "ww_slow_splash", recorder, 200).load();
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEvents("error LOAD_ERROR load ad timeout");
    }

    /**
     * Inner class, so it writes to the test's events and feed fields; the feed error and both
     * FeedAd callbacks are routed to the plain error, show and click records.
     */
    private class Recorder implements FeedListener, AdListener, FullscreenCallback, SplashAdListener {
        @Override
        public void onFeedLoaded(List<FeedAd> ads) {
            feed = ads;
            events.add("loaded");
        }

        @Override
        public void onFeedError(ErrorCode errorCode, String message) {
            onAdError(errorCode, message);
        }

        @Override
        public void onAdLoaded(FeedAd ad) {
            onAdShow();
        }

        @Override
        public void onAdFailed(FeedAd ad) {
            onAdClick();
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdShow(String tag) {
            events.add("show " + tag);
        }

        @Override
        public void onAdClick(String tag) {
            events.add("click " + tag);
        }

        @Override
        public void onAdFinish(String tag, AdFinishState state, String extra) {
            events.add("finish " + tag + " " + state);
        }

        @Override
        public void onAdClose(String tag, AdFinishState state) {
            events.add("close " + tag + " " + state);
        }

        @Override
        public void onAdError(ErrorCode errorCode, String message) {
            events.add("error " + errorCode + " " + message);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdFinish() {
            events.add("finish");
        }
    }
}
