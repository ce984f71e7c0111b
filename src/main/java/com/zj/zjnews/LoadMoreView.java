package com.zj.zjnews;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer under a news list: the category's news end here.
 */
public class LoadMoreView extends TextView {
    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 32, 0, 32);
        setText("没有更多了");
    }
}
