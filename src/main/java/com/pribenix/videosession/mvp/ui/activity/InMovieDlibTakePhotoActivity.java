/*
 * Runs a live camera preview, feeds each preview frame to the FaceTracking tracker on a background
 * HandlerThread, and lets a photo be taken only while exactly one face is tracked. onResume checks
 * permissions and then posts initCamera, whose CameraListener copies each frame into a shared
 * buffer under lockObj and queues a tracking message. processNvData then initializes or updates
 * the tracker and toggles the take button and face frame on the UI thread. A tap on the take
 * button only arms takeStatus; the next single-face frame calls takePhoto, whose takePicture
 * callback opens InMovieTakeResultActivity with from as the request code. onActivityResult passes
 * that screen's outcome on to this activity's caller, and onStop releases the tracker and camera
 * so the next onResume rebuilds both.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.AndPermission;
import com.pribenix.baseui.utils.arcface.DrawHelper;
import com.pribenix.baseui.utils.arcface.camera.CameraHelper;
import com.pribenix.baseui.utils.arcface.camera.CameraListener;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.InMovieModelBean;

import java.io.File;
import java.util.List;

import zeusees.tracking.Face;
import zeusees.tracking.FaceTracking;

/**
 *  找脸拍照页面
 *  使用 {@link FaceTracking} 实现人脸检测
 *
 */
@Route(path = "/videosession/InMovieTakePhotoActivity")
public class InMovieDlibTakePhotoActivity extends AppCompatActivity implements View.OnClickListener {

  private TextView cancelTv;
  private SurfaceView previewView;
  private TextView takeTv;
  private View faceRectView;
  private ImageView ivModel;

  private Integer rgbCameraId = 1;
  private CameraHelper cameraHelper;
  private android.hardware.Camera mCamera;
  private android.hardware.Camera.Size previewSize;
  /**
   * Latest preview frame, written by onPreview and read by processNvData, both under lockObj, so a
   * frame is never overwritten while it is being tracked.
   */
  private byte[] mNv21Data;

