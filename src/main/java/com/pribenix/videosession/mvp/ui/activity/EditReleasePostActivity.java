/*
 * Shows a three-column grid of pictures for a new post, with shortcuts to the camera or a
 * text-only post, and carries the topic id, type and name from the launching intent. Dagger
 * injects the presenter. initData reads the intent, then asks the presenter for picture permission
 * with the selection limit. The presenter drives the grid through setAllImageAdapter and the Next
 * button through setEditTopNextView. The showTop flag picks the flow: Next either opens the push
 * screen through the adapter or returns the selected paths to the caller with result code 7777.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostImgBean;
import com.pribenix.videosession.di.component.DaggerEditReleasePostComponent;
import com.pribenix.videosession.mvp.contract.EditReleasePostContract;
import com.pribenix.videosession.mvp.presenter.EditReleasePostPresenter;
import com.pribenix.videosession.mvp.ui.adapter.EditPostSelectImgAdapter;
import com.pribenix.videosession.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/videosession/EditReleasePostActivity")
public class EditReleasePostActivity extends BaseActivity<EditReleasePostPresenter> implements EditReleasePostContract.View, View.OnClickListener {

    private TopBarView editTopbar;
    private TextView editTopNext;
    private LinearLayout editTitleRl;
    private LinearLayout editCamera;
    private LinearLayout editText;
    private RecyclerView editRecycler;
    /**
     * Defaults to true when the intent has no "showTop" extra. It shows the title row, sends the
     * album event, and makes Next continue to the push screen; false makes Next hand the selection
     * back as a result instead.
     */
    private boolean isShowTop = true;
    private final int requestCinemaCode = 9999;
    /**
     * Used both as the preview screen's request code and as the result code that screen must
     * return for its data to be read.
     */
    private final int requestLookBigCode = 8888;
    private final int resultPostCode = 7777;
    /**
     * The preview screen's "finishFlag" extra is compared with these two values to choose what
     * happens after it returns.
     */
    private final String activityFinish = "111";
    private final String setResultToPush = "222";
    /**
     * Defaults to 9 unless the intent overrides it; passed to the permission request and to the
     * preview screen.
     */
    private int selectMaxNum = 9;

    /**
     * Stays null until setAllImageAdapter runs, so the Next handler checks it before use.
     */
    private EditPostSelectImgAdapter imgAdapter;
    /**
     * The topic fields stay empty strings when the intent lacks them; they are passed on to
     * analytics and to the next screens.
     */
    private String topicId = "";
    private String topicType = "";
    private String topicName = "";
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerEditReleasePostComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_edit_release_post;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        editTopbar = findViewById(R.id.edit_topbar);
        editTopNext = findViewById(R.id.edit_top_next);
        editTitleRl = findViewById(R.id.edit_title_rl);
        editCamera = findViewById(R.id.edit_camera);
        editText = findViewById(R.id.edit_text);
        editRecycler = findViewById(R.id.edit_recycler);
        editTopbar.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });
        editTopNext.setOnClickListener(this);
        editCamera.setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The intent must be read first, because the visibility, the analytics event and the
        // permission request below all depend on its values.
        getIntentData();
        if (isShowTop) {
            editTitleRl.setVisibility(View.VISIBLE);
            insertCreateClick("ym_dyspost_album");
        } else {
            editTitleRl.setVisibility(View.GONE);
        }
        editRecycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        // The 1 dp gap is converted to pixels for the current screen density before it is used as
        // item spacing.
        editRecycler.addItemDecoration(new SpaceItemDecoration(SystemUtils.dip2px(this, 1.0F)));

        mPresenter.requestPicturePermission(selectMaxNum);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Each hasExtra guard keeps the field's default when the caller omitted that extra.
        if (intent.hasExtra("showTop")) {
            isShowTop = intent.getBooleanExtra("showTop", true);
        }
        if (intent.hasExtra("selectMaxNum")) {
            selectMaxNum = intent.getIntExtra("selectMaxNum", 9);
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
    public void setEditTopNextView(int selectNum) {
        // For example, 3 selected shows "下一步(3)" with the confirm background; 0 resets the text
        // and colour and removes the background by passing resource 0.
        if (selectNum > 0) {
            editTopNext.setTextColor(getResources().getColor(R.color.color_40373E));
            editTopNext.setText("下一步(" + selectNum + ")");
            editTopNext.setBackgroundResource(R.drawable.edit_look_big_comfirm);
        } else {
            editTopNext.setTextColor(getResources().getColor(R.color.color_E8BF8F));
            editTopNext.setText("下一步");
            editTopNext.setBackgroundResource(0);
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and replaces the stored reference.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Closes the dialog only while it is still showing, so a second call does nothing.
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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
        // Camera goes through the presenter's permission request. The text option opens the push
        // screen with the topic data, with no pictures, and closes this screen.
        if (v.getId() == R.id.edit_camera) {
            //调用相机
            mPresenter.requestCameraPermission();
            insertCreateClick("ym_dyspost_shoot");
        } else if (v.getId() == R.id.edit_text) {
            //发布文字
            ARouter.getInstance()
                    .build("/videosession/EditPushPostActivity")
                    .withString("topicId", topicId)
                    .withString("topicType", topicType)
                    .withString("topicName", topicName)
                    .navigation();
            insertCreateClick("ym_dyspost_text");
            finish();
        } else if (v.getId() == R.id.edit_top_next) {
            // This screen finishes after Next in both modes, even when no adapter has been set
            // yet.
            if (isShowTop) {
                if (imgAdapter != null) {
                    imgAdapter.startToPushAcitivity(topicId, topicType, topicName);
                }
            } else {
                if (imgAdapter != null) {
                    setResultToPushActivity();
                }
            }
            finish();
        }
        // Every click is reported to click tracking, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setAllImageAdapter(EditPostSelectImgAdapter imgAdapter) {
        this.imgAdapter = imgAdapter;
        // Attaching the adapter and refreshing it shows whatever list the presenter put into it.
        editRecycler.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void startCinema(Intent intent) {
        // The result comes back in onActivityResult, where RESULT_OK makes the presenter add the
        // new pictures.
        startActivityForResult(intent, requestCinemaCode);
    }

    @Override
    public void startToLooBigPicture(ArrayList<EditPostImgBean> allImgList, ArrayList<String> selectImgList, int position) {
            // Sends every image, the selected paths, the tapped position, the limit, the mode and
            // the topic id; the preview reports back under request code 8888.
            ARouter.getInstance().build("/videosession/EditLookBigPictureActivity")
                        .withParcelableArrayList("all_img", allImgList)
                        .withStringArrayList("select_img", selectImgList)
                        .withInt("select_position", position)
                        .withInt("selectMaxNum", selectMaxNum)
                        .withBoolean("showTop", isShowTop)
                        .withString("topicId", topicId)
                        .navigation(this, requestLookBigCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are handled only on RESULT_OK; a cancelled capture changes nothing.
        if (resultCode == RESULT_OK && requestCode == requestCinemaCode) {
            mPresenter.galleryAddPictures(topicId);
        } else if (resultCode == requestLookBigCode && requestCode == requestLookBigCode) {
            LogUtils.e("EditReleasePostActivity", "intentData");
            data.getParcelableArrayListExtra("all_img");
            ArrayList<String> selectImgList = data.getStringArrayListExtra("select_img");
            String finishFlag = data.getStringExtra("finishFlag");
            // "111" only closes. "222" returns the selection as a result, reloads the grid with
            // the returned paths and closes. Any other flag, null included, only reloads the grid.
            if (activityFinish.equals(finishFlag)) {
                finish();
            } else if (setResultToPush.equals(finishFlag)) {
                setResultToPushActivity();
                imgAdapter.setImgListData(selectImgList);
                mPresenter.addImagesToAdapter();
                finish();
            } else {
                imgAdapter.setImgListData(selectImgList);
                mPresenter.addImagesToAdapter();
            }
        }
    }

    /**
     * Puts the adapter's selected paths under "select_img" and sets result code 7777 for whichever
     * screen started this one.
     */
    private void setResultToPushActivity() {
        //结果返回
        Intent intent = new Intent();
        ArrayList<String> selectedList = imgAdapter.getSelectImgList();
        intent.putStringArrayListExtra("select_img", selectedList);
        setResult(resultPostCode, intent);
    }

    /**
     * Every event carries the topic id, type and name. Any exception is caught and printed, so a
     * tracking failure cannot break the click that triggered it.
     */
    private void insertCreateClick(String name) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("ht_id", topicId);
            map.put("ht_type", topicType);
            map.put("ht_name", topicName);
            PribenixAgent.montiorSensors().track(name, ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
