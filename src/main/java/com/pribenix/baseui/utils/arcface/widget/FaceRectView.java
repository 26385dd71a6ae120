/*
 * Draws a white, 5-pixel, anti-aliased outline of a caller-supplied Path, optionally drawn through
 * a caller-supplied Matrix. Callers pass the shape with drawPath and the transform with setMatrix
 * or addFaceDraw. The list setters and drawPath call postInvalidate, so they can be called from a
 * non-UI thread and onDraw picks the new state up on the next frame. The DrawInfo list is a
 * copy-on-write list, so adds and clears from different threads do not need outside locking.
 */
package com.pribenix.baseui.utils.arcface.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pribenix.baseui.utils.arcface.model.DrawInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceRectView extends View {
    private Paint paint;
    private static final int DEFAULT_FACE_RECT_THICKNESS = 6;

    private Rect rect;

    private Path path;

    private Matrix matrix;
    /**
     * 页面上绘制的人脸信息
     */
    private CopyOnWriteArrayList<DrawInfo> drawInfoList = new CopyOnWriteArrayList<>();

    public FaceRectView(Context context) {
        this(context, null);
    }

    /**
     * Sets up the single stroke paint used for every outline: white, width 5, anti-aliased and
     * stroke-only, so the path is outlined rather than filled.
     */
    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // Canvas.setMatrix replaces the canvas's whole current matrix, so the path's
            // coordinates go through this matrix alone.
            canvas.setMatrix(matrix);
        }
        // Nothing is drawn until drawPath has supplied a path; a null path leaves the view blank.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    public void clearFaceInfo() {
        drawInfoList.clear();
        postInvalidate();
    }

    public void addFaceDraw(Matrix matrix, Rect rect) {
        postInvalidate();
        this.rect = rect;
        this.matrix = matrix;
    }

    public void addFaceInfo(DrawInfo drawInfo) {
        drawInfoList.add(drawInfo);
        postInvalidate();
    }

    public void addFaceInfo(List<DrawInfo> drawInfos) {
        drawInfoList.addAll(drawInfos);
        postInvalidate();
    }

    public void drawPath(Path path) {
        this.path = path;
        postInvalidate();
    }

    /**
     * A null argument is ignored, so an existing transform stays in place and cannot be cleared
     * through this method.
     */
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            this.matrix = matrix;
        }
    }
}
