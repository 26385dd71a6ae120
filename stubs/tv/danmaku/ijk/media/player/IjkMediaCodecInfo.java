// Stand-in for ijkplayer's IjkMediaCodecInfo: ranks a platform decoder by its name and logs its profile levels.
package tv.danmaku.ijk.media.player;

import android.media.MediaCodecInfo;
import android.util.Log;

import java.util.Locale;

public class IjkMediaCodecInfo {
    public static final int RANK_SOFTWARE = 200;
    public static final int RANK_ACCEPTABLE = 700;
    public static final int RANK_SECURE = 300;

    public MediaCodecInfo mCodecInfo;
    public int mRank;
    public String mMimeType;

    public static IjkMediaCodecInfo setupCandidate(MediaCodecInfo codecInfo, String mimeType) {
        if (codecInfo == null) return null;
        String name = codecInfo.getName().toLowerCase(Locale.US);
        int rank;
        // A name that starts with neither omx. nor c2. gives null here, whereas ijkplayer still
        // returns such a decoder with its non-standard rank.
        if (name.endsWith(".secure")) rank = RANK_SECURE;
        else if (name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.startsWith("omx.ffmpeg.")) rank = RANK_SOFTWARE;
        else if (name.startsWith("omx.") || name.startsWith("c2.")) rank = RANK_ACCEPTABLE;
        else return null;
        IjkMediaCodecInfo info = new IjkMediaCodecInfo();
        info.mCodecInfo = codecInfo;
        info.mRank = rank;
        info.mMimeType = mimeType;
        return info;
    }

    public void dumpProfileLevels(String mimeType) {
        try {
            for (MediaCodecInfo.CodecProfileLevel pl : mCodecInfo.getCapabilitiesForType(mimeType).profileLevels) {
                Log.i("IjkMediaCodecInfo", String.format(Locale.US, "%s profile %d level %d", mCodecInfo.getName(), pl.profile, pl.level));
            }
        } catch (Throwable e) {
            Log.i("IjkMediaCodecInfo", "profile levels unavailable: " + e);
        }
    }
}
