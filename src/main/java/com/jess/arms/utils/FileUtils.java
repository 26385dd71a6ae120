/*
 * Static helpers for locating storage, reporting free space, copying, writing, checking and
 * deleting files, and building cache file paths. The storage and free-space helpers check the
 * mount state of external storage first. On failure they fall back to a marker string, -1, the
 * data or internal files directory, or an empty File. The cache path builders create the disk
 * cache directory on demand. They name files either by joining user, resolution, SKU and type, or
 * by the MD5Util digest of a URL with its query removed.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

	public static final int BUFSIZE = 8192;
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_VIDEO = "video";
	public static final String RESOLUTION_1080P = "1080P";
	public static final String RESOLUTION_2K = "2K";
	public static final String TYPE_MAP = "map";


	private static final String TAG = "FileUtils";
	public FileUtils() {

	}

	/**
	 * @return external storage directory if writable, otherwise the data directory
	 */
	public static File getRootPath() {
		// Needs both a mounted state and a writable directory; mounted read-only storage falls
		// back to the data directory.
		if(sdCardIsAvailable()){
			return Environment.getExternalStorageDirectory();
		}else {
			return Environment.getDataDirectory();
		}
	}

	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());

	}

	public static String getSDCardPath() {
		// Returns a message string, not a path, when storage isn't mounted, so callers building
		// paths must check isSDCardEnable first.
		if (!isSDCardEnable()) {
			return "sdcard unable!";
		}
		File sdcardDir = Environment.getExternalStorageDirectory();
		return sdcardDir.getPath() + File.separator;
	}
	public static String getFreeSpaceByFormat() {
		if (!isSDCardEnable()) {
			return "sdcard unable!";
		}
		// Free bytes are available blocks times block size, both long so large volumes don't
		// overflow. Example: 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
		StatFs statFs = new StatFs(getSDCardPath());
		long blockSize = statFs.getBlockSizeLong();
		long blocks = statFs.getAvailableBlocksLong();
		long availableSpare = blocks * blockSize;
		return DataUtils.byte2FitSize(availableSpare);
	}
	public static long getFreeSpace() {
		if (!isSDCardEnable()) {
			// -1 marks unmounted storage, so it can be told apart from 0 free bytes.
			return -1;
		}
		StatFs statFs = new StatFs(getSDCardPath());
		long blockSize = statFs.getBlockSizeLong();
		long blocks = statFs.getAvailableBlocksLong();
		long availableSpare = blocks * blockSize;
		return availableSpare;
	}
	public static boolean sdCardIsAvailable() {
		String status = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(status)) {
			return false;
		}
		File sd = new File(Environment.getExternalStorageDirectory().getPath());
		return sd.canWrite();
	}
	/**
	 * Returns true only when every byte was copied and both streams were flushed and closed. Any
	 * exception, such as a missing source or unwritable destination, returns false.
	 */
	public static boolean copy(String src, String des) {
		boolean copyIsFinish = false;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(des);
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fis.close();

			fos.flush();
			fos.close();
			copyIsFinish = true;
		} catch (Exception e) {
			copyIsFinish = false;
		} finally {
			closeIO(fis);
			closeIO(fos);
		}
		return copyIsFinish;
	}
	/**
	 * 向文件中写入内容
	 *
	 * @param filePath 文件路径名称
	 * @param content 写入的内容
	 */
	public static void write(String filePath, String content) {
		BufferedWriter bufferedWriter = null;

		try {
			// FileWriter truncates an existing file, so content replaces what was there; failures
			// are only printed.
			bufferedWriter = new BufferedWriter(new FileWriter(filePath));
			bufferedWriter.write(content);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 根据路径获取文件
	 *
	 * @return 文件
	 */
	public static File getFileByPath(final String filePath) {
		return DataUtils.isNullString(filePath) ? null : new File(filePath);
	}
	/**
	 * 判断文件是否存在
	 *
	 * @param filePath 文件路径
	 * @return 是否存在
	 */
	public static boolean isFileExists(final String filePath) {
		return isFileExists(getFileByPath(filePath));
	}
	/**
	 * 判断文件是否存在
	 *
	 * @param file 文件
	 * @return {@code true}: 存在<br>{@code false}: 不存在
	 */
	public static boolean isFileExists(final File file) {
		return file != null && file.exists();
	}
	/**
	 * 删除文件
	 *
	 * @param file 文件
	 * @return {@code true}: 删除成功<br>{@code false}: 删除失败
	 */
	public static boolean deleteFile(final File file) {
		// A file that doesn't exist counts as deleted and returns true. A directory returns false
		// without being touched, and so does null.
		return file != null && (!file.exists() || file.isFile() && file.delete());
	}


	/**
	 * 关闭IO
	 *
	 * @param closeables closeables
	 */
	public static void closeIO(final Closeable... closeables) {
		if (closeables == null) return;
		// The try wraps the whole loop, so an IOException from one close skips the closeables
		// after it.
		try {
			for (Closeable closeable : closeables) {
				if (closeable != null) {
					closeable.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取文件path
	 *
	 * @return 文件路径
	 */
	public static String getMotvFilePathByType(String userId,String skuId,String resolution,String type) {
		// The directory is created before the path is returned so the caller can open the file
		// directly. The parts are joined with no separator, e.g. u1, 1080P, s9, video gives
		// u11080Ps9video.
		File touchPath = new File(BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp));
		if (!touchPath.exists()) touchPath.mkdirs();
		String name = touchPath + File.separator+userId+resolution+skuId+type;
		return name;
	}
	/**
	 * 获取地图文件path
	 *
	 * @return 文件路径
	 */
	public static String getMapUrlFilePathByType(String mapUrl) {
		if(TextUtils.isEmpty(mapUrl)){
			return null;
		}
		// 去掉地址中的参数部分
		String type = mapUrl;
		// Drops everything from the first ? on, so URLs that differ only in query parameters map
		// to the same cache file.
		int index = mapUrl.indexOf("?");
		if(!TextUtils.isEmpty(mapUrl) &&  index != -1){
			type = mapUrl.substring(0,index);
		}
		File touchPath = new File(BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp));
		if (!touchPath.exists()) touchPath.mkdirs();
		// The file name is the MD5Util digest of the query-less URL, not the URL itself.
		String name = touchPath + File.separator+MD5Util.getMD5Str(type);
		return name;
	}


	public static File getDiskFileDir(Context context, String fileName) {
		// A null context, or any exception while resolving the directory, yields new File("")
		// instead of throwing.
		if (context == null) {
			return new File("");
		}

		try {
			String cachePath;
			// The external files directory is used when storage is mounted or not removable. Only
			// removable storage that isn't mounted falls back to the internal files directory.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
				cachePath = context.getExternalFilesDir(null).getPath();
			} else {
				cachePath = context.getFilesDir().getPath();
			}

			return new File(cachePath + File.separator + fileName);
		} catch (Exception err) {
			return new File("");
		}
	}
}
