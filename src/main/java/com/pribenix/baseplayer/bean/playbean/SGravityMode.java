/*
 * Lists five ways of fitting video into its view.
 */
package com.pribenix.baseplayer.bean.playbean;

public enum SGravityMode {
    GRAVITY_RESIZE,
    GRAVITY_RESIZE_ASPECT,
    GRAVITY_RESIZE_ASPECT_FILL,
    GRAVITY_RESIZE_16_9,
    GRAVITY_RESIZE_4_3,
}
