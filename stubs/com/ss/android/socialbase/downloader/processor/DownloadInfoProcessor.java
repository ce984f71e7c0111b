// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): a step run on a finished download.
package com.ss.android.socialbase.downloader.processor;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadInfoProcessor {
    void process(DownloadInfo info) throws DownloadException;

    boolean shouldProcess(DownloadInfo info);
}
