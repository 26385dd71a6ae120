/*
 * Shows the photo just taken, checks that it holds one face, and lets the user retry, upload it or
 * hand it back. initData reads take-header.jpg from the app files directory, applies a bilateral
 * blur and a brightness filter with GPUImage, and keeps an RGB_565 copy for display and detection.
 * It then sends a message to FaceHandler, which runs detectBitmap and then setDetectorResult. The
 * OK button appears only when exactly one face passes the confidence check. OK either saves the
 * filtered image over the same file and asks the presenter to upload it, or returns success to the
 * caller through result codes that the capture screen's onActivityResult matches.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.BitmapUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AIPersonInfoBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.di.component.DaggerInMovieTakeResultComponent;
import com.pribenix.videosession.mvp.contract.InMovieTakeResultContract;
import com.pribenix.videosession.mvp.presenter.InMovieTakeResultPresenter;
import com.pribenix.videosession.utils.InMovieInsertPoint;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

@SuppressWarnings("HardCodeWarning")
public class InMovieTakeResultActivity extends BaseActivity<InMovieTakeResultPresenter> implements
    InMovieTakeResultContract.View, View.OnClickListener {

  private ImageView headIv;
  private TextView noticeTv;
  private TextView backTv;
  private TextView okTv;

  /**
   * Mode passed by the capture screen; 0 leads to the creating screen after upload, and a nonzero
   * value with no detail is returned as the result code.
   */
  private int from = 0;
  private Dialog loadingDialog;
  private InMovieModelBean movieModelBean;

  /**
   * Text for the next loading dialog; it is set before each showLoading call.
   */
  private String tips = "";
  private LinearLayout llBottom;
  private HandlerThread handlerThread;
  private FaceHandler faceHandler;
  private static final int PRE_DEEL_BITMAP = 0;
  /**
   * Absolute path of take-header.jpg in the app files directory; the file is read here and
   * overwritten before upload.
   */
  private String path;
  /**
   * Filtered photo in RGB_565, the format android.media.FaceDetector requires; it is shown,
   * checked for faces and uploaded.
   */
  private Bitmap bitmapForNv21;
  private final String FILE_NAME = "take-header.jpg";
  private byte[] nv21DataBytes;


  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerInMovieTakeResultComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .view(this)
        .build()
        .inject(this);
  }

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_in_movie_take_result;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    headIv = findViewById(R.id.iv_head);
    noticeTv = findViewById(R.id.tv_notice_show);
    backTv = findViewById(R.id.tv_back);
    okTv = findViewById(R.id.rl_ok);
    llBottom = findViewById(R.id.ll_bottom);
    movieModelBean = (InMovieModelBean) getIntent().getSerializableExtra("detail");
    from = getIntent().getIntExtra("from", 0);
    backTv.setOnClickListener(this);
    okTv.setOnClickListener(this);

  }


  @Override
  public void initData(Bundle savedInstanceState) {
    path = new File(getFilesDir().getAbsolutePath(), FILE_NAME).getAbsolutePath();
    initShowBitmap();
  }

  private void initShowBitmap() {
    if (handlerThread == null) {
      handlerThread = new HandlerThread("faceDetector");
      faceHandler = new FaceHandler(handlerThread.getLooper(), this);
    }
    tips = getString(R.string.check_img);
    showLoading();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inMutable = true;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    // A missing or unreadable file closes the screen before any detection.
    if (bitmap == null) {
      finish();
      return;
    }
    Bitmap blurImage = setPictureFilters(bitmap);
    // The copy is mutable and RGB_565 so FaceDetector can use it; the filtered original is
    // recycled right after.
    bitmapForNv21 = blurImage.copy(Bitmap.Config.RGB_565, true);
    blurImage.recycle();
    headIv.setImageBitmap(bitmapForNv21);
    // Detection is queued after the loading dialog is shown and the image is displayed;
    // setDetectorResult closes the dialog.
    faceHandler.sendEmptyMessage(PRE_DEEL_BITMAP);
  }

  private static class FaceHandler extends Handler {

    private WeakReference<InMovieTakeResultActivity> viewWeakReference;

    /**
     * The implicit no-argument Handler constructor binds this handler to the looper of the thread
     * that creates it, here the UI thread, which lets setDetectorResult update views directly.
     */
    public FaceHandler(@NonNull Looper looper, InMovieTakeResultActivity view) {
      viewWeakReference = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == PRE_DEEL_BITMAP) {
        int faceNum = viewWeakReference.get().detectBitmap();
        viewWeakReference.get().setDetectorResult(faceNum);
      }
    }
  }

  @Override
  public void showLoading() {
    loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, tips);
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
  }

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void killMyself() {
    finish();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_back) {
      // Result code 5 with success false keeps the capture screen open for another attempt.
      returnTakePhotoResult(5,false);
    } else if (id == R.id.rl_ok) {
      if (movieModelBean != null){
        tips = getString(R.string.uploading);
        showLoading();
        // Writes the filtered image over the file at path, so the upload sends the filtered
        // version rather than the raw capture.
        BitmapUtils.getInstance().saveBitmap(getFilesDir().getAbsolutePath(), FILE_NAME, bitmapForNv21);
        //找出其中拍照的人物
        List<AIPersonInfoBean> infoAllBeans = movieModelBean.getInfoBeans();
        // Defaults to person index 0 when the model has no person info.
        int personIndex = 0;
        if (infoAllBeans != null && infoAllBeans.size() > 0){
          personIndex = infoAllBeans.get(0).getPersonIndex();
        }
        mPresenter.uploadToOss(movieModelBean,path,movieModelBean.getVideoUrl(),personIndex);
      }else {
        // With from 0 and no detail nothing happens; otherwise, for example with from 2, the
        // caller gets result code 2 with success true.
        if (from != 0){
          returnTakePhotoResult(from,true);
        }

      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void returnTakePhotoResult(int resultCode,boolean success){
    Intent intent = getIntent();
    intent.putExtra("success",success);
    setResult(resultCode,intent);
    finish();
  }

  @Override
  public void uploadFileSuccess(CreateMovieTaskBean createMovieTaskBean) {
    ToastUtil.show(this, "上传成功", 0);
    hideLoading();
    // Only from 0 opens the creating screen and reports code 1 with success, which closes the
    // capture screen with result 1; any other from just closes this screen without a result, so
    // the caller gets null data.
    if (from == 0){
      Intent intent = new Intent(this,InMovieCreatingCommentActivity.class);
      intent.putExtra("taskId",createMovieTaskBean.getId());
      intent.putExtra("photoUrl",createMovieTaskBean.getPicUrl());
      intent.putExtra("detail",movieModelBean);
      startActivity(intent);
      InMovieInsertPoint.insetPointData(movieModelBean,"ym_slqj_pic_use");
      returnTakePhotoResult(1,true);
    }
    finish();
  }

  @Override
  public void uploadFileFail(String message) {
    hideLoading();
    ToastUtil.show(this, "上传失败" + message, 0);
  }


  @Override
  protected void onStop() {
    super.onStop();

  }
  private int detectBitmap(){
    int faceNum = 0;
    try {
      // The detector is limited to one face, matching the one-slot array below.
      FaceDetector detector = new FaceDetector(bitmapForNv21.getWidth(), bitmapForNv21.getHeight(), 1);
      FaceDetector.Face[] faces = new FaceDetector.Face[1];
      faceNum = detector.findFaces(bitmapForNv21, faces);
      // When no face is found the slot stays null, so the call below throws and the catch keeps
      // faceNum at the 0 returned by findFaces.
      FaceDetector.Face detecFace = faces[0];
      LogUtils.e("detectBitmap",detecFace.eyesDistance()+"---->"+detecFace.confidence());
      // Example: a face with confidence 0.35 counts as 0 faces, and the OK button stays hidden.
      if (detecFace.confidence() < 0.4) {   //置信度过低视为未检测到人脸
        faceNum = 0;
      }
    }catch (Exception e){
      LogUtils.e("detectBitmap","检测问题:"+e.getMessage());
      e.printStackTrace();
    }
    LogUtils.e("detectBitmap","找到脸部数量:"+faceNum);
    return faceNum;
  }

  private void setDetectorResult(int  faceNum ) {
    llBottom.setVisibility(View.VISIBLE);
    hideLoading();
    // Any count other than 1, including a failed detection, shows the error text and hides OK, so
    // no upload can start.
    if (faceNum != 1){
      Drawable drawable = getResources().getDrawable(R.drawable.photo_delete);
      noticeTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
      noticeTv.setText(R.string.check_photo_error);
      okTv.setVisibility(View.INVISIBLE);
    }else {
      Drawable drawable = getResources().getDrawable(R.drawable.take_photo_checked);
      noticeTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
      okTv.setVisibility(View.VISIBLE);
    }
  }
  private Bitmap setPictureFilters(Bitmap bmp) {
    GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
    //创建GPUImage对象
    GPUImage gpuImage = new GPUImage(this);
    //磨皮
    GPUImageBilateralBlurFilter blurFilter = new GPUImageBilateralBlurFilter(30.0f);
    //边缘检测滤镜，未加入滤镜组
    GPUImageSobelEdgeDetectionFilter sobelEdgeDetectionFilter = new GPUImageSobelEdgeDetectionFilter();
    sobelEdgeDetectionFilter.setLineSize(0.5f);
    //添加滤镜到滤镜组
    filterGroup.addFilter(blurFilter);
    //亮度
    GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.2f);
    // The filters run in the order they were added: blur first, then a brightness lift of 0.2.
    filterGroup.addFilter(brightnessFilter);
    //设置滤镜
    gpuImage.setFilter(filterGroup);
    //获取图片
    return gpuImage.getBitmapWithFilterApplied(bmp);
  }
}
