/*
 * One shared instance keeps the context, listener and photo path between the two calls, so
 * openSystemCinema must run first and galleryAddPictures uses that state after the camera returns.
 * The file is named by the current time in milliseconds and passed to the camera through a
 * FileProvider uri. The listener is dropped after one success, so a repeated call does nothing.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jess.arms.utils.BaseSystemUtils;

import java.io.File;

/**
 * Opens the system camera with an output file in the post picture folder; once the camera answers,
 * galleryAddPictures tells the media scanner and hands the photo to the listener.
 */
public class OpenSystemCinemaUtils {
    private static final OpenSystemCinemaUtils INSTANCE = new OpenSystemCinemaUtils();
    private Context mContext;
    private OpenSystemCinemaUtilsListener mListener;
    private String mImgPath;

    public interface OpenSystemCinemaUtilsListener {
        void startCinema(Intent openCameraIntent);

        void saveScuess(String topicId, String imgPath);

        void killMyself();
    }

    public static OpenSystemCinemaUtils getInstance() {
        return INSTANCE;
    }

    public void openSystemCinema(Context context, OpenSystemCinemaUtilsListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        File dir = new File(EditPhotSDCardUtil.getPictureDir());
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        mImgPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is exposed as a content uri from the FileProvider whose authority is the
        // package name plus ".installapk". The write flag lets the camera app save into it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, BaseSystemUtils.getPackageName() + ".installapk", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        listener.startCinema(intent);
    }

    public void galleryAddPictures(String topicId) {
        // Without an earlier openSystemCinema there is no path or listener, and the call returns.
        if (mImgPath == null || mListener == null) {
            return;
        }
        if (mContext != null) {
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(new File(mImgPath)));
            mContext.sendBroadcast(scan);
        }
        // Clearing the listener before the callback means each camera session reports success
        // once. A second call returns early.
        OpenSystemCinemaUtilsListener listener = mListener;
        mListener = null;
        listener.saveScuess(topicId, mImgPath);
    }
}
