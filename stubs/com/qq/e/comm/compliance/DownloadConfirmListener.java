// Stand-in for Tencent's ad SDK (com.qq.e): the app's question before an ad's app is downloaded.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
