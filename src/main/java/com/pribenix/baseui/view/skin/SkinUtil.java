/*
 * Swaps images and text colours for files from an unpacked skin directory, falling back to the
 * app's own resources. Each lookup maps a resource id to its entry name and looks for that name
 * plus ".png" or ".txt" in the active directory. init picks the directory from saved preferences
 * at startup. load unpacks a package and stages it, loadSkin makes the staged one active, and
 * restoreDefaultTheme clears it. All state is static and shared.
 */
package com.pribenix.baseui.view.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.SystemUtils;

import java.io.File;

/**
 * 换肤：下发的皮肤包解压后，按资源名取图片与颜色，没有时用应用内资源
 */
public class SkinUtil {
    /**
     * The application context, so the static field does not hold an activity.
     */
    private static Context sContext;
    /**
     * The active skin directory; null means the built-in resources are used.
     */
    private static File sSkinDir;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // Reset first so that every early return leaves the built-in theme active.
        sSkinDir = null;
        if (!"1".equals(BaseSharePreferenceUtill.getStringData(sContext, "sp_key_skin_is_show", ""))) {
            return;
        }
        String zipId = BaseSharePreferenceUtill.getStringData(sContext, "sp_key_skin_zip_id", "");
        if (TextUtils.isEmpty(zipId)) {
            return;
        }
        String fileDir = SystemUtils.getSkinFileDir(sContext);
        File zip = new File(fileDir, zipId + ".zip");
        File dir = new File(fileDir, zipId);
        try {
            // Unpacks only when the folder is missing; an existing folder is reused as it is.
            if (!dir.exists() && zip.exists()) {
                FileZipUtils.UnZipFolder(zip.getPath(), dir.getPath());
            }
            if (dir.isDirectory()) {
                sSkinDir = dir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The directory staged by load; it takes effect only after loadSkin.
     */
    private static File sLoaded;

    /** Unpacks a downloaded skin package next to it; loadSkin then applies it. */
    public static void load(String fileDir, String zipName) throws Exception {
        File zip = new File(fileDir, zipName);
        // The folder name is the zip name with ".zip" removed, so "blue.zip" becomes "blue".
        File dir = new File(fileDir, zipName.replace(".zip", ""));
        if (!dir.exists()) {
            FileZipUtils.UnZipFolder(zip.getPath(), dir.getPath());
        }
        if (!dir.isDirectory()) {
            throw new java.io.FileNotFoundException(dir.getPath());
        }
        sLoaded = dir;
    }

    public static void loadSkin() {
        // If load was never called this sets null, which has the same effect as
        // restoreDefaultTheme.
        sSkinDir = sLoaded;
    }

    public static void restoreDefaultTheme() {
        sSkinDir = null;
    }

    private static File skinFile(int resId, String suffix) {
        if (sSkinDir == null) {
            return null;
        }
        // Uses only the resource entry name, without type or package, so a drawable named ic_star
        // maps to ic_star.png.
        File file = new File(sSkinDir, sContext.getResources().getResourceEntryName(resId) + suffix);
        return file.exists() ? file : null;
    }

    public static void setImageResource(ImageView imageView, int drawableRes) {
        File file = skinFile(drawableRes, ".png");
        // A file that exists but fails to decode also falls back to the resource.
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(drawableRes);
        }
    }

    public static void setTextColor(TextView textView, int styleRes) {
        // The style is applied first, so a skin colour, when present, overrides the style's
        // colour.
        textView.setTextAppearance(styleRes);
        File file = skinFile(styleRes, ".txt");
        if (file != null) {
            try {
                // The file holds a colour string that Color.parseColor accepts, such as "#FF8800",
                // with surrounding whitespace trimmed. An unparseable value keeps the style's
                // colour.
                String color = new String(java.nio.file.Files.readAllBytes(file.toPath())).trim();
                textView.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
