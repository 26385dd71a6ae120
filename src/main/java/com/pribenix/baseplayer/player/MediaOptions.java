/*
 * Collects ijkplayer options before playback and replays them onto an ISMediaPlayer. Options are
 * kept in four concurrent maps, split by IjkMediaPlayer category (player or format) and by value
 * type (long or String). addOption and addStrOption fill the maps one entry at a time, setOptions
 * swaps in a whole long-valued map, and initMediaOption pushes every stored entry to the player.
 * An option added after initMediaOption reaches a player only through another initMediaOption
 * call.
 */
package com.pribenix.baseplayer.player;

import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.player.interfaces.ISMediaPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaOptions {
    /**
     * Long-valued options for OPT_CATEGORY_PLAYER, despite the field name. mOption_format holds
     * the long-valued OPT_CATEGORY_FORMAT options.
     */
    private Map<String, Long> mOption_category = new ConcurrentHashMap<>();
    private Map<String, Long> mOption_format = new ConcurrentHashMap<>();


    /**
     * String-valued counterparts of the two maps above. These two maps are never replaced, so they
     * always stay ConcurrentHashMap instances.
     */
    private Map<String, String> mOption_categoryStr = new ConcurrentHashMap<>();
    private Map<String, String> mOption_formatStr = new ConcurrentHashMap<>();


    /**
     * Option key names for callers to pass to addOption. The class itself never reads these
     * constants.
     */
    public static final String CATEGORY_PLAYER_FRAMEDROP = "framedrop";
    public static final String CATEGORY_PLAYER_MEDIACODEC_ALL_VIDEOS = "mediacodec-all-videos";
    public static final String CATEGORY_PLAYER_MEDIACODEC_AUTO_ROTATE = "mediacodec-auto-rotate";
    public static final String CATEGORY_PLAYER_MEDIACODEC = "mediacodec";
    public static final String CATEGORY_PLAYER_MEDIACODEC_HANDLE_RESOLUTION_CHANGE = "mediacodec-handle-resolution-change";
    public static final String CATEGORY_FORMAT_TIMEOUT = "timeout";//连接超时
    public static final String CATEGORY_FORMAT_CONNECT_TIMEOUT = "connect_timeout";//连接超时

    public MediaOptions() {
    }

    /**
     * Stores the caller's map itself and does not copy it, so later changes to that map are seen
     * by initMediaOption. Any other category is ignored. If null is passed, initMediaOption skips
     * that group, and a later addOption for the same category throws NullPointerException.
     */
    public void setOptions(int category, Map<String, Long> opts) {
        if (IjkMediaPlayer.OPT_CATEGORY_PLAYER == category) {
            mOption_category = opts;
        } else if (IjkMediaPlayer.OPT_CATEGORY_FORMAT == category) {
            mOption_format = opts;
        }
    }

    /**
     * A repeated key overwrites its earlier value. The log line is written even when the category
     * is then dropped.
     */
    public void addOption(int category, String key, long value) {
        LogUtils.d("MediaOptions", "addOption --> category :" + category + " /  " + key + " : " + value);
        if (IjkMediaPlayer.OPT_CATEGORY_PLAYER == category) {
            mOption_category.put(key, value);
        } else if (IjkMediaPlayer.OPT_CATEGORY_FORMAT == category) {
            mOption_format.put(key, value);
        }
    }

    /**
     * Player and format keys are kept in separate maps. Categories other than player or format
     * are logged and dropped.
     */
    public void addStrOption(int category, String key, String value) {
        LogUtils.d("MediaOptions", "addOption --> category :" + category + " /  " + key + " : " + value);
        if (IjkMediaPlayer.OPT_CATEGORY_PLAYER == category) {
            // ConcurrentHashMap rejects null, so a null key or value throws NullPointerException
            // here.
            mOption_categoryStr.put(key, value);
        } else if (IjkMediaPlayer.OPT_CATEGORY_FORMAT == category) {
            mOption_formatStr.put(key, value);
        }
    }


    /**
     * Applies the groups in a fixed order: player long, player string, format string, format long.
     * Within a group, the order comes from map iteration. If a key appears in both the long and
     * the string map of one category, it is set twice, in that order. Empty or null groups are
     * skipped.
     */
    public void initMediaOption(ISMediaPlayer player) {
        if (mOption_category != null && !mOption_category.isEmpty()) {
            for (Map.Entry<String, Long> entry : mOption_category.entrySet()) {
                LogUtils.d("MediaOptions", "OPT_CATEGORY_PLAYER --> " + entry.getKey() + " : " + entry.getValue());
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, entry.getKey(), entry.getValue());
            }
        }
        // 播放器类别的字符串选项
        if (mOption_categoryStr != null && !mOption_categoryStr.isEmpty()) {
            for (Map.Entry<String, String> entry : mOption_categoryStr.entrySet()) {
                LogUtils.d("MediaOptions", "OPT_CATEGORY_PLAYER --> " + entry.getKey() + " : " + entry.getValue());
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, entry.getKey(), entry.getValue());
            }
        }
        if (mOption_formatStr != null && !mOption_formatStr.isEmpty()) {
            for (Map.Entry<String, String> entry : mOption_formatStr.entrySet()) {
                LogUtils.d("MediaOptions", "OPT_CATEGORY_FORMAT --> " + entry.getKey() + " : " + entry.getValue());
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, entry.getKey(), entry.getValue());
            }
        }
        if (mOption_format != null && !mOption_format.isEmpty()) {
            for (Map.Entry<String, Long> entry : mOption_format.entrySet()) {
                LogUtils.d("MediaOptions", "OPT_CATEGORY_FORMAT --> " + entry.getKey() + " : " + entry.getValue());
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, entry.getKey(), entry.getValue());
            }
        }
    }

}
