/*
 * Holds the preview and canvas geometry together with the camera's orientation and mirror flags.
 * Only the orientation can change afterwards, through setCameraDisplayOrientation. The static
 * drawFaceRect needs none of that state: it hands a FaceRectView a path that holds the given rect,
 * or an empty path.
 */
package com.pribenix.baseui.utils.arcface;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pribenix.baseui.utils.arcface.widget.FaceRectView;

/**
 * 把预览帧上的人脸框画到 FaceRectView
 */
public class DrawHelper {
    private final int previewWidth;
    private final int previewHeight;
    private final int canvasWidth;
    private final int canvasHeight;
    private int cameraDisplayOrientation;
    private final int cameraId;
    private final boolean isMirror;
    private final boolean mirrorHorizontal;
    private final boolean mirrorVertical;

    public DrawHelper(int previewWidth, int previewHeight, int canvasWidth, int canvasHeight, int cameraDisplayOrientation,
                      int cameraId, boolean isMirror, boolean mirrorHorizontal, boolean mirrorVertical) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.cameraDisplayOrientation = cameraDisplayOrientation;
        this.cameraId = cameraId;
        this.isMirror = isMirror;
        this.mirrorHorizontal = mirrorHorizontal;
        this.mirrorVertical = mirrorVertical;
    }

    public void setCameraDisplayOrientation(int cameraDisplayOrientation) {
        this.cameraDisplayOrientation = cameraDisplayOrientation;
    }

    /**
     * 画一个框；rect 为 null 时清空
     */
    public static void drawFaceRect(FaceRectView faceRectView, Rect rect) {
        if (faceRectView == null) {
            return;
        }
        // A new Path on each call, so no rectangle from an earlier call carries over into the next
        // drawing.
        Path path = new Path();
        if (rect != null) {
            // The rect is used in the coordinates given, with no mapping from preview size to
            // canvas size and no mirroring.
            path.addRect(new RectF(rect), Path.Direction.CW);
        }
        faceRectView.drawPath(path);
    }
}
