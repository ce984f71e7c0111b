// Stand-in for Pangle's app downloader (com.ss.android.socialbase.appdownloader): the base of the library's action constants.
package com.ss.android.socialbase.appdownloader.config;

public interface AppDownloaderConstants {
}
