// Stand-in for Kuaishou's content page SDK (com.kwad.sdk.api): a support fragment that shows the scene's
// item from the stand-in's inventory (stubs/data/kuaishou.json) as the plain ad, whose "video" plays for a
// while each time the page is on screen; a position id not held plays nothing and reports Kuaishou's no-fill.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.AdInventory;
import standin.PlainAd;
import standin.PlainVideoAd;

public final class KsContentPage {
    public static final class ContentItem {
        public final String id;

        ContentItem(String id) {
            this.id = id;
        }
    }

    /**
     * A listener answers the events it takes.
     */
    public interface PageListener {
        default void onPageEnter(ContentItem item) {
        }

        default void onPageLeave(ContentItem item) {
        }
    }

    public interface VideoListener {
        default void onVideoPlayStart(ContentItem item) {
        }

        default void onVideoPlayCompleted(ContentItem item) {
        }

        default void onVideoPlayError(ContentItem item, int what, int extra) {
        }
    }

    private final JSONObject ad;
    private final ContentItem item;
    private PageListener pageListener = new PageListener() {
    };
    private VideoListener videoListener = new VideoListener() {
    };

    /**
     * The page shows only the inventory item stored under this position id, while Kuaishou's
     * content page scrolls a feed of videos from its service.
     */
    KsContentPage(KsScene scene) {
        item = new ContentItem(String.valueOf(scene.posId));
        ad = AdInventory.read("kuaishou").optJSONObject(item.id);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public Fragment getFragment() {
        Page page = new Page();
        page.contentPage = this;
        return page;
    }

    public static final class Page extends Fragment {
        private KsContentPage contentPage;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable complete = () -> contentPage.videoListener.onVideoPlayCompleted(contentPage.item);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            JSONObject ad = contentPage.ad;
            return ad == null ? new FrameLayout(inflater.getContext()) : PlainAd.view(inflater.getContext(), ad, null);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!isHidden()) enter();
        }

        @Override
        public void onPause() {
            if (!isHidden()) leave();
            super.onPause();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            if (!isResumed()) return;
            if (hidden) {
                leave();
            } else {
                enter();
            }
        }

        private void enter() {
            contentPage.pageListener.onPageEnter(contentPage.item);
            if (contentPage.ad == null) {
                contentPage.videoListener.onVideoPlayError(contentPage.item, 40003, 0);
            } else {
                contentPage.videoListener.onVideoPlayStart(contentPage.item);
                // Completion comes from a timer of PlainVideoAd.VIDEO_MILLIS, not from a real
                // video reaching its end.
                handler.postDelayed(complete, PlainVideoAd.VIDEO_MILLIS);
            }
        }

        private void leave() {
            handler.removeCallbacks(complete);
            contentPage.pageListener.onPageLeave(contentPage.item);
        }
    }
}
