/*
 * Reads an entire asset file into a String, decoding the collected bytes as UTF-8.
 */
package com.pribenix.passport.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件
 */
public class AssetsUtils {

    public static String readText(Context context, String fileName) throws Exception {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            // Decoding once at the end keeps multi-byte characters intact even when they span two
            // 4 KB reads.
            return out.toString("UTF-8");
        }
    }
}
