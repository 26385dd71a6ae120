// Stand-in for the native ijkplayer (custom DRM/KDM fork): a clock-driven player, no decoding. An HLS playlist source
// (.m3u8) is read and lasts as long as its segments; other sources last DURATION_MS. A start or a pause in a state that
// doesn't allow it is ignored, as the native core does.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final long DURATION_MS = 60_000;
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5,
            COMPLETED = 6, STOPPED = 7, END = 8;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private final Runnable mCompletion = this::complete;
    private String mDataSource;
    private int mState = IDLE;
    private long mPosition;
    private long mDuration = DURATION_MS;
    private long mStartedAt;
    private boolean mRendered;

    public interface IjkLibLoader {
        void loadLibrary(String libName);
    }

    /**
     * Loads nothing, where ijkplayer loads its native libraries through the given loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void _global_init() {
    }

    public static void _cleanUp() {
    }

    /** No licence verification here: every device certificate is refused (-10044, 验证凭证失败). */
    public static int _auth_certificate(String channel, String secret, String theatreChainId, String appKey,
                                        String certificate, String authPath, int region) {
        return -10044;
    }

    public static String[] _make_cert() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            return new String[]{pem("PRIVATE KEY", pair.getPrivate().getEncoded()), pem("PUBLIC KEY", pair.getPublic().getEncoded())};
        } catch (Exception e) {
            return new String[]{"", ""};
        }
    }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.encodeToString(der, Base64.DEFAULT) + "-----END " + type + "-----\n";
    }

    /** No device is ever authenticated, so encrypted content is refused (-10037, 认证失败不能使用). */
    public int deliverKdmMsg(String key, String kdm, String seed) {
        return -10037;
    }

    public String getVersion() {
        return "{\"kdm_version\":\"stand-in\",\"smartplayer_version\":\"stand-in\"}";
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    /**
     * Read from the mediacodec player option alone: 2 when it holds a nonzero number, else 1;
     * ijkplayer reports the decoder the core actually opened.
     */
    public int getVideoDecoder() {
        Object codec = mOptions.get(OPT_CATEGORY_PLAYER + ":mediacodec");
        return codec instanceof Long && (Long) codec != 0 ? 2 : 1;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    /**
     * The headers are ignored here; ijkplayer passes them to the core as a format option.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (mState != IDLE) throw new IllegalStateException("data source already set");
        if (path == null || path.isEmpty()) throw new IOException("empty data source");
        mDataSource = path;
        mState = INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (mState != INITIALIZED && mState != STOPPED) throw new IllegalStateException("prepareAsync in state " + mState);
        mState = PREPARING;
        String source = mDataSource;
        String file = source.startsWith("file://") ? source.substring(7) : source.startsWith("/") ? source : null;
        if (source.split("\\?")[0].endsWith(".m3u8")) {
            new Thread(() -> {
                long length = playlistLength(file, source);
                mHandler.post(() -> prepared(length));
            }, "ijk-prepare").start();
        } else {
            mHandler.post(() -> prepared(file == null || new File(file).exists() ? DURATION_MS : -1));
        }
    }

    /** The sum of a playlist's segment lengths (#EXTINF) in ms, or -1 when it can't be read. */
    private static long playlistLength(String file, String source) {
        double seconds = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                file != null ? new FileInputStream(file) : new URL(source).openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        return (long) (seconds * 1000);
    }

    private void prepared(long length) {
        if (mState != PREPARING) return;
        if (length <= 0) {
            mState = IDLE;
            notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            return;
        }
        mDuration = length;
        mState = PREPARED;
        Object seekAtStart = mOptions.get(OPT_CATEGORY_PLAYER + ":seek-at-start");
        if (seekAtStart instanceof Long) mPosition = Math.max(0, Math.min(mDuration, (Long) seekAtStart));
        notifyOnVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
        notifyOnPrepared();
        // as the core's player option "start-on-prepared" (default 1)
        if (mState == PREPARED && !Long.valueOf(0).equals(mOptions.get(OPT_CATEGORY_PLAYER + ":start-on-prepared"))) start();
    }

    @Override
    public void start() {
        if (mState == STARTED) return;
        if (mState != PREPARED && mState != PAUSED && mState != COMPLETED) return;
        if (mState == COMPLETED) mPosition = 0;
        mState = STARTED;
        mStartedAt = SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, mDuration - mPosition);
        if (!mRendered) {
            mRendered = true;
            mHandler.post(() -> notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
    }

    @Override
    public void pause() {
        if (mState != STARTED) return;
        mPosition = getCurrentPosition();
        mHandler.removeCallbacks(mCompletion);
        mState = PAUSED;
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (mState != IDLE && mState != END) mState = STOPPED;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        resetListeners();
        mState = END;
    }

    @Override
    public void seekTo(long msec) {
        if (mState < PREPARING || mState > COMPLETED) throw new IllegalStateException("seekTo in state " + mState);
        mPosition = Math.max(0, Math.min(mDuration, msec));
        if (mState == COMPLETED) mState = PAUSED;
        if (mState == STARTED) {
            mStartedAt = SystemClock.elapsedRealtime();
            mHandler.removeCallbacks(mCompletion);
            mHandler.postDelayed(mCompletion, mDuration - mPosition);
        }
        if (mState != PREPARING) mHandler.post(this::notifyOnSeekComplete);
    }

    public void seekTo(long startMs, long endMs, int seekType) {
        seekTo(startMs);
    }

    private void complete() {
        if (mState != STARTED) return;
        mPosition = mDuration;
        mState = COMPLETED;
        notifyOnCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (mState == STARTED) return Math.min(mDuration, mPosition + SystemClock.elapsedRealtime() - mStartedAt);
        return mState >= PREPARED && mState <= COMPLETED ? mPosition : 0;
    }

    @Override
    public long getDuration() {
        return mState >= PREPARED && mState <= COMPLETED ? mDuration : 0;
    }

    @Override
    public boolean isPlaying() {
        return mState == STARTED;
    }

    /**
     * Ignored here; ijkplayer passes the volume to the native core.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    /**
     * The surface is discarded, so nothing is drawn on it, unlike ijkplayer, which renders decoded
     * video there.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public int getVideoWidth() {
        return mState >= PREPARED && mState <= COMPLETED ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return mState >= PREPARED && mState <= COMPLETED ? VIDEO_HEIGHT : 0;
    }

    /**
     * Always 1 here, as is the denominator below, where ijkplayer reports the stream's sample
     * aspect ratio.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    /**
     * Always 0 here, as is the bit rate below; ijkplayer reports values measured by the core.
     */
    public long getTcpSpeed() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    public long getAudioNormalStream() {
        return 1;
    }

    public long getAudioNarrateStream() {
        return 2;
    }

    /**
     * Does nothing here; ijkplayer switches to the given stream.
     */
    public void selectTrack(int track) {
    }
}
