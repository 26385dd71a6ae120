package com.pribenix.videohall.utils;

import android.os.Handler;

/**
 * Downloads a film's map file; the work is done by the framework's downloader.
 */
public class DownloadUtils {

    public static void download(String httpUrl, String saveFile, Handler handler, String key) {
        com.jess.arms.utils.DownloadUtils.download(httpUrl, saveFile, handler, key);
    }
}
