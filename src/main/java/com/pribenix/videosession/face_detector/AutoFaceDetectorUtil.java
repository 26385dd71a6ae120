/*
 * Prepares a native face tracker. checkSoFile tests whether the tracking .so file is packaged with
 * the app. activeFaceDetector makes sure the asset folder "models" is copied to external storage,
 * then reports the result through IFaceRegisterListener. Copying runs on a shared thread pool and
 * walks the asset tree recursively, so success may be reported on a worker thread rather than the
 * caller's thread.
 */
package com.pribenix.videosession.face_detector;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ThreadPoolUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AutoFaceDetectorUtil {

    /**
     * Storage permissions that must already be granted; activeFaceDetector only checks them and
     * never requests them.
     */
    private static String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Name of the asset folder, also reused as the folder name under the external storage root.
     */
    public static final String assetPath = "models";
    public static final String IS_ACTIVE_FACE = "is_active_face";

    /**
     * 判断so是否存在
     */
    public static boolean checkSoFile(Context context) {
        // Lists the app's native library directory and logs the name of every entry.
        File file = new File(context.getApplicationInfo().nativeLibraryDir);
        File[] files = file.listFiles();
        if (files == null || files.length == 0){
            LogUtils.e("faceActions", "******--->"+"没检测到so");
            return  false;
        }
        List<String> sos = new ArrayList<>();
        for (File file2 : files) {
            LogUtils.e("faceActions", "11111--->"+file2.getName());
            sos.add(file2.getName());
        }
        // The leading "true &" does not change the value, so the result is whether the tracking
        // library file is among the listed names.
        return true
                & sos.contains("libzeuseesTracking-lib.so");
    }


    /**
     * 人脸注册状态
     */
    public interface IFaceRegisterListener {
        void activeSuccess();
        void activeFail(String msg);
    }

    public static void activeFaceDetector(Context context, IFaceRegisterListener listener) {
        // If both storage permissions are not granted, the listener gets activeFail with a fixed
        // message and no files are touched.
        if (AndPermission.hasPermissions(context, permission)) {
            try {
                // The target is the external storage root plus "models", the same path
                // FaceTrackActivity passes to the tracker.
                File modelsFile = new File(Environment.getExternalStorageDirectory() + File.separator + assetPath);
                String modelsPath = modelsFile.getPath();
                File modelsFaceFiles = new File(modelsPath);

                if (!modelsFaceFiles.exists()) {
                    modelsFaceFiles.mkdirs();
                }

                if (modelsFaceFiles.isDirectory()) {
                    File[] files = modelsFaceFiles.listFiles();

                    try {
                        // Only the top-level entry counts are compared, not names or contents.
                        // With 4 asset entries and 4 existing files, nothing is copied and success
                        // is reported at once. With 4 and 0, everything is copied first.
                        if (context.getAssets().list(assetPath).length != files.length) {
                            // copyFilesFromAssets catches its own exceptions, so activeSuccess is
                            // called on the pool thread whenever the copy returns.
                            ThreadPoolUtil.getInstance().execute(() -> {
                                copyFilesFromAssets(context, assetPath, modelsPath);
                                if (listener != null) {
                                    listener.activeSuccess();
                                }
                            });
                        } else {
                            if (listener != null) {
                                listener.activeSuccess();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.activeFail(e.getMessage());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.activeFail("拷贝路径错误");
                    }
                }
            } catch (Exception e) {
                // Unchecked failures, such as a null directory listing, end up here and are
                // reported with the exception message.
                if (listener != null) {
                    listener.activeFail(e.getMessage());
                }
                e.printStackTrace();
            }
        } else {
            if (listener != null) {
                listener.activeFail("没有权限");
            }
        }
    }

    // 将assets文件下的文件拷贝到指定路径下
    private static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            // 获取assets目录下的所有文件及目录名
            String fileNames[] = context.getAssets().list(oldPath);
            // AssetManager.list returns an empty array for a plain file, so an empty result is
            // opened as a file. A non-empty result is treated as a folder, and its children are
            // copied recursively under the same names.
            if (fileNames.length > 0) {
                File file = new File(newPath);
                // mkdirs is tried when mkdir fails, for example because a parent folder is
                // missing.
                if (!file.mkdir())
                    file.mkdirs();
                // 如果是目录
                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else { // 如果是文件
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    // Copies in 1 KB chunks, overwriting any existing file. Try-with-resources
                    // closes both streams.
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            // Each recursive call catches its own errors, so a failed file is printed and skipped
            // while its sibling entries are still copied.
            e.printStackTrace();
        }
    }
}
