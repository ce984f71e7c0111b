/*
 * Drives the own ad delegates (splash, banner, interstitial, feed, feed video, reward video) and
 * the click actions against a local StubServer on port 18080. Listener interfaces are implemented
 * by recorder, a dynamic proxy that logs each call's name into calls and keeps its first argument
 * in lastArg. Tests then compare the order of calls. await polls by sleeping and idling the main
 * looper, because HTTP replies arrive on other threads and post their callbacks to it. Event
 * upload and download behavior are checked through the zj_dsp.db event_log table and through the
 * requests the server records.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjdsp.AppIdHelper;
import com.zj.zjdsp.R;
import com.zj.zjdsp.ZjDspPageActivity;
import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.action.ClickActions;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.c.data.ClickAction;
import com.zj.zjdsp.c.database.DbHelper;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.model.IndexPair;
import com.zj.zjdsp.view.AdInfoView;
import com.zj.zjdsp.view.AdMediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own ad system as the zjsdk adapters drive it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DspAdTest {
    /**
     * Base URL of the local server; the ad media URLs asserted below are built from it.
     */
    private static final String BASE = "http://127.0.0.1:18080";
    /**
     * Path where the server records event uploads.
     */
    private static final String EVENTS = "/api/android/v1/events";
    private StubServer server;
    private Activity activity;
    private FrameLayout container;
    /** The listener calls, as "name" or "name:code" for an error. */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds the first argument of the latest call of each listener method, by method name; a later
     * call of the same method replaces it.
     */
    private final Map<String, Object> lastArg = new HashMap<>();

    @Before
    public void start() throws Exception {
        server = StubServer.start(18080);
        // Each test has a new application, so a new database.
        Field db = DbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // Registers the app id app_1; it comes back later as zj_id in the uploaded events.
        AppIdHelper.register(RuntimeEnvironment.getApplication(), "zj_app", "2.3.7.0", "app_1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The proxy returns null for every method, so it suits listener methods that return void;
        // a method with a primitive return type would throw NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Object arg = args == null ? null : args[0];
            // An ErrorInfo argument adds its code; for example, onAdError with code 10003 is
            // logged as "onAdError:10003".
            calls.add(method.getName() + (arg instanceof ErrorInfo ? ":" + ((ErrorInfo) arg).getCode() : ""));
            lastArg.put(method.getName(), arg);
            return null;
        });
    }

    /** Lets the HTTP callbacks reach the main thread until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of 20 ms, about 30 s in all. Each round idles the main looper so
        // callbacks posted from network threads can run.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checks one last time, so a timeout fails with an assertion error.
        assertTrue(condition.getAsBoolean());
    }

    private void await(String call) throws InterruptedException {
        await(() -> calls.contains(call));
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due, without
     * real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A player as the video view hands it over once prepared. */
    private static MediaPlayer preparedPlayer() throws Exception {
        DataSource source = DataSource.toDataSource(BASE + "/media/ad.mp4");
        // Registers the ad video URL with a 1000 ms duration and no preparation delay, so the
        // player accepts that source.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setDataSource(source);
        // The PREPARED state lets the listener under test treat the player as ready to play.
        shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
        return player;
    }

    private int eventRows() {
        // Opens its own connection and closes it in finally, so a count never leaves the database
        // open.
        SQLiteDatabase db = activity.openOrCreateDatabase("zj_dsp.db", 0, null);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM event_log", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    private InterstitialDelegate loadInterstitial() throws Exception {
        InterstitialDelegate interstitial = new InterstitialDelegate(activity, recorder(InterstitialAdListener.class), "zj_pos", "zj_interstitial");
        interstitial.load();
        await("onAdLoaded");
        return interstitial;
    }

    @SuppressWarnings("unchecked")
    private FullVideoAdListener renderFeedVideo() throws Exception {
        // A size of (0, 0) and load(1) ask for one ad; the loaded list arrives as
        // onFeedFullVideoLoaded's argument.
        FeedFullVideoDelegate video = new FeedFullVideoDelegate(activity, "zj_pos", "zj_feed_video", recorder(FeedFullVideoDelegate.Listener.class));
        video.setAdSize(new IndexPair(0, 0));
        video.load(1);
        await("onFeedFullVideoLoaded");
        FullVideoAdListener ad = ((List<FullVideoAdListener>) lastArg.get("onFeedFullVideoLoaded")).get(0);
        // The event recorder is set before render so the render and show events are logged.
        ad.setEventListener(recorder(FullVideoAdEventListener.class));
        ad.render();
        return ad;
    }

    @Test
    public void splashShowsThenTicksOverOrIsSkipped() throws Exception {
        // The delegate is built with 5; the skip text below counts down within that span and ends
        // with the tick-over call.
        new SplashDelegate(activity, recorder(AdListener.class), "zj_pos", "zj_splash", 5).fetchAndShowIn(container);
        await("onAdShow");
        TextView skip = container.getChildAt(0).findViewById(R.id.zj_button_skip);
        idle(2000);
        // After 2 s of a 5 s countdown the label shows 1 to 4 seconds left; a pattern allows for
        // how the seconds round.
        assertTrue(skip.getText().toString().matches("跳过 [1-4]s"));
        idle(3000);
        assertEquals("跳过", skip.getText().toString());
        assertEquals("[onAdLoaded, onAdShow, onAdTickOver]", calls.toString());

        calls.clear();
        container.removeAllViews();
        SplashDelegate splash = new SplashDelegate(activity, recorder(AdListener.class), "zj_pos", "zj_splash", 5);
        // fetch and show are called separately this time, and skipping removes the ad view from
        // the container.
        splash.fetch();
        await("onAdLoaded");
        splash.show(container);
        container.getChildAt(0).findViewById(R.id.zj_button_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[onAdLoaded, onAdShow, onAdClose, onAdDismissed]", calls.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerAndInterstitialShowTheirAd() throws Exception {
        new BannerDelegate(activity, "zj_pos", "zj_banner", recorder(BannerAdListener.class), container).load();
        await("onAdShow");
        ImageView image = (ImageView) container.getChildAt(0);
        // The banner's image arrives after its view is shown, so the test waits for the drawable.
        await(() -> image.getDrawable() != null);
        assertEquals("[onAdLoaded, onAdShow]", calls.toString());

        calls.clear();
        loadInterstitial().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.zj_button_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[onAdLoaded, onAdShow, onAdClosed]", calls.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedAndFeedVideoRenderTheirAd() throws Exception {
        NativeDelegate feed = new NativeDelegate(activity, "zj_pos", "zj_feed", recorder(NativeDelegate.Listener.class));
        feed.setAdSize(new IndexPair(0, 0));
        feed.load(1);
        await("onAdLoaded");
        FeedAdListener ad = ((List<FeedAdListener>) lastArg.get("onAdLoaded")).get(0);
        ad.setEventListener(recorder(FeedAdEventListener.class));
        ad.render();
        assertEquals("[onAdLoaded, onAdRendered, onAdShow]", calls.toString());
        assertEquals("Feed ad", ((TextView) ad.getView().findViewById(R.id.zj_textView_title)).getText().toString());

        calls.clear();
        AdMediaView media = renderFeedVideo().getView().findViewById(R.id.zj_mediaView_video);
        assertEquals("[onFeedFullVideoLoaded, onRenderSuccess, onAdShow]", calls.toString());
        ShadowVideoView player = shadowOf(media.videoView);
        assertEquals(BASE + "/media/ad.mp4", player.getVideoURIString());
        // The video view's prepared callback is handed a ready player, which starts playback.
        player.getOnPreparedListener().onPrepared(preparedPlayer());
        assertTrue(media.isPlaying());
    }

    /** A reward video loaded and shown: its screen, set up. */
    private ActivityController<ZjDspRewardVideoActivity> showReward() throws Exception {
        RewardVideoDelegate reward = new RewardVideoDelegate(activity, recorder(RewardVideoAdListener.class), "zj_pos", "zj_reward");
        reward.load();
        // Showing waits until the video is cached; show then starts ZjDspRewardVideoActivity,
        // which is built from the recorded intent.
        await("onVideoCached");
        reward.show(activity);
        assertTrue(reward.isShown());
        return Robolectric.buildActivity(ZjDspRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    @Test
    public void rewardPlaysOnItsScreenToTheReward() throws Exception {
        ZjDspRewardVideoActivity screen = showReward().get();
        AdMediaView media = screen.findViewById(R.id.zj_mediaView_video);
        shadowOf(media.videoView).getOnPreparedListener().onPrepared(preparedPlayer());
        assertTrue(media.isPlaying());
        // The completion callback is expected to reveal the close button and grant the reward
        // before close is clicked.
        shadowOf(media.videoView).getOnCompletionListener().onCompletion(null);
        View close = screen.findViewById(R.id.zj_button_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[onAdLoaded, onVideoCached, onAdShow, onAdReward, onVideoComplete, onAdClose]", calls.toString());
    }

    @Test
    public void clicksOpenTheLandingPageOrDownloadAndInstallTheApp() throws Exception {
        loadInterstitial().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.zj_image_ad).performClick();
        // The click's page start is awaited by moving the clock on 500 ms.
        idle(500);
        Intent page = shadowOf(activity).getNextStartedActivity();
        ZjDspPageActivity pageScreen = Robolectric.buildActivity(ZjDspPageActivity.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) pageScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(BASE + "/media/page.html", shadowOf(web).getLastLoadedUrl());

        // Installs are allowed here, so the finished download starts the installer directly rather
        // than opening settings.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        AdInfoView info = renderFeedVideo().getView().findViewById(R.id.zj_infoView_ad);
        TextView state = info.getStateButton();
        assertEquals("下载", state.getText().toString());
        state.performClick();
        // The state button shows its first text until it is clicked, then changes once the
        // download is done; the install intent is read after that change.
        await(() -> "安装中...".equals(state.getText().toString()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's FileProvider, and the downloaded copy must match
        // the server's file byte for byte.
        assertEquals("content://com.lt.app2_storage.ZjDspFileProvider/zj_dsp_download/demo.apk", install.getData().toString());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/media/app.apk").toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "Download/demo.apk").toPath()));
    }

    @Test
    public void eventsAreUploadedThenDeletedOrKeptWhenTheServerFails() throws Exception {
        new BannerDelegate(activity, "zj_pos", "zj_banner", recorder(BannerAdListener.class), container).load();
        // One banner sends two events; the log table then being empty shows that uploaded rows are
        // deleted.
        await(() -> server.requests(EVENTS).size() == 2 && eventRows() == 0);
        Map<String, String> show = server.requests(EVENTS).stream()
                .filter(r -> "EVENT_SHOW".equals(r.params.get("event"))).findFirst().get().params;
        // The EVENT_SHOW upload carries the registered app id, the position, the ad type and the
        // item id, plus a sign value.
        assertEquals("EVENT_SHOW app_1 zj_banner Banner banner-1", show.get("event") + " " + show.get("zj_id")
                + " " + show.get("zj_ad_id") + " " + show.get("ad_type") + " " + show.get("ad_item_id"));
        assertNotNull(show.get("sign"));

        // The server now fails event uploads; once at least four requests have arrived, 25 more
        // rounds of 20 ms let the failure handling finish.
        server.failEvents = true;
        new BannerDelegate(activity, "zj_pos", "zj_banner", recorder(BannerAdListener.class), container).load();
        await(() -> server.requests(EVENTS).size() >= 4);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Only the second banner's two rows stay in the table after their upload fails.
        assertEquals(2, eventRows());
    }

    @Test
    public void noAdAndNetworkFailureGiveTheirErrorCodes() throws Exception {
        InterstitialAdListener listener = recorder(InterstitialAdListener.class);
        new InterstitialDelegate(activity, listener, "zj_pos", "none").load();
        // An unknown position "none" gives code 10003; with the server stopped, a known position
        // gives 10002.
        await("onAdError:10003");
        server.stop();
        new InterstitialDelegate(activity, listener, "zj_pos", "zj_interstitial").load();
        await("onAdError:10002");
        // The server is restarted so that stop() in @After has a live server.
        server = StubServer.start(18080);
    }

    /** The feed video's stored mute, its play button's auto-hide, its loop off screen. */
    @Test
    public void feedVideoKeepsItsMuteHidesItsButtonAndStopsItsLoopOffScreen() throws Exception {
        View view = renderFeedVideo().getView();
        container.addView(view);
        AdMediaView media = view.findViewById(R.id.zj_mediaView_video);
        media.setMute(true);
        MediaPlayer player = preparedPlayer();
        // Volume is set to full first, so a left volume of 0 after onPrepared can only come from
        // the stored mute.
        player.setVolume(1f, 1f); // a new player plays at full volume
        shadowOf(media.videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        View play = view.findViewById(R.id.zj_button_play);
        view.performClick();
        // The hide timer runs in real time on another thread and posts to the main thread, so the
        // test sleeps for real and then idles.
        Thread.sleep(2500);
        // The timer's hide waits for the main thread.
        assertEquals(View.VISIBLE, play.getVisibility());
        await(() -> play.getVisibility() == View.INVISIBLE);

        media.listener = recorder(AdMediaView.MediaListener.class);
        // While detached, 2 s pass with no progress calls; once reattached, a progress call comes
        // within 500 ms.
        container.removeView(view);
        calls.clear();
        idle(2000);
        assertEquals("[]", calls.toString());
        container.addView(view);
        idle(500);
        assertTrue(calls.contains("onProgress"));
    }

    /** One progress loop through a pause, none after the screen closes. */
    @Test
    public void rewardVideoRunsOneProgressLoopUntilItsScreenCloses() throws Exception {
        ActivityController<ZjDspRewardVideoActivity> screen = showReward();
        AdMediaView media = screen.get().findViewById(R.id.zj_mediaView_video);
        // The player is stopped before a new prepared player is given, and pause and resume
        // follow, so exactly one loop is expected.
        media.stopPlayer();
        shadowOf(media.videoView).getOnPreparedListener().onPrepared(preparedPlayer());
        screen.pause().resume();
        media.listener = recorder(AdMediaView.MediaListener.class);
        calls.clear();
        // Over 2 s the calls come at 0, 500, 1000, 1500 and 2000 ms, five in all.
        idle(2000);
        // One tick now and one each 500 ms.
        assertEquals("[onProgress, onProgress, onProgress, onProgress, onProgress]", calls.toString());

        screen.pause().stop().destroy();
        calls.clear();
        // After destroy, even a mute change brings no progress call.
        media.setMute(true);
        idle(2000);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void anAppClickOpensTheDeepLinkOfTheInstalledAppElseItsLink() {
        AdItemData item = new AdItemData();
        item.clickAction = new ClickAction();
        item.clickAction.type = ClickAction.TYPE_APP;
        item.clickAction.packageName = "com.example.demo";
        item.clickAction.url = BASE + "/media/app.apk";
        item.clickAction.deepLink = "demo://open";
        // The package is not installed, so the click opens the URL; only one intent is started.
        ClickActions.performClick(activity, item);
        assertEquals(BASE + "/media/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo demo = new PackageInfo();
        demo.packageName = "com.example.demo";
        demo.applicationInfo = new ApplicationInfo();
        demo.applicationInfo.packageName = "com.example.demo";
        // Once the package is installed, the same click opens the deep link instead.
        shadowOf(activity.getPackageManager()).installPackage(demo);
        ClickActions.performClick(activity, item);
        assertEquals("demo://open", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A deep link that no activity takes, as on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        item.clickAction.packageName = "com.example.other";
        item.clickAction.url = null;
        // An uninstalled package with a null URL, while Robolectric checks that an activity can
        // take each intent, starts nothing at all.
        ClickActions.performClick(activity, item);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private int eventRows(String event) {
        SQLiteDatabase db = activity.openOrCreateDatabase("zj_dsp.db", 0, null);
        // Counts only the rows of one event name, passed as a query argument.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM event_log WHERE event = ?", new String[]{event})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void aFailedDownloadIsToldAndTriedAgainAndADownloadedAppIsOnlyInstalled() throws Exception {
        // Installs from this app are not allowed yet, so installing asks for that in the settings.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        AdInfoView info = renderFeedVideo().getView().findViewById(R.id.zj_infoView_ad);
        TextView state = info.getStateButton();
        server.stop();
        state.performClick();
        // With the server down, the download fails: one EVENT_DOWNLOAD_FAIL row is logged and the
        // button goes back to its first text.
        await(() -> eventRows("EVENT_DOWNLOAD_FAIL") == 1 && "下载".equals(state.getText().toString()));

        server = StubServer.start(18080);
        state.performClick();
        await(() -> "安装中...".equals(state.getText().toString()));
        // Installs are not allowed, so the finished download opens the unknown-sources settings
        // screen; a second click opens it again.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
        state.performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // After the extra 500 ms, the APK was fetched only once, so the second click did not
        // download it again.
        assertEquals(1, server.requests("/media/app.apk").size());
    }
}
