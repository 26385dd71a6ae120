/*
 * Lets the user pick a film for a private room. A Dagger component injects the presenter. initData
 * passes it the film list view, the agreement checkbox, the agreement text and the create type,
 * then asks it to load the film list. A share dialog built in onCreate receives this activity's
 * new intents and activity results. When the presenter delivers share data, the dialog is filled
 * and shown. The screen finishes when a share succeeds (after one second), when a platform code
 * other than 1 or 2 is clicked, or when a room is created with create type "0".
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.di.component.DaggerPrivateRoomCreateComponent;
import com.pribenix.videosession.mvp.contract.PrivateRoomCreateContract;
import com.pribenix.videosession.mvp.presenter.PrivateRoomCreatePresenter;
import com.pribenix.videosession.view.SharePortDialog;

import java.util.HashMap;

@Route(path = "/videosession/PrivateRoomCreateActivity")
public class PrivateRoomCreateActivity extends BaseActivity<PrivateRoomCreatePresenter> implements PrivateRoomCreateContract.View, SharePortDialog.ShareClickListener, SharePortDialog.OnShareSuccess {

    private RecyclerView rvFilmList;
    private TopBarView mTopBarView;
    private CheckBox cbAgree;
    private TextView tvAgreement;
    private Dialog loadingDialog;
    /**
     * Defaults to "0" and is replaced only when the launching intent carries a "createType" extra.
     * It goes to the presenter and decides whether roomCreateSuccess closes the screen.
     */
    private String createType = "0";
    private SharePortDialog mSharePortDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPrivateRoomCreateComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_private_room_create;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created and given both callbacks here. onNewIntent and onActivityResult
        // forward to it without a null check, so it must exist before either can run.
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
        mSharePortDialog.setOnShareSuccess(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the share dialog so it can finish a share flow that returns this
        // way.
        mSharePortDialog.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the share dialog, whatever the request code.
        mSharePortDialog.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.top_bar);
        rvFilmList = findViewById(R.id.rv_film_list);
        cbAgree = findViewById(R.id.cb_agree);
        tvAgreement = findViewById(R.id.tv_agreement);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(getIntent() != null && getIntent().hasExtra("createType")){
            createType = getIntent().getStringExtra("createType");
        }
        mTopBarView.initTopbar(0, getString(R.string.private_choose_film), "", new TopbarClick(){
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                PrivateRoomCreateActivity.this.finish();
            }
        });

        // With no injected presenter, the film list is never requested, though the top bar and
        // tracking still run.
        if(mPresenter != null) {
            mPresenter.initView(createType, rvFilmList, cbAgree, tvAgreement);
            mPresenter.getFilmList(true);
        }

        HashMap<String,String> map = new HashMap<>();
        // Records the film-selection entry event with an empty property map.
        PribenixAgent.montiorSensors().track("baochang_creating_enter_selectfilm", ArmsUtils.warpMap(map));
    }

    @Override
    public void onClickPlatform(int plantForm) {
        // Platform codes 1 and 2 keep the screen open. Any other code finishes it right after the
        // click.
        if (plantForm != 1 && plantForm != 2) {
            killMyself();
        }

    }

    @Override
    public void shareSuccess() {
        // Waits 1000 ms on the UI thread before finishing the screen.
        RxScheduler.doOnUIThreadDelay(1000L, this::killMyself);
    }

    /**
     * Left empty because the film list view was already handed to the presenter in initData.
     */
    @Override
    public void getFilmListSuccess(RoomBaseDataBean data) {

    }

    @Override
    public void getShareDataSuccess(ShareInfoBean shareInfo) {
        // Null share info is ignored, so no empty dialog is shown.
        if (shareInfo != null && mSharePortDialog != null) {
            mSharePortDialog.initShareAction(shareInfo);
            mSharePortDialog.show();
        }
    }

    @Override
    public void roomCreateSuccess(RoomCreateBean room) {
        // Only create type "0" closes the screen after creation. Any other type leaves it open.
        if(TextUtils.equals(createType, "0")){
            killMyself();
        }
    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so hideLoading closes only the
        // most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message instead of showing an empty snackbar.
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
}
