package com.zj.zjdsp.ad.action.download;

public interface ButtonText {

    /** 下载 */
    String DOWNLOAD = "下载";
    /** 正在下载 */
    String DOWNLOADING = "下载中...";
    /** 下载完后，安装 */
    String INSTALL = "安装";
    /** 正在安装 */
    String INSTALLING = "安装中...";
    /** if have app ,then 打开 */
    String OPEN = "打开";


    String DOWNLOAD_ALT = "下载";
    /** 更新 */
    String UPDATE = "更新";

}
