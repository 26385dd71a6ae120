/*
 * Drives one legacy android.hardware.Camera for a preview view set through Builder. init hooks
 * this object to the TextureView or SurfaceView. start opens and configures the camera, starts
 * preview and, where supported, the camera's own face detection. Frames, face results, open, close
 * and errors are passed to the CameraListener. start, stop, release and restartPreview hold this
 * object's lock around the camera field. A surface that appears later reattaches a camera that is
 * already open, and a destroyed surface stops it.
 */
package com.pribenix.baseui.utils.arcface.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.pribenix.baseui.view.utils.BitmapUtils;

import java.util.List;

/**
 * 打开相机预览到 SurfaceView/TextureView，逐帧回调 NV21 数据，可拍照
 */
public class CameraHelper implements Camera.PreviewCallback, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    /**
     * Fixed file name used by takePhoto, so every photo is saved to the same path in the files
     * directory.
     */
    private static final String PHOTO_NAME = "take-header.jpg";

    /**
     * Set by Camera.open in start and cleared only by stop. start, stop and the surface callbacks
     * test it to decide whether to act.
     */
    private Camera mCamera;
    private int mCameraId;
    /**
     * Degrees passed to setDisplayOrientation. getBestSize and takePhoto read it to invert the
     * aspect ratio and to rotate the saved picture.
     */
    private int displayOrientation;
    private final Point previewViewSize;
    /**
     * Multiplied by 90 in getCameraOri, so 1 means a 90-degree display rotation.
     */
    private final int rotation;
    /**
     * Used only when it is below the camera count; when null or out of range, camera 0 is opened.
     */
    private final Integer specificCameraId;
    /**
     * Only passed through to onCameraOpened; nothing in this class mirrors anything based on it.
     */
    private final boolean isMirror;
    private View previewDisplayView;
    private CameraListener cameraListener;

    private CameraHelper(Builder builder) {
        previewViewSize = builder.previewViewSize;
        rotation = builder.rotation;
        specificCameraId = builder.specificCameraId;
        isMirror = builder.isMirror;
        previewDisplayView = builder.previewDisplayView;
        cameraListener = builder.cameraListener;
    }

    /**
     * Only registers the surface callbacks. The camera is opened by start, and the callbacks later
     * attach or stop it.
     */
    public void init() {
        if (previewDisplayView instanceof TextureView) {
            ((TextureView) previewDisplayView).setSurfaceTextureListener(this);
        } else if (previewDisplayView instanceof SurfaceView) {
            ((SurfaceView) previewDisplayView).getHolder().addCallback(this);
        }
    }

    /**
     * Returns at once when a camera is already open, so repeated calls keep the first
     * configuration.
     */
    public synchronized void start() {
        if (mCamera != null) {
            return;
        }
        // With no cameras, the listener receives an IllegalStateException and nothing is opened.
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            if (cameraListener != null) {
                cameraListener.onCameraError(new IllegalStateException("no camera"));
            }
            return;
        }
        mCameraId = specificCameraId != null && specificCameraId < count ? specificCameraId : 0;
        try {
            mCamera = Camera.open(mCameraId);
            // Computed before the preview size because getBestSize reads displayOrientation to
            // decide whether to invert the view's aspect ratio.
            displayOrientation = getCameraOri();
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            // A null size, from an unknown view size or an empty list, leaves the camera's default
            // preview size.
            Camera.Size size = getBestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the camera lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            // A TextureView whose surface is not yet available returns null here.
            // onSurfaceTextureAvailable then attaches the real texture through restartPreview.
            if (previewDisplayView instanceof TextureView) {
                mCamera.setPreviewTexture(((TextureView) previewDisplayView).getSurfaceTexture());
            } else if (previewDisplayView instanceof SurfaceView) {
                mCamera.setPreviewDisplay(((SurfaceView) previewDisplayView).getHolder());
            }
            mCamera.setPreviewCallback(this);
            mCamera.setFaceDetectionListener((faces, camera) -> {
                if (cameraListener != null) {
                    cameraListener.getFaceResult(faces);
                }
            });
            mCamera.startPreview();
            // Face detection is started after startPreview, as the Camera API requires, and only
            // when the hardware reports it can detect at least one face.
            if (parameters.getMaxNumDetectedFaces() > 0) {
                mCamera.startFaceDetection();
            }
            if (cameraListener != null) {
                cameraListener.onCameraOpened(mCamera, mCameraId, displayOrientation, isMirror);
            }
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    public synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // The preview callback is removed before stopping and releasing, so no frame reaches the
        // listener from a camera being torn down.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        // Cleared so that start can open again and the surface callbacks skip a released camera.
        mCamera = null;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    /**
     * After release, the listener and view references are dropped, so no further callbacks are
     * delivered.
     */
    public synchronized void release() {
        stop();
        previewDisplayView = null;
        cameraListener = null;
    }

    /**
     * 拍一张：按预览方向摆正（前置镜像），存为 files/take-header.jpg 后回调 takePicture
     */
    public void takePhoto(final Context context) {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, (data, camera) -> {
            // decodeByteArray returns null for data it cannot decode. In that case nothing is
            // saved or reported, but preview still restarts below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // Rotates by the preview's displayOrientation. For a front camera, preScale(-1, 1)
                // is applied before that rotation, mirroring the image horizontally first.
                matrix.postRotate(displayOrientation);
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(mCameraId, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    matrix.preScale(-1, 1);
                }
                // The result has the turned size; for example, 1280x720 rotated 90 degrees gives
                // 720x1280. filter set to true smooths the resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // context is used only for its files directory.
                BitmapUtils.getInstance().saveBitmap(context.getFilesDir().getAbsolutePath(), PHOTO_NAME, bitmap);
                if (cameraListener != null) {
                    cameraListener.takePicture(bitmap);
                }
            }
            // Runs after every picture, whether or not it decoded, because the camera stops
            // preview after taking one. mCamera may already be null if stop ran in the meantime.
            if (mCamera != null) {
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            }
        });
    }

    /**
     * Front cameras add the display degrees to the sensor orientation and negate the sum; back
     * cameras subtract. A back sensor at 90 with rotation 1 gives (90 - 90 + 360) % 360 = 0. A
     * front sensor at 270 with rotation 0 gives (360 - 270) % 360 = 90.
     */
    private int getCameraOri() {
        int degrees = rotation * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Picks the size whose width/height ratio is closest to the view's. Ratios within 0.01 of the
     * best so far count as ties, and the wider size wins. Returns null when the view size is
     * unknown or zero, so start keeps the default size.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || previewViewSize == null || previewViewSize.x == 0 || previewViewSize.y == 0) {
            return null;
        }
        float ratio = (float) previewViewSize.x / previewViewSize.y;
        // For a 90- or 270-degree display, the view's ratio is inverted before comparing. For
        // example, a 1080x1920 view gives 0.5625 and is compared as about 1.778.
        if (displayOrientation % 180 != 0) {
            ratio = 1f / ratio;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            float diff = Math.abs((float) s.width / s.height - ratio);
            float bestDiff = Math.abs((float) best.width / best.height - ratio);
            // With a target of 1.778, 1920x1080 (diff 0) beats 1280x960 (ratio 1.333, diff 0.444).
            // Against 1280x720, also diff 0, it is a tie, and the wider 1920 is kept.
            if (diff < bestDiff - 0.01f || Math.abs(diff - bestDiff) <= 0.01f && s.width > best.width) {
                best = s;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraListener != null) {
            // data is in NV21, the preview format requested in start.
            cameraListener.onPreview(data, camera);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only reattaches a camera that start already opened; when none is open, nothing happens
        // until start is called.
        restartPreview(holder, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface stops and releases the camera. A new surface does not reopen it, so
        // start has to be called again.
        stop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        restartPreview(null, surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Shared by both surface types: a non-null holder means SurfaceView, otherwise the texture is
     * attached. Errors go to the listener.
     */
    private synchronized void restartPreview(SurfaceHolder holder, SurfaceTexture texture) {
        if (mCamera == null) {
            return;
        }
        try {
            if (holder != null) {
                mCamera.setPreviewDisplay(holder);
            } else {
                mCamera.setPreviewTexture(texture);
            }
            mCamera.startPreview();
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    /**
     * Options left unset stay null, 0 or false. Without previewViewSize, getBestSize keeps the
     * default preview size; without specificCameraId, camera 0 is used.
     */
    public static final class Builder {
        private Point previewViewSize;
        private int rotation;
        private Integer specificCameraId;
        private boolean isMirror;
        private View previewDisplayView;
        private CameraListener cameraListener;

        public Builder previewViewSize(Point val) {
            previewViewSize = val;
            return this;
        }

        public Builder rotation(int val) {
            rotation = val;
            return this;
        }

        public Builder specificCameraId(Integer val) {
            specificCameraId = val;
            return this;
        }

        public Builder isMirror(boolean val) {
            isMirror = val;
            return this;
        }

        /**
         * The view whose surface receives the preview. Only a TextureView or a SurfaceView gets
         * attached.
         */
        public Builder previewOn(View val) {
            previewDisplayView = val;
            return this;
        }

        public Builder cameraListener(CameraListener val) {
            cameraListener = val;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
