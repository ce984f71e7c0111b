/*
 * Builds a NewsListFragment whose argument Bundle carries the category id under TYPE_ID.
 * Arguments, unlike constructor fields, survive when the system re-creates the fragment.
 */
package com.zj.zjnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the news list fragment of a category.
 */
public class FragmentFactory {
    public static Fragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString(NewsListFragment.TYPE_ID, typeId);
        Fragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
