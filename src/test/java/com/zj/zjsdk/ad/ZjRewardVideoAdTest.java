/*
 * Tests the reward video ad the way a plugin drives it, against a stub server and a fresh
 * database. Each test starts a new server, clears the database and initializes the SDK. load()
 * then builds a ZjRewardVideoAd whose listener is a dynamic proxy: the proxy records every
 * callback as text and calls showAD as soon as the ad has loaded. playToTheEndAndClose stands in
 * for the user by driving the started reward screen's video to completion and pressing close. The
 * tests compare the recorded call sequences and error codes for ZJ, ww, fallback and unknown
 * positions.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.media.MediaPlayer;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjdsp.view.AdMediaView;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.config.SdkState;
import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As the Zj plugin runs it, after ZjSdk.init(app, "zj_app"): load with the user's reward, show
 * once loaded, play to the reward, close. Ids held by the stand-ins: stubs/data/{ads,oneway}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjRewardVideoAdTest {
    private StubServer server;
    private Activity activity;
    /** The listener's calls without their "onZjAd" prefix, each with its values. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Assigned before loadAd, so the proxy's onZjAdLoaded branch can call showAD on it.
     */
    private ZjRewardVideoAd ad;

    /**
     * The wait covers the DSP, the oneway app key and the reward position's config, since the
     * tests load both ZJ and ww entries.
     */
    @Before
    public void start() throws Exception {
        server = StubServer.start(18080);
        FacadeTestSetup.freshDatabase();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FacadeTestSetup.initSdk(activity, () -> DspInit.getInstance().initialized && SdkState.getAppKey() != null
                && ZjSdkConfig.instance().getAdConfig("zj_pos_reward", "RewardVideoAD") != null));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Registers a RewardVideoAD position holding the given platform/adId entries.
     */
    private static void position(String posId, JSONObject... entries) throws Exception {
        FacadeTestSetup.position("RewardVideoAD", posId, entries);
    }

    /** Loads as Zj.rewardVideo does, showing the ad once it has loaded, until the call arrives. */
    private void load(String posId, String call) throws Exception {
        // Cleared so that each load's assertions see only the calls made by that load.
        calls.clear();
        // Every listener method lands here: the name loses its 6-character "onZjAd" prefix, and
        // each argument is appended, with a ZjAdError reduced to its code. For example,
        // onZjAdReward("zj_reward") is recorded as "Reward zj_reward".
        ZjRewardVideoAdListener listener = (ZjRewardVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ZjRewardVideoAdListener.class}, (proxy, method, args) -> {
                    StringBuilder text = new StringBuilder(method.getName().substring(6));
                    for (Object arg : args == null ? new Object[0] : args) {
                        text.append(' ').append(arg instanceof ZjAdError ? ((ZjAdError) arg).getErrorCode() : arg);
                    }
                    calls.add(text.toString());
                    if (method.getName().equals("onZjAdLoaded")) ad.showAD();
                    return null;
                });
        ad = new ZjRewardVideoAd(activity, posId, listener);
        // These four values are checked in the adload request's user_id, reward_name,
        // reward_amount and extra params.
        ad.setUserId("user-1");
        ad.setRewardName("coins");
        ad.setRewardAmount(10);
        ad.setExtra("level=3");
        ad.loadAd();
        // The test matches by prefix, so passing "Error" also catches "Error 77777".
        assertTrue(await(() -> calls.stream().anyMatch(c -> c.startsWith(call))));
    }

    /** The reward video screen that host started plays the ad's video to its end, then the user closes it. */
    public static void playToTheEndAndClose(Activity host) throws Exception {
        // The reward screen is the next activity that host started, built from that intent.
        ZjDspRewardVideoActivity screen = Robolectric.buildActivity(ZjDspRewardVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AdMediaView media = screen.findViewById(R.id.zj_mediaView_video);
        DataSource source = DataSource.toDataSource("http://127.0.0.1:18080/media/ad.mp4");
        // Registers a 1000 ms duration with no preparation delay for the stub's video URL, so the
        // shadow player accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setDataSource(source);
        shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
        // Calling the view's prepared and completion listeners directly plays the video to its end
        // without any real time passing.
        shadowOf(media.videoView).getOnPreparedListener().onPrepared(player);
        shadowOf(media.videoView).getOnCompletionListener().onCompletion(player);
        screen.findViewById(R.id.zj_button_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachPlatformLoadsShowsPlaysToItsRewardAndCloses() throws Exception {
        load("zj_pos_reward", "VideoCached");
        playToTheEndAndClose(activity);
        // The first adload request carries the values set in load().
        Map<String, String> request = server.requests("/api/android/v2/adload").get(0).params;
        assertEquals("zj_reward user-1 coins 10 level=3", request.get("ad_id") + " " + request.get("user_id") + " "
                + request.get("reward_name") + " " + request.get("reward_amount") + " " + request.get("extra"));
        assertTrue(await(() -> !server.requests("/api/android/v1/events").isEmpty()));
        // The trade id is read from the first event report and must match the one passed to the
        // TradeId callback, whose last value is false on a direct position.
        String tradeId = server.requests("/api/android/v1/events").get(0).params.get("trade_id");
        assertEquals(Arrays.asList("TradeId " + tradeId + " zj_pos_reward false", "Loaded zj_reward", "Expose",
                "VideoCached", "Show", "Reward zj_reward", "VideoComplete", "Close"), calls);
        // Showing again after close fails with ShowError 999002 instead of replaying.
        ad.showAD();
        assertEquals("ShowError 999002", calls.get(calls.size() - 1));

        position("pos_ww", entry("ww", "ww_reward"));
        load("pos_ww", "VideoCached");
        // The oneway screen is tapped before it closes, which is why "Click" appears in this
        // sequence but not in the ZJ one.
        FacadeTestSetup.tapThenCloseOnewayScreen(activity);
        assertEquals(Arrays.asList("Loaded ww_reward", "Expose", "VideoCached", "Show", "Click",
                "Reward ww_reward", "VideoComplete", "Close"), calls);
        ad.showAD();
        // On the ww path a second show reports Error 999001, and no screen is started.
        assertEquals("Error 999001", calls.get(calls.size() - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedLoadFallsBackThenTheLastErrorArrives() throws Exception {
        // The unknown ww entry fails and the ZJ entry serves the ad; the TradeId call then carries
        // true.
        position("pos_fallback", entry("ww", "ww_unknown"), entry("ZJ", "zj_reward"));
        load("pos_fallback", "Loaded");
        assertTrue(calls.get(0), calls.get(0).matches("TradeId \\S+ pos_fallback true"));

        // When every entry fails, only one Error arrives (77777) and no per-entry errors come
        // before it.
        position("pos_none", entry("ZJ", "zj_unknown"), entry("ww", "ww_unknown"));
        load("pos_none", "Error");
        assertEquals(Arrays.asList("Error 77777"), calls);

        // An unconfigured position gives 999999, and an unknown platform name gives 999997.
        load("pos_unknown", "Error");
        assertEquals(Arrays.asList("Error 999999"), calls);
        position("pos_xx", entry("xx", "1"));
        load("pos_xx", "Error");
        assertEquals(Arrays.asList("Error 999997"), calls);
    }
}
