package com.lt.plugin;

import android.app.Activity;

import java.io.File;

/**
 * 录音插件
 */
public interface IAudioRecorder extends IPlugin {

    /**
     * 开始录音
     */
    void startRecording(Activity ac, Callback2<File> callback);
}
