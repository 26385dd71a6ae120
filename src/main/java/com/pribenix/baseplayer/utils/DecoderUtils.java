/*
 * Probes the device's MediaCodec decoders to tell whether HEVC or AVC video can be
 * hardware-decoded at 1080p or 2K sizes. One check creates and configures an HEVC decoder
 * directly. The three resolution checks instead list every decoder, rank HEVC or AVC candidates
 * through IjkMediaCodecInfo.setupCandidate, keep the highest-ranked one, and compare its supported
 * width and height ranges with fixed limits. All checks are static, keep no state, and return
 * false below API 16; the range checks also return false below API 21.
 */
package com.pribenix.baseplayer.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaCodecInfo;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DecoderUtils {

    /*根据mime判断是否支持HEVC硬解*/
    public static boolean isSupportHevcHwDecoder() {

        // Stays false unless configure succeeds, so any exception from configure yields false.
        boolean isHevc265Supported = false;
        // only support API 16 or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//16
            return false;
        }
        MediaCodec codec = null;
        MediaFormat format;
        // The probe only confirms that a decoder accepts 1920x1080, not 2K or larger sizes.
        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080);
        try {
            // If no HEVC decoder can be created, the method returns false before trying configure.
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (codec != null && format != null) {
            try {
                // Configured with no surface, crypto or flags; configuring alone is the test, and
                // no frames are decoded.
                codec.configure(format, null, null, 0);
                isHevc265Supported = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Released on both outcomes so the probe does not keep a decoder instance.
        if (codec != null) {
            codec.release();
        }
        return isHevc265Supported;
    }

    /*判断首选的HEVC解码器是否支持2k分辨率*/
    public static boolean isSupportHevc2k() {
        // only support API 16 or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//16
            return false;
        }
        //选出编解码器
        IjkMediaCodecInfo codecInfo = null;
        // Holds only HEVC decoders for which setupCandidate returns non-null.
        List<IjkMediaCodecInfo> candidateCodecList = new ArrayList<IjkMediaCodecInfo>();

        // 查找合适的手机自带解码器
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            Log.e("zsk", String.format(Locale.US, "  found codec: %s", info.getName()));//MediaCodec名称
            // Encoders are skipped because only decoding capability matters.
            if (info.isEncoder()) {//是否是编码器
                continue;
            }

            String[] types = info.getSupportedTypes();//该解码器支持的类型
            if (types != null) {
                for (String type : types) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }

                    Log.e("zsk", String.format(Locale.US, "    mime: %s", type));
                    // The match ignores case, so a codec listing VIDEO/HEVC also counts.
                    if (type.equalsIgnoreCase("video/hevc")) {
                        IjkMediaCodecInfo candidate = IjkMediaCodecInfo.setupCandidate(info, "video/hevc");
                        if (candidate != null) {
                            candidateCodecList.add(candidate);
                            Log.e("zsk", String.format(Locale.US, "candidate codec: %s rank=%d", info.getName(), candidate.mRank));
                            candidate.dumpProfileLevels("video/hevc");
                        }
                    }
                }
            }

        }

        // With no HEVC decoder at all, there can be no 2K support.
        if (candidateCodecList.isEmpty()) {
            return false;
        } else {
            // choose the best codec
            codecInfo = candidateCodecList.get(0);
            // Strict greater-than keeps the earliest codec on a rank tie. For example, ranks 600,
            // 800, 800 select the first 800 entry.
            for (IjkMediaCodecInfo m : candidateCodecList) {
                if (m.mRank > codecInfo.mRank) {
                    codecInfo = m;
                }
            }
        }
        // check rank
        if (codecInfo.mRank < 600) {
            //这个解码器不能接受
            Log.w("zsk", String.format(Locale.US, "unaccetable codec: %s", codecInfo.mCodecInfo.getName()));
            // The selected codec has the highest rank, so reaching this return means every
            // candidate ranked below 600.
            return false;
        }

        // select best codec.
        Log.i("zsk", String.format(Locale.US, "selected codec: %s rank=%d", codecInfo.mCodecInfo.getName(), codecInfo.mRank));
        MediaCodecInfo mediaCodecInfo = codecInfo.mCodecInfo;
        //要求解码器支持2k分辨率
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Range is used raw, so getUpper returns Object, and the (int) casts below unbox an
            // Integer.
            Range heightRange = mediaCodecInfo.getCapabilitiesForType("video/hevc").getVideoCapabilities().getSupportedHeights();
            Log.e("zsk", "hevc height min:" + heightRange.getLower() + "-max:" + heightRange.getUpper());
            Range widthRange = mediaCodecInfo.getCapabilitiesForType("video/hevc").getVideoCapabilities().getSupportedWidths();
            Log.e("zsk", "hevc wight min:" + widthRange.getLower() + "-max:" + widthRange.getUpper());

            // Both upper bounds must reach 2048 by 1152. A decoder topping out at 4096x2304
            // passes, while one at 1920x1088 fails on both.
            boolean b1 = (int) heightRange.getUpper() >= 1152;//2k+
            boolean b2 = (int) widthRange.getUpper() >= 2048;//2k+
            return b1 && b2;
        } else {
            // On API 16 to 20 the capability ranges are not queried, so the method falls through
            // to false even when an acceptable codec was found.
            Log.e("zsk", "unsupport Build.VERSION_CODES.LOLLIPOP");
        }
        return false;
    }

    /**
     * Delegates to the player; the meaning of the returned int is defined by IjkMediaPlayer.
     */
    public static int getVideoDecoder(IjkMediaPlayer ijkMediaPlayer) {
        return ijkMediaPlayer.getVideoDecoder();
    }

    /**
     * Uses the same selection and rank floor as isSupportHevc2k and differs only in the size
     * limits checked at the end.
     */
    public static boolean isSupportHevc1080P() {
        // only support API 16 or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//16
            return false;
        }
        //选出编解码器
        IjkMediaCodecInfo codecInfo = null;
        List<IjkMediaCodecInfo> candidateCodecList = new ArrayList<IjkMediaCodecInfo>();

        // 查找合适的手机自带解码器
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            Log.e("zsk", String.format(Locale.US, "  found codec: %s", info.getName()));//MediaCodec名称
            if (info.isEncoder()) {//是否是编码器
                continue;
            }

            String[] types = info.getSupportedTypes();//该解码器支持的类型
            if (types != null) {
                for (String type : types) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }

                    Log.e("zsk", String.format(Locale.US, "    mime: %s", type));
                    if (type.equalsIgnoreCase("video/hevc")) {
                        IjkMediaCodecInfo candidate = IjkMediaCodecInfo.setupCandidate(info, "video/hevc");
                        if (candidate != null) {
                            candidateCodecList.add(candidate);
                            Log.e("zsk", String.format(Locale.US, "candidate codec: %s rank=%d", info.getName(), candidate.mRank));
                            candidate.dumpProfileLevels("video/hevc");
                        }
                    }
                }
            }

        }

        if (candidateCodecList.isEmpty()) {
            return false;
        } else {
            // choose the best codec
            codecInfo = candidateCodecList.get(0);
            for (IjkMediaCodecInfo m : candidateCodecList) {
                if (m.mRank > codecInfo.mRank) {
                    codecInfo = m;
                }
            }
        }
        // check rank
        if (codecInfo.mRank < 600) {
            //这个解码器不能接受
            Log.w("zsk", String.format(Locale.US, "unaccetable codec: %s", codecInfo.mCodecInfo.getName()));
            return false;
        }

        // select best codec.
        Log.i("zsk", String.format(Locale.US, "selected codec: %s rank=%d", codecInfo.mCodecInfo.getName(), codecInfo.mRank));
        MediaCodecInfo mediaCodecInfo = codecInfo.mCodecInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Range heightRange = mediaCodecInfo.getCapabilitiesForType("video/hevc").getVideoCapabilities().getSupportedHeights();
            Log.e("zsk", "hevc height min:" + heightRange.getLower() + "-max:" + heightRange.getUpper());
            Range widthRange = mediaCodecInfo.getCapabilitiesForType("video/hevc").getVideoCapabilities().getSupportedWidths();
            Log.e("zsk", "hevc wight min:" + widthRange.getLower() + "-max:" + widthRange.getUpper());

            // The limits are inclusive, so an upper range of exactly 1920 by 1080 passes, while
            // 1280x720 fails.
            boolean b1 = (int) heightRange.getUpper() >= 1080;
            boolean b2 = (int) widthRange.getUpper() >= 1920;
            return b1 && b2;
        } else {
            Log.e("zsk", "unsupport Build.VERSION_CODES.LOLLIPOP");
        }

        return false;
    }

    /*判断首选的AVC解码器是否支持2k分辨率*/
    public static boolean isSupportAvc2k() {
        // only support API 16 or above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//16
            return false;
        }
        //选出编解码器
        IjkMediaCodecInfo codecInfo = null;
        // Same ranking and rank floor as the HEVC checks, but the candidates are AVC decoders.
        List<IjkMediaCodecInfo> candidateCodecList = new ArrayList<IjkMediaCodecInfo>();

        // 查找合适的手机自带解码器
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            Log.e("zsk", String.format(Locale.US, "  found codec: %s", info.getName()));//MediaCodec名称
            if (info.isEncoder()) {//是否是编码器
                continue;
            }

            String[] types = info.getSupportedTypes();//该解码器支持的类型
            if (types != null) {
                for (String type : types) {
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }

                    Log.e("zsk", String.format(Locale.US, "    mime: %s", type));
                    // This MIME string must match the one passed to setupCandidate and
                    // getCapabilitiesForType, so that ranking and size limits refer to the same
                    // type.
                    if (type.equalsIgnoreCase("video/avc")) {
                        IjkMediaCodecInfo candidate = IjkMediaCodecInfo.setupCandidate(info, "video/avc");
                        if (candidate != null) {
                            candidateCodecList.add(candidate);
                            Log.e("zsk", String.format(Locale.US, "candidate codec: %s rank=%d", info.getName(), candidate.mRank));
                            candidate.dumpProfileLevels("video/avc");
                        }
                    }
                }
            }

        }

        if (candidateCodecList.isEmpty()) {
            return false;
        } else {
            // choose the best codec
            codecInfo = candidateCodecList.get(0);
            for (IjkMediaCodecInfo m : candidateCodecList) {
                if (m.mRank > codecInfo.mRank) {
                    codecInfo = m;
                }
            }
        }
        // check rank
        if (codecInfo.mRank < 600) {
            //这个解码器不能接受
            Log.w("zsk", String.format(Locale.US, "unaccetable codec: %s", codecInfo.mCodecInfo.getName()));
            return false;
        }

        // select best codec.
        Log.i("zsk", String.format(Locale.US, "selected codec: %s rank=%d", codecInfo.mCodecInfo.getName(), codecInfo.mRank));
        MediaCodecInfo mediaCodecInfo = codecInfo.mCodecInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Range heightRange = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities().getSupportedHeights();
            Log.e("zsk", "avc height min:" + heightRange.getLower() + "-max:" + heightRange.getUpper());
            Range widthRange = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities().getSupportedWidths();
            Log.e("zsk", "avc wight min:" + widthRange.getLower() + "-max:" + widthRange.getUpper());

            // Same 2048 by 1152 thresholds as the HEVC 2K check.
            boolean b1 = (int) heightRange.getUpper() >= 1152;
            boolean b2 = (int) widthRange.getUpper() >= 2048;
            return b1 && b2;
        } else {
            Log.e("zsk", "unsupport Build.VERSION_CODES.LOLLIPOP");
        }
        return false;
    }
}
