/*
 * Collects the string keys used to look up settings, and extends the app downloader's key
 * interface so callers reach both sets through one type. Every field is an implicitly public
 * static final String, and the nested FixFlags interface holds a separate group. Callers such as
 * BackgroundInvokeChecker pass a key to the settings object from SettingsUtils and read the entry
 * with optInt, so the literal value of each constant, not its field name, decides which entry is
 * read. The values are compile-time constants and are copied into calling classes, which must be
 * recompiled after a value changes.
 */
package com.ss.android.downloadlib.config;

import com.ss.android.socialbase.appdownloader.config.AppDownloaderConfigKeys;

/**
 * A key declared here with the same name as one in AppDownloaderConfigKeys hides the inherited one
 * for any code that refers to it through DownloadConfigKeys.
 */
public interface DownloadConfigKeys extends AppDownloaderConfigKeys {
    /**
     * Nested group reached as DownloadConfigKeys.FixFlags.name, so its field names never collide
     * with the top-level keys.
     */
    interface FixFlags {
        String fixClickStart = "fix_click_start";
        String fixListenerOom = "fix_listener_oom";//fix listener导致的OOM问题
        String fixNotificationAnr = "fix_notification_anr"; //fix 通知操作ANR问题
        String fixAppLinkFlag = "fix_app_link_flag";
        String fixJumpMarket = "fix_jump_market";
        String fixShowDialog = "fix_show_dialog";
        String fixModelId = "fix_model_id";
        String ttdownloaderCallbackTwice = "ttdownloader_callback_twice";//fix ttdownloader callback 返回两次情况
    }

    String uploadSecretKey = "upload_secret_key";

    //配置重试时间间隔
    String retryDelayTimeArray = "retry_delay_time_array";
    //开始安装间隔时间
    String startInstallInterval = "start_install_interval";
    //下次弹窗安装最小时间间隔
    String nextInstallMinInterval = "next_install_min_interval";
    //检查是否在后台安装了的间隔
    String checkSilentInstallInterval = "check_silent_install_interval";
    //截取exception的前多少字符打点
    String exceptionMsgLength = "exception_msg_length";
    /**
     * Lookups match on this literal value, so only the field name can be renamed without changing
     * which setting is read.
     */
    String forbidInvalidteDownloadFileInstall = "forbid_invalidte_download_file_install";
    //检查劫持的开关
    String checkHijack = "check_hijack";
    //hook开关
    String hook = "hook";
    //hook_vivo_arg
    String hookVivoArg = "hook_vivo_arg";
    //hook_kllk_arg1
    String hookKllkArg1 = "hook_kllk_arg1";
    //hook_kllk_arg2
    String hookKllkArg2 = "hook_kllk_arg2";
    //hook_kllk_arg3
    String hookKllkArg3 = "hook_kllk_arg3";
    //hook_kllk_arg4
    String hookKllkArg4 = "hook_kllk_arg4";
    //hook_huawei_arg1
    String hookHuaweiArg1 = "hook_huawei_arg1";
    //hook_huawei_arg2
    String hookHuaweiArg2 = "hook_huawei_arg2";
    //是否不走应用商店打开
    String disableMarket = "disable_market";
    String enableOpenAppDialog = "enable_open_app_dialog";
    String disableInstallAppDialog = "disable_install_app_dialog";
    String checkAnResultDelay = "check_an_result_delay";
    String needReuseConnection = "need_reuse_connection";
    // 是否需要在走该流程时，打开重命名功能
    String kllkNeedRenameApk = "kllk_need_rename_apk";
    //外投app拉起，打开applink的开关
    String appLinkOptSwitch = "app_link_opt_switch";
    //外投app拉起，打开applink的开关，小米
    String appLinkOptSwitchXiaomi = "app_link_opt_switch_xiaomi";
    //外投app拉起，打开applink的开关，华为
    String appLinkOptSwitchHuawei = "app_link_opt_switch_huawei";
    /**
     * Kllk variant of the app-link switch; with the Xiaomi, Huawei and Vivo keys around it, each
     * vendor gets its own entry beside the general app_link_opt_switch.
     */
    String appLinkOptSwitchKllk = "app_link_opt_switch_kllk";
    //外投app拉起，打开applink的开关，Vivo
    String appLinkOptSwitchVivo = "app_link_opt_switch_vivo";

    /**
     * amPlans is followed by the numbered series am_0 to am_5, six keys that differ only in the
     * trailing digit.
     */
    String amPlans = "am_plans";

    String am0 = "am_0";
    String am1 = "am_1";
    String am2 = "am_2";
    String am3 = "am_3";
    String am4 = "am_4";
    String am5 = "am_5";

    //网络质量实体映射
    String networkQualityOperand = "network_quality_operand";
    String adAllowWebUrlRegex = "ad_allow_web_url_regex";
    /**
     * downloadChunk1 to downloadChunk4 form one numbered series; download_chunk_config further
     * down is a separate key outside it.
     */
    String downloadChunk1 = "download_chunk_1";
    String downloadChunk2 = "download_chunk_2";
    String downloadChunk3 = "download_chunk_3";
    String downloadChunk4 = "download_chunk_4";

