/*
 * Shares a ShareParams bundle whose items are key-value pairs. ShareParams inherits the long flags
 * field from FlagHolder and also has a separate int flags2.
 */
package com.lt.plugin;

import android.content.Context;

import java.util.List;

/**
 * 分享处理
 */
public interface IShareHandler {

    void share(Context ctx, ShareParams params);

    class ShareParams extends FlagHolder {
        public int type;
        public boolean useCache;
        public boolean showDialog;
        public String title;
        public int flags2;
        public List<ShareItem> items;
    }

    class ShareItem {
        public String key;
        public String value;
    }
}
