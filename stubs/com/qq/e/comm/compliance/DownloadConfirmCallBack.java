// Stand-in for Tencent's ad SDK (com.qq.e): the user's answer to a download question.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
