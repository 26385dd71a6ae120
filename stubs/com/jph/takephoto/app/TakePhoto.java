// Replacement of TakePhoto (TakePhoto) for this project: picking an image by camera or gallery, with optional crop and compression.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;

/**
 * Only single-image camera and gallery picks are declared; the library's interface also declares
 * multi-image and document picks.
 */
public interface TakePhoto {
    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
