/*
 * Shows a feed video ad made of a cover image, an AdMediaView, an AdInfoView and a round play
 * button, and reports playback and click events to an InternalListener. initViews wires the child
 * views already inside this layout. setData then loads the ad's video URL, image, logo and texts
 * into them. Playback starts as soon as the media view reports preparation. Tapping the view
 * reveals the play button, and while video plays a timer hides it again after two seconds. On
 * attach, the view also looks up its nearest scrolling ancestor and caches it weakly.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.action.ErrorCodes;
import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjdsp.widget.AdRelativeLayout;
import com.zj.zjdsp.widget.CircleImageButton;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdFeedFullVideoView extends AdRelativeLayout implements View.OnClickListener, AdMediaView.MediaListener {
    public NetImageView imageView;
    public AdItemData adItem;
    public AdMediaView mediaView;
    public AdInfoView infoView;
    public CircleImageButton playButton;

    /**
     * Receives the events this view forwards from its media view and from clicks; each call is
     * skipped while no listener is set.
     */
    public interface InternalListener {
        void onPrepared(int duration);
        void onError(ErrorInfo errorInfo);
        void onCompleted();
        void onClicked();
    }

    /**
     * Held weakly so the view does not keep the activity or scroll container reachable; get() may
     * return null.
     */
    protected WeakReference<Activity> activityRef;
    protected WeakReference<ScrollingView> scrollingViewRef;
    InternalListener listener;
    /**
     * Set once the ancestor search ends at a scrolling view or an Activity. It stays false when
     * the walk runs past the root, so the search is tried again on the next call.
     */
    boolean scrollSearchDone;

    public AdFeedFullVideoView(Context context) {
        super(context);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setInternalListener(InternalListener internalListener) {
        this.listener = internalListener;
    }

    /**
     * Looks up children by id in this layout without inflating, so the layout must already hold
     * them. This must run before setData or onClick, which use these fields.
     */
    public void initViews() {
        imageView = (NetImageView) findViewById(R.id.zj_image_ad);

        setOnClickListener(this);

        mediaView = (AdMediaView) findViewById(R.id.zj_mediaView_video);
        mediaView.listener = this;

        playButton = (CircleImageButton) findViewById(R.id.zj_button_play);
        playButton.setOnClickListener(this);

        // infoView
        infoView = (AdInfoView) findViewById(R.id.zj_infoView_ad);
        infoView.setOnClickListener(this);
        infoView.getStateButton().setOnClickListener(this);
    }

    /**
     * Requires adItem.videoInfo to be non-null. The URL is handed to the media view, which
     * prepares it and then calls back onPrepared.
     */
    public void setData(Activity activity, AdItemData adItem) {
        activityRef = new WeakReference<Activity>(activity);
        this.adItem = adItem;
        mediaView.setVideoUrl(adItem.videoInfo.url);
        imageView.setImageURL(adItem.image);
        infoView.setLogoUrl(adItem.logo);
        infoView.setTitle(adItem.title);
        infoView.setDesc(adItem.desc);
    }

    public void setState(String state){
        infoView.setState(state);
    }

    @Override
    public void onClick(View view) {
        // A tap on the view itself only reveals the play button, with a pause icon if playing and
        // a play icon otherwise. When the button is already visible the tap does nothing.
        if (view == this){
            if (playButton.getVisibility() == INVISIBLE){
                if (mediaView.isPlaying()){
                    playButton.setImageResource(R.drawable.zj_new_pause_video);
                } else {
                    playButton.setImageResource(R.drawable.zj_new_play_video);
                }
                playButton.setVisibility(VISIBLE);

                if (mediaView.isPlaying()){
                    // 2秒后自动隐藏
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                    hideTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The timer runs on its own thread; the button is hidden on the UI thread.
                            playButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setVisibility(INVISIBLE);
                                }
                            });
                        }
                    };
                    hideTimer.schedule(timerTask, 2000);
                }
            }
        } else {
            // For the play button, any pending hide is cancelled first so it cannot hide the
            // button after the user paused.
            int id = view.getId();
            if (id == R.id.zj_button_play) {
                if (hideTimer != null) {
                    hideTimer.cancel();
                }

                mediaView.togglePlay();
                // After toggling, playing hides the button right away, while paused keeps it
                // visible with the play icon.
                if (mediaView.isPlaying()) {
                    playButton.setVisibility(INVISIBLE);
                } else {
                    playButton.setImageResource(R.drawable.zj_new_play_video);
                }
            } else if (id == R.id.zj_infoView_ad || id == R.id.zj_button_state) {
                if (listener != null) {
                    listener.onClicked();
                }
            }
        }
    }

    @Override
    public void onPrepared(int duration) {
        // Starts from position zero as soon as the player is ready, so the feed video plays
        // without a tap.
        mediaView.startVideo(0);
    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void onProgress(int leftTime) {
        // On each progress tick while the video plays, this forwards the current playback position
        // in milliseconds through the listener's onPrepared.
        if (listener != null){
            listener.onPrepared(mediaView.getPlayDuration());
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (listener != null){
            // Every player error code is reported as the single material-play error; the code and
            // message are dropped.
            listener.onError(ErrorCodes.MATERIAL_PLAY_ERROR);
        }
    }

    @Override
    public void onCompletion() {
        if (listener != null){
            listener.onCompleted();
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {

    }

    // region 滚动，隐藏定时器
    protected ScrollingView getParentScrollingView() {
        if (scrollingViewRef != null && scrollingViewRef.get() != null) {
            return scrollingViewRef.get();
        }

        if (!scrollSearchDone) {
            ViewParent parent = getParent();
            ScrollingView view = findScrollingParent(parent);
            if (view != null) {
                scrollingViewRef = new WeakReference(view);
                return view;
            }
        }

        return null;
    }

    /**
     * Recursive walk up the parent chain; a null parent marks the root.
     */
    private ScrollingView findScrollingParent(ViewParent parent) {
        if (parent != null) {
            if (parent instanceof ScrollingView) {
                scrollSearchDone = true;
                return (ScrollingView) parent;
            } else if (parent instanceof Activity) {
                // 滚动view 是 activity ，直接认为无效
                scrollSearchDone = true;
                return null;
            } else {
                return findScrollingParent(parent.getParent());
            }
        } else {
            return null;
        }
    }

    /**
     * Replaced on every scheduling; cancel() on it drops its pending hide task.
     */
    Timer hideTimer;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reads adItem.title, so setData must have run before the first layout.
        Log.i("@_onLayout", changed+"> left:"+left+",top:"+top+"-->right:"+right+",bottom:"+bottom+"~:"+adItem.title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i("@_onWindowVisibilityChanged", visibility+"-"+adItem.title);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i("@_onScrollChanged", "X:"+l+",Y:"+t+"-->X:"+oldl+",Y:"+oldt+"~:"+adItem.title);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Log.i("@_onOverScrolled", "X:"+scrollX+",Y:"+scrollY+"-->clampedX:"+clampedX+",clampedY:"+clampedY+"~:"+adItem.title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resolves and caches the scrolling ancestor here because the parent chain is in place
        // once the view is attached.
        getParentScrollingView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
