/*
 * Picks the click behaviour from the item's click action type: App gives an AppAction, H5 gives a
 * PageOpenAction, and any other type gives null.
 */
package com.zj.zjdsp.ad.action;

import com.zj.zjdsp.ad.action.download.AppAction;
import com.zj.zjdsp.c.a.pageaction.PageOpenAction;
import com.zj.zjdsp.c.data.AdItemData;

public class ActionFactory {
    /** 创建action */
    public static BaseAction create(AdItemData item) {
        if("App".equals(item.clickAction.type)){
            return new AppAction(item);
        }else if("H5".equals(item.clickAction.type)){
            return new PageOpenAction(item);
        }else {
            return null;
        }
    }
}
