/*
 * Runs an ad's click. It first reports a click event, then opens an in-SDK page for H5 items, or
 * for App items opens a deep link or URL through an implicit view Intent. Helpers open a URL and
 * check whether a package is installed.
 */
package com.zj.zjdsp.ad.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;

public class ClickActions {

    public static void prepareClick(Activity activity, AdItemData adItemData) {
    }

    /** 执行点击事件 */
    public static void performClick(Activity activity, AdItemData adItemData) {
        // The click event is sent before the type is checked, so an unknown type counts as a click
        // and then also gets an error event.
        EventReporter.report(adItemData, "EVENT_CLICK");
            Log.d("main","ZjDsp.executeClickAction.item.adAction.type="+adItemData.clickAction.type);
            if("H5".equals(adItemData.clickAction.type)) {
                // Resolved by action and category rather than by class; the whole item travels as
                // the adData extra.
                Intent intent = new Intent("zjDsp_PageActivity");
                intent.addCategory("zjDsp__PageCategory");
                intent.putExtra("adData", adItemData);
                activity.startActivity(intent);
            }else if("App".equals(adItemData.clickAction.type)) {
                // For App items the deep link is used first only when a package is named, that
                // package is installed, and a deep link exists. Otherwise url is tried before
                // deepLink. Example: package not installed, with url and deepLink both set, opens
                // url.
                if(!TextUtils.isEmpty(adItemData.clickAction.packageName))
                    if (isAppInstalled(activity, adItemData.clickAction.packageName) && !TextUtils.isEmpty(adItemData.clickAction.deepLink)) {
                        ClickActions.openUrl(activity,adItemData.clickAction.deepLink);
                        return;
                    }
                if (!TextUtils.isEmpty(adItemData.clickAction.url)){
                  ClickActions.openUrl(activity,adItemData.clickAction.url);
                }else if (!TextUtils.isEmpty(adItemData.clickAction.deepLink)){
                  ClickActions.openUrl(activity,adItemData.clickAction.deepLink);
                }
            }else{
                EventReporter.sendEvent(adItemData, "EVENT_ERROR", "ClickAction：未知操作类型");
            }
    }

    public static void openUrl(Activity activity, String url){
        // A null or empty URL does nothing; NEW_TASK is set, and a missing handler is printed
        // instead of thrown.
        if (url != null && !url.equals("")) {
            Intent toBrower = new Intent();
            toBrower.setData(Uri.parse(url));
            toBrower.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(toBrower);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the package manager can find the name; NameNotFoundException gives false.
     */
    public static boolean isAppInstalled(Activity activity,String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch(PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


}
