// Stand-in for Pangle's downloader (com.ss.android.socialbase.downloader): a download that failed.
package com.ss.android.socialbase.downloader.exception;

public class DownloadException extends Exception {
}