    String m2DelayMillis = "m2_delay_millis";
    /**
     * The app_link_check_ keys (delay, count, timeout) write app_link with an underscore, while
     * check_applink_mode and check_applink_result_delay below do not, so the two spellings are
     * distinct entries.
     */
    String appLinkCheckDelay = "app_link_check_delay";
    String appLinkOpt = "app_link_opt";
    String appLinkCheckCount = "app_link_check_count";
    String needBackup = "need_backup";
    String appLinkCheckTimeout = "app_link_check_timeout";
    //是否做安装后再外投app拉起的优化
    String appLinkOptInstallSwitch = "app_link_opt_install_switch";
    String appLinkOptInvokeSwitch = "app_link_opt_invoke_switch";
    String appLinkOptDialogSwitch = "app_link_opt_dialog_switch";
    //是否在后台拉起app
    String invokeAppFormBackgroundSwitch = "invoke_app_form_background_switch";
    String appLinkOptBackTimeLimit = "app_link_opt_back_time_limit";
    String forceAutoOpen = "force_auto_open";

    String openUrlMode = "open_url_mode";
    String openPackageMode = "open_package_mode";
    String getExtDirMode = "get_ext_dir_mode";
    String checkApplinkMode = "check_applink_mode";

    String checkApplinkResultDelay = "check_applink_result_delay";

    String tryApplinkDelayAfterInstalled = "try_applink_delay_after_installed";

    String clickEventSwitch = "click_event_switch";

    /**
     * Four keys share the scheme_list_check_ prefix: a switch, an interval, a domain and a delay.
     */
    String schemeListCheckSwitch = "scheme_list_check_switch";
    String schemeListCheckInterval = "scheme_list_check_interval";
    String schemeListCheckDomain = "scheme_list_check_domain";
    String schemeListCheckDelay = "scheme_list_check_delay";



    //清理空间策略
    String cleanSpaceSwitch = "clean_space_switch";
    /**
     * clean_space_switch and clean_space_enable are two separate entries, so a value stored under
     * one is not read through the other.
     */
    String cleanSpaceEnable = "clean_space_enable";
    String cleanMinInstallSize = "clean_min_install_size";
    String cleanFetchApkHeadTimeOut = "clean_fetch_apk_head_time_out";
    String cleanFetchApkSwitch = "clean_fetch_apk_switch";
    String cleanSpaceBeforeDownloadSwitch = "clean_space_before_download_switch";
    String linkAdClickEvent = "link_ad_click_event";

    String storageMinSize = "storage_min_size";
    String cleanAppCacheDir = "clean_app_cache_dir";
    String clearSpaceUseDiskHandler = "clear_space_use_disk_handler";
    //上报download相关信息的最小可用空间
    String reportDownloadInfoMinAvailableSize = "report_download_info_min_available_size";

    String noHideNotification = "no_hide_notification";

    //广告通知栏 点击跳转的页面
    String adNotificationJumpUrl = "ad_notification_jump_url";

    String disableDeleteDialog = "disable_delete_dialog";

    String checkInstallFailedDelayTime = "check_install_failed_delay_time";
    String checkInstallFinishHijackDelayTime = "check_install_finish_hijack_delay_time";
    String reportDownloadCancel = "report_download_cancel";
    String reportApiHijack = "report_api_hijack";
    String checkApiHijackVersionCodeDiff = "check_api_hijack_version_code_diff";

    String apkUpdateHandlerEnable = "apk_update_handler_enable";

    String downloadFailedFinallyHours = "download_failed_finally_hours";

    String startEventExpireHours = "start_event_expire_hours";
    String finishEventExpireHours = "finish_event_expire_hours";

    //暂停时保留缓存文件。仅wifi支持
    String pauseReserveOnWifi = "pause_reserve_on_wifi";
    String toastWithoutNetwork = "toast_without_network";
    String enableEmptyListener = "enable_empty_listener";

    //安装引导功能开关和各厂商开关。
    String installGuideSwitch = "install_guide_switch";
    /**
     * One install guide key per vendor, kllk, vivo, huawei and xiaomi, under the general
     * install_guide_switch; the lottie URL keys below repeat the same four vendors.
     */
    String installGuideKllk = "install_guide_kllk";
    String installGuideVivo = "install_guide_vivo";
    String installGuideHuawei = "install_guide_huawei";
    String installGuideXiaomi = "install_guide_xiaomi";
    String installHijackDays = "install_hijack_days";

    String installHijackRatio = "install_hijack_ratio";

    /**
     * 模拟页单次引导之间的时间间隔
     */
    String installGuideInterval = "install_guide_interval";

    /**
     * 模拟页展示时间
     */
    String installGuideShowTime = "install_guide_show_time";

