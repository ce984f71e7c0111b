/*
 * Compound view for the ad's logo, title, description and state button, plus an ad mark drawn in
 * opaque white. Only the two-argument constructor inflates the layout. With the other constructors
 * the child lookups find nothing, and each setter quietly skips.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdInfoView extends AdRelativeLayout {

    ShapeDrawable background;
    NetImageView logoImageView;
    TextView titleTextView;
    TextView descTextView;
    StateButton stateButton;

    AdMarkView adMarkView;

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view and sets the mark's color before its first layout, since
        // AdMarkView reads the color when it builds its background.
        LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_info, this, true);
        adMarkView = (AdMarkView) findViewById(R.id.zj_view_adMark);
        adMarkView.strokeColor = "#FFFFFFFF";
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Looks the child up on first use and caches it. A null result is not cached, so the lookup
     * repeats on the next call.
     */
    public NetImageView getLogoImageView() {
        if (logoImageView == null) {
            logoImageView = (NetImageView) findViewById(R.id.zj_image_logo);
        }
        return logoImageView;
    }

    public TextView getTitleTextView() {
        if (titleTextView == null) {
            titleTextView = (TextView) findViewById(R.id.zj_tt_ad_title);
        }
        return titleTextView;
    }

    public TextView getDescTextView() {
        if (descTextView == null) {
            descTextView = (TextView) findViewById(R.id.zj_tt_ad_desc);
        }
        return descTextView;
    }

    /**
     * AdFeedFullVideoView and AdRewardVideoView attach click listeners to the returned button, so
     * they rely on the inflating constructor.
     */
    public StateButton getStateButton() {
        if (stateButton == null) {
            stateButton = (StateButton) findViewById(R.id.zj_button_state);
        }
        return stateButton;
    }

    public void setLogoUrl(String url) {
        if (getLogoImageView() != null) {
            getLogoImageView().setImageURL(url);
        }
    }

    public void setTitle(String title) {
        if (getTitleTextView() != null) {
            getTitleTextView().setText(title);
        }
    }

    public void setDesc(String desc) {
        if (getDescTextView() != null) {
            getDescTextView().setText(desc);
        }
    }

    public void setState(String state) {
        if (getStateButton() != null){
           getStateButton().setText(state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
