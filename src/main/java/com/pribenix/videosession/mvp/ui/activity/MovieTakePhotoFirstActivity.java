/*
 * Lets a user pick or take a photo for the movie template received as the detail extra, then start
 * a task from it. initData asks the presenter for the template's photos; getPhotoListSuccess fills
 * the used and usable grids and then requests the privacy tips, which setPrivacyTips keeps for the
 * top bar. Tapping the take area checks camera and storage permissions, activates the face
 * detector and opens the camera screen. Tapping a grid photo opens a popup to delete or use it,
 * and using one calls the presenter's magicFaceServer, after which uploadFileSuccess opens the
 * creating screen. Both child screens share request code 100.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.AndPermission;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.dialog.PrivateIntroDialog;
import com.pribenix.baseui.view.widget.dialog.TakePhotoShowDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AIPersonInfoBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.bean.TakePhotoPicBean;
import com.pribenix.videosession.di.component.DaggerMovieTakePhotoFirstComponent;
import com.pribenix.videosession.face_detector.AutoFaceDetectorUtil;
import com.pribenix.videosession.mvp.contract.MovieTakePhotoFirstContract;
import com.pribenix.videosession.mvp.presenter.MovieTakePhotoFirstPresenter;
import com.pribenix.videosession.mvp.ui.adapter.TakePhotoFirstModelAdapter;
import com.pribenix.videosession.utils.InMovieInsertPoint;
import com.pribenix.videosession.view.InMovieClickPhotoPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/videosession/MovieTakePhotoFirstActivity")
public class MovieTakePhotoFirstActivity extends BaseActivity<MovieTakePhotoFirstPresenter>
        implements MovieTakePhotoFirstContract.View, View.OnClickListener {
    private TopBarView topBarView;
    private LinearLayout llMain;
    private TextView usedTv;
    /**
     * Template read from the detail extra; forwarded to both child screens and analytics, and
     * needed by the presenter calls.
     */
    private InMovieModelBean movieModelBean;
    private RelativeLayout takeRl;
    private RecyclerView usedRv, preUseRv;
    private PrivateIntroDialog privateIntroDialog;
    private TakePhotoShowDialog takePhotoShowDialog;
    private TakePhotoFirstModelAdapter usedPhotoAdapter, modelAdapter;
    /**
     * Both lists start empty so the adapters can be built before data arrives; getPhotoListSuccess
     * replaces both references, and the click handlers read the fields at click time, so they see
     * the new lists.
     */
    private List<TakePhotoPicBean> usedPicList = new ArrayList<>();
    private List<TakePhotoPicBean> modelPicList = new ArrayList<>();
    private TakePhotoPicBean picBean;
    private InMovieClickPhotoPopup photoPopup;
    /**
     * Null until setPrivacyTips receives a non-null tip; until then the top bar's right button
     * does nothing.
     */
    private String privacyTip;
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMovieTakePhotoFirstComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_movie_take_photo_first;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        takeRl = findViewById(R.id.rl_take);
        usedRv = findViewById(R.id.rv_use_record);
        preUseRv = findViewById(R.id.rv_pre_use_photo);
        llMain = findViewById(R.id.ll_main);
        topBarView = findViewById(R.id.topbar);
        usedTv = findViewById(R.id.tv_used);
        privateIntroDialog = new PrivateIntroDialog(this);
        takePhotoShowDialog = new TakePhotoShowDialog(this);
        takeRl.setOnClickListener(this);
        // Read once here; it must be present, since the photo query below reads its template id.
        movieModelBean = (InMovieModelBean) getIntent().getSerializableExtra("detail");
        topBarView.initTopbar(R.drawable.ic_back, "拍照", "隐私解释", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                if (!TextUtils.isEmpty(privacyTip)) {
                    privateIntroDialog.setContent(privacyTip);
                }
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
        topBarView.getTopBarTitle().setTextColor(ContextCompat.getColor(this, R.color.color_e0e0e0));
        topBarView.getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        // Each grid gets its own adapter over its own list, so a change to one grid never touches
        // the other.
        usedPhotoAdapter = new TakePhotoFirstModelAdapter(usedPicList);
        modelAdapter = new TakePhotoFirstModelAdapter(modelPicList);
        // Starts the data chain: the photo list arrives in getPhotoListSuccess, which then asks
        // for the privacy tips.
        mPresenter.queryUsedPhotoList(movieModelBean.getTemplateId() + "");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);
        usedRv.setLayoutManager(manager);
        preUseRv.setLayoutManager(manager1);
        usedRv.setAdapter(usedPhotoAdapter);
        preUseRv.setAdapter(modelAdapter);
        photoPopup = new InMovieClickPhotoPopup(this);
        // Photos from the used list open the popup with delete offered; photos from the usable
        // list below open it without delete.
        usedPhotoAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            TakePhotoPicBean photoPicBean = usedPicList.get(i);
            setPop(true, true, photoPicBean);
        });
        modelAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            TakePhotoPicBean photoPicBean = modelPicList.get(i);
            setPop(false, false, photoPicBean);
        });
    }


    @Override
    public void showLoading() {
        // A fresh dialog with the uploading text is created on every call; hideLoading closes the
        // latest one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.uploading));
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
        if (v.getId() == R.id.rl_take) {
            checkPermission();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens start with request code 100, so result code 1 from either closes this
        // screen and reports RESULT_OK to its own caller. Code 1 is RESULT_FIRST_USER, not
        // RESULT_OK (-1), so a plain OK result from a child leaves this page open.
        if (resultCode == 1 && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Camera and both storage permissions are checked and requested together as one set.
     */
    String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE};

    private void checkPermission() {
        if (!AndPermission.hasPermissions(this, permission)) {//申请权限
            // When the set is not already held, a runtime request is made; on grant the camera
            // flow starts, on denial an alert offers to open permission settings, and cancel does
            // nothing.
            AndPermission.with(this)
                    .runtime()
                    .permission(permission)
                    .onGranted(permissions -> goToCamera())
                    .onDenied(permissions -> {
                        DialogUtils.showDialog(MovieTakePhotoFirstActivity.this, new AlertDialog(MovieTakePhotoFirstActivity.this, "拍照权限已被禁止使用，请手动设置打开权限", "取消", "去设置", false, new AlertDialog.ClickListener() {
                            @Override
                            public void onRightClick() {
                                XPermission xPermission = new XPermission(MovieTakePhotoFirstActivity.this);
                                xPermission.gotoMPermission();
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }));
                    })
                    .start();
        } else {//已有权限
            goToCamera();
        }
    }

    private void goToCamera() {
        // The camera screen opens only after the face detector activates; on failure the error
        // text is shown and the user stays here.
        AutoFaceDetectorUtil.activeFaceDetector(this, new AutoFaceDetectorUtil.IFaceRegisterListener() {
            @Override
            public void activeFail(String error) {
                ToastUtil.showToast(MovieTakePhotoFirstActivity.this, error);
            }

            @Override
            public void activeSuccess() {//激活成功处理， 跳转页面
                Intent intent = new Intent(MovieTakePhotoFirstActivity.this, InMovieDlibTakePhotoActivity.class);
                intent.putExtra("detail", movieModelBean);
                // The first usable photo's URL is passed as modelPic when one exists; with an
                // empty list the extra is left out.
                if (modelPicList.size() > 0) {
                    intent.putExtra("modelPic", modelPicList.get(0).getPhotoUrl());
                }
                // Request code 100 routes the camera screen's result to onActivityResult; the
                // analytics point is recorded after the launch.
                startActivityForResult(intent, 100);
                InMovieInsertPoint.insetPointData(movieModelBean, "ym_slqj_photo");

            }
        });
    }

    @Override
    public void getPhotoListSuccess(TakePhotoPicBean data) {
        // Tips are requested on every result, even a null one, so they always load after the photo
        // list returns.
        mPresenter.getPrivacyTips();
        if (data != null) {
            picBean = data;
            usedPicList = data.getUsePhotoList();
            // A null usable list becomes an empty one so the size checks here and in the camera
            // launch can read it; the used list is kept as returned and may be null.
            modelPicList = data.getUsablePhotoList() != null ? data.getUsablePhotoList() : new ArrayList<>();
            modelAdapter.replaceData(modelPicList);
            // With no used photos the label is hidden and the used grid keeps whatever rows it had
            // before.
            if (usedPicList == null || usedPicList.size() == 0) {
                usedTv.setVisibility(View.GONE);
            } else {
                usedTv.setVisibility(View.VISIBLE);
                usedPhotoAdapter.replaceData(usedPicList);
            }
            if (modelPicList != null && modelPicList.size() > 0) {
                // Compares the date stored under TAKE_PHOTO_DIALOG_SHOW with today's in yyyy-MM-dd
                // form; only when they differ does the first usable photo's URL go to the dialog,
                // so a stored date equal to today suppresses it.
                String showDate = BaseSharePreferenceUtill.getStringData(this, TakePhotoShowDialog.TAKE_PHOTO_DIALOG_SHOW, "");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = TimeUtils.getNowString(sdf);
                if (!showDate.equals(nowTime)) {
                    takePhotoShowDialog.setContent(modelPicList.get(0).getPhotoUrl());
                }
            }
        }
    }

    @Override
    public void setPrivacyTips(String tips) {
        if (tips != null) {
            privacyTip = tips;
            // The stored flag defaults to false, so until it is set the tips go to the dialog as
            // soon as they arrive.
            boolean privateShow = BaseSharePreferenceUtill.getBooleanData(this, PrivateIntroDialog.PRIVATE_DIALOG_SHOW, false);
            if (!privateShow) {//之前未展示过
                privateIntroDialog.setContent(tips);
            }
        }
    }

    @Override
    public void uploadFileSuccess(CreateMovieTaskBean creteMovieTaskBean) {
        // Closes the dialog opened in clickUsePhoto before either branch runs.
        hideLoading();
        if (creteMovieTaskBean != null) {
            Intent intent = new Intent(this, InMovieCreatingCommentActivity.class);
            intent.putExtra("taskId", creteMovieTaskBean.getId());
            // Null or empty tip texts are sent as empty strings, so the next screen never receives
            // null for them.
            intent.putExtra("tipsTitle", !TextUtils.isEmpty(creteMovieTaskBean.getTipsTitle()) ? creteMovieTaskBean.getTipsTitle() : "");
            intent.putExtra("tipsContent", !TextUtils.isEmpty(creteMovieTaskBean.getTipsContent()) ? creteMovieTaskBean.getTipsContent() : "");
            intent.putExtra("detail", movieModelBean);
            // Shares request code 100 with the camera launch, so a result code of 1 from here also
            // closes this screen.
            startActivityForResult(intent, 100);
        } else {
            ToastUtil.showToast(MovieTakePhotoFirstActivity.this, "上传文件失败");
        }
    }

    @Override
    public void delPhotoOver(String url) {
    }

    private void setPop(boolean isUsedList, boolean isShowDel, TakePhotoPicBean photoPicBean) {
        // The popup is anchored to the main layout; isShowDel controls whether delete is offered,
        // and isUsedList picks which list and adapter a deletion updates.
        photoPopup.showPopup(llMain, isShowDel, photoPicBean, new InMovieClickPhotoPopup.ClickListener() {
            @Override
            public void clickDelPhoto() {
                if (isUsedList) {
                    // The photo leaves the local list before the presenter's delete call, whatever
                    // that call's outcome.
                    usedPicList.remove(photoPicBean);
                    usedPhotoAdapter.replaceData(usedPicList);
                } else {
                    modelPicList.remove(photoPicBean);
                    modelAdapter.replaceData(modelPicList);
                }
                mPresenter.delPhoto(photoPicBean.getPhotoId() + "");
            }

            @Override
            public void clickUsePhoto() {
                if (movieModelBean != null) {
                    List<AIPersonInfoBean> infoBeans = movieModelBean.getInfoBeans();
                    // Stays 0 when the template lists no people; otherwise the first person's
                    // index is used.
                    int personIndex = 0;

                    if(infoBeans != null && infoBeans.size() > 0){
                        AIPersonInfoBean bean = infoBeans.get(0);
                        personIndex = bean.getPersonIndex();
                    }

                    // uploadFileSuccess is the method here that closes this dialog again.
                    showLoading();
                    mPresenter.magicFaceServer(movieModelBean.getVideoUrl(), photoPicBean.getPhotoUrl(), personIndex,
                            movieModelBean.getTopicId(), movieModelBean.getTemplateId());
                    InMovieInsertPoint.insetPointData(movieModelBean, "ym_slqj_photo_use");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press while the photo popup is open only dismisses the popup and keeps the
        // screen.
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

}
