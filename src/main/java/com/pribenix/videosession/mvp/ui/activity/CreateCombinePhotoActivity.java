/*
 * Lets the user pick one face template from a horizontal list, supply a photo from the camera
 * screen or the gallery, and turn that photo into a combined image for the chosen template. The
 * photo is compressed on an io thread and uploaded by the presenter. The upload callback
 * (uploadFile) creates a task, and MyHandler polls the task status every second until
 * returnMagicTaskState sees it finish. Share info is then requested, and getShareDetail stores it
 * on a template model; the share and download buttons depend on it. One reusable failure dialog
 * records the failed step in failCode, and its retry button restarts from that step.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.uitl.TUriParse;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.arcface.ArcImageUtil;
import com.pribenix.baseui.view.TakePhotoPopupWindow;
import com.pribenix.baseui.view.utils.BitmapUtils;
import com.pribenix.baseui.view.widget.dialog.DownloadingDialog;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ChangeFaceDetailModelBean;
import com.pribenix.videosession.bean.ChangeFaceModelBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.di.component.DaggerCreateCombinePhotoComponent;
import com.pribenix.videosession.mvp.contract.CreateCombinePhotoContract;
import com.pribenix.videosession.mvp.presenter.CreateCombinePhotoPresenter;
import com.pribenix.videosession.mvp.ui.adapter.ChangeFaceModelAdapter;
import com.pribenix.videosession.view.CreateCombineLoadingPop;
import com.pribenix.videosession.view.SharePortDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path that other modules use to open this screen; the camera route below navigates the
 * same way.
 */
@Route(path = "/videosession/CreateCombinePhotoActivity")
public class CreateCombinePhotoActivity extends BaseActivity<CreateCombinePhotoPresenter> implements CreateCombinePhotoContract.View, View.OnClickListener {
    private RelativeLayout mainRl;
    private ImageView backIv, starPicIv;
    private RecyclerView modelRv;
    private CircleImageView personCircle;
    private TextView uploadTv, shareTv, downTv;
    private ChangeFaceModelAdapter modelAdapter;
    private List<ChangeFaceModelBean> modelBeanList;
    private ChangeFaceDetailModelBean detailModelBean;
    private TextView showNoticeTv;
    private String roomId;
    private SharePortDialog sharePortDialog;
    private DownloadingDialog dialog;
    private ChangeFaceModelBean selectModel;
    /**
     * Model whose share info request is in flight; getShareDetail attaches the response to it
     * rather than to whatever is selected when the response arrives.
     */
    private ChangeFaceModelBean shareModel;
    /**
     * Path returned by a finished upload of the current photo. Empty means no upload result yet,
     * so tapping another template will not start a task. A new photo resets it.
     */
    private String localImagePath = "";
    /**
     * Local file of the user's photo. Upload and retry read it, and it is empty until a photo is
     * picked or taken.
     */
    private String filePath = "";
    /**
     * Id of the latest combine task; polling continues only while it is non-empty.
     */
    private String taskId = "";
    private TakePhotoPopupWindow takePhotoPopupWindow;
    private String showLoading;
    /**
     * The only message code MyHandler uses; hasMessages checks on it keep at most one poll
     * pending.
     */
    private static final int TASK_STATE_PROCESSING = 1;
    private MyHandler handler;
    private CreateCombineLoadingPop loadingDialog;
    private AlertDialog alertDialog;
    /**
     * Request code for the gallery pick; its result leads to the preview screen below.
     */
    private static final int ACTION_CHOOSE_IMAGE = 0x201;
    /**
     * Request code shared by the camera route and the preview screen, so both end in the same
     * branch of onActivityResult.
     */
    private static final int ACTION_CHOOSE_ALBUMTOPHOTO = 0x100;
    /**
     * Which step failed last, read by the retry button: 0 compress or upload, 1 task creation, 2
     * task status 3, 3 share info, 4 a null status response. It starts at -1.
     */
    private int failCode = -1;

