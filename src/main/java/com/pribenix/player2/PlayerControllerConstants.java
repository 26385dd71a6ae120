/*
 * Holds a single static int flag shared across the player package.
 */
package com.pribenix.player2;

public class PlayerControllerConstants {

    /**
     * 非Wifi环境可以开始播放
     */
    public static int noWIFIStart;
}
