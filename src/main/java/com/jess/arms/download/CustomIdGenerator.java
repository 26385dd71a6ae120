package com.jess.arms.download;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * FileDownloader task ids keyed on the url without its query, so a re-signed link of the same
 * file keeps the same task id (and its resumable progress).
 */
public class CustomIdGenerator implements FileDownloadHelper.IdGenerator {

    @Override
    public int transOldId(int oldId, String url, String path, boolean pathAsDirectory) {
        return generateId(url, path, pathAsDirectory);
    }

    @Override
    public int generateId(String url, String path, boolean pathAsDirectory) {
        int query = url == null ? -1 : url.indexOf('?');
        String key = (query < 0 ? url : url.substring(0, query)) + "|" + path + (pathAsDirectory ? "|dir" : "");
        return FileDownloadUtils.md5(key).hashCode();
    }
}