    /**
     * Polling loop: each message queries the task once and posts the next message 1000 ms later.
     * The loop ends only when returnMagicTaskState or onDestroy removes the pending message.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(taskId)) {
                mPresenter.queryTask(taskId);
                // Reposting here, before the query result arrives, keeps the one-second rhythm
                // whether or not responses come back.
                handler.sendEmptyMessageDelayed(TASK_STATE_PROCESSING, 1000);
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view and injects
        // mPresenter, which initData uses.
        DaggerCreateCombinePhotoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        starPicIv = findViewById(R.id.iv_star_pic);
        backIv = findViewById(R.id.iv_back);
        personCircle = findViewById(R.id.circle_person_header);
        uploadTv = findViewById(R.id.tv_upload);
        showNoticeTv = findViewById(R.id.tv_notice_show);
        modelRv = findViewById(R.id.rv_model);
        shareTv = findViewById(R.id.tv_share);
        downTv = findViewById(R.id.tv_download);
        showLoading = getString(R.string.loading_wait_tip);
        // Room id from the launching intent; it is sent with every presenter request below.
        roomId = getIntent().getStringExtra("roomId");
        mainRl = findViewById(R.id.rl_main);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_create_combine_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        backIv.setOnClickListener(this);
        modelBeanList = new ArrayList<>();
        modelAdapter = new ChangeFaceModelAdapter(modelBeanList);
        dialog = new DownloadingDialog(this);
        modelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        modelRv.setAdapter(modelAdapter);
        uploadTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        // Template list request; the response arrives in getChangeFaceDetail, which fills
        // modelBeanList and sets selectModel.
        mPresenter.getTemplateList(roomId);
        handler = new MyHandler();
        takePhotoPopupWindow = new TakePhotoPopupWindow(this);
        loadingDialog = new CreateCombineLoadingPop(this);
        // The failure dialog must exist before any presenter callback, because every failure path
        // checks alertDialog and shows it.
        createFailDialog();
        sharePortDialog = new SharePortDialog(this);
        setAdapterItem();
    }

    /**
     * 设置列表item点击,设置合成
     */
    private void setAdapterItem() {
        // Tapping a template makes it the only checked item and shows either its finished image or
        // its template image. It starts a new task only when an upload result already exists for
        // the current photo.
        modelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping the already-checked item returns early, so it never starts a second task for
            // the same template.
            if (modelBeanList.get(position).isChecked())
                return;
            for (int i = 0; i < modelBeanList.size(); i++) {
                ChangeFaceModelBean changeFaceModelBean = modelBeanList.get(i);
                if (i == position) {
                    changeFaceModelBean.setChecked(true);
                } else {
                    changeFaceModelBean.setChecked(false);
                }
            }
            modelAdapter.notifyDataSetChanged();
            selectModel = modelBeanList.get(position);
            LogUtils.e("returnMagicTaskState", "2222--->" + selectModel.getStarImgUrl());
            // A non-empty make URL means this template already has a result for the current photo,
            // so it is shown again without a new task.
            String makeImgUrl = selectModel.getMakeImgUrl();
            if (!TextUtils.isEmpty(makeImgUrl)) {
                LogUtils.e("returnMagicTaskState", "3333--->" + selectModel.getMakeImgUrl());
                ImageLoadProxy.into(this, makeImgUrl, null, starPicIv);
                if (selectModel.getInfoBean() != null) {
                    shareTv.setEnabled(true);
                    downTv.setEnabled(true);
                }
            } else {
                ImageLoadProxy.into(this, selectModel.getStarImgUrl(), null, starPicIv);
                // No photo yet: only the template image is shown. Share and download turn on only
                // if share info is cached on this model.
                if (TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(selectModel.getStarImgUrl())) {
                    LogUtils.e("returnMagicTaskState", "4444--->" + selectModel.getStarImgUrl());
                    if (selectModel.getInfoBean() != null) {
                        shareTv.setEnabled(true);
                        downTv.setEnabled(true);
                    }
                } else if (!TextUtils.isEmpty(localImagePath)) {
                    LogUtils.e("returnMagicTaskState", "5555--->" + selectModel.getStarImgUrl());
                    showLoading = "合成中";
                    showLoading();
                    // Buttons stay off until getShareDetail delivers share info for this model.
                    shareTv.setEnabled(false);
                    downTv.setEnabled(false);
                    // The template id comes from the detail response; without it no task is
                    // created.
                    if (detailModelBean != null && detailModelBean.template != null) {
                        mPresenter.createChangeTask(localImagePath, selectModel.getStarImgUrl(), roomId, detailModelBean.template.templateId + "");
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        String loading = getString(R.string.combining);
        loadingDialog.showLoading(backIv, loading);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.no_net);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The popup offers two sources. The camera route opens InMovieTakePhotoActivity with
        // from=2 and the template's example photo URL. The album option opens the system picker.
        // Both results come back through onActivityResult.
        if (vId == R.id.tv_upload) {
            takePhotoPopupWindow.showPopup(mainRl, new TakePhotoPopupWindow.ClickListener() {
                @Override
                public void clickTakePhoto() {
                    String snapshot = "";
                    if (detailModelBean != null && detailModelBean.exampleData != null)
                        snapshot = detailModelBean.exampleData.photoUrl;
                    ARouter.getInstance().build("/videosession/InMovieTakePhotoActivity")
                            .withInt("from", 2)
                            .withString("modelPic", snapshot)
                            .navigation(CreateCombinePhotoActivity.this, ACTION_CHOOSE_ALBUMTOPHOTO);
                }

                @Override
                public void clickUseAlbumPhoto() {
                    chooseLocalImage();
                }
            });
        }
        // Cached share info opens the dialog at once. Otherwise the share info is requested for
        // the current make URL, and shareModel records which model should receive it.
        if (vId == R.id.tv_share) {
            ShareInfoBean infoBean = selectModel.getInfoBean();
            if (infoBean != null) {
                sharePortDialog.initShareAction(infoBean);
                sharePortDialog.show();
            } else {
                shareModel = selectModel;
                mPresenter.getShareInfo(roomId, selectModel.getMakeImgUrl());
            }
        }
        // Download runs only when share info with a resource URL is cached; otherwise the tap does
        // nothing.
        if (vId == R.id.tv_download) {
            ShareInfoBean infoBean = selectModel.getInfoBean();
            if (infoBean != null) {
                String shareResourceUrl = infoBean.getShareResourceUrl();
                if (!TextUtils.isEmpty(shareResourceUrl)) {
                    downloadPic(shareResourceUrl);
                }
            }
        }
        // Retry on the failure dialog. Codes 0, 1, 2 and 4 restart from the upload of filePath, so
        // a new task is created. Code 3 refetches only the share info for the existing result.
        if (vId == R.id.tv_retry) {
            LogUtils.e("failCode", "--->" + failCode);
            switch (failCode) {
                case 0:
                case 1:
                case 2:
                case 4:
                    if (!TextUtils.isEmpty(filePath)) {
                        mPresenter.uploadToOss(filePath);
                    }
                    break;
                case 3:
                    String makeImg = selectModel.getMakeImgUrl();
                    if (!TextUtils.isEmpty(makeImg)) {
                        shareModel = selectModel;
                        mPresenter.getShareInfo(roomId, makeImg);
                    }
                    break;
            }
            // The dialog is closed before the loading popup opens again, because the dialog's show
            // listener hides that popup.
            alertDialog.dismiss();
            showLoading();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one model per template image URL, with the first checked and selected. A null detail,
     * null template or empty URL list leaves the previous list untouched. Example: three URLs give
     * three models, and model 0 is shown in starPicIv.
     */
    @Override
    public void getChangeFaceDetail(ChangeFaceDetailModelBean detailModelBean) {
        if (detailModelBean != null) {
            this.detailModelBean = detailModelBean;
            ChangeFaceDetailModelBean.ModelData template = detailModelBean.template;
            if (template != null) {
                List<String> imgUrlList = template.imgUrlList;
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    // Clearing first means a repeated response replaces the list instead of adding
                    // to it.
                    modelBeanList.clear();
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        String s = imgUrlList.get(i);
                        ChangeFaceModelBean changeFaceModelBean = new ChangeFaceModelBean();
                        changeFaceModelBean.setStarImgUrl(s);
                        if (i == 0) {
                            changeFaceModelBean.setChecked(true);
                        } else {
                            changeFaceModelBean.setChecked(false);
                        }
                        modelBeanList.add(changeFaceModelBean);
                    }
                    modelAdapter.notifyDataSetChanged();
                    selectModel = modelBeanList.get(0);
                    ImageLoadProxy.into(this, imgUrlList.get(0), getResources().getDrawable(R.drawable.ic_def_head), starPicIv);
                    String tipsContent = template.tipsContent;
                    if (TextUtils.isEmpty(tipsContent)) {
                        showNoticeTv.setVisibility(View.GONE);
                    } else {
                        showNoticeTv.setVisibility(View.VISIBLE);
                        showNoticeTv.setText(tipsContent);
                        // The tip text hides itself 4000 ms after it is shown.
                        showNoticeTv.postDelayed(() -> showNoticeTv.setVisibility(View.GONE), 4000);
                    }
                }
            }
        }
    }

    /**
     * Final step of a successful combine. A null info, or one without a resource URL, shows the
     * dialog with failCode 3 so retry can refetch it.
     */
    @Override
    public void getShareDetail(ShareInfoBean infoBean) {
        hideLoading();
        if (infoBean == null || TextUtils.isEmpty(infoBean.getShareResourceUrl())) {
            if (alertDialog != null && !alertDialog.isShowing()) {
                failCode = 3;
                alertDialog.show();
            }
        } else {
            // The buttons are enabled only when the target is still selected. If the user switched
            // templates while the request was in flight, the info is stored on the earlier model,
            // and the current one keeps its buttons off.
            ChangeFaceModelBean target = shareModel != null ? shareModel : selectModel;
            if (target == selectModel) {
                shareTv.setEnabled(true);
                downTv.setEnabled(true);
            }
            // The share info is stored on the model the request was sent for.
            target.setInfoBean(infoBean);
        }
    }

    /**
     * Handles one poll result: status 2 means done, 3 failed, and 0 or 1 still processing. A null
     * result is failure code 4. Any other status is ignored, and polling continues through
     * MyHandler.
     */
    @Override
    public void returnMagicTaskState(CreateMovieTaskBean taskBean) {
        if (taskBean != null) {
            LogUtils.e("returnMagicTaskState", "0000--->" + taskBean.getStatus());
            switch (taskBean.getStatus()) {
                case 2:
                    // Polling stops before the result is used, so no further query runs for this
                    // task.
                    if (handler.hasMessages(TASK_STATE_PROCESSING)) {
                        handler.removeMessages(TASK_STATE_PROCESSING);
                    }
                    String resultVideoUrl = taskBean.getResultVideoUrl();
                    LogUtils.e("returnMagicTaskState", resultVideoUrl + "111--->" + selectModel.getStarImgUrl());
                    if (!TextUtils.isEmpty(resultVideoUrl)) {
                        // The result URL is stored on whichever model is selected when this
                        // response arrives. Later taps on that model show it without a new task.
                        selectModel.setMakeImgUrl(resultVideoUrl);
                        ImageLoadProxy.into(this, resultVideoUrl, null, false, new CallBitmapListener() {
                            @Override
                            public void onCall(Bitmap resource) {
                                starPicIv.setImageBitmap(resource);
                            }

                            @Override
                            public void onFail(Drawable drawable) {
                            }

                        });
                        shareModel = selectModel;
                        // The loading popup stays visible until getShareDetail hides it.
                        mPresenter.getShareInfo(roomId, resultVideoUrl);
                    }
                    break;
                case 3:
                    // The dialog's show listener also hides the loading popup; this call covers
                    // the case where the dialog is already showing.
                    hideLoading();
                    if (alertDialog != null && !alertDialog.isShowing()) {
                        failCode = 2;
                        alertDialog.show();
                    }
                    if (handler.hasMessages(TASK_STATE_PROCESSING)) {
                        handler.removeMessages(TASK_STATE_PROCESSING);
                    }
                    break;
                case 0:
                case 1:
                    LogUtils.e("newVideo", "-->处理中");
                    // MyHandler usually has a message pending already; posting only when none is
                    // queued keeps a single poll chain.
                    if (!handler.hasMessages(TASK_STATE_PROCESSING)) {
                        handler.sendEmptyMessageDelayed(TASK_STATE_PROCESSING, 1000);
                    }
                    break;
            }
        } else {
            // Only this null branch stops polling from here, and only when the dialog is not
            // already showing.
            if (alertDialog != null && !alertDialog.isShowing()) {
                failCode = 4;
                if (handler.hasMessages(TASK_STATE_PROCESSING)) {
                    handler.removeMessages(TASK_STATE_PROCESSING);
                }
                alertDialog.show();
            }
        }
    }

    /**
     * The task id from the create response starts polling, with the first query after 2000 ms. A
     * null response shows the dialog with failCode 1.
     */
    @Override
    public void createMagicTask(CreateMovieTaskBean taskBean) {
        if (taskBean != null) {
            taskId = taskBean.getId();
            if (!handler.hasMessages(TASK_STATE_PROCESSING))
                handler.sendEmptyMessageDelayed(TASK_STATE_PROCESSING, 2000);
        } else {
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
                // failCode is set after show, but the order does not matter: retry reads it only
                // when the user taps the button later.
                failCode = 1;
            }
        }
    }

    /**
     * The presenter reports the uploaded path here. A non-empty path is kept in localImagePath so
     * later template taps can reuse it, then a task is created for the selected template.
     */
    @Override
    public void uploadFile(String response) {
        if (!TextUtils.isEmpty(response)) {
            localImagePath = response;
            mPresenter.createChangeTask(response, selectModel.getStarImgUrl(), roomId, detailModelBean.template.templateId + "");
        } else {
            // The dialog is shown through runOnUiThread, so this failure path works even if the
            // presenter calls back off the main thread.
            runOnUiThread(() -> {
                if (alertDialog != null && !alertDialog.isShowing()) {
                    failCode = 0;
                    alertDialog.show();
                }
            });
        }
    }

    //访问相册
    public void chooseLocalImage() {
        // Opens the system image picker on external media; the chosen Uri returns with
        // ACTION_CHOOSE_IMAGE.
        Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK);
        choosePhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(choosePhotoIntent, ACTION_CHOOSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or screen that returns no Intent ends here, leaving filePath and
        // every result unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == ACTION_CHOOSE_IMAGE) {
            Uri uri = data.getData();
            if (uri == null)
                return;
            Bitmap bm;
            try {
                // The Uri is resolved to a file path, the bitmap is rotated and aligned for NV21,
                // and the result is saved in the app's files dir as take-header.jpg. A TException
                // is only logged.
                String realPathFromURI = TUriParse.getFilePathWithUri(uri, this);
                bm = BitmapUtils.getInstance().onlyRotateBitmap(realPathFromURI);
                LogUtils.e("uri", uri.getEncodedPath() + "----" + uri.getPath() + "---1111--->" + realPathFromURI);
                if (bm == null)
                    return;
                bm = ArcImageUtil.alignBitmapForNv21(bm);
                filePath = BitmapUtils.getInstance().saveBitmap(getFilesDir().getAbsolutePath(), "take-header.jpg", bm);
                Intent intent = new Intent(this, InMovieTakeResultActivity.class);
                intent.putExtra("uri", filePath);
                intent.putExtra("from", 3);
                // The preview screen opens with from=3, and its result returns under
                // ACTION_CHOOSE_ALBUMTOPHOTO, handled below.
                startActivityForResult(intent, ACTION_CHOOSE_ALBUMTOPHOTO);
            } catch (TException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == ACTION_CHOOSE_ALBUMTOPHOTO) {
            // Without the success extra, nothing is reset and the previous photo and results stay
            // in place.
            boolean success = data.getBooleanExtra("success", false);
            if (success) {
                //重新拍照成功
                if (resultCode == 2) {
                    // Result code 2 means the photo was saved to the fixed take-header.jpg path in
                    // the files dir, the same name the gallery branch writes.
                    filePath = getFilesDir().getAbsolutePath() + "/take-header.jpg";
                }
                //只要数据改变就重新请求合成接口
                localImagePath = "";
                // Each model loses its make URL and share info, so tapping any template after the
                // new upload starts a fresh task rather than showing a result from the old photo.
                for (int i = 0; i < modelBeanList.size(); i++) {
                    ChangeFaceModelBean changeFaceModelBean = modelBeanList.get(i);
                    changeFaceModelBean.setMakeImgUrl("");
                    changeFaceModelBean.setInfoBean(null);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoded mutable only to show the new photo in the round avatar view.
                    options.inMutable = true;
                    Bitmap userBmp = BitmapFactory.decodeFile(filePath, options);
                    personCircle.setImageBitmap(userBmp);
                    showLoading = "合成中...";
                    showLoading();
                    // Compression runs on an io thread; the upload starts on the main thread only
                    // after it emits. onError shows the failure dialog.
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        // Compresses the photo file with the argument 1500 before the upload reads
                        // it.
                        BitmapUtils.getInstance().compressIndexBitmap(1500, filePath);
                        emitter.onNext("success");
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    LogUtils.e("Observable", "onSubscribe-->");
                                }

                                @Override
                                public void onNext(String event) {
                                    LogUtils.e("Observable", "onNext-->");
                                    // filePath is read when the event arrives, after compression
                                    // has finished.
                                    mPresenter.uploadToOss(filePath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.e("Observable", "onError-->" + e.getMessage());
                                    if (alertDialog != null && !alertDialog.isShowing()) {
                                        failCode = 0;
                                        alertDialog.show();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    LogUtils.e("Observable", "onComplete-->");
                                }
                            });
                }
            }
            LogUtils.e("uri", "2222--->" + filePath);
        }
    }

