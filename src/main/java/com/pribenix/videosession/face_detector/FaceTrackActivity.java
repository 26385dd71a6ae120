/*
 * Shows a camera preview and draws a box around a face found by a native tracker. Once permissions
 * are granted, initCamera opens the camera through CameraHelper. When the camera opens, a frame
 * buffer and a background HandlerThread are created. Each preview frame is copied into that shared
 * buffer under lockObj and then processed on the thread: the first task initialises the tracker
 * from the models folder on external storage, and later tasks update it and draw the result onto
 * faceRectView. onDestroy stops the camera and the thread before releasing the native tracker.
 */
package com.pribenix.videosession.face_detector;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.permission.PermissionListener;
import com.jess.arms.utils.permission.XPermission;
import com.pribenix.baseui.utils.arcface.DrawHelper;
import com.pribenix.baseui.utils.arcface.camera.CameraHelper;
import com.pribenix.baseui.utils.arcface.camera.CameraListener;
import com.pribenix.baseui.utils.arcface.widget.FaceRectView;
import com.pribenix.videosession.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

public class FaceTrackActivity extends AppCompatActivity {

    /**
     * Held while a preview frame is copied into mNv21Data or read from it by the tracker.
     */
    private final Object lockObj = new Object();
    private CameraHelper cameraHelper;
    private DrawHelper drawHelper;
    private Camera.Size previewSize;
    /**
     * Camera id handed to CameraHelper.specificCameraId.
     */
    private Integer rgbCameraId = 1;
    private FaceRectView faceRectView;
    /**
     * Requested together; if any is refused, onFiled sends the user to the permission settings
     * through gotoMPermission.
     */
    String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private SurfaceView surfaceView;
    private TextView takeTv;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_take_photo);

        takeTv = (TextView) findViewById(R.id.tv_take);
        surfaceView = (SurfaceView) findViewById(R.id.surface_camera);
        faceRectView = (FaceRectView) findViewById(R.id.face_rect_view);
        XPermission xPermission = new XPermission(this)
                .permissions(permission);
        xPermission.request(new PermissionListener() {
            @Override
            public void onSucceed() {
                // Posting through a view runs initCamera on the main thread after the view is
                // attached, so the surfaceView sizes are read later than in onCreate.
                takeTv.post(new Runnable() {
                    @Override
                    public void run() {
                        initCamera();
                    }
                });

                // A missing tracking library is only logged; the camera still starts.
                boolean soFile = checkSoFile(FaceTrackActivity.this);
                if (!soFile){
                    LogUtils.e("faceActions", "--->"+"没检测到so");
                }

            }
            @Override
            public void onFiled() {
                xPermission.gotoMPermission();
            }
        });
    }


    private void initCamera() {
        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {
                // All buffer and drawing sizes below come from the preview size the camera
                // actually uses, for example 640x480.
                previewSize = camera.getParameters().getPreviewSize();
                LogUtils.e("onCameraOpened", "--->"+previewSize.width+"--->"+previewSize.height);
                drawHelper = new DrawHelper(previewSize.width, previewSize.height, surfaceView.getWidth(), surfaceView.getHeight(), displayOrientation
                        , cameraId, isMirror, false, false);
                // Uses two bytes per pixel, more than the 1.5 bytes per pixel an NV21 frame needs.
                // For 640x480 that is 614400 bytes against 460800 per frame.
                mNv21Data = new byte[previewSize.width * previewSize.height * 2];
                // One background thread runs every tracker call, so initialisation and updates
                // never overlap.
                mHandlerThread = new HandlerThread("DrawFacePointsThread");
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper());
            }

            @Override
            public void onPreview(byte[] nv21, Camera camera) {
                if (faceRectView != null) {
                    // The previous box is cleared on each frame before the new result is drawn
                    // asynchronously.
                    faceRectView.clearFaceInfo();
                }
                synchronized (lockObj) {
                    // Frames go into one shared buffer, so a queued task reads whatever frame was
                    // copied last, not necessarily the frame that posted it.
                    System.arraycopy(nv21, 0, mNv21Data, 0, nv21.length);
                }
                mHandler.post(() -> {
                    // mTrack106 is read and written only on the handler thread.
                    if (mTrack106) {
                        String path = Environment.getExternalStorageDirectory() + File.separator
                                + "models";
                        try {
                            synchronized (lockObj) {
                                // Height is passed before width. The models path must match where
                                // the assets were copied.
                                FaceTracking.getInstance().FaceTrackingInit(path, mNv21Data, previewSize.height, previewSize.width);
                            }
                            // Flipped only after initialisation succeeds; if it throws, the next
                            // frame tries again.
                            mTrack106 = !mTrack106;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        synchronized (lockObj) {
                            FaceTracking.getInstance().Update(mNv21Data, previewSize.height, previewSize.width,true);
                        }
                        List<Face> faceList = FaceTracking.getInstance().getTrackingInfo();

                        // Exactly one face gets a box; zero faces, several faces or a null list
                        // clears the box.
                        if (faceList != null && faceList.size() == 1){
                            Face face = faceList.get(0);

                            LogUtils.e("face_info", "---top---"+face.top
                                    +"---bottom---"+face.bottom
                                    +"---left---"+face.left
                                    +"---right---"+face.right
                                    +"---width---"+face.width
                                    +"---height---"+face.height
                            );

                            // Extends right and bottom by half the face size. Example: left 100,
                            // top 50, right 300, bottom 250, width 200 and height 200 give
                            // Rect(100, 50, 400, 350).
                            Rect rectLeftOri = new Rect(face.left, face.top, face.right+face.width/2, face.bottom+face.height/2);
                            DrawHelper.drawFaceRect(faceRectView, rectLeftOri);
                        }else {
                            DrawHelper.drawFaceRect(faceRectView, null);
                        }
                    }
                });
            }

            @Override
            public void onCameraClosed() {
                // Releases the helper when the camera reports it has closed; onDestroy releases it
                // as well.
                cameraHelper.release();
            }

            @Override
            public void onCameraError(Exception e) {

            }

            @Override
            public void onCameraConfigurationChanged(int cameraID, int displayOrientation) {
                // drawHelper stays null until the first onCameraOpened.
                if (drawHelper != null) {
                    drawHelper.setCameraDisplayOrientation(displayOrientation);
                }
            }

            @Override
            public void takePicture(Bitmap bitmap) {

            }

            @Override
            public void getFaceResult(Camera.Face[] info) {

            }
        };

        // Preview view size and display rotation are captured when the helper is built. init and
        // start then open the camera, and all results come back through cameraListener.
        cameraHelper = new CameraHelper.Builder()
                .previewViewSize(new Point(surfaceView.getMeasuredWidth(), surfaceView.getMeasuredHeight()))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .specificCameraId(rgbCameraId)
                .isMirror(false)
                .previewOn(surfaceView)
                .cameraListener(cameraListener)
                .build();

        cameraHelper.init();
        cameraHelper.start();
    }

    /**
     * Copies the asset folder "models" to the same external path the tracker initialisation reads.
     */
    void initModelFiles() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "models";
        copyFilesFromAssets(this, "models", path); //将assets里的models复制到SD卡中
    }

    public void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            // AssetManager lists nothing for a file, so an empty listing is copied as a file. A
            // non-empty listing is treated as a folder and copied entry by entry.
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                // A failed mkdir, for example when the folder already exists, is only logged and
                // copying continues.
                if (!file.mkdir()) {
                    Log.d("mkdir", "can't make folder");
                }
                for (String fileName : fileNames) {
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
                // Runs after each copied file, so a tree with several files queues initCamera once
                // per file.
                takeTv.post(new Runnable() {
                    @Override
                    public void run() {
                        initCamera();
                    }
                });
            }
        } catch (Exception e) {
            // Errors are printed inside each call, so one failing entry does not stop its
            // siblings.
            e.printStackTrace();
        }
    }

    /**
     * Stays true until the tracker has been initialised on the handler thread.
     */
    private boolean mTrack106 = true;
    /**
     * Allocated in onCameraOpened and accessed only while holding lockObj.
     */
    private byte[] mNv21Data;

    @Override
    protected void onDestroy() {
        // 未获得权限时相机未初始化
        if (cameraHelper != null) {
            cameraHelper.release();
        }

        if (mHandlerThread != null) {
            // quit drops pending tasks and join waits for a running one to finish, so the native
            // release below never overlaps with Update.
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        // Called even if the tracker was never initialised.
        FaceTracking.getInstance().relesaseJni();

        super.onDestroy();
    }

    public static boolean checkSoFile(Context context) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir);
        File[] files = file.listFiles();
        if (files == null || files.length == 0){
            LogUtils.e("faceActions", "******--->"+"没检测到so");
            return  false;
        }
        List<String> sos = new ArrayList<>();
        for (File file2 : files) {
            LogUtils.e("faceActions", "11111--->"+file2.getName());
            sos.add(file2.getName());
        }
        // Same check as in AutoFaceDetectorUtil: true only when the tracking library file is in
        // the native library directory.
        return true
                & sos.contains("libzeuseesTracking-lib.so");
    }

}
