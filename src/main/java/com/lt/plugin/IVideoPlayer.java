/*
 * Video player contract: state codes, the string keys for player arguments, and a check for
 * whether a player id is installed.
 */
package com.lt.plugin;

import android.content.Context;

/**
 * 视频播放
 */
public interface IVideoPlayer {

    // 播放器状态
    int STATE_READY = 0x00000001;
    /**
     * After STATE_READY (1) the codes jump to 5, so no state is defined for 2 to 4.
     */
    int STATE_PLAYING = 0x00000005;
    int STATE_PAUSED = 0x00000006;
    int STATE_STOPPED = 0x00000007;
    int STATE_ERROR = 0x00000008;

    // 播放器使用的参数
    String PLAYER_ID = "v_player_id";
    String URL = "v_url";
    String COVER = "v_cover";
    String TITLE = "v_title";
    String FULLSCREEN = "v_fullscreen";
    String THEME = "v_theme";
    String AUTOPLAY = "v_autoplay";
    String ACTION = "v_action";

    /**
     * 检查播放器是否安装
     */
    boolean isPlayerInstalled(Context ctx, String playerId);
}
