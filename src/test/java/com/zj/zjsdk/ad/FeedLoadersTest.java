/*
 * Drives each public feed and native loader the way an app would: it loads ads, renders or binds
 * one into a FrameLayout that is the activity's content, and taps it. Every listener call lands as
 * a string in one Events list. awaitEvents runs the main looper until enough calls have arrived,
 * checks them in order and clears the list, so each step starts from an empty record. Events also
 * keeps the ads from the last load so that renderFeedAd and the self-render steps can reach them.
 * In the first test the StubServer on port 18080 runs only through SDK init and the first load;
 * the loaders after it run once the server has been stopped.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.ad.toutiao.DrawFeedAdLoader;
import com.zj.zjsdk.adapter.FeedFullVideoLoader;
import com.zj.zjsdk.adapter.express.ExpressFeedFullVideoLoader;
import com.zj.zjsdk.adapter.express.ExpressFullVideoFeedLoader;
import com.zj.zjsdk.adapter2.TtSdkInitializer;
import com.zj.zjsdk.fullvideo.FeedFullVideoAd;
import com.zj.zjsdk.fullvideo.NativeFullScreenAd;
import com.zj.zjsdk.fullvideo.NativeUnifiedAdLoader;
import com.zj.zjsdk.kuaishou.KsDrawAdLoader;
import com.zj.zjsdk.kuaishou.KsNativeAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * As an app uses each public loader: the asked count of ads to its listener, one rendered into the
 * app's container, its show and the user's tap. Ids held by the stand-ins' inventories:
 * stubs/data/{ads,pangle,gdt,kuaishou}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLoadersTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * JUnit 4 makes a new test object for each test, so each test starts with an empty recorder
     * and no ads held from another test.
     */
    private final Events events = new Events();

    /**
     * Runs before each test: a set-up activity whose content view is the container, so
     * findViewById and findViewWithTag on the container reach whatever a loader adds to it.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Waits only until the count of calls reaches the number expected, then compares the whole
     * list, so an extra or out-of-order call fails the check. For example, ("rendered", "show")
     * returns once two entries exist; a later "video start" would stay in the list for the next
     * step. If 30 s pass first, the assertEquals still runs and fails with the list as it stands.
     */
    private void awaitEvents(String... expected) throws InterruptedException {
        await(() -> events.size() >= expected.length);
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    /**
     * Clicks and then waits until the first call arrives; it asserts nothing, and the awaitEvents
     * that follows checks which call it was.
     */
    private void tap(View view) throws InterruptedException {
        view.performClick();
        await(() -> !events.isEmpty());
    }

    @Test
    public void eachLoaderHandsItsAdsAndOneShowsAndTakesATap() throws Exception {
        // The try/finally stops the server even when an assertion fails. The readiness check needs
        // all three platforms to report that they are initialised.
        StubServer server = StubServer.start(18080);
        try {
            FacadeTestSetup.initSdk(activity, () -> DspInit.getInstance().initialized
                    && TtSdkInitializer.initialized && KsAdSDK.getLoadManager() != null);
            new FeedFullVideoLoader(activity, "zj_feed_video", new ZjSize(0, 0), events).loadAd(1);
            awaitEvents("loaded 1");
            events.renderFeedAd(container);
            awaitEvents("rendered", "show");
            tap(container.findViewById(com.zj.zjdsp.R.id.zj_infoView_ad));
            awaitEvents("clicked");
        } finally {
            server.stop();
        }

        // loadAd(2) must hand back two ads; renderFeedAd then uses the last one, at index 1.
        new ExpressFeedFullVideoLoader(activity, "945012360", new ZjSize(1080, 1920), events).loadAd(2);
        awaitEvents("loaded 2");
        // The app's ads outlive a collection before they render.
        System.gc();
        events.renderFeedAd(container);
        awaitEvents("rendered", "show", "video start");
        tap(container.findViewWithTag("ad"));
        awaitEvents("clicked");

        new KsDrawAdLoader(activity, "5060000140", null, events).loadAd(2);
        awaitEvents("loaded 2");
        events.renderFeedAd(container);
        awaitEvents("rendered", "show", "video start");
        tap(container.findViewWithTag("ad"));
        awaitEvents("clicked");

        new FeedFullVideoAd(activity, "7030259898964470", null, events).loadAd(2);
        awaitEvents("loaded 2");
        events.renderFeedAd(container);
        awaitEvents("rendered", "show", "video start");
        // The title view in the container is filled from the loaded ad's data, so this compares it
        // with the inventory's text for that id.
        assertEquals("腾讯广告 · 视频信息流", ((TextView) container.findViewById(com.zj.zjsdk.R.id.zj_text_title)).getText().toString());
        tap(container.findViewById(com.zj.zjsdk.R.id.zj_btn_download));
        awaitEvents("clicked");

        // These two show the ad in the app's container themselves.
        new ExpressFullVideoFeedLoader(activity, "945012360", container, null, events).loadAd(2);
        // For these two ads both exposures come before "loaded 2" and both shows come after it,
        // yet the container ends up holding a single child view.
        awaitEvents("exposed", "exposed", "loaded 2", "show", "show");
        assertEquals(1, container.getChildCount());
        tap(container.findViewWithTag("ad"));
        awaitEvents("clicked");

        // Clears the views left by the previous loader, so the lookups below find only this ad's
        // button.
        container.removeAllViews();
        new NativeFullScreenAd(activity, "7030259898964470", events, container).loadAd();
        awaitEvents("exposed", "show");
        tap(container.findViewById(com.zj.zjsdk.R.id.zj_btn_download));
        awaitEvents("clicked");

        // Self-render: the app lays out the ad and names the views that take a tap.
        container.removeAllViews();
        new DrawFeedAdLoader(activity, "945012361", events).loadAd(2);
        awaitEvents("loaded 2");
        // This takes the second of the two loaded ads.
        ZjNativeFullVideoFeedAd drawAd = events.drawAds.get(1);
        container.addView(drawAd.getAdView());
        // Only the ad view is passed as a view that takes a tap, and the list of creative views is
        // empty, so the tap must report "clicked" rather than "creative clicked".
        drawAd.registerViewForInteraction(container, Collections.singletonList(drawAd.getAdView()),
                Collections.emptyList(), events);
        awaitEvents("show");
        tap(drawAd.getAdView());
        awaitEvents("clicked");

        container.removeAllViews();
        new KsNativeAdAdapter(activity, "5060000141", events).loadAd();
        awaitEvents("loaded 1");
        // The app's own TextView carries the ad's title and is the one view bound for taps; the
        // last assertion checks that the title text came through.
        TextView title = new TextView(activity);
        title.setText(events.nativeAd.getTitle());
        container.addView(title);
        events.nativeAd.bindView(container, Collections.singletonList(title), events);
        awaitEvents("show");
        tap(title);
        awaitEvents("clicked");
        assertEquals("快手 · 原生", title.getText().toString());
    }

    @Test
    public void aLoadErrorIsToldAndALoadWhileOneRunsIsRefused() throws Exception {
        // Position "404" yields error 5004 on each of two loads, so a failed load leaves the
        // loader free to load again.
        FeedFullVideoAd noFill = new FeedFullVideoAd(activity, "404", null, events);
        noFill.loadAd();
        awaitEvents("error 5004");
        noFill.loadAd();
        awaitEvents("error 5004");

        FeedFullVideoAd loader = new FeedFullVideoAd(activity, "7030259898964470", null, events);
        // The second loadAd(1), made while the first is still running, must add nothing: only one
        // "loaded 1" comes. The 100 ms sleep and looper idle give any late second callback time to
        // arrive before the list is checked for emptiness.
        loader.loadAd(1);
        loader.loadAd(1);
        awaitEvents("loaded 1");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void aLoaderLoadsAgainOnceItsLoadIsOverAndTellsALoadWithoutAds() throws Exception {
        // Sets up the platforms through FacadeTestSetup.start instead of ZjSdk.init, and no
        // StubServer is started in this test.
        FacadeTestSetup.start(activity);
        NativeFullScreenAd fullScreen = new NativeFullScreenAd(activity, "7030259898964470", events, container);
        fullScreen.loadAd();
        awaitEvents("exposed", "show");
        fullScreen.loadAd();
        awaitEvents("exposed", "show");

        KsNativeAdAdapter ksNative = new KsNativeAdAdapter(activity, "5060000141", events);
        ksNative.loadAd();
        awaitEvents("loaded 1");
        ksNative.loadAd();
        awaitEvents("loaded 1");
        // This position makes the Kuaishou loader report error 99999 instead of an ad.
        new KsNativeAdAdapter(activity, "5060000150", events).loadAd();
        awaitEvents("error 99999");

        // Nothing in the SDK makes a Tencent native loader yet: made as its own constructor does.
        Constructor<NativeUnifiedAdLoader> unified = NativeUnifiedAdLoader.class.getDeclaredConstructor(
                Activity.class, String.class, ZjNativeAdListener.class);
        unified.setAccessible(true);
        NativeUnifiedAdLoader unifiedNoFill = unified.newInstance(activity, "404", events);
        NativeFullScreenAd fullScreenNoFill = new NativeFullScreenAd(activity, "404", events, container);
        KsNativeAdAdapter ksNoFill = new KsNativeAdAdapter(activity, "404", events);
        // Each round must give the three no-fill errors in call order (5004, 5004, 40003), and the
        // second round must give them again after the first has finished.
        for (int i = 0; i < 2; i++) {
            unifiedNoFill.loadAd();
            fullScreenNoFill.loadAd();
            ksNoFill.loadAd();
            awaitEvents("error 5004", "error 5004", "error 40003");
        }
    }

    @Test
    public void anAdWithoutVideoReportsItsShowOnceExposed() throws Exception {
        // Position 7030259898964461 gives an ad whose show arrives without any "video start", both
        // from the feed loader and from the full-screen loader.
        new FeedFullVideoAd(activity, "7030259898964461", null, events).loadAd(1);
        awaitEvents("loaded 1");
        events.renderFeedAd(container);
        awaitEvents("rendered", "show");

        new NativeFullScreenAd(activity, "7030259898964461", events, container).loadAd();
        awaitEvents("exposed", "show");
    }

    /**
     * The app's listeners of every loader and ad, writing down each call.
     */
    static class Events extends ArrayList<String> implements ZjExpressFeedFullVideoListener,
            ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener, ZjExpressFeedFullVideoAd.FeedVideoPlayListener,
            ZjExpressFullVideoFeedListener, ZjNativeFullVideoFeedListener, ZjNativeFullVideoFeedAd.InteractionListener,
            ZjNativeAdListener, ZjNativeAdData.InteractionListener {
        /**
         * Each is overwritten by the latest load of its kind: feed ads, draw ads, and the single
         * native ad.
         */
        List<ZjExpressFeedFullVideoAd> feedAds;
        List<ZjNativeFullVideoFeedAd> drawAds;
        ZjNativeAdData nativeAd;

        /**
         * The last loaded feed ad, into the container.
         */
        void renderFeedAd(FrameLayout container) {
            // The old views are removed first and the listeners are set before either render call,
            // so that "rendered", "show" and "video start" all reach this list.
            container.removeAllViews();
            ZjExpressFeedFullVideoAd ad = feedAds.get(feedAds.size() - 1);
            ad.setExpressInteractionListener(this);
            ad.onZjVideoPlayListener(this);
            ad.render(container);
            ad.render();
        }

        @Override
        public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) {
            feedAds = ads;
            add("loaded " + ads.size());
        }

        @Override
        public void onZjFullVideoFeedLoad(List<ZjExpressFullVideoFeedAd> ads) {
            add("loaded " + ads.size());
        }

        @Override
        public void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> ads) {
            drawAds = ads;
            add("loaded " + ads.size());
        }

        @Override
        public void onZjNativeAdLoaded(ZjNativeAdData adData) {
            nativeAd = adData;
            add("loaded 1");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            add("rendered");
        }

        @Override
        public void onRenderFail(View view, ZjAdError error) {
            add("render error " + error.getErrorCode());
        }

        @Override
        public void onADExposed() {
            add("exposed");
        }

        @Override
        public void onAdShow() {
            add("show");
        }

        /**
         * These overloads all record the same "show" or "clicked", so the expected lists do not
         * depend on which overload a loader calls.
         */
        @Override
        public void onAdShow(View view, int type) {
            onAdShow();
        }

        @Override
        public void onAdShow(ZjNativeFullVideoFeedAd ad) {
            onAdShow();
        }

        @Override
        public void onADClicked() {
            add("clicked");
        }

        @Override
        public void onAdClicked(View view) {
            onADClicked();
        }

        @Override
        public void onAdClicked(View view, int type) {
            onADClicked();
        }

        @Override
        public void onAdClicked(View view, ZjNativeFullVideoFeedAd ad) {
            onADClicked();
        }

        /**
         * A creative click is kept apart from "clicked", so a tap that reaches the wrong kind of
         * view shows up in the record.
         */
        @Override
        public void onAdCreativeClick(View view, ZjNativeFullVideoFeedAd ad) {
            add("creative clicked");
        }

        @Override
        public void onVideoStart() {
            add("video start");
        }

        @Override
        public void onVideoPause() {
            add("video pause");
        }

        @Override
        public void onVideoResume() {
            add("video resume");
        }

        @Override
        public void onVideoCompleted() {
            add("video complete");
        }

        @Override
        public void onVideoError(ZjAdError error) {
            add("video error " + error.getErrorCode());
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            add("error " + error.getErrorCode());
        }
    }
}
