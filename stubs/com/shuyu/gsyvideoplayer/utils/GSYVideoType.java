// Stand-in for GSYVideoPlayer's GSYVideoType: process-wide show type and MediaCodec switches.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Unlike the library, the show type and the MediaCodec-texture switch are only stored, and no
 * getter reads them back.
 */
public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static boolean sMediaCodec;
    private static boolean sMediaCodecTexture;

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static void disableMediaCodec() {
        sMediaCodec = false;
    }

    public static boolean isMediaCodec() {
        return sMediaCodec;
    }

    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }

    public static void disableMediaCodecTexture() {
        sMediaCodecTexture = false;
    }
}
