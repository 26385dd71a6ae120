// Replacement of TakePhoto (TakePhotoImpl) for this project: starts the camera or gallery, then crops (centre, to the asked ratio) and compresses in process.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.uitl.TUriParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1003;
    private static final int RC_GALLERY = 1006;
    private final Activity activity;
    private final TakeResultListener listener;
    private PermissionManager.TPermissionType permissionType;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) { permissionType = type; }

    /**
     * showCompressDialog is ignored here; the library shows a progress dialog while it compresses.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) { compressConfig = config; }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) { takePhotoOptions = options; }

    @Override
    public void onPickFromCapture(Uri outPutUri) { pick(outPutUri, null, true); }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) { pick(outPutUri, options, true); }

    @Override
    public void onPickFromGallery() { pick(null, null, false); }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) { pick(outPutUri, options, false); }

    private void pick(Uri outPutUri, CropOptions options, boolean capture) {
        if (permissionType == PermissionManager.TPermissionType.WAIT) return;
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        // The camera intent gets no EXTRA_OUTPUT, so the camera returns only the small preview
        // bitmap in the "data" extra; the library passes outPutUri to the camera to get the
        // full-size photo.
        Intent intent = capture ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            activity.startActivityForResult(intent, capture ? RC_CAPTURE : RC_GALLERY);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "no activity for " + intent.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        try {
            Bitmap source;
            String path = null;
            if (requestCode == RC_CAPTURE) {
                source = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            } else {
                if (data.getData() == null) throw new TException("no image picked");
                path = TUriParse.getFilePathWithUri(data.getData(), activity);
                source = cropOptions == null ? null : decode(path);
            }
            if (source == null && path == null) throw new TException("no image data");
            if (source != null) {
                // This is a fixed centre crop to the asked ratio with no user input, unlike the
                // library, which opens a crop screen.
                if (cropOptions != null) source = crop(source, cropOptions);
                File out = outPutUri != null && outPutUri.getPath() != null ? new File(outPutUri.getPath()) : newFile("take");
                write(source, out, 95);
                path = out.getPath();
            }
            TImage image = TImage.of(path);
            if (compressConfig != null) {
                File compressed = newFile("compress");
                compress(path, compressed, compressConfig);
                image.setCompressPath(compressed.getPath());
                image.setCompressed(true);
            }
            listener.takeSuccess(TResult.of(image));
        } catch (TException | IOException | RuntimeException e) {
            listener.takeFail(null, String.valueOf(e.getMessage()));
        }
    }

    private File newFile(String prefix) {
        return new File(activity.getCacheDir(), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Bitmap decode(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > 2048) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    private static Bitmap crop(Bitmap source, CropOptions options) {
        int w = source.getWidth(), h = source.getHeight();
        int ax = options.getAspectX() > 0 ? options.getAspectX() : options.getOutputX();
        int ay = options.getAspectY() > 0 ? options.getAspectY() : options.getOutputY();
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) w = h * ax / ay;
            else h = w * ay / ax;
            source = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        }
        if (options.getOutputX() > 0 && options.getOutputY() > 0) {
            source = Bitmap.createScaledBitmap(source, options.getOutputX(), options.getOutputY(), true);
        }
        return source;
    }

    private void compress(String path, File out, CompressConfig config) throws IOException {
        Bitmap bitmap = decode(path);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (config.isEnablePixelCompress() && config.getMaxPixel() > 0 && longest > config.getMaxPixel()) {
            float scale = config.getMaxPixel() / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (config.isEnableQualityCompress() && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
    }

    private static void write(Bitmap bitmap, File out, int quality) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }
}
