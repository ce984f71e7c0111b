/*
 * Feeds a RecyclerView from a list of NewsItem entries plus one trailing load-more row. Each
 * item's type field picks the holder: 0 makes an ad slot, 2 a load-more row, and any other value a
 * news row. The position one past the list always reports type 2. News rows fill their text views,
 * load the image through xUtils and open ZjNewsItemActivity with the article URL on tap. Ad rows
 * hand their container to the item's ZjExpressFeedFullVideoAd to render.
 */
package com.zj.zjnews;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjnews.model.NewsItem;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.util.List;

import zj.xuitls.x;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The constructor keeps the caller's list itself, so the caller and this adapter share one
     * list.
     */
    public List<NewsItem> items;

    NewsListAdapter(Context context, List<NewsItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // The extra row is the load-more footer; an empty list still yields one row.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index items.size(): with 5 items, position 5 returns 2 without
        // touching the list.
        if (position >= this.items.size()) {
            return 2;
        }
        Log.d("test", "getItemViewType.pos=" + position + ",type=" + this.items.get(position).type);
        return this.items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String imageUrl;
        // A LoadMoreViewHolder matches neither branch, so the footer is bound with nothing.
        if (viewHolder instanceof NewsViewHolder) {
            final NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
            // An item's data must match its type: NewsInfo for news rows, ZjExpressFeedFullVideoAd for ad rows,
            // or the cast fails.
            final NewsInfo news = (NewsInfo) this.items.get(position).data;
            newsViewHolder.titleView.setText(news.title);
            newsViewHolder.platformView.setText(news.platform);
            newsViewHolder.timeView.setText(news.time);
            newsViewHolder.readCountView.setText(news.readCount + "阅读");
            if (TextUtils.isEmpty(news.imageUrl) || news.imageUrl.contains("http")) {
                imageUrl = news.imageUrl;
            } else {
                imageUrl = "http://" + news.imageUrl;
            }
            x.image().bind(newsViewHolder.imageView, imageUrl);
            // The listener is replaced on every bind, so a recycled row opens the URL of the item
            // it now shows.
            newsViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(NewsListAdapter.this.context, ZjNewsItemActivity.class);
                    intent.putExtra("url", news.url.contains("http") ? news.url : "https:" + news.url);
                    NewsListAdapter.this.context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            final ZjExpressFeedFullVideoAd feedVideoAd = (ZjExpressFeedFullVideoAd) this.items.get(position).data;
            // The listener is reset on every bind, before render runs.
            feedVideoAd.setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {

                @Override
                public final void onAdClicked(View view, int type) {
                }

                @Override
                public final void onAdShow(View view, int type) {
                }

                @Override
                public final void onRenderFail(View view, ZjAdError zjAdError) {
                }

                @Override
                public final void onRenderSuccess(View view, float width, float height) {
                    Log.d("main", "onRenderSuccess");
                }
            });
            // render runs on every bind of the row, including rebinds of the same ad into a
            // recycled container.
            feedVideoAd.render(adViewHolder.adContainer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type decides the holder: 0 gives an ad, 2 gives load more, and any other value
        // gives a news row.
        if (viewType != 0) {
            if (viewType != 2) {
                return new NewsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.zj_new_item, viewGroup, false));
            }
            Log.d("test", "ITEM_VIEW_TYPE_LOAD_MORE");
            return new LoadMoreViewHolder(new LoadMoreView(this.context));
        }
        Log.d("test", "ITEM_VIEW_TYPE_AD");
        return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.zj_feed_list_item_ad_container, viewGroup, false));
    }

    static final class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        AdViewHolder(View view) {
            super(view);
            this.adContainer = (FrameLayout) view.findViewById(R.id.zj_feed_container);
        }
    }

    static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View view) {
            super(view);
            // LoadMoreView is built in code with no parent, so it gets full-width, wrap-content
            // layout params here.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding skips findViewById.
     */
    static final class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView platformView;
        TextView readCountView;
        TextView timeView;
        TextView titleView;
        ZjNetImageViewCorner imageView;
        LinearLayout itemLayout;

        public NewsViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.zj_news_title);
            this.platformView = (TextView) view.findViewById(R.id.zj_news_platform);
            this.timeView = (TextView) view.findViewById(R.id.zj_news_time);
            this.readCountView = (TextView) view.findViewById(R.id.zj_news_readcounts);
            this.imageView = (ZjNetImageViewCorner) view.findViewById(R.id.zj_news_img);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.zj_news_ll);
        }
    }
}
