/*
 * Holds plain constants shared by the download library: shared preference names, numeric codes,
 * field keys, flag values, millisecond durations, digit strings, error message texts and two
 * annotation types kept only in source. Several constants carry the same value under different
 * names, so a comparison against one name also matches its equals.
 */
package com.ss.android.downloadlib.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadConstants {
    /**
     * 对应shared preference的前缀+name
     */
    public static final String spAdDownloadEvent = "sp_ad_download_event";
    public static final String spTtdownloaderMd5 = "sp_ttdownloader_md5";
    public static final String spWebviewAdDownloadInfo = "sp_webview_ad_download_info";
    public static final String spAdInstallBackDialog = "sp_ad_install_back_dialog";
    public static final String spNameInstalledApp = "sp_name_installed_app";
    public static final String spDownloadFinishCache = "sp_download_finish_cache";
    public static final String spDelayOperationInfo = "sp_delay_operation_info";
    public static final String spTtdownloaderClean = "sp_ttdownloader_clean";
    public static final String spOrderDownload = "sp_order_download";
    public static final String spABC = "sp_a_b_c";

    /**
     * Only 3000, 3001, 3002, 3010 and 3011 are defined, so the codes are not consecutive.
     */
    public static final int code3000 = 3000;
    public static final int code3001 = 3001;
    public static final int code3002 = 3002;
    public static final int code3010 = 3010;
    public static final int code3011 = 3011;

    public static final int zeroCode = 0;

    /**
     * 应用商店
     */
    public static final String market = "market";
    public static final String showToast = "show_toast";//是否显示toast
    public static final String quickAppCheckInternal = "quick_app_check_internal";
    public static final String quickAppEnableSwitch = "quick_app_enable_switch";
    public static final String enableMiniappDialog = "enable_miniapp_dialog";//是否显示小程序弹窗
    public static final String apkMimeType = "application/vnd.android.package-archive";

    public static final String position = "position";
    public static final String openUrl = "open_url";
    public static final String extValue = "ext_value";
    public static final String extra = "extra";
    /**
     * Holds the same string as extValue, ext_value, so either name refers to the same key.
     */
    public static final String extValueAlt = "ext_value";
    public static final String extraJson = "extra_json";
    public static final String scene = "scene";
    public static final String backUseSoftrefListener = "back_use_softref_listener";
    public static final String delayInstall = "delay_install";
    public static final String forceUpdate = "force_update";
    public static final String notificationJumpUrl = "notification_jump_url";
    public static final String miscConfig = "misc_config";
    public static final String businessType = "business_type";
    public static final String adId = "ad_id";
    public static final String logExtra = "log_extra";
    public static final String packageName = "package_name";
    public static final String cleanup = "cleanup";

    public static final String userAgentHeader = "User-Agent";
    public static final String isEnableBackdialog = "is_enable_backdialog";

    public static final int responseOk = 200;

    public static final int flagOneA = 1;
    public static final int flagTwoA = 2;
    public static final int flagThreeA = 3;
    public static final int flagFourA = 4;

    /**
     * Flag values repeat across groups: each ...One... name is 1 and each ...Two... name is 2, so
     * these names mark where a value is used rather than distinct values.
     */
    public static final int flagOneB = 1;
    public static final int flagTwoB = 2;
    public static final int flagOneC = 1;
    public static final int flagTwoC = 2;
    public static final int flagOneD = 1;
    public static final int enableFlagOne = 1;
    /**
     * enableFlagTwo is also 1, equal to enableFlagOne; BackgroundInvokeChecker compares the
     * invoke_app_form_background_switch setting against enableFlagOne.
     */
    public static final int enableFlagTwo = 1;

    /**
     * Each product ends with the long 1000L, so the int part is widened before the last step; for
     * one week, 7*24*60*60 = 604800, and times 1000L gives 604,800,000 ms.
     */
    public static final long tenSecondsMillis = 10 * 1000L;
    public static final long fiveMinutesMillis = 5 * 60 * 1000L;
    public static final long oneHourMillis = 60 * 60 * 1000L;
    public static final long tenMinutesMillis = 10 * 60 * 1000L;
    public static final long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L;

    /**
     * These repeat the values above: one hour is 3,600,000 ms, five minutes is 300,000 ms under
     * two names, and one week is 604,800,000 ms.
     */
    public static final long oneHourMillisAlt = 60 * 60 * 1000L;
    public static final long fiveMinutesMillisAlt = 5 * 60 * 1000L;
    public static final long oneWeekMillisAlt = 7 * 24 * 60 * 60 * 1000L;
    public static final long fiveMinutesMillisB = 5 * 60 * 1000L;

    /**
     * String forms of 1 to 8 for comparison with equals against text; they are a different type
     * from the int flags above.
     */
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String valueFour = "4";
    public static final String valueFive = "5";
    public static final String valueSix = "6";
    public static final String valueSeven = "7";
    public static final String valueEight = "8";

    /**
     * Text of the ENOSPC errno message, raised when a device has no space left.
     */
    public static final String noSpaceErrorMessage = "ENOSPC (No space left on device)";
    public static final String zeroAvailableSpaceMessage = "availableSpace <= 0";

    /**
     * Source retention means the compiler drops this annotation from class files, while the int
     * members inside stay ordinary constants reachable as DownloadConstants.Level.LEVEL_THREE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        int LEVEL_THREE = 3;
        int LEVEL_FOUR = 4;
        int LEVEL_FIVE = 5;
        int LEVEL_SEVEN = 7;
    }

    /**
     * Marker annotation with no elements; it is also discarded after compilation, so reflection at
     * run time never sees it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyAnnotation {}
}
