// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): one download, its address, its folder and its file's name
// (while it downloads, the temporary name) and type.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String title;
    private final String savePath;
    private String name;
    private String tempName;
    private String mimeType;
    private int appVersionCode;

    public DownloadInfo(int id, String url, String title, String savePath, String name) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.savePath = savePath;
        this.name = name;
        this.tempName = name + ".tmp";
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getPath();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    /**
     * The stand-in parses no APK while it downloads, so a finished download has no APK info yet.
     */
    public Object getApkInfo() {
        return null;
    }
}
