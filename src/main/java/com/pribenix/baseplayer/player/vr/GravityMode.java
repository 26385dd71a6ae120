package com.pribenix.baseplayer.player.vr;

/**
 * Ways to fit the film picture into the player view.
 */
public enum GravityMode {
    /**
     * 画面拉伸填充view
     */
    GRAVITY_RESIZE,
    /**
     * 画面按比例完整显示
     */
    GRAVITY_RESIZE_ASPECT,
    /**
     * 画面按比例填满控件，裁剪多余部分
     */
    GRAVITY_RESIZE_ASPECT_FILL,
    /**
     * 画面比例 16:9
     */
    GRAVITY_RESIZE_16_9,
    /**
     * 画面比例 4:3
     */
    GRAVITY_RESIZE_4_3,
}