    /**
     * Saves a shared image to a fixed folder in external storage. The file name depends only on
     * the URL without its query, so the same image requested with different query strings maps to
     * one file.
     */
    public void downloadPic(String url) {
        if (TextUtils.isEmpty(url))
            return;
        String downUrl = url;
        if (url.contains("?")) {
            // Example: a URL ending in a.jpg?t=1 and one ending in a.jpg?t=2 both hash the text
            // before '?'. The download itself still uses the full url.
            downUrl = url.substring(0, url.indexOf("?"));
        }
        FileDownloadLog.NEED_LOG = true;
        String md5Str = MD5Util.getMD5Str(downUrl);
        // The first 20 characters of the MD5 string become the file name, with .jpg added.
        String picName = md5Str.substring(0, 20);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Smart-Cinema/";
        LogUtils.e("downloadPic--->path", "-->" + path);
        FileUtils.createOrExistsDir(path);
        String fileName = path + picName + ".jpg";
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(fileName).
                setCallbackProgressTimes(100).
                setCallbackProgressMinInterval(50);
        // When the task reports that it would reuse an old file, only a toast shows and no
        // download starts.
        if (!task.isReusedOldFile()) {
            task.setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    LogUtils.e("task", "pending-->" + soFarBytes + "--->" + totalBytes);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Multiplying by 100L keeps the product in long, so large files cannot
                    // overflow an int. For example, 512 of 2048 bytes gives 25. abs keeps the
                    // percent non-negative when totalBytes is reported as negative.
                    dialog.setPercent(Math.abs((int) (soFarBytes * 100L / totalBytes)));
                    LogUtils.e("task", "progress-->" + soFarBytes + "--->" + totalBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    dialog.setPercent(100);
                    ToastUtil.showToast(CreateCombinePhotoActivity.this, "保存成功");
                    try {
                        File file = new File(fileName);
                        // The image is inserted into MediaStore and a scan broadcast is sent, so
                        // gallery apps can list the saved file.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    LogUtils.e("task", "paused-->");
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // A failed download closes the dialog and deletes the partial file, so the
                    // next try is not treated as an existing file.
                    dialog.dismiss();
                    FileUtils.delete(fileName);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // A warning deletes the target file but leaves the progress dialog as it is.
                    FileUtils.delete(fileName);
                    LogUtils.e("task", "warn-->");
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
            task.start();
        } else {
            ToastUtil.showToast(this, "文件已存在");
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the polling loop, so no queryTask runs for a
        // destroyed screen.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void createFailDialog() {
        // One dialog serves every failure. Its retry button shares onClick through R.id.tv_retry,
        // and its show listener hides the loading popup, so each path that shows the dialog also
        // clears the loading state.
        alertDialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.make_fail_dialog, null);
        Window window = alertDialog.getWindow();
        // The window is set to the translucent color so only the inflated layout is visible.
        window.setBackgroundDrawableResource(R.color.translucent);
        TextView centerTv = inflate.findViewById(R.id.tv_retry);
        centerTv.setOnClickListener(this);
        alertDialog.setView(inflate);
        alertDialog.setOnShowListener(dialog -> hideLoading());
    }
}
