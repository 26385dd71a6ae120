/*
 * Extracts a zip archive into a directory, and deletes a file or a whole directory tree. SkinUtil
 * uses the extraction to unpack skin packages.
 */
package com.pribenix.baseui.view.skin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包解压与文件删除
 */
public class FileZipUtils {

    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        // Canonical form resolves ".." segments and links, so the prefix check below compares real
        // paths.
        File outDir = new File(outPathString).getCanonicalFile();
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = inZip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName()).getCanonicalFile();
                // Entries that do not resolve strictly inside the output directory are skipped;
                // for example, a name starting with "../" lands outside and is ignored. The
                // trailing separator also rejects a sibling such as "skin2" when the target is
                // "skin".
                if (!file.getPath().startsWith(outDir.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created because a file entry may come without a matching
                // directory entry before it.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive;
                    // the outer loop then moves to the next entry.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so only directories recurse. Children are deleted
        // first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}
