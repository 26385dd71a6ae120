/*
 * Loads a saved head photo from app storage, counts the faces in it on a background thread, and
 * shows a verdict alongside the photo. onCreate starts a HandlerThread and sends one message.
 * FaceHandler then runs detectBitmap on that thread, which decodes the file, converts it to NV21
 * bytes and feeds them to the FaceTracking singleton. It posts the face count to setDetectorResult
 * on the UI thread. bitmapForNv21 is written by the worker and read on the UI thread only after
 * that post; onDestroy releases the native tracker on the same worker thread before stopping it.
 */
package com.pribenix.videosession.face_detector;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.arcface.ArcImageUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.InMovieModelBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

public class ImageDetectorActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView headIv;
    private TextView noticeTv;
    private TextView backTv;
    private TextView okTv;
    private LinearLayout llBottom;
    private Dialog loadingDialog;
    private HandlerThread handlerThread;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private final Object lockObj = new Object();
    private Integer rgbCameraId = 1;
    String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private boolean mTrack106 = true;

    private byte[] mNv21Data;
    private List<Face> trackingInfo;
    /**
     * Absolute path of take-header.jpg in the app's internal files directory, set in onCreate and
     * read by detectBitmap.
     */
    private String path;
    private int from = 0;
    /**
     * Converted image, written on the worker thread by detectBitmap and displayed afterwards by
     * setDetectorResult.
     */
    private Bitmap bitmapForNv21;
    private InMovieModelBean movieModelBean;
    /**
     * Message code that makes FaceHandler run one detection pass.
     */
    private static final int PRE_DEEL_BITMAP = 0;
    private FaceHandler faceHandler;
    private byte[] nv21DataBytes;
    private int checkCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_movie_take_result);
        headIv = findViewById(R.id.iv_head);
        noticeTv = findViewById(R.id.tv_notice_show);
        backTv = findViewById(R.id.tv_back);
        okTv = findViewById(R.id.rl_ok);
        llBottom = findViewById(R.id.ll_bottom);
        backTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // detectBitmap expects a decodable image to already exist at this path.
        path = getFilesDir().getAbsolutePath() + "/take-header.jpg";
        // handlerThread is null on a fresh instance, so the worker thread and its handler are
        // created once per activity instance; faceHandler must exist before the message below is
        // sent.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("faceDetector");
            handlerThread.start();
            faceHandler = new FaceHandler(handlerThread.getLooper(),this);
        }
        // Detection is queued rather than run here, so decoding and tracking stay off the main
        // thread.
        faceHandler.sendEmptyMessage(PRE_DEEL_BITMAP);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Release is posted to the worker looper, so it runs after any queued detection and on the
        // same thread that initialised the tracker; quitSafely then lets those already-due tasks
        // finish before the looper stops.
        faceHandler.post(() -> FaceTracking.getInstance().relesaseJni());
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the back and OK views are only reported to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Runs on the worker thread and returns the number of faces the tracker reports. It decodes
     * the file at path as mutable, copies it to RGB_565, recycles the decoded original, aligns the
     * copy and converts it to NV21. It then initialises the tracker with the models directory on
     * external storage and runs one update, passing height before width in both tracker calls.
     * Example: a 640x480 aligned bitmap gives 640*480*3/2 = 460800 NV21 bytes.
     */
    private int detectBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        bitmapForNv21 = bitmap.copy(Bitmap.Config.RGB_565, true);

        bitmap.recycle();

        new FaceDetector(bitmapForNv21.getWidth(), bitmapForNv21.getHeight(), 1);


        // The aligned bitmap replaces the copy, so the image shown later is the one the NV21 bytes
        // were built from.
        bitmapForNv21 = ArcImageUtil.alignBitmapForNv21(bitmapForNv21);
        // Holds the image as NV21: a full-size Y plane followed by interleaved V/U at quarter size.
        nv21DataBytes = bitmapToNv21(bitmapForNv21);
        LogUtils.e("detectorData", bitmapForNv21.getWidth() + "--->" + nv21DataBytes.length + "--->" + bitmapForNv21.getHeight());

        String modelPath = Environment.getExternalStorageDirectory() + File.separator + "models";

        mNv21Data = new byte[nv21DataBytes.length * 2];
        // The copy into mNv21Data is made under lockObj; only its first nv21DataBytes.length bytes
        // are filled.
        synchronized (lockObj) {
            System.arraycopy(nv21DataBytes, 0, mNv21Data, 0, nv21DataBytes.length);
        }


        FaceTracking.getInstance().FaceTrackingInit(modelPath, nv21DataBytes, bitmapForNv21.getHeight(), bitmapForNv21.getWidth());
        FaceTracking.getInstance().Update(nv21DataBytes, bitmapForNv21.getHeight(), bitmapForNv21.getWidth(), true);
        // trackingInfo keeps the face list from this single update, and its size is the result.
        trackingInfo = FaceTracking.getInstance().getTrackingInfo();

        return trackingInfo.size();


    }

    /**
     * Uses integer coefficients scaled by 256, adding 128 before the shift to round, then the 16
     * or 128 offset; every value is clamped to 0..255. Width and height are assumed even, so the
     * chroma plane fills exactly. Example: a white pixel gives Y = ((220*255+128)>>8)+16 = 219+16
     * = 235 and U = V = 128.
     */
    private static byte[] bitmapToNv21(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Chroma bytes start right after the width*height luma bytes.
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int color = argb[j * width + i];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) Math.max(0, Math.min(255, y));
                // Only pixels at an even row and even column produce chroma, one V and one U per
                // 2x2 block. For a 4x2 image the pairs come from (0,0) and (2,0) and fill bytes 8
                // to 11 of 12.
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return nv21;
    }


    /**
     * 识别结果
     *
     * @param code 检测到的人脸数量
     */
    private void setDetectorResult(int code) {
        // Runs on the UI thread. The photo and bottom bar are shown for every outcome; only
        // exactly one face gets the checked icon and a visible OK view.
        headIv.setImageBitmap(bitmapForNv21);

        llBottom.setVisibility(View.VISIBLE);


        if (code == 0) {
            noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.photo_delete), null, null, null);
            noticeTv.setText("照片未检测到人脸信息");
            // INVISIBLE keeps the OK view's layout space, so the bottom bar does not shift.
            okTv.setVisibility(View.INVISIBLE);

            return;
        } else if (code > 1) {
            noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.photo_delete), null, null, null);
            noticeTv.setText("检测到照片人脸数量大于1");
            okTv.setVisibility(View.INVISIBLE);
            return;
        } else {
            noticeTv.setVisibility(View.VISIBLE);
        }

        noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.take_photo_checked), null, null, null);
        okTv.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity alive; if
     * the activity has been collected, the message is dropped.
     */
    private static class FaceHandler extends Handler {

        private WeakReference<ImageDetectorActivity> viewWeakReference;

        public FaceHandler(Looper looper, ImageDetectorActivity detectorActivity) {
            super(looper);
            viewWeakReference = new WeakReference<>(detectorActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PRE_DEEL_BITMAP: {
                    ImageDetectorActivity activity = viewWeakReference.get();
                    if (activity == null) {
                        break;
                    }
                    // Detection runs on this handler's looper thread; only the UI update is posted
                    // back to the main thread.
                    int detector = activity.detectBitmap();
                    activity.runOnUiThread(() -> activity.setDetectorResult(detector));
                    break;
                }
            }
        }
    }
}