  String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE};
  private XPermission xPermission;
  private MyAppPermissIonUtils permissionUtils;
  private InMovieModelBean movieModelBean;
  /**
   * 拍照的状态
   * 0  准备
   * 2  等待拍照
   */
  private int takeStatus = 0;
  /**
   * Caller's mode, forwarded as the request code and as an extra to the result screen; with 2 no
   * detail is forwarded, and 0 and 2 are the only request codes onActivityResult acts on.
   */
  private int from = 0;
  private String modelPicUrl;
  private Dialog loadingDialog;

  private HandlerThread mHandlerThread;
  private Handler mHandler;
  private DrawHelper drawHelper;
  private static final int MESSAGE_DRAW_POINTS = 100;
  /**
   * True while the tracker still needs FaceTrackingInit; it is cleared after the first processed
   * frame and set back in onStop, so a restarted camera re-initializes the tracker.
   */
  private boolean mTrack106 = true;
  private Rect rect;
  /**
   * Guards mNv21Data and the tracker calls across the camera callback thread, the drawing
   * HandlerThread and onStop.
   */
  private final Object lockObj = new Object();
  private boolean initCamera = false;
  /**
   * Set once the tracker has been initialized, so onStop calls relesaseJni only on a tracker that
   * was started.
   */
  private boolean isInitRelease = false;
  private static final int REGISTER_STATUS_READY = 0;
  private static final int REGISTER_STATUS_DONE = 2;
  private boolean mIsPaused;
  /**
   * Set by a take tap and cleared only in onResume, so at most one capture is armed per visit to
   * this screen.
   */
  private boolean isTaking = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_movie_new_take_photo);
    movieModelBean = (InMovieModelBean) getIntent().getSerializableExtra("detail");
    from = getIntent().getIntExtra("from", 0);
    modelPicUrl = getIntent().getStringExtra("modelPic");
    cancelTv = findViewById(R.id.tv_cancel);
    previewView = findViewById(R.id.surface_camera);
    takeTv = findViewById(R.id.tv_take);
    faceRectView = findViewById(R.id.face_rect_view);
    ivModel = findViewById(R.id.iv_model);
    takeTv.setOnClickListener(this);
    takeTv.setEnabled(true);
    cancelTv.setOnClickListener(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    BarUtils.setStatusBarColor(this, R.color.color_1A1A1A);
    ImageLoadProxy.into(this, modelPicUrl, getResources().getDrawable(R.drawable.ic_def_head), ivModel);
    xPermission = new XPermission(this).permissions(permission);
    // Tracking runs off the UI thread on this thread's looper; onDestroy quits it.
    mHandlerThread = new HandlerThread("DrawFacePointsThread");
    mHandlerThread.start();
    mHandler = new Handler(mHandlerThread.getLooper()){
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
          case MESSAGE_DRAW_POINTS:{
            synchronized (lockObj) {
              // Checked again under the lock because onPause may clear the queue after this
              // message has already been dispatched.
              if (!mIsPaused) {
                processNvData();
              }
            }
          }

          default:
            break;
        }

      }
    };
  }

  private void initCamera() {
    // Returning here makes repeated onResume calls harmless; onStop nulls cameraHelper, so the
    // camera is built again when the activity comes back.
    if (cameraHelper != null) {
      return;
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    hideLoading();
    CameraListener cameraListener = new CameraListener() {
      @Override
      public void onCameraOpened(android.hardware.Camera camera, int cameraId, int displayOrientation,
                                 boolean isMirror) {
        mCamera = camera;
        previewSize = camera.getParameters().getPreviewSize();
        // The buffer is width*height*2 bytes, more than an NV21 frame's width*height*3/2; at
        // 640x480 that is 614400 bytes against a 460800-byte frame, so the copy in onPreview fits.
        mNv21Data = new byte[previewSize.width * previewSize.height * 2];
        rect = new Rect();
      }

      @Override
      public void onPreview(byte[] nv21, android.hardware.Camera camera) {
        if (mIsPaused) {
          return;
        }
        if (nv21 == null) {
          return;
        }

        if (cameraHelper == null) {
          return;
        }
        if (camera == null) {
          return;
        }
        synchronized (lockObj) {
          System.arraycopy(nv21, 0, mNv21Data, 0, nv21.length);
        }
        if(mHandler != null) {
          // Dropping any pending message before sending keeps at most one tracking request queued,
          // so the tracker works on the newest frame rather than a backlog.
          mHandler.removeMessages(MESSAGE_DRAW_POINTS);
          mHandler.sendEmptyMessage(MESSAGE_DRAW_POINTS);
        }
      }

      @Override
      public void takePicture(Bitmap bitmap) {
        // The bitmap argument is not passed on; the result screen reads its photo from
        // take-header.jpg in the app files directory.
        Intent intent = new Intent(InMovieDlibTakePhotoActivity.this, InMovieTakeResultActivity.class);
        // With from 2 no detail is sent, so the result screen's OK button returns a result instead
        // of uploading.
        if (from != 2) {
          intent.putExtra("detail", movieModelBean);
        }
        intent.putExtra("from", from);
        startActivityForResult(intent, from);
      }

      @Override
      public void onCameraClosed() {
      }

      @Override
      public void onCameraError(Exception e) {
      }

      @Override
      public void onCameraConfigurationChanged(int cameraID, int displayOrientation) {
      }

      @Override
      public void getFaceResult(android.hardware.Camera.Face[] face) {
      }
    };
    // The preview size comes from previewView's measured size, which is why initCamera is posted
    // instead of called directly.
    cameraHelper = new CameraHelper.Builder()
        .previewViewSize(new Point(previewView.getMeasuredWidth(), previewView.getMeasuredHeight()))
        .rotation(getWindowManager().getDefaultDisplay().getRotation())
        .specificCameraId(rgbCameraId)
        .isMirror(false)
        .previewOn(previewView)
        .cameraListener(cameraListener)
        .build();
    cameraHelper.init();
    cameraHelper.start();
    initCamera = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // isTaking is reset here so that a new capture can be armed after returning from the result
    // screen.
    mIsPaused = false;
    isTaking = false;
    checkPermission();

  }

  private void checkPermission(){
    if (!AndPermission.hasPermissions(this, permission)) {
      AndPermission.with(this).runtime()
          .permission(permission)
          .onGranted(permissions -> {
            // Posting defers initCamera to a later UI-thread turn, by which previewView has
            // normally been measured.
            takeTv.post(this::initCamera);
          })
          .onDenied(permissions -> {
            DialogUtils.showDialog(this, new AlertDialog(this,"拍照权限已被禁止使用，请手动设置打开权限","取消","去设置",false, new AlertDialog.ClickListener() {
              @Override
              public void onRightClick() {
                //跳转权限设置
                new XPermission(InMovieDlibTakePhotoActivity.this).gotoMPermission();
              }
              @Override
              public void onLeftClick() {

              }
            }));

          })
          .start();
    } else {
      takeTv.post(this::initCamera);


    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing queued messages and setting mIsPaused stop tracking until onResume; onPreview also
    // returns early while paused.
    if(mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    mIsPaused = true;

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.e("onActivityResult");
    // The result screen's back button still sends data, with success false, which keeps this
    // screen open for another shot.
    if (data == null) {
      return;
    }
    boolean success = data.getBooleanExtra("success", false);
    if (success) {
      // Trace: with from 0 and a successful upload, the result screen returns code 1, so this
      // screen returns 1; with from 2 and OK tapped, it returns code 2 with success true, which is
      // forwarded with the same data.
      if (requestCode == 0 && resultCode == 1) {
        setResult(1);
      }
      if (requestCode == 2 && resultCode == 2) {
        data.putExtra("success", true);
        setResult(from, data);
      }
      // Any successful result closes this screen, even when neither code pair matched.
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      finish();
    } else if (id == R.id.tv_take) {
      // A tap only arms the capture; processNvData takes the photo on the next frame that shows
      // exactly one face.
      if (!DoubleClickUtils.isFastClick() && takeStatus == 0 && !isTaking) {
        isTaking = true;
        takeStatus = 2;
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (cameraHelper != null) {
      try {
        // The tracker is released under lockObj so it cannot be freed while processNvData is using
        // it.
        if(isInitRelease) {
          synchronized (lockObj) {
            FaceTracking.getInstance().relesaseJni();
          }
        }
        cameraHelper.release();
      }catch (Exception e){
        e.printStackTrace();
      }
      // Nulling cameraHelper lets the next initCamera build a new camera, and resetting mTrack106
      // makes the tracker re-initialize on its first frame.
      cameraHelper = null;
      mTrack106 = true;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mHandlerThread != null) {
      mHandlerThread.quitSafely();
    }
  }

  public void showLoading() {
    loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(InMovieDlibTakePhotoActivity.this,
        getString(R.string.loading_wait_init_camera));
    loadingDialog.show();
  }

  public void hideLoading() {
    LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
  }

  private void processNvData(){
    if (mTrack106) {
      // The first frame only initializes the tracker with model files from a models folder on
      // external storage; no faces are checked on that frame.
      String folder = Environment.getExternalStorageDirectory() + File.separator + "models";
      // Height is passed before width, here and in Update below.
      FaceTracking.getInstance().FaceTrackingInit(folder, mNv21Data, previewSize.height, previewSize.width);
      mTrack106 = !mTrack106;
      isInitRelease = true;
    } else {
      FaceTracking.getInstance().Update(mNv21Data, previewSize.height, previewSize.width,true);
      List<Face> faceList = FaceTracking.getInstance().getTrackingInfo();
      // Only exactly one tracked face counts; zero or several faces disable the take button and
      // hide the face frame.
      if (faceList != null && faceList.size() == 1) {
        for (int i = 0; i < faceList.size(); i++) {
          Face face = faceList.get(i);
          LogUtils.e("face_info", "---top---" + face.top + "---bottom---" + face.bottom  + "---left---" +
          face.left +"---right---" + face.right + "---width---" + face.width + "---height---" + face.height);
        }
        runOnUiThread(() -> {
          takeTv.setEnabled(true);
          faceRectView.setVisibility(View.VISIBLE);
        });
        // takeStatus is reset before takePhoto, so one armed tap triggers only one capture.
        if (takeStatus == 2) {
          takeStatus = 0;
          cameraHelper.takePhoto(InMovieDlibTakePhotoActivity.this);
        }
      } else {
        runOnUiThread(() -> {
          faceRectView.setVisibility(View.GONE);
          takeTv.setEnabled(false);
        });
      }

    }

  }
}
