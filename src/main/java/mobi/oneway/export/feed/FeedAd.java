package mobi.oneway.export.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.callback.AdListener;

/**
 * One feed ad: the texts and images the publisher lays out, and the view that shows them.
 */
public class FeedAd {
    private final String title;
    private final String iconUrl;
    private final List<String> imageUrls;

    public FeedAd(String title, String iconUrl, List<String> imageUrls) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Watches the publisher's container: the show goes to onAdLoaded once the container is in a
     * window, and each tap goes to onAdFailed, the way DedupedAdListener reads them.
     */
    public void registerView(ViewGroup container, final AdListener listener) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdFailed(FeedAd.this);
            }
        });
        container.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(FeedAd.this);
            }
        });
    }
}
