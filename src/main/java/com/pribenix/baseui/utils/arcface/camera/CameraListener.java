/*
 * Receives what CameraHelper reports: camera opened and closed, errors, each NV21 preview frame, a
 * taken photo and the camera's own face-detection results.
 */
package com.pribenix.baseui.utils.arcface.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * CameraHelper 的回调
 */
public interface CameraListener {
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onPreview(byte[] data, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    void takePicture(Bitmap bitmap);

    void getFaceResult(Camera.Face[] faces);
}
