/*
 * Share constants: content types, target scopes, flag bits, parameter keys and request-type codes.
 * Types and scopes are small counters, while flags are single-bit masks.
 */
package com.lt.plugin;

/**
 * 分享常量
 */
public class ShareConstants {
    /**
     * Both TYPE_ and SCOPE_ start at 1, so a type and a scope can have the same number and must be
     * kept in separate fields.
     */
    public static final int TYPE_TEXT = 1;

    public static final int TYPE_IMAGE = 2;

    public static final int SCOPE_SESSION = 1;

    public static final int SCOPE_TIMELINE = 2;

    // 标记位
    public static final int FLAG_FORCE_SHARE = 0x00000080;
    /**
     * As masks, 0x80 is bit 7 and 0x200 is bit 9, which is the bitIndex to pass to
     * FlagHolder.hasFlag.
     */
    public static final int FLAG_OPEN_LINK = 0x00000200;

    // 分享参数
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_TARGET_URL = "targetUrl";
    public static final String KEY_APP_NAME = "appName";

    public static final String KEY_QQ_EXT_STR = "share_qq_ext_str";
    public static final String KEY_REQ_TYPE = "req_type";
    public static final String KEY_QQ_ARK_INFO = "share_to_qq_ark_info";

    public static final String KEY_CFLAG = "cflag";

    public static final String KEY_MINI_PROGRAM_APPID = "mini_program_appid";
    public static final String KEY_MINI_PROGRAM_PATH = "mini_program_path";
    public static final String KEY_MINI_PROGRAM_TYPE = "mini_program_type";
    public static final String KEY_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String KEY_AUDIO_URL = "audio_url";
    public static final String KEY_SITE = "site";

    /**
     * Request-type codes run 5, 6 and 7; this class defines nothing below 5.
     */
    public static final int REQ_TYPE_SHARE = 5;
    public static final int REQ_TYPE_REPLY = 6;
    public static final int REQ_TYPE_FAVORITE = 7;
}
