/*
 * Drives the news ad end to end under Robolectric against a stub server on port 18080. It
 * initializes the SDK, loads the news position and builds the news screen that the load starts,
 * then checks the screen's tabs, interstitial dialog and first list (news rows, an ad row and a
 * footer). It then opens an article with its web view and banner, and checks that returning to the
 * news loads one more interstitial. With the server stopped, a second open must leave the screen
 * up with no tabs. With the news activity removed from the package manager, a third load must
 * report its launch failure through the same shared errors list.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjnews.ZjNewsFragmentActivity;
import com.zj.zjnews.ZjNewsItemActivity;
import com.zj.zjsdk.R;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As an app opens the news after ZjSdk.init(app, "zj_app"): the news position zj_pos_news of
 * stubs/data/config.json, its categories and news from stubs/data/news.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjNewsAdTest {
    /**
     * Must match the port given to StubServer.start, since the article URL is checked against it.
     */
    private static final String BASE = "http://127.0.0.1:18080";
    /**
     * Shared by every ZjNewsAd created in the test, so the final singleton check also proves that
     * the earlier loads reported no error.
     */
    private final List<String> errors = new ArrayList<>();
    private Activity activity;

    /** ZjNewsAd.loadAd on the news position, and the news screen that it starts. */
    private ActivityController<ZjNewsFragmentActivity> openNews() {
        // loadAd returns nothing; its effect is an activity start on the host, which is read back
        // and then built through create, start and resume.
        new ZjNewsAd(activity, "zj_pos_news", error -> errors.add("error " + error.getErrorCode())).loadAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjNewsFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZjNewsFragmentActivity.class, intent).setup();
    }

    /**
     * Counts the adload requests made for the interstitial ad id; each new interstitial load adds
     * one.
     */
    private static int interstitialLoads(StubServer server) {
        return (int) server.requests("/api/android/v2/adload").stream()
                .filter(r -> "zj_interstitial".equals(r.params.get("ad_id"))).count();
    }

    @Test
    public void newsOpensWithItsCategoriesListsAndAdsThenAnArticle() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Waits until the DSP is initialized and the news position's config is present, so
            // that loadAd finds the position.
            assertTrue(FacadeTestSetup.initSdk(activity, () -> DspInit.getInstance().initialized
                    && ZjSdkConfig.instance().getAdConfig("zj_pos_news", "NEWS_AD") != null));
            ActivityController<ZjNewsFragmentActivity> screen = openNews();
            ZjNewsFragmentActivity news = screen.get();

            // One tab per served category.
            TabLayout tabs = news.findViewById(R.id.zj_tablayout);
            // Tabs come from an asynchronous category request, so the test waits for them instead
            // of checking at once.
            assertTrue(await(() -> tabs.getTabCount() == 2));
            assertEquals("推荐 科技", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
            assertEquals("zj_app", server.requests("/api/v2/getType").get(0).params.get("app_id"));

            // The interstitial shows once the screen has resumed.
            assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog interstitial = ShadowDialog.getLatestDialog();
            assertTrue(interstitial.findViewById(com.zj.zjdsp.R.id.zj_image_ad) != null);
            interstitial.dismiss();

            // The first category: its four news, an ad row of the native position after the third, the footer.
            ViewPager pager = news.findViewById(R.id.zj_tab_viewpager);
            // getItem(0) gives the first category's fragment, whose root view is the list itself.
            RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            // Six items are four news rows, the native ad row at position 3 (view type 0) and the
            // footer at position 5.
            assertTrue(await(() -> list.getAdapter().getItemCount() == 6 && list.getAdapter().getItemViewType(3) == 0));
            // A RecyclerView creates view holders only after measure and layout, so without these
            // calls findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("城市公园春季开放时间调整 本地日报 1520阅读", text(first, R.id.zj_news_title) + " "
                    + text(first, R.id.zj_news_platform) + " " + text(first, R.id.zj_news_readcounts));
            ImageView image = first.findViewById(R.id.zj_news_img);
            assertTrue(await(() -> image.getDrawable() != null));
            ViewGroup adRow = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.zj_feed_container);
            assertTrue(await(() -> adRow.findViewById(com.zj.zjdsp.R.id.zj_mediaView_video) != null));
            // The footer's item view is itself the TextView, so text() is given View.NO_ID to read
            // the row directly.
            assertEquals("没有更多了", text(list.findViewHolderForAdapterPosition(5).itemView, View.NO_ID));
            // Both tabs' lists load at once: the first one's request is among them.
            assertTrue(server.requests("/api/v2/getNews").stream().anyMatch(r -> "1".equals(r.params.get("type_id"))));

            // A row opens its article, with the banner under it.
            first.findViewById(R.id.zj_news_ll).performClick();
            Intent open = shadowOf(news).getNextStartedActivity();
            // The news screen is paused before the article is built, as happens when a new
            // activity comes to the front.
            screen.pause();
            ActivityController<ZjNewsItemActivity> article = Robolectric.buildActivity(ZjNewsItemActivity.class, open).setup();
            WebView page = article.get().findViewById(R.id.zj_webView_news_item);
            assertEquals(BASE + "/media/news/1.html", shadowOf(page).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
            ViewGroup banner = article.get().findViewById(R.id.zj_bannerContainer);
            assertTrue(await(() -> banner.findViewById(com.zj.zjdsp.R.id.zj_image_ad) != null));

            // Back on the news screen, a new interstitial loads.
            int loads = interstitialLoads(server);
            // Pausing the article, resuming the news and only then destroying the article follows
            // the order of a back press; the resume is what starts the new interstitial load.
            article.pause();
            screen.resume();
            article.stop().destroy();
            assertTrue(await(() -> interstitialLoads(server) == loads + 1));
        } finally {
            // The checks that follow depend on the server being down, so that the category request
            // fails.
            server.stop();
        }

        // A category request that fails leaves the screen open, without tabs.
        ZjNewsFragmentActivity failed = openNews().get();
        assertTrue(await(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(l -> l.msg.startsWith("data1111.error"))));
        assertEquals(0, ((TabLayout) failed.findViewById(R.id.zj_tablayout)).getTabCount());
        assertFalse(failed.isFinishing());
        assertTrue(errors.isEmpty());

        // A host app without the news screen: its launch fails and is told.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, ZjNewsFragmentActivity.class));
        new ZjNewsAd(activity, "zj_pos_news", error -> errors.add("error " + error.getErrorCode())).loadAd();
        assertEquals(Collections.singletonList("error 999998"), errors);
    }

    /**
     * View.NO_ID means the row itself is the TextView; any other id is looked up inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) (id == View.NO_ID ? row : row.findViewById(id))).getText().toString();
    }
}
