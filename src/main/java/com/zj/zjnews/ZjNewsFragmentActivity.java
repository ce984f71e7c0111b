/*
 * A tabbed news screen. onCreate copies the ad and app ids from the launching intent into
 * ZjUtilsId's static fields, then asks the news-type endpoint for the category list. On success
 * each category becomes a tab title and a fragment from FragmentFactory. setupTabs then attaches a
 * pager adapter over those arrays to the ViewPager and TabLayout. Each onResume loads an
 * interstitial ad when an id is present and shows it as soon as it loads.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zj.zjnews.util.JsonHelper;
import com.zj.zjnews.util.NewsTypeRequest;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZjNewsFragmentActivity extends AppCompatActivity {
    ZjInterstitialAd interstitialAd;
    /**
     * These stay null until the type request succeeds with a non-empty list; fragments[i] and
     * titles[i] describe the same tab.
     */
    private Fragment[] fragments = null;
    private TabLayout tabLayout = null;
    private String[] titles = null;
    private ViewPager viewPager;

    private void loadNewsTypes() {
        Map<String, String> params = new HashMap<>();
        // appId was copied from the intent in onCreate before this method is called, and a missing
        // extra sends null.
        params.put("app_id", ZjUtilsId.appId);
        new NewsTypeRequest(new NewsTypeRequest.NewsTypeListener() {

            @Override
            public final void onError(String message) {
                Log.d("test", "data1111.error=" + message);
            }

            @Override
            public final void onSuccess(JSONObject json) {
                try {
                    JSONArray types = json.getJSONArray("data");
                    // A missing or non-array "data" key makes getJSONArray throw, which lands in
                    // the catch below. An empty array skips setup, so no tabs appear.
                    if (types != null && types.length() > 0) {
                        ZjNewsFragmentActivity.this.fragments = new Fragment[types.length()];
                        ZjNewsFragmentActivity.this.titles = new String[types.length()];
                        for (int i = 0; i < types.length(); i++) {
                            NewsType newsType = new NewsType();
                            JSONObject type = types.getJSONObject(i);
                            String typeId = JsonHelper.getString(type, "type_id");
                            String typeName = JsonHelper.getString(type, "type_name");
                            newsType.typeId = typeId;
                            newsType.typeName = typeName;
                            // Titles and fragments share index i, so tab i shows titles[i] above
                            // fragments[i].
                            ZjNewsFragmentActivity.this.titles[i] = typeName;
                            // Each fragment is built from its category's type id.
                            ZjNewsFragmentActivity.this.fragments[i] = FragmentFactory.newInstance(typeId);
                        }
                        // This runs only after both arrays are completely filled, because
                        // TabPagerAdapter reads fragments.length and indexes both arrays.
                        ZjNewsFragmentActivity.this.setupTabs();
                    }
                } catch (Exception e) {
                    Log.d("test", "data1111.e=" + e.toString());
                }
            }
        }).request("http://news.example/api/v2/getType", params);
    }

    private void setupTabs() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(tabPagerAdapter);
        // setupWithViewPager creates one tab per page and labels it from getPageTitle.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    private void loadInterstitialAd() {
        Log.d("test", "ZjUtilsId.chapinId=" + ZjUtilsId.interstitialId);
        // A null or empty interstitial id skips the ad entirely.
        if (!TextUtils.isEmpty(ZjUtilsId.interstitialId)) {
            // A new ad object is created on every resume, replacing the previous reference.
            this.interstitialAd = new ZjInterstitialAd(this, ZjUtilsId.interstitialId, new ZjInterstitialAdListener() {

                @Override
                public final void onZjAdClicked() {
                }

                @Override
                public final void onZjAdClosed() {
                }

                @Override
                public final void onZjAdError(ZjAdError zjAdError) {
                }

                @Override
                public final void onZjAdLoaded() {
                    // The ad is shown as soon as it loads.
                    ZjNewsFragmentActivity.this.interstitialAd.showAd();
                }

                @Override
                public final void onZjAdShow() {
                }
            });
            this.interstitialAd.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.zj_tab_layout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("资讯");
        }
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // These static fields are overwritten on every launch, and a missing extra stores
                // null. ZjNewsItemActivity later reads bannerId from here.
                ZjUtilsId.interstitialId = intent.getStringExtra("interstitialId");
                ZjUtilsId.nativeExpressId = intent.getStringExtra("nativeExpressId");
                ZjUtilsId.bannerId = intent.getStringExtra("bannerId");
                ZjUtilsId.appId = intent.getStringExtra("app_id");
            }
        } catch (Exception unused) {
        }
        this.tabLayout = (TabLayout) findViewById(R.id.zj_tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.zj_tab_viewpager);
        // The pager has no adapter until the request's success callback calls setupTabs.
        loadNewsTypes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the up arrow, finishes the screen.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so an interstitial can
        // load and show each time.
        loadInterstitialAd();
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Pages are never destroyed, so every tab keeps its fragment.
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public final int getCount() {
            // fragments is non-null here, since this adapter is set only in setupTabs, after the
            // array is filled.
            return ZjNewsFragmentActivity.this.fragments.length;
        }

        @Override
        public final Fragment getItem(int position) {
            return ZjNewsFragmentActivity.this.fragments[position];
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return ZjNewsFragmentActivity.this.titles[position];
        }
    }
}