    String needReuseRunnable ="need_reuse_runnable";

    //模拟页lottie
    String installGuideLottieUrlXiaomi = "install_guide_lottie_url_xiaomi";
    String installGuideLottieUrlKllk = "install_guide_lottie_url_kllk";
    String installGuideLottieUrlVivo = "install_guide_lottie_url_vivo";
    String installGuideLottieUrlHuawei = "install_guide_lottie_url_huawei";
    String installGuideBack = "install_guide_back";

    String externalStoragePermissionPathType = "external_storage_permission_path_type";

    /**
     * Notification keys form three pairs, continue, install and open, each with a _delay_secs key
     * and a _restart_times key.
     */
    String notiContinueDelaySecs = "noti_continue_delay_secs";
    String notiInstallDelaySecs = "noti_install_delay_secs";
    String notiOpenDelaySecs = "noti_open_delay_secs";
    String notiContinueRestartTimes = "noti_continue_restart_times";
    String notiInstallRestartTimes = "noti_install_restart_times";
    String notiOpenRestartTimes = "noti_open_restart_times";

    /**
     * The general pause switch is followed by switch and value pairs for apk size, download
     * percent and mistake click interval; pretend download percent has only its switch key.
     */
    String pauseOptimiseSwitch = "pause_optimise_switch";
    String pauseOptimiseApkSizeSwitch = "pause_optimise_apk_size_switch";
    String pauseOptimiseApkSize = "pause_optimise_apk_size";
    String pauseOptimiseDownloadPercentSwitch = "pause_optimise_download_percent_switch";
    String pauseOptimiseDownloadPercent = "pause_optimise_download_percent";
    String pauseOptimiseMistakeClickIntervalSwitch = "pause_optimise_mistake_click_interval_switch";
    String pauseOptimiseMistakeClickInterval = "pause_optimise_mistake_click_interval";
    String pauseOptimisePretendDownloadPercentSwitch = "pause_optimise_pretend_download_percent_switch";

    String disableLpDialog = "disable_lp_dialog";

    String reportUnknownSource ="report_unknown_source";

    String disableLpIfMarket = "disable_lp_if_market";

    String needRetryDelay = "need_retry_delay";
    //http https切换
    String needHttpsToHttpRetry = "need_https_to_http_retry";

    /**
     * no_enough_space_toast_text and show_no_enough_space_toast below are separate entries, one
     * named for the text and one for showing it.
     */
    String downloadStartToastText = "download_start_toast_text";
    String noEnoughSpaceToastText = "no_enough_space_toast_text";

    /**
     * backup_url_retry_count and retry_count are separate entries; neither is derived from the
     * other in this interface.
     */
    String backupUrlRetryCount = "backup_url_retry_count";
    String retryCount = "retry_count";
    String ahReportConfig = "ah_report_config";
    String adPrivacyBackupUrl = "ad_privacy_backup_url";

    String downloadChunkConfig = "download_chunk_config";
    String downloadFileExpireHours = "download_file_expire_hours";
    String downloadCompleteFileExpireHours = "download_complete_file_expire_hours";
    String downloadCompletedEventTag = "download_completed_event_tag";

    String showNoEnoughSpaceToast = "show_no_enough_space_toast";

    //chunk downgrade retry的开关
    String needChunkDowngradeRetry = "need_chunk_downgrade_retry";

    String isEnableStartInstallAgain = "is_enable_start_install_again";

    String disableOrder = "disable_order";
    String adOrderApi = "ad_order_api";

    /**
     * These clear_space_ keys, like clear_space_use_disk_handler above, use the clear_ prefix,
     * while the cleanup keys above use clean_; a lookup with the wrong prefix reads a different
     * entry.
     */
    String clearSpaceMinTimeInterval = "clear_space_min_time_interval";
    String clearSpaceSleepTime = "clear_space_sleep_time";
    String isOpenExp = "is_open_exp";

    //是否禁用某些任务的对应配置
    String disableTaskSettings = "disable_task_settings";

    /**
     * disable_task_settings and disable_task_keys are separate entries that share the
     * disable_task_ prefix.
     */
    String disableTaskKeys = "disable_task_keys";
    String enableMonitor = "enable_monitor";

    String adLpShowAppDialog = "ad_lp_show_app_dialog";

    String networkQualityOperation = "network_quality_operation";

    // 下载事件优化
    String downloadEventOpt = "download_event_opt";

    //下载前，是否需要head 请求
    String needHeadConnection = "need_head_connection";
    //安装后是否删除apk
    String deleteFileAfterInstall = "delete_file_after_install";

    String needIndependentProcess = "need_independent_process";
    /**
     * Three install check keys: ttmd5 checks named for install finish and for install failure, and
     * a signature check named for install failure.
     */
    String installFinishCheckTtmd5 = "install_finish_check_ttmd5";
    String installFailedCheckTtmd5 = "install_failed_check_ttmd5";
    String installFailedCheckSignature = "install_failed_check_signature";
}
