/*
 * Builds the path of the post picture folder under external storage, lists the files in that
 * folder, and copies one file to a target path by streaming its bytes.
 */
package com.pribenix.videosession.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder where pictures picked for a post are copied, and the copy itself.
 */
public class EditPhotSDCardUtil {

    public static String getPictureDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/pribenix/postPicture/";
    }

    public static List<String> getFilesInterceptList() {
        List<String> list = new ArrayList<>();
        // listFiles gives null when the folder doesn't exist or can't be read, and that case
        // yields an empty list here.
        File[] files = new File(getPictureDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(f.getAbsolutePath());
            }
        }
        return list;
    }

    public static boolean saveToSdCard(android.content.Context context, String fromPath, String toPath) {
        File to = new File(toPath);
        // The target's parent folders are created before the output stream opens, since opening a
        // file inside a missing folder fails.
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Try-with-resources
            // closes both streams on every path.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
