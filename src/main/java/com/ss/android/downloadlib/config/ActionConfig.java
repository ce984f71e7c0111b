/*
 * Groups the result code constants 0 to 4 in one nested interface and inherits the app downloader
 * constants.
 */
package com.ss.android.downloadlib.config;

import com.ss.android.socialbase.appdownloader.config.AppDownloaderConstants;

public interface ActionConfig extends AppDownloaderConstants {
    interface ResultCode {
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeZero = 0;
    }
}
