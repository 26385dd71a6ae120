package com.pribenix.baseplayer.bean.playbean;

/**
 * name() returns this exact spelling, so renaming a constant changes valueOf() lookups.
 */
public enum SplayType {
    NORMAL,                 //不加密 播放
    ENCRIPT                 //加密播放
}
