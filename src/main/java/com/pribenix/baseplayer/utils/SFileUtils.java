/*
 * File helpers for the film cache. They cover existence checks, deleting a file together with
 * FileDownloader's temp file at getTempPath, and deleting or sizing a folder recursively. They
 * also read and write UTF-8 text. Empty or null paths are treated as missing in the checks, size,
 * delete and parent helpers: checks return false, sizes return 0, deletes do nothing and
 * getParentPath returns null.
 */
package com.pribenix.baseplayer.utils;

import android.text.TextUtils;

import com.jess.arms.utils.FileUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the film cache; a download in progress lives in FileDownloader's temp file next to its target.
 */
public class SFileUtils {

    public static boolean isExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileOrTempFileExists(String path) {
        // A file also counts as present while its download still sits in the temp file.
        return isFileExists(path) || (!TextUtils.isEmpty(path) && isFileExists(FileDownloadUtils.getTempPath(path)));
    }

    public static void deleteFileAndTempFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        // Both deletes are attempted and their results ignored, so a missing file or temp file is
        // not an error.
        new File(path).delete();
        new File(FileDownloadUtils.getTempPath(path)).delete();
    }

    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteAll(new File(path));
    }

    /**
     * Depth-first, because a non-empty folder cannot be deleted; the result reports only the
     * delete of the top entry.
     */
    private static boolean deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        return file.delete();
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return new File(path).getParent();
    }

    /**
     * Bytes of all files under the folder (0 when it is missing).
     */
    public static long getDirLength(String path) {
        return TextUtils.isEmpty(path) ? 0 : length(new File(path));
    }

    private static long length(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the recursion; a
        // missing path adds 0.
        if (children == null) return file.isFile() ? file.length() : 0;
        long sum = 0;
        // Folders themselves add nothing; only the lengths of files are summed.
        for (File child : children) sum += length(child);
        return sum;
    }

    public static String getMotvFilePathByType(String userId, String skuId, String resolution, String type) {
        return FileUtils.getMotvFilePathByType(userId, skuId, resolution, type);
    }

    public static boolean writeContentToFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, opening the stream throws an
        // IOException and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // An existing file is overwritten, not appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile2String(String path) {
        if (!isFileExists(path)) return null;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 8 KB reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
