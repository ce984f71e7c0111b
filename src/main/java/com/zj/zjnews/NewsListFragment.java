/*
 * On creation it asks the news server for the category's news, wraps each item as a type-1
 * NewsItem in the shared list, refreshes the adapter, and only then requests ads, one for every
 * three items. Loaded ads are spliced in as type-0 rows at positions 3, 7, 11 and so on. The list
 * and the adapter outlive the view: onCreateView only wraps the same adapter in a new
 * RecyclerView, so a rebuilt view keeps its rows.
 */
package com.zj.zjnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zj.zjnews.model.NewsItem;
import com.zj.zjnews.util.NewsTypeRequest;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.adapter.FeedFullVideoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A category's news list: its news from the news server, with one ad row of the nativeExpressId
 * position after every third news item.
 */
public class NewsListFragment extends Fragment implements ZjExpressFeedFullVideoListener {
    static final String TYPE_ID = "typeId";
    private final List<NewsItem> items = new ArrayList<>();
    private NewsListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made before the request starts, so onSuccess can notify it whether or not
        // the view exists yet.
        adapter = new NewsListAdapter(getActivity(), items);
        Map<String, String> params = new HashMap<>();
        params.put("app_id", ZjUtilsId.appId);
        // getArguments is expected to hold TYPE_ID, as FragmentFactory sets it; a fragment made
        // without arguments would have none.
        params.put("type_id", getArguments().getString(TYPE_ID));
        new NewsTypeRequest(new NewsTypeRequest.NewsTypeListener() {
            @Override
            public void onError(String message) {
                Log.d("test", "news.error=" + message);
            }

            @Override
            public void onSuccess(JSONObject json) {
                JSONArray data = json.optJSONArray("data");
                Gson gson = new Gson();
                // When the data array is missing, nothing is added. Each element is read back as
                // its JSON text and mapped onto NewsInfo by Gson.
                for (int i = 0; data != null && i < data.length(); i++) {
                    items.add(new NewsItem(1, gson.fromJson(data.optString(i), NewsInfo.class)));
                }
                adapter.notifyDataSetChanged();
                // Ads are requested only after the news has arrived, because their count depends
                // on the number of items.
                loadAds();
            }
        }).request("http://news.example/api/v2/getNews", params);
    }

    private void loadAds() {
        // No ads are asked for without a position id, with fewer than three items, or once the
        // fragment has lost its Activity. For example, 10 items ask for 10 / 3 = 3 ads.
        if (!TextUtils.isEmpty(ZjUtilsId.nativeExpressId) && items.size() >= 3 && getActivity() != null) {
            new FeedFullVideoLoader(getActivity(), ZjUtilsId.nativeExpressId, new ZjSize(640, 360), this)
                    .loadAd(items.size() / 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads) {
        for (int i = 0; i < ads.size(); i++) {
            // Ad i goes to index 4i + 3, counted after the earlier ads are inserted. With 9 news
            // items, three ads land at 3, 7 and 11, the last one appended. When the list is
            // shorter, Math.min appends the ad at the end.
            items.add(Math.min(4 * i + 3, items.size()), new NewsItem(0, ads.get(i)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        Log.d("test", "news.ad.error=" + error.getErrorMsg());
    }
}
