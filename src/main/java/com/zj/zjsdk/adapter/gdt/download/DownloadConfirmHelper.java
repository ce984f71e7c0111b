package com.zj.zjsdk.adapter.gdt.download;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a Tencent ad's app is downloaded (set on the ad when its position's
 * confirm_dialog is on).
 */
public final class DownloadConfirmHelper {
    public static final DownloadConfirmListener downloadConfirmListener = (activity, scenes, infoUrl, callBack) ->
            new AlertDialog.Builder(activity)
                    .setMessage("确认下载该应用？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();

    private DownloadConfirmHelper() {
    }
}
