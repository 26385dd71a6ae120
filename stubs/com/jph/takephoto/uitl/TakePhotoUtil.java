// Replacement of TakePhoto (TakePhotoUtil) for this project: the output file and the square avatar crop the pickers use.
package com.jph.takephoto.uitl;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

import java.io.File;

public class TakePhotoUtil {

    public static Uri getFilePath(Context context) {
        File dir = new File(context.getCacheDir(), "takephoto");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }

    public static CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(800).setOutputY(800).create();
    }
}
