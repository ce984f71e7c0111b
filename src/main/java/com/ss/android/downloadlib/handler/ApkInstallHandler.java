/*
 * Turns a finished download that counts as an APK into its .apk form and passes it to the
 * context's ApkInstaller. shouldProcess decides eligibility from the download's per-id config and
 * its MIME type. process builds an .apk path next to the target file and passes it to prepareApk,
 * along with the model's extra JSON. It then rewrites the DownloadInfo to the APK MIME type and
 * file name, with the temp name cleared.
 */
package com.ss.android.downloadlib.handler;

import com.ss.android.common.api.installer.ApkInstaller;
import com.ss.android.common.api.util.ApkTypeUtils;
import com.ss.android.download.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.addownload.model.DownloadModelManager;
import com.ss.android.downloadlib.config.DownloadConstants;
import com.ss.android.downloadlib.utils.JsonUtils;
import com.ss.android.socialbase.downloader.config.DownloadConfig;
import com.ss.android.socialbase.downloader.processor.DownloadInfoProcessor;

import org.json.JSONObject;

import java.io.File;

public class ApkInstallHandler implements DownloadInfoProcessor {

    @Override
    public void process(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) throws com.ss.android.socialbase.downloader.exception.DownloadException {
        ApkInstaller installer = AdDownloadContext.getApkInstaller();

        // With no info or no installer registered in AdDownloadContext, the download record is
        // left untouched.
        if(downloadInfo == null || installer == null){
            return;
        }
        String downloadSegmentName = downloadInfo.getTitle();
        String downloadTargetName = downloadInfo.getTargetFilePath();

        // Example: target "/d/game.tmp" gives "/d/game.apk", while "/d/data" with title "Game"
        // gives "/d/Game.apk".
        File sourceFile = resolveApkFile(downloadSegmentName, downloadTargetName);

        AdDownloadModel model = DownloadModelManager.getInstance().getModel(downloadInfo);
        // Without a registered model the installer receives null extra. Otherwise it gets the
        // result of copyJson, not the model's own object.
        JSONObject extra = model != null? JsonUtils.copyJson(model.getExtra()):null;

        installer.prepareApk(downloadSegmentName, downloadTargetName, sourceFile, extra);

        // These updates run only after prepareApk returns. If prepareApk throws, the record keeps
        // its old MIME type, name and temp name.
        downloadInfo.setMimeType(DownloadConstants.apkMimeType);
        downloadInfo.setName(sourceFile.getName());
        downloadInfo.setTempName(null);
    }

    @Override
    public boolean shouldProcess(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // Both the per-id DownloadConfig and the recorded MIME type feed the APK check.
            return ApkTypeUtils.isApk(DownloadConfig.forId(downloadInfo.getId()), downloadInfo.getMimeType());
        }
        return false;
    }

    // Same directory and base name as the target path, with an ".apk" extension;
    // falls back to segmentName when the target name has no extension.
    private File resolveApkFile(String segmentName, String targetName){
        File targetFile = new File(targetName);
        String targetFileName = targetFile.getName();

        int suffixIndex = targetFileName.lastIndexOf('.');

        // The test is > 0 rather than >= 0, so a name like ".tmp", whose only dot is at index 0,
        // counts as having no extension and falls back to segmentName.
        if(suffixIndex > 0){
            segmentName = targetFileName.substring(0, suffixIndex);
        }
        segmentName += ".apk";
        return new File(targetFile.getParent(), segmentName);
    }

}
