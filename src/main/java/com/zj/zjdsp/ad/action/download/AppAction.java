/*
 * Drives an App-type ad's button through download, install and open. The constructor sets the
 * first label from two checks: whether the app is installed, and whether an APK already sits in
 * the download folder. A click then opens the app or a deep link, starts or resumes a download, or
 * installs the finished file. Download work goes through a DownloadTask shared via DownloadCache,
 * which calls back here to move the label along through updateStatus.
 */
package com.zj.zjdsp.ad.action.download;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zj.zjdsp.ad.action.ActivityHolder;
import com.zj.zjdsp.ad.action.BaseAction;
import com.zj.zjdsp.c.data.AdItemData;

import java.io.File;
import java.util.List;

public class AppAction extends BaseAction implements DownloadTask.DownloadListener {

    /**
     * Fetched lazily from the cache, so actions with the same download URL share one task; null
     * when the item has no download URL.
     */
    private DownloadTask downloadTask;

    /**
     * Makes this action the task's single listener, replacing whichever action was listening
     * before for that URL.
     */
    private DownloadTask getDownloadTask() {
        if (downloadTask == null) {
            downloadTask = DownloadCache.obtainTask(item);
            if (downloadTask != null) downloadTask.listener = this;
        }
        return downloadTask;
    }

    public AppAction(AdItemData item) {
        super(item);
        initStatus();
    }

    public AppAction(AdItemData item, ActionListener listener) {
        super(item, listener);
        initStatus();
    }

    @Override
    public String getButtonText() {
        // Status starts as the empty string, so when initStatus sets no label the text is empty
        // rather than DOWNLOAD.
        if (status == null) return ButtonText.DOWNLOAD;
        return status;
    }

    @Override
    public void onClick(Activity activity) {
        // Checks run in order: installed app, then deep link, then download state. Example:
        // installed with url set opens url as a deep link; installed without url launches the app;
        // not installed but with deepLink opens the link and never downloads.
        boolean isInstalled = false;
        if(!TextUtils.isEmpty(item.clickAction.packageName))  isInstalled = isAppInstalled(activity,item.clickAction.packageName);
        if(isInstalled){
            if (!TextUtils.isEmpty(item.clickAction.url)){
                openDeepLink(activity,item.clickAction.url);
            }else{
                launchApp(activity,item.clickAction.packageName);
            }
            return;
        }
        if(!TextUtils.isEmpty(item.clickAction.deepLink)){
            openDeepLink(activity,item.clickAction.deepLink);
            return;
        }

        // A click while the label shows downloading is ignored, so repeated taps do not start a
        // second download.
        if (status.equals(ButtonText.DOWNLOADING)) return;
        // Any exception thrown while checking or driving the task is printed, and the click does
        // nothing more.
        try {
            // 已经下载完成
            boolean isDownload=getDownloadTask().isDownloaded();
            if (isDownload) {
                // Passing null makes the task find the APK path by the item's file name.
                getDownloadTask().install(null); // 安装
                return;
            }
            // 开始/继续下载
            if (!getDownloadTask().isDownloading()) {
                getDownloadTask().startDownload(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPEN when the package is installed and url is set; otherwise INSTALL when the downloaded
     * file exists; otherwise DOWNLOAD when there is a download URL. If none of these hold, the
     * status stays empty. A null Activity is passed, so the package check uses ActivityHolder's
     * Activity.
     */
    private void initStatus() {
        if (!TextUtils.isEmpty(item.clickAction.packageName)){
            boolean isInstalled =  isAppInstalled(null,item.clickAction.packageName);
            if (!TextUtils.isEmpty(item.clickAction.url)&&isInstalled){
                updateStatus(ButtonText.OPEN);
                return;
            }
        }
        if (!TextUtils.isEmpty(item.clickAction.downloadUrl)){
            boolean isDownload=getDownloadTask().isDownloaded();
            if (isDownload){
                updateStatus(ButtonText.INSTALL);
                return;
            }
        }
        if (!TextUtils.isEmpty(item.clickAction.downloadUrl)){
            updateStatus(ButtonText.DOWNLOAD);
        }
    }

    /**
     * Starts the intent only when some activity resolves it with MATCH_DEFAULT_ONLY, so an
     * unhandled link is dropped without error; any other exception is printed.
     */
    public static void openDeepLink(Activity activity,String uri){
        try {
            if (uri != null && !uri.equals("")) {
                Intent toBrower = new Intent();
                toBrower.setData(Uri.parse(uri));
                toBrower.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager pm = activity.getPackageManager();
                List<ResolveInfo> resolveInfo = pm.queryIntentActivities(toBrower,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo == null || resolveInfo.size() <= 0) {
                    return;
                }
                activity.startActivity(toBrower);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A package with no launch intent ends in the catch block and opens nothing; an intent that
     * resolves to no activity is also skipped.
     */
    private static void launchApp(Activity activity, String packageName) {
        if (packageName == null || packageName.length() <= 0) {
            return;
        }
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null || resolveInfo.size() <= 0) {
                return;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断相应包名的APP是否存在
    public boolean isAppInstalled(Activity activity,String packageName){
        // A null activity falls back to ActivityHolder's current one.
        if(activity==null) activity = ActivityHolder.getInstance().getActivity();

        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try{
            ApplicationInfo info =pm.getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
            if(info != null){
                installed =true;
            }else{
                installed =false;
            }
        }catch(PackageManager.NameNotFoundException e){
            installed =false;
        }
        return installed;
    }

    /** 开始下载 */
    @Override
    public void onDownloadStart() {
        updateStatus(ButtonText.DOWNLOADING);
    }

    /** 下载完成 */
    @Override
    public void onDownloadSuccess(File file) {
        // Dropping the cache entry means a later action for this URL gets a fresh task, which
        // finds the finished file through isDownloaded.
        updateStatus(ButtonText.INSTALL);
        DownloadCache.removeTask(item); // 删除缓存
    }

    /** 下载失败 */
    @Override
    public void onDownloadFailed(String msg) {
        // A failed download sets the label back to DOWNLOAD, so the next click tries again.
        updateStatus(ButtonText.DOWNLOAD);
    }

    /** 开始安装 */
    @Override
    public void onInstallStart() {
        // Set when the permission request is made, before the user answers it.
        updateStatus(ButtonText.INSTALLING);
    }

    @Override
    public void refresh() {

    }
}
