/*
 * Lists the ways the video picture can be fitted to its view: stretched, cropped, filled, or held
 * at 16:9 or 4:3.
 */
package com.shuyu.gsyvideoplayer.vr;

public enum GravityMode {
    /**
     * 画面拉伸填充view
     */
    GRAVITY_RESIZE,

    /**
     * 画面裁剪填充view
     */
    GRAVITY_RESIZE_ASPECT,

    /**
     * 画面完全填充控件，裁剪填不满的地方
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
