/*
 * A RoundCornerButton that can be inflated from layout XML and adds no behaviour of its own.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zj.zjdsp.widget.RoundCornerButton;

/**
 * 显示点击动作状态（下载、安装、打开……）的按钮
 */
public class StateButton extends RoundCornerButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
