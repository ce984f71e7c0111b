/*
 * Holds two weak references to an Android View, a current one and a backup, so the holder alone
 * never keeps a view alive.
 */
package com.zj.zjdsp.view.viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRefHolder {
    protected WeakReference<View> backupViewRef;
    protected WeakReference<View> viewRef;

    public interface ViewRefListener {
    }

    ViewRefHolder(View view) {
    }

    public void reset() {
    }
}
