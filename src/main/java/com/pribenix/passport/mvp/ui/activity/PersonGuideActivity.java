/*
 * Runs the profile-setup step of a guide flow, in which the user picks an avatar and a nickname
 * before continuing. initData reads the "skip" and "roomId" extras, prefills the fields from the
 * logged-in user, and asks the presenter for a head image and nickname. refreshUI applies those
 * values. A tap on the avatar configures TakePhoto and hands it to the presenter's picker. Photo
 * results come back through onActivityResult to takePhotoListener, which Base64-encodes the image
 * and gives it to the presenter to upload. Permission checks run through invoke and
 * onRequestPermissionsResult, which share the stored invokeParam. Next opens
 * PersonGuideNextActivity for a result, and that result can close this screen too.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.PrivacyExplainPop;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerPersonGuideComponent;
import com.pribenix.passport.di.module.PersonGuideModule;
import com.pribenix.passport.mvp.contract.PersonGuideContract;
import com.pribenix.passport.mvp.presenter.PersonGuidePresenter;
import com.pribenix.passport.utils.Global;

import java.io.File;
import java.util.HashMap;

@Route(path = "/passport/PersonGuideActivity")
public class PersonGuideActivity extends BaseActivity<PersonGuidePresenter> implements PersonGuideContract.View, View.OnClickListener, InvokeListener {

    private View backBtn;//返回按钮
    private View nextBtn;//下一步按钮
    private View skipBtn;//跳过按钮
    private TextView welcomeText1;//欢迎语第一行
    private TextView welcomeText2;//欢迎语第二行
    private ImageView headImg;//头像
    private ImageView refreshImg;//刷新按钮
    private EditText nickNameEt;//昵称输入框
    private RelativeLayout rootView;//根布局
    private Animation rotateAnim;//旋转动画
    private Dialog loadingView;
    /**
     * Starts as an empty string so the Next check fails until a cached user, refreshUI or an
     * upload supplies an avatar.
     */
    private String headUrl = "";//头像地址
    private String nickNameStr = "";//昵称
    private String skipUriStr = "";//最后一步跳转的uri
    /**
     * Forwarded unchanged to the next step. It becomes null when the intent has no "roomId" extra.
     */
    private String roomId = "";//传给下一步页面的房间id
    private PrivacyExplainPop explainPop;

    private TakePhoto takePhoto;
    /**
     * Set only when invoke returns WAIT. It is later given to handlePermissionsResult together
     * with takePhotoListener.
     */
    private InvokeParam invokeParam;

    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with this activity as the contract view and injects it, which
        // assigns mPresenter; initData and onClick call mPresenter directly.
        DaggerPersonGuideComponent
                .builder()
                .appComponent(appComponent)
                .personGuideModule(new PersonGuideModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
        explainPop = new PrivacyExplainPop(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_person_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backBtn = findViewById(R.id.person_guide_topbar_left);
        rootView = (RelativeLayout)findViewById(R.id.rootView);
        skipBtn = findViewById(R.id.person_guide_topbar_right);
        welcomeText1 = (TextView) findViewById(R.id.person_guide_welcome_text1);
        welcomeText2 = (TextView) findViewById(R.id.person_guide_welcome_text2);
        headImg = (ImageView) findViewById(R.id.person_guide_head);
        refreshImg = (ImageView) findViewById(R.id.person_guide_refresh);
        nickNameEt = (EditText) findViewById(R.id.person_guide_nickname);
        nextBtn = findViewById(R.id.person_guide_next);
        headImg.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        refreshImg.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Loaded once and reused for every refresh tap; refreshUI cancels it.
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        // A single dialog instance is shown and dismissed by showLoading, hideLoading and
        // refreshUI.
        loadingView = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The assignment inside the condition stores the extra in skipUriStr whenever it exists,
        // even if it is empty. Only a non-empty value swaps the back button for the skip button
        // and replaces the welcome text.
        if (intent.hasExtra("skip") && !TextUtils.isEmpty(skipUriStr = intent.getStringExtra("skip"))){
            backBtn.setVisibility(View.GONE);
            skipBtn.setVisibility(View.VISIBLE);
            skipBtn.setOnClickListener(this);
            welcomeText1.setText("完善资料，开启您的专属电影之旅吧！");
            welcomeText2.setText("");
        }
        roomId = intent.getStringExtra("roomId");
        // Creates the TakePhoto instance here, so the avatar click and onActivityResult always
        // have one to use.
        takePhoto = getTakePhoto();

        UserInfoBean user = LoginUtil.getUser();

        // With no logged-in user, the fields stay empty until the automatic refresh fills them.
        if(user != null){

            nickNameStr = user.getuNickname();
            headUrl = user.getuImage();
            nickNameEt.setText(nickNameStr);
            ImageLoadProxy.into(this,headUrl,null,headImg);
        }
        mPresenter.initView(nickNameEt);
        mPresenter.refreshPersonInfo(1);//1 第一次进入自动获取用户头像昵称  0 代表用户手动点击刷新
    }

    @Override
    public void showLoading() {
        loadingView.show();
    }

    @Override
    public void hideLoading() {
        loadingView.dismiss();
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
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed. It hides the keyboard whenever
        // some view holds focus.
        if (this.getCurrentFocus() != null) {
            BaseSystemUtils.hideSoft(this,nickNameEt);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped. Every return path still reports the click to the Sensors
        // tracker.
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.person_guide_topbar_left) {//左上角返回键
            onEvent("2", "dyrs.txnc.back", "0");
            finish();
        } else if (id == R.id.person_guide_topbar_right) {//跳过按钮
            try {
                // The analytics event, the per-user flag and the navigation happen only with a
                // non-empty skip URI. The flag key is the user id followed by "skip", e.g.
                // "42skip". finish runs in every case, even after an exception.
                if (!TextUtils.isEmpty(skipUriStr)) {
                    onEvent("1", "dyrs.txnc.tg", "ym");//跳过
                    BaseSharePreferenceUtill.saveBooleanData(PersonGuideActivity.this,LoginUtil.getUserId()+"skip", true);
                    Nav.toUri(this,skipUriStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (id == R.id.person_guide_refresh) {//头像昵称刷新
            refreshImg.startAnimation(rotateAnim);
            onEvent("2", "dyrs.txnc.ghnc", "0");//更换昵称
            mPresenter.refreshPersonInfo(0);
        } else if (id == R.id.person_guide_next) {//下一步按钮
            // Reads the live text so manual edits count. An empty avatar URL or nickname shows a
            // toast and returns before any navigation.
            nickNameStr = nickNameEt.getText().toString();
            if(!TextUtils.isEmpty(headUrl) && !TextUtils.isEmpty(nickNameStr)){
                onEvent("1", "dyrs.next", "dyrs.wsxx");
                // Started for a result with REQUEST_CODE_GUIDE, so onActivityResult can close this
                // screen when the later steps finish. skip and roomId travel along for those
                // steps.
                ARouter.getInstance()
                        .build("/passport/PersonGuideNextActivity")
                        .withString("nickName", nickNameStr)
                        .withString("headUrl", headUrl)
                        .withString("skip",skipUriStr)
                        .withString("roomId",roomId)
                        .navigation(this, Global.REQUEST_CODE_GUIDE);
            } else {
                ToastUtil.showToast(this,getString(R.string.my_nick_or_head_not_empty));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (id == R.id.person_guide_head) {//头像设置
            // The options are applied before the picker opens, so orientation correction covers
            // both camera and gallery.
            configTakePhotoOption(takePhoto);
            onEvent("2", "dyrs.txnc.tx", "0");//头像
            mPresenter.selectImagePopShow(this,takePhoto);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a guide result carrying isFinish == 1 closes this screen. Every other result,
        // including guide results without that extra, is passed to TakePhoto so its listener can
        // receive picked images.
        if(requestCode == Global.REQUEST_CODE_GUIDE && data != null && data.hasExtra("isFinish")){
            if(data.getIntExtra("isFinish",0) == 1){
                killMyself();
            }
        } else {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshUI(String headUrl,String nickName) {
        // Empty values leave the current avatar and nickname as they are. The nickname is checked
        // after trimming but stored untrimmed: "  " is ignored, while " Tom" is kept with its
        // leading space. The refresh spin stops only when a nickname is applied.
        loadingView.dismiss();

        if(!TextUtils.isEmpty(headUrl)){
            this.headUrl = headUrl;
            ImageLoadProxy.into(this,headUrl,null,headImg);
        }
        if(!TextUtils.isEmpty(nickName.trim())){
            this.nickNameStr = nickName;
            nickNameEt.setText(nickName);
            // Moves the cursor to the end of the new nickname.
            nickNameEt.setSelection(nickNameEt.getText().length());
            rotateAnim.cancel();
        }
    }

    /**
     * Receives the TakePhoto outcomes. Each of the three paths dismisses the privacy explanation
     * popup that invoke may have shown.
     */
    private TakePhoto.TakeResultListener takePhotoListener = new TakePhoto.TakeResultListener() {

        @Override
        public void takeSuccess(TResult result) {
            File file;
            // Uses the compressed file when compression produced one, otherwise the original.
            if(result.getImage().getCompressPath() != null){
                file = new File(result.getImage().getCompressPath());
            } else {
                file = new File(result.getImage().getOriginalPath());
            }
            if(mPresenter != null){
                String data = BaseSystemUtils.fileToBase64(file);
                mPresenter.uploadImage(data);
            }
            explainPop.dismissDialog();
        }

        @Override
        public void takeFail(TResult result, String msg) {
            ToastUtil.showToast(PersonGuideActivity.this, "设置头像失败");
            explainPop.dismissDialog();
        }

        @Override
        public void takeCancel() {
            ToastUtil.showToast(PersonGuideActivity.this,"设置头像取消");
            explainPop.dismissDialog();
        }
    };

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler routes TakePhoto calls through this
            // activity's invoke for permission checks. Compression is capped at 50 KB and 800 px.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, takePhotoListener));
            CompressConfig config =new CompressConfig.Builder()
                    .setMaxSize(50 *1024)//压缩到50k
                    .setMaxPixel(800)//相片像素最大值
                    .create();
            takePhoto.onEnableCompress(config, true);
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the call is kept and the media privacy explanation is shown over rootView; the
        // type is returned to the handler in every case.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
            explainPop.showWindow(rootView, getString(R.string.privacy_explain_media_title),getString(R.string.privacy_explain_media_content));
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Converts the system result and hands it, with the stored invokeParam, to
        // PermissionManager.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        PermissionManager.handlePermissionsResult(this,type,invokeParam,takePhotoListener);
    }

    /**
     * 拍照配置
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        final TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);//纠正照片拍摄角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Keeps the explanation popup from staying open after the screen is no longer visible.
        explainPop.dismissDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onEvent("2", "dyrs.txnc.back", "0");
    }

    private void onEvent(String event, String start, String end) {
        // Sends four keys with a fixed type of "dyrs". The back button, for example, sends event
        // "2", start "dyrs.txnc.back" and end "0". Unlike the finish screen, no user id is added.
        HashMap argument = new HashMap<>();//自定义事件属性
        argument.put("type", "dyrs");
        argument.put("event", event);
        argument.put("start", start);
        argument.put("end", end);
        PribenixAgent.montiorYT().onEvent(argument);
    }
}
