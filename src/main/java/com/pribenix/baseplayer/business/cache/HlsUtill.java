/*
 * Maps HLS playlists between their network form and a local cache layout. Each video gets a
 * directory under the disk cache named by the MD5 of prefix plus a host-less part of suffix.
 * Segment files are saved there under names from SUtill.getNameFromUrl, and the local
 * playlist.m3u8 lists names from the same function. A segment entry is the line after each #EXTINF
 * tag. The exists checks read the local playlist and test every listed segment file.
 */
package com.pribenix.baseplayer.business.cache;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.pribenix.baseplayer.utils.SFileUtils;
import com.pribenix.baseplayer.utils.SUtill;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HlsUtill {

    private static String TAG = "HlsUtill";

    /**
     * Returns false if the playlist or its parent path can't be read. A playlist with no #EXTINF
     * lines gives an empty array and counts as complete.
     */
    public static boolean isAllSegmentExists(String m3u8SavePath) {
        if (!SFileUtils.isExists(m3u8SavePath)) return false;
        String[] segmentPaths = HlsUtill.getLocalSegmentPathsFromM3u8AsPath(m3u8SavePath);
        if(segmentPaths == null) return false;
        for (String segmentPath : segmentPaths) {
            if(!SFileUtils.isFileExists(segmentPath)) return false;
        }
        return true;
    }


    /**
     * Same check, but a segment also counts if SFileUtils.isFileOrTempFileExists finds a temp file
     * for it.
     */
    public static boolean isAllSegmentOrTempExists(String m3u8SavePath) {
        if (!SFileUtils.isExists(m3u8SavePath)) return false;
        String[] segmentPaths = HlsUtill.getLocalSegmentPathsFromM3u8AsPath(m3u8SavePath);
        if(segmentPaths == null) return false;
        for (String segmentPath : segmentPaths) {
            if(!SFileUtils.isFileOrTempFileExists(segmentPath)) return false;
        }
        return true;
    }


    /**
     * 从本地m3u8文件获取分片的全路径
     * @param m3u8SavePath
     * @return
     */
    public static String[] getLocalSegmentPathsFromM3u8AsPath(String m3u8SavePath) {
        List<String> result = new ArrayList<>();
        String parentPath = SFileUtils.getParentPath(m3u8SavePath);
        if(parentPath == null) return null;
        String content = SFileUtils.readFile2String(m3u8SavePath);
        if(TextUtils.isEmpty(content)) return null;
        // Lines are split on '\n' only.
        String[] split = content.split("\n");
        for (int index = 0; index < split.length; index++) {
            if (split[index].startsWith("#EXTINF")) {
                int next = index + 1;
                if (next < split.length) {
                    // For /cache/ab/playlist.m3u8 with lines "#EXTINF:10," and "seg1.ts", this
                    // adds /cache/ab/seg1.ts. A tag on the last line adds nothing.
                    result.add(parentPath+ File.separator+split[next]);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }



    /**
     * 根据参数生成本地播放用的m3u8文件内容
     */
    public static String getLocalSegmentContentFromM3u8AsContent(String netM3u8Content) {
        String[] split = netM3u8Content.split("\n");
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < split.length; index++) {
            String line = split[index];
            builder.append(line);
            builder.append('\n');
            if (line.startsWith("#EXTINF")) {
                int next = index + 1;
                if (next < split.length) {
                    // The line after a tag is rewritten in the array before the loop reaches it,
                    // so the appended text is SUtill.getNameFromUrl of the URL rather than the URL
                    // itself. Every other line is copied unchanged, each followed by '\n'.
                    split[next] = SUtill.getNameFromUrl(split[next]);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 生成本地m3u8的内容,并保存到相应的文件夹中
     */
    public static void generageAndSaveLoalM3u8AsContent(String prefix, String suffix, String quality, String code,String netM3u8Content) {
        String m3u8SavePath = getM3u8FileSavePath(prefix, suffix) + File.separator + "playlist.m3u8";
        LogUtils.i(TAG, "generageAndSaveLoalM3u8AsContent m3u8SavePath  " + m3u8SavePath);
        // An existing playlist is kept as it is, so new network content never overwrites it.
        if (SFileUtils.isExists(m3u8SavePath)) {
            LogUtils.i(TAG, "generageAndSaveLoalM3u8AsContent 文件已存在");
            return;
        }
        SFileUtils.writeContentToFile(m3u8SavePath,getLocalSegmentContentFromM3u8AsContent(netM3u8Content));
    }

    public static String getM3u8FileSavePath(String prefix, String suffix) {
        File rootFile = new File(BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp));
        if(!rootFile.exists()){
            rootFile.mkdirs();
        }
        // The same prefix and suffix always give the same directory name, which ties a playlist to
        // its segments.
        String name = MD5Util.getMD5Str(prefix+ SUtill.getPreNameFromUrlExcluteHost(suffix));
        return rootFile.getAbsolutePath() + File.separator + name;
    }

    private static final String M_TIME_TAG = "#EXTINF";

    /**
     * 根据m3u8文件内容获取分片的完整url
     *
     * @param m3u8Url
     * @return
     */
    public static String[] getRemoteSegmentPathsFromM3u8AsContent(String m3u8Url,String content,boolean isAddHost) {
        List<String> result = new ArrayList<>();
        String[] split = content.split("\n");
        for (int index = 0; index < split.length; index++) {
            if (split[index].startsWith(M_TIME_TAG)) {
                int next = index + 1;
                if (next < split.length) {
                    String item = split[next];
                    // Relative entries get the prefix SUtill.getHttpPath(m3u8Url) only when
                    // isAddHost is set; entries containing "http" are kept unchanged.
                    if(!item.contains("http") && !item.contains("https")){
                        if(isAddHost){
                            item = SUtill.getHttpPath(m3u8Url) + item;
                        }
                    }
                    result.add(item);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }


    public static String getSegmentSavePathAsUrl(String prefix, String suffix, String segmentUrl) {
        File rootFile = new File(BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp));
        if(!rootFile.exists()){
            rootFile.mkdirs();
        }
        // The file name comes from SUtill.getNameFromUrl, the same call the local playlist uses
        // for its entries.
        return HlsUtill.getM3u8FileSavePath(prefix, suffix)  + File.separator + SUtill.getNameFromUrl(segmentUrl);
    }
}
