/*
 * Composes a text-and-picture post for a topic. The screen takes preselected picture paths and
 * topic fields from the launching intent, accepts up to 400 characters of text and more pictures
 * through a bottom popup, and enables the publish button only when there is something to send. On
 * publish, each picture is uploaded to object storage from a small thread pool. A JSON body is
 * built with a type "1" text entry and a type "2" list of storage keys, and it goes to the
 * presenter once every upload has succeeded. The presenter owns the picture list, including an
 * "addImg" placeholder, and calls back through view methods such as setPushAdapter and
 * pushToServiceScuess.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostPushBean;
import com.pribenix.videosession.di.component.DaggerEditPushPostComponent;
import com.pribenix.videosession.im.oss.OssConfig;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.contract.EditPushPostContract;
import com.pribenix.videosession.mvp.presenter.EditPushPostPresenter;
import com.pribenix.videosession.mvp.ui.adapter.EditPushPostAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * Reached by route path, so callers open it through ARouter and pass the extras read in
 * getIntentData.
 */
@Route(path = "/videosession/EditPushPostActivity")
public class EditPushPostActivity extends BaseActivity<EditPushPostPresenter> implements EditPushPostContract.View {

    private TopBarView pushTopbar;
    private TextView pushService;
    private EditText pushEdit;
    private RecyclerView pushRecycler;
    /**
     * Paths from the launching intent; after initData hands them to the presenter, every later
     * read uses mPresenter.getSelectImgList() instead.
     */
    private List<String> selectImgList = new ArrayList<>();
    private TextView mPushMoreNum;//最多输入400字
    private PopupWindow popupWindow;
    /**
     * Window of the top activity; the popup's fade animations write its alpha.
     */
    private Window window;
    /**
     * Storage keys (OSS_IMG prefix plus generated object name) built during one publish, in the
     * same order as the picture list.
     */
    private ArrayList<String> uploadImgList = new ArrayList<>();
    /**
     * Holds the text bean and the picture bean that are serialized as the post body; rebuilt on
     * every publish.
     */
    private List<EditPostPushBean> uploadAllData = new ArrayList<>();
    /**
     * Latest loading dialog; each showLoading replaces it, and hideLoading closes whichever one is
     * current.
     */
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injects mPresenter here, before initView and initData use it.
        DaggerEditPushPostComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_edit_push_post;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pushTopbar = findViewById(R.id.push_topbar);
        pushService = findViewById(R.id.push_service);
        pushEdit = findViewById(R.id.push_edit);
        pushRecycler = findViewById(R.id.push_recycler);
        mPushMoreNum = findViewById(R.id.push_more_num);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dim effect of selectImagePopShow is applied to this window, so it must be captured
        // before any popup is shown.
        Activity activity = ArmsUtils.obtainAppComponentFromContext(EditPushPostActivity.this).appManager().getTopActivity();
        window = activity.getWindow();//得到activity的window，推到popWindow上去
        popupWindow = new PopupWindow();//初始化弹popWindow
        // Must run before the adapter setup below so that selectImgList already holds the intent's
        // paths.
        getIntentData();
        pushTopbar.initTopbar(R.drawable.ic_close, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finishActivity();
            }
        });

        pushService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadImgToService();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Preselected pictures can enable publish before anything is typed.
        if (selectImgList.size() > 0) {
            showPushServiceViewBg();
        }
        // The presenter builds the adapter from this list and returns it through setPushAdapter.
        mPresenter.initRecyclerAdapter(selectImgList);
        pushRecycler.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

        pushEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces do not count; for example, 405
                // trimmed characters shows "-5" and a toast.
                if ((s.toString().trim()).length() > 400) {
                    ToastUtil.showToast(EditPushPostActivity.this, "最多输入400个字哦~精简一下吧");
                    mPushMoreNum.setText("-" + ((s.toString().trim()).length() - 400));
                } else {
                    mPushMoreNum.setText("");
                }
                // Re-evaluated on every edit so the button follows both the text length and the
                // picture list.
                showPushServiceViewBg();
            }
        });
        insertCreateClick("ym_dyspost_text_edit");
    }

    /**
     * 发布 背景 是否可点击
     */
    @Override
    public void showPushServiceViewBg() {
        // Publish is disabled when the text is empty and the list holds only the "addImg"
        // placeholder, or when the trimmed text is over 400 characters. The isEnabled checks make
        // a repeated call with the same state change nothing.
        String pushEdits = pushEdit.getText().toString().trim();
        List<String> previewImgList = mPresenter.getSelectImgList();
        if ((TextUtils.isEmpty(pushEdits) && previewImgList.size() == 1 && previewImgList.contains("addImg")) || pushEdits.length() > 400) {
            //背景色 改为 不可点击  之前是可点击了
            if (pushService.isEnabled()) {
                pushService.setTextColor(getResources().getColor(R.color.color_999999)); //字体颜色
                pushService.setBackgroundResource(R.drawable.push_no_content_bg);//背景色
                pushService.setEnabled(false);
            }
        } else {
            //背景色 改为 可点击  之前是不可点击了
            if (!pushService.isEnabled()) {
                pushService.setTextColor(getResources().getColor(R.color.color_40373E)); //字体颜色
                pushService.setBackgroundResource(R.drawable.edit_look_big_comfirm);//背景色
                pushService.setEnabled(true);
            }
        }
    }

    /**
     * 上传图片到阿里云
     */
    private void upLoadImgToService() {
        // Cleared first so a retried publish does not keep keys or beans from the previous
        // attempt.
        uploadImgList.clear();
        uploadAllData.clear();
        List<String> pushSelectImgList = mPresenter.getSelectImgList();
        // One core thread and at most two; the second thread only starts once 1024 tasks are
        // waiting, and a task beyond that is rejected with an exception.
        ExecutorService executorService = new ThreadPoolExecutor(1, 2, 0L, TimeUnit.MINUTES,
                new LinkedBlockingDeque<Runnable>(1024), new ThreadPoolExecutor.AbortPolicy());

        // Pictures still uploading: the post is sent once the last one is stored, and not at all
        // after one fails (-1). The callbacks run on the main thread, after this method.
        final int[] uploading = {0};
        // Filled with the JSON body after the loop; onSuccess sends only when it is set.
        final String[] data = {null};

        // The placeholder is not a file, so it is dropped before uploading; this removes it from
        // the list the presenter returned.
        if (pushSelectImgList.contains("addImg")) {//上传图片  判断是否有末尾添加的图片
            pushSelectImgList.remove("addImg");
        }

        for (int i = 0; i < pushSelectImgList.size(); i++) {
            File file = new File(pushSelectImgList.get(i));
            String fileName = file.getName();
            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            // Math.random() gives [0,1), so (x*9+1)*100000 lies in [100000,1000000) and casts to a
            // six-digit number from 100000 to 999999, which keeps same-named files from sharing a
            // key.
            int ramom = (int) ((Math.random() * 9 + 1) * 100000);
            String newObjectName = String.format(AppGlobal.mApp.getString(R.string.oss_upload_object_name), String.valueOf(ramom), fileName);
            if (!TextUtils.isEmpty(newObjectName)) {
                // The key is recorded as the upload is queued, so the post lists keys in picture
                // order whatever order the uploads finish in.
                uploadImgList.add(OssConfig.OSS_IMG + newObjectName);
            }
            final int finalI = i;
            // Counted before the task is submitted, so the counter already includes this picture
            // when any callback runs.
            uploading[0]++;
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    OssManager.initOSS().asyncUploadImg(newObjectName, pushSelectImgList.get(finalI), new OssService.UploadListener() {
                        @Override
                        public void onSuccess(String url) {
                            LogUtils.i("EditPushPostActivity", "onSuccess==========" + url);
                            // Only the success that brings the count to zero sends the post; after
                            // a failure sets it to -1 it only goes further negative, so nothing is
                            // sent. The isFinishing check stops a send after the screen is
                            // closing.
                            if (--uploading[0] == 0 && data[0] != null && !isFinishing()) {
                                hideLoading();
                                mPresenter.sendImgToService(topicId, data[0]);
                            }
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.e("EditPushPostActivity", "onFailure==========" + finalI);
                            // Only the first failure shows the toast and hides loading; setting -1
                            // stops later failures from repeating it.
                            if (uploading[0] > 0) {
                                uploading[0] = -1;
                                hideLoading();
                                ToastUtil.showToast(EditPushPostActivity.this, "图片上传失败，请重试");
                            }
                        }
                    });
                }
            });
        }
        // Queued uploads still run after shutdown, but new tasks are refused; this does not wait:
        // with pictures the post below is sent by the last upload's onSuccess.
        executorService.shutdown();

        // The untrimmed text is sent, while the 400-character check uses the trimmed text.
        String content = pushEdit.getText().toString();
        List<String> contentList = new ArrayList<>();
        contentList.add(content);
        // Type "1" marks the text entry, holding one string.
        EditPostPushBean editPostPushText = new EditPostPushBean("1", contentList);
        uploadAllData.add(editPostPushText);

        // Type "2" marks the picture entry; with no pictures it serializes an empty list.
        EditPostPushBean editPostPushPic = new EditPostPushBean("2", uploadImgList);
        uploadAllData.add(editPostPushPic);
        data[0] = new Gson().toJson(uploadAllData);
        // With no pictures nothing is pending, so the post is sent at once; otherwise loading
        // stays up until the last upload's callback.
        if (uploading[0] == 0) {
            mPresenter.sendImgToService(topicId, data[0]);
        } else {
            showLoading();
        }
    }

    /**
     * Stays empty when the intent has no "topicId" extra; it is used for sending, the picker and
     * analytics.
     */
    private String topicId = "";//话题
    /**
     * Request code for the picture picker opened from the popup.
     */
    private final int requestCode = 7777;//从相册回传
    /**
     * Request code for the camera screen started through startCinema.
     */
    private final int requestCinemaCode = 8787;
    private String topicName = "";
    private String topicType = "";
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("select_img")) {
            // Replaces the initial empty list whenever the extra is present.
            selectImgList = intent.getStringArrayListExtra("select_img");
        }

        if (intent.hasExtra("topicId")) {
            topicId = intent.getStringExtra("topicId");
        }
        if (intent.hasExtra("topicName")) {
            topicName = intent.getStringExtra("topicName");
        }
        if (intent.hasExtra("topicType")) {
            topicType = intent.getStringExtra("topicType");
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on a null message before showing the snackbar.
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setPushAdapter(EditPushPostAdapter pushAdapter) {
        pushRecycler.setAdapter(pushAdapter);
        // Refreshes the grid right after the adapter is attached.
        pushAdapter.notifyDataSetChanged();
    }

    @Override
    public void startToEditImgActivity(int maxNum) {
        // maxNum comes from the presenter and is forwarded to the picker as "selectMaxNum".
        selectImagePopShow(maxNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == requestCode) && (requestCode == requestCode)) {
            // The picker returns its choices as a "select_img" string list, which the presenter
            // appends before the button state is rechecked.
            ArrayList<String> selectlistImg = data.getStringArrayListExtra("select_img");//多选的
            mPresenter.addImgToList(selectlistImg);
            showPushServiceViewBg();
        }else if ((resultCode == Activity.RESULT_OK) && (requestCode == requestCinemaCode)){
            mPresenter.galleryAddPictures();
        }
    }

    @Override
    public void pushToServiceScuess() {
        // Other screens learn about the new post through EventBus before this one closes, and the
        // analytics event records the post type.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_POST_SUCCESS, null));
        Map<String, Object> map = new HashMap<>();
        map.put("post_type", "短文图贴");
        insertCreateClick("ym_dyspost_post", map);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    public void finishActivity() {
        String pushEdits = pushEdit.getText().toString().trim();
        List<String> previewImgList = mPresenter.getSelectImgList();
        // With empty text and at most one list entry, the screen closes without asking; any more
        // content opens a confirmation.
        if (TextUtils.isEmpty(pushEdits) && previewImgList.size() <= 1) {
            finish();
        } else {
            // Left button only dismisses the dialog; right button closes the screen and discards
            // the draft.
            DialogUtils.showDialog(this, new AlertDialog(this, "是否退出编辑内容?", getResources().getString(R.string.alert_cancel), getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                    DialogUtils.dismissDialog();
                }

                @Override
                public void onRightClick() {
                    finish();
                }
            }));
        }
    }

    @Override
    public void startCinema(Intent intent) {
        // The result comes back to onActivityResult under requestCinemaCode.
        startActivityForResult(intent,requestCinemaCode);
    }

    //弹出选择图片框
    public void selectImagePopShow(int maxNum) {

        View viewTake = LayoutInflater.from(this).inflate(R.layout.edit_push_poster_cinema_layout, null);
        Button btn_take_photo = viewTake.findViewById(R.id.btn_take_photo);
        Button btn_select_picture = viewTake.findViewById(R.id.btn_select_picture);//相册
        Button btn_cancel = viewTake.findViewById(R.id.btn_cancel);//取消
        // Fades the window from full to half opacity over 200 ms as the popup opens; onDismiss
        // runs the reverse animation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.5f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fast repeat tap only records the click and does nothing else, which avoids
                // opening two screens.
                if(DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //拍照
                mPresenter.requestCameraPermission();
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The picker gets the remaining picture count and the topic, and its result
                // returns under requestCode.
                ARouter.getInstance().build("/videosession/EditReleasePostActivity")
                        .withBoolean("showTop", false)
                        .withInt("selectMaxNum", maxNum)
                        .withString("topicId", topicId)
                        .navigation(EditPushPostActivity.this, requestCode);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //透明度动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0.5f, 1);
                valueAnimator1.setDuration(200);
                valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = (float) valueAnimator1.getAnimatedValue();
                        window.setAttributes(lp);
                    }
                });
                valueAnimator1.start();
            }
        });

        // The same PopupWindow is reused, so each call sets its content, size and listeners again
        // before showing it.
        popupWindow.setContentView(viewTake);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap outside or the back key close the popup, which fires
        // the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(com.pribenix.passport.R.style.take_photo_anim);
        popupWindow.update();
        popupWindow.showAtLocation(viewTake, Gravity.BOTTOM, 0, 0);
    }
    private void insertCreateClick(String key) {
        insertCreateClick(key, null);
    }

    /**
     * Adds the topic id, type and name to every event; any exception is caught and printed so
     * tracking cannot break the screen.
     */
    private void insertCreateClick(String key, Map<String, Object> map) {
        try {
            if (null == map) {
                map = new HashMap<>();
            }
            map.put("ht_id", topicId);
            map.put("ht_type", topicType);
            map.put("ht_name", topicName);
            PribenixAgent.montiorSensors().track(key, ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
