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
import java.nio.ByteBuffer;
import java.util.List;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

/**
 * Shows the photo saved at take-header.jpg and checks it for faces. The OK button stays visible
 * only when exactly one face is found.
 */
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
    private String path;
    private int from = 0;
    private Bitmap bitmapForNv21;
    private InMovieModelBean movieModelBean;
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
        // Fixed file in app-private storage. detectBitmap reads the photo from here.
        path = getFilesDir().getAbsolutePath() + "/take-header.jpg";
        if (handlerThread == null) {
            handlerThread = new HandlerThread("faceDetector");
            faceHandler = new FaceHandler(handlerThread.getLooper(),this);
        }
        // Detection runs once per creation of the activity.
        faceHandler.sendEmptyMessage(PRE_DEEL_BITMAP);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the native tracker that detectBitmap initialises.
        FaceTracking.getInstance().relesaseJni();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns the number of faces the tracker reports. It also leaves bitmapForNv21 set, which
     * setDetectorResult then displays.
     */
    private int detectBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // RGB_565 stores 2 bytes per pixel. Only this copy is used from here on, so the decoded
        // original is recycled.
        bitmapForNv21 = bitmap.copy(Bitmap.Config.RGB_565, true);

        bitmap.recycle();

        new FaceDetector(bitmapForNv21.getWidth(), bitmapForNv21.getHeight(), 1);


        // Width and height are read from the aligned bitmap after this line, so the sizes given to
        // the tracker match the buffer.
        bitmapForNv21 = ArcImageUtil.alignBitmapForNv21(bitmapForNv21);
        // Holds the bitmap's raw pixels at 2 bytes each. For example, 640x480 gives 614,400 bytes.
        ByteBuffer yuv = ByteBuffer.allocate(bitmapForNv21.getByteCount());
        bitmapForNv21.copyPixelsToBuffer(yuv);
        nv21DataBytes = yuv.array();
        LogUtils.e("detectorData", bitmapForNv21.getWidth() + "--->" + nv21DataBytes.length + "--->" + bitmapForNv21.getHeight());

        String modelPath = Environment.getExternalStorageDirectory() + File.separator + "models";

        mNv21Data = new byte[nv21DataBytes.length * 2];
        synchronized (lockObj) {
            System.arraycopy(nv21DataBytes, 0, mNv21Data, 0, nv21DataBytes.length);
        }


        // Height comes before width here and in Update; both calls must keep that order.
        FaceTracking.getInstance().FaceTrackingInit(modelPath, nv21DataBytes, bitmapForNv21.getHeight(), bitmapForNv21.getWidth());
        FaceTracking.getInstance().Update(nv21DataBytes, bitmapForNv21.getHeight(), bitmapForNv21.getWidth(), true);
        trackingInfo = FaceTracking.getInstance().getTrackingInfo();

        return trackingInfo.size();


    }


    /**
     * 识别结果
     *
     * @param code 检测到的人脸数量
     */
    private void setDetectorResult(int code) {
        headIv.setImageBitmap(bitmapForNv21);

        llBottom.setVisibility(View.VISIBLE);


        // Zero faces and more than one face both hide OK; only exactly one shows the check icon.
        if (code == 0) {
            noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.photo_delete), null, null, null);
            noticeTv.setText("照片未检测到人脸信息");
            okTv.setVisibility(View.INVISIBLE);

            return;
        } else if (code > 1) {
            noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.photo_delete), null, null, null);
            noticeTv.setText("检测到照片人脸数量大于1");
            okTv.setVisibility(View.INVISIBLE);
            return;
        } else {
            noticeTv.setVisibility(View.GONE);
        }

        noticeTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.take_photo_checked), null, null, null);
        okTv.setVisibility(View.VISIBLE);
    }

    private static class FaceHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep the activity alive.
         */
        private WeakReference<ImageDetectorActivity> viewWeakReference;

        public FaceHandler(Looper looper, ImageDetectorActivity detectorActivity) {
            viewWeakReference = new WeakReference<>(detectorActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PRE_DEEL_BITMAP: {
                    int detector = viewWeakReference.get().detectBitmap();
                    viewWeakReference.get().setDetectorResult(detector);
                    break;
                }
            }
        }
    }
}
