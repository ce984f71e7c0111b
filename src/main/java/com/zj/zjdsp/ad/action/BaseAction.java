/*
 * Base for what an ad click does. Subclasses supply the button text, the click handling and
 * refresh, and report progress through updateStatus, which notifies the listener.
 */
package com.zj.zjdsp.ad.action;

import android.app.Activity;

import com.zj.zjdsp.c.data.AdItemData;

/**
 * 广告行为
 */
public abstract class BaseAction {

    public interface ActionListener {
        /** 广告状态变化 */
        void onStatusChanged(String newStatus);
    }

    public ActionListener listener;
    protected AdItemData item;
    protected String status = "";

    public BaseAction(AdItemData item) {
        this.item = item;
    }

    public BaseAction(AdItemData item, ActionListener listener) {
        this(item);
        this.listener = listener;
    }

    /** 获取按钮上的文字 */
    public abstract String getButtonText();

    /** 广告点击事件 */
    public abstract void onClick(Activity activity);

    // 刷新状态
    public abstract void refresh();

    // update status
    protected void updateStatus(String newStatus) {
        // Only a real change is reported, so setting the same status twice fires the listener
        // once; newStatus must not be null.
        if (!newStatus.equals(status)) {
            status = newStatus;
            if (listener != null) listener.onStatusChanged(newStatus);
        }
    }


}
