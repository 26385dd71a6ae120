/*
 * getInstance must run once before the static getCacheSize and clear do anything; until then the
 * size reads 0KB and clear returns at once. The first call fixes the context and the image-cache
 * folder name, and later calls with other arguments get the same instance unchanged. Both static
 * methods walk the same three folders from dirs(), so what is measured is what gets cleared.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 系统缓存: size and clearing of the app's cache folders (internal and external, image cache included).
 */
public class SystemCacheUtils {
    private static SystemCacheUtils sInstance;
    private final Context mContext;
    private final String mImageCacheName;

    private SystemCacheUtils(Context context, String imageCacheName) {
        // Holding the application context lets this singleton outlive any Activity that was passed
        // in.
        mContext = context.getApplicationContext();
        mImageCacheName = imageCacheName;
    }

    public static synchronized SystemCacheUtils getInstance(Context context, String imageCacheName) {
        if (sInstance == null) {
            sInstance = new SystemCacheUtils(context, imageCacheName);
        }
        return sInstance;
    }

    public static String getCacheSize() {
        long size = 0;
        if (sInstance != null) {
            for (File dir : sInstance.dirs()) {
                size += sizeOf(dir);
            }
        }
        return format(size);
    }

    public static void clear() {
        if (sInstance == null) {
            return;
        }
        for (File dir : sInstance.dirs()) {
            deleteChildren(dir);
        }
    }

    private File[] dirs() {
        // getExternalCacheDir can return null when external storage is unavailable. sizeOf and
        // deleteChildren both treat a null folder as empty.
        return new File[]{mContext.getCacheDir(), mContext.getExternalCacheDir(),
                new File(mContext.getFilesDir(), mImageCacheName)};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // The walk is depth-first: a folder's contents are deleted before the folder itself,
        // because File.delete fails on a non-empty directory. The three root folders are kept, and
        // only what is inside them is removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }

    private static String format(long size) {
        // For example, 1536 bytes is 1.5 KB and shows as 1.50KB. 3145728 bytes is 3072 KB, which
        // passes 1024 and becomes 3.00MB. Anything under 1024 bytes shows as 0KB.
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }
}
