package com.pribenix.baseplayer.bean.playbean;

/**
 * Inserting new states before existing ones shifts their ordinal() values.
 */
public enum SplayState {
    IDLE,
    PLAYING,                 //播放中
    PAUSE,                   //已暂停
    BUFFERING,               //正在缓冲
    BUFFEREND,               //缓冲结束
    SWITCH_RESOLUTION,       //分辨率切换
    RENDERING_START,         //渲染开始
}
