/*
 * Displays and edits a user's profile: avatar, nickname, signature, gender, birthday, region,
 * favourite film and the film's light colour and labels. The profile is held in mUserInfoBean,
 * which every edit path writes into. It comes either from the launching intent or from the
 * presenter, which answers through updateView. Gender, birthday and address pickers save the bean
 * at once through the presenter. Nickname, signature and film are edited on routed screens whose
 * results return through onActivityResult and are saved only from the top bar. Avatar selection
 * runs through a permission-checking TakePhoto proxy; its success callback shows the file and
 * passes it to the presenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Preconditions;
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
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.PrivacyExplainPop;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.LightBean;
import com.pribenix.passport.di.component.DaggerPersonInfoComponent;
import com.pribenix.passport.di.module.PersonInfoModule;
import com.pribenix.passport.mvp.contract.PersonInfoContract;
import com.pribenix.passport.mvp.presenter.PersonInfoPresenter;
import com.pribenix.passport.utils.CountDownUtil;
import com.pribenix.passport.utils.Global;
import com.pribenix.passport.utils.PickerUtils;
import com.pribenix.passport.widget.CicleView;
import com.pribenix.passport.widget.MultipleTextView;
import com.pribenix.passport.widget.picker.AddressPicker;
import com.pribenix.passport.widget.picker.DatePicker;
import com.pribenix.passport.widget.picker.OptionPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this one through ARouter using this path.
 */
@Route(path = "/passport/PersonInfoActivity")
public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoContract.View, TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {

    /**
     * Caps how many labels controlTagViewNums shows; the bean still keeps the whole list.
     */
    private static final int SHOW_TAG_MAX_NUM = 3;
    /**
     * Holds only the most recent dialog created by showLoading; hideLoading and onDestroy close
     * that one.
     */
    private Dialog loadingDialog;
    /**
     * Set in initData through getTakePhoto, then used without null checks in onResume, onClick and
     * onActivityResult.
     */
    private TakePhoto takePhoto;
    /**
     * Kept when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending photo call.
     */
    private InvokeParam invokeParam;
    /**
     * The one profile being edited; pickers and result handlers write into it, and
     * savePersonalInfo sends all of it.
     */
    private UserInfoBean mUserInfoBean;
    private CircleImageView ivHead;
    private TopBarView topbar;
    private TextView tvNickName;//昵称
    private TextView tvAddress; //省份地址
    private TextView tvLikeFilmName; //喜欢的电影
    private TextView tvSignName; //个性签名
    private TextView tvBirthDay; //yyyy.mm.dd
    private TextView tvGender; //性别;
    private TextView tvPhoneNumber;//手机号
    private TextView tvFilmSignature; //电影签名
    private TextView tvLabelColor;
    private TextView tvLightIntro; //灯简介
    private long startTime;
    private long stopTime;
    private MultipleTextView tagViews;
    private CicleView cvLightColor;
    private View llGender;
    private View llBirthDay;
    private View llAddress;
    private View llLikeFilmName;
    private View llLightValue;
    private View llFilmSignature;
    private View llLabelColor;
    private Calendar calendar = Calendar.getInstance();
    /**
     * 地区数据
     */
    private String provinceStr;
    /**
     * With provinceStr, preselects the address picker; filled from the bean in updateView and from
     * each pick.
     */
    private String cityStr;
    /**
     * 保存性别程序计算返回，分为未知0 ，1男 、2女
     */
    private int tvGenderIndex;
    private PrivacyExplainPop explainPop;
    /**
     * Along with the month and day fields, gives the birthday picker its starting date; taken from
     * the bean, then from the last parsed pick.
     */
    private int yearBirthDay;
    private int monthBirthDay;
    private int dayBirthDay;

    /**
     * Shown for an unset gender or address; a picked province or year equal to it means the user
     * chose not to disclose.
     */
    private static final String SECRECY_HINT = "保密";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph and injects mPresenter; the module receives this activity as the
        // contract view.
        DaggerPersonInfoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .personInfoModule(new PersonInfoModule(this))
                .build()
                .inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int code = event.code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The explanation popup is used by invoke, the photo callbacks and onStop, so it must
        // exist before any avatar click.
        explainPop = new PrivacyExplainPop(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        //这里的savedInstanceState正常情况下是为null,当Activity异常销毁后可能不为null
        return R.layout.activity_person_info; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,则返回 0
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Head, nickname and signature rows are wired by id only; film signature, label colour and
        // light rows get no listener and stay display-only.
        topbar = findViewById(R.id.topbar);
        ivHead = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nickname);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        findViewById(R.id.ll_head_portrait).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_sign_name).setOnClickListener(this);
        tvAddress = findViewById(R.id.tv_address);
        tvLikeFilmName = findViewById(R.id.tv_like_filmName);
        tvSignName = findViewById(R.id.tv_sign_name);
        tvBirthDay = findViewById(R.id.tv_birth_day);
        tvGender = findViewById(R.id.tv_gender);
        tvFilmSignature = findViewById(R.id.tv_film_signature);
        tvLabelColor = findViewById(R.id.tv_label_color);
        tvLightIntro = findViewById(R.id.tv_light_intro);
        llGender = findViewById(R.id.ll_gender);
        llBirthDay = findViewById(R.id.ll_birth_day);
        llAddress = findViewById(R.id.ll_address);
        llLikeFilmName = findViewById(R.id.ll_like_filmName);
        llFilmSignature = findViewById(R.id.ll_film_signature);
        cvLightColor = findViewById(R.id.cv_light_color);
        tagViews = findViewById(R.id.mtv_film_labels);
        llLabelColor = findViewById(R.id.ll_label_color);
        llLightValue = findViewById(R.id.ll_light_value);

        llGender.setOnClickListener(this);
        llBirthDay.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llLikeFilmName.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assigned before anything else so that onResume, which runs later, finds a non-null
        // instance.
        takePhoto = getTakePhoto();
        EventBus.getDefault().register(this);
        // The left icon leaves without saving; the right text sends the whole bean, including
        // routed edits not saved yet.
        topbar.initTopbar(0, getString(R.string.social_info), getString(R.string.save_info), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                mPresenter.savePersonalInfo(mUserInfoBean);
            }

            @Override
            public boolean shwoDivider() {
                return false;
            }
        });
        // A bean passed under "userInfoBean" is shown directly; otherwise an empty placeholder
        // lets edits proceed while the presenter fetches the profile.
        Intent intent = getIntent();
        if (intent.hasExtra("userInfoBean")) {
            mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
        }
        if (mUserInfoBean != null){
            updateView(mUserInfoBean);
        } else {
            mUserInfoBean = new UserInfoBean();
            mPresenter.getPersonalInfo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 开启加载进度条
     */
    @Override
    public void showLoading() {
        // Each call builds a new dialog, so a call to hideLoading closes only the dialog from the
        // latest showLoading.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * 停止加载进度条
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    /**
     * 展示消息
     */
    @Override
    public void showMessage(String message) {
        // Preconditions throws on a null message before the snackbar is built.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Wraps TakePhotoImpl in a proxy so permission-guarded calls first pass through invoke;
     * results come back to this activity as the TakeResultListener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Applied just before each avatar selection, in onClick.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compression is configured on every resume, so takeSuccess normally gets a compressed
        // path.
        CompressConfig config = CompressConfig.ofDefaultConfig();
        config.enableQualityCompress(true);
        takePhoto.onEnableCompress(config, true);
        startTime = System.currentTimeMillis();
        // On return to the screen, re-applies the three-label cap to the tag view when the bean
        // has labels.
        if (mUserInfoBean == null || mUserInfoBean.getLabels() == null || mUserInfoBean.getLabels().size() <= 0)
            return;
        controlTagViewNums(mUserInfoBean.getLabels());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode. The film name and id go into the
        // bean, and getLightParams later answers through updateLight.
        if (requestCode == Global.REQUESTCODE_LIKE_FILM_KEY) {
            if (data == null) return;
            String likeFilmName = data.getStringExtra("movieName");
            // Falls back to movie id 0 when the extra is missing.
            int movieId = data.getIntExtra("movieId", 0);
            tvLikeFilmName.setText(likeFilmName);
            mPresenter.getLightParams(movieId);
            mUserInfoBean.setMovieId(movieId);
            mUserInfoBean.setFavoriteMovie(likeFilmName);
        } else if (requestCode == Global.REQUESTCODE_NICK_NAME_KEY) {
            if (data == null) return;
            String nickName = data.getStringExtra("nickName");
            tvNickName.setText(nickName);
            // Stored in the bean only; it is saved when the top bar save is pressed.
            mUserInfoBean.setuNickname(nickName);
        } else if (requestCode == Global.REQUESTCODE_SIGN_NAME_KEY) {
            if (data == null) return;
            String signName = data.getStringExtra("signName");
            tvSignName.setText(signName);
            mUserInfoBean.setSignature(signName);
        } else {
            // All other request codes belong to TakePhoto, which reports through takeSuccess,
            // takeFail or takeCancel.
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy calls this before a guarded method. WAIT means a system permission request is
        // pending, so the call is remembered and the explanation popup is shown under the top bar
        // while the user decides.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
            explainPop.showWindow(topbar, getString(R.string.privacy_explain_media_title), getString(R.string.privacy_explain_media_content));
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results to a permission type; PermissionManager then resumes or drops
        // the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * takeSuccess，拿到TResult之后，我们就可以对图片进行一系列的操作了
     */
    @Override
    public void takeSuccess(TResult result) {
        File file;
        // Uses the compressed file when compression produced one, else the original.
        if (result.getImage().getCompressPath() != null) {
            file = new File(result.getImage().getCompressPath());
        } else {
            file = new File(result.getImage().getOriginalPath());
        }
        // Shows the local file at once with the default head as placeholder, while the presenter
        // encodes it for the upload that ends in updateUserImage.
        ImageLoadProxy.into(this, file, getResources().getDrawable(R.drawable.default_head), ivHead);
        if (mPresenter != null) mPresenter.fileToBase64(file);
        // The popup is closed on success, failure and cancel alike.
        explainPop.dismissDialog();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        explainPop.dismissDialog();
    }

    @Override
    public void takeCancel() {
        explainPop.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here too, so the explanation does not linger after leaving the screen.
        stopTime = System.currentTimeMillis();
        explainPop.dismissDialog();
    }

    @Override
    public void updateView(UserInfoBean personalInfoBean) {
        if (personalInfoBean == null) return;
        // The bean is replaced, so edits made to the initData placeholder before the fetch
        // returned are dropped.
        mUserInfoBean = personalInfoBean;
        if (mUserInfoBean.getuImage() != null) {
            ImageLoadProxy.into(this, mUserInfoBean.getuImage(), true, getResources().getDrawable(R.drawable.default_head), ivHead);
        }
        if (mUserInfoBean.getuNickname() != null) {
            String nickName = mUserInfoBean.getuNickname();
            tvNickName.setText(nickName);
        }
        // Equal province and city codes mean a one-level region, so only the city is shown.
        // Otherwise the non-empty parts are joined, skipping the literal text "null"; province "A"
        // with city "B" gives "AB".
        if (mUserInfoBean.getProvinceCode() != null && mUserInfoBean.getProvinceCode().equals(mUserInfoBean.getCityCode())) {
            tvAddress.setText(mUserInfoBean.getCity());
        } else {
            StringBuffer sb = new StringBuffer();
            if (!"null".equals(mUserInfoBean.getProvince()) && !TextUtils.isEmpty(mUserInfoBean.getProvince())) {
                sb.append(mUserInfoBean.getProvince());
            }
            if (!"null".equals(mUserInfoBean.getCity()) && !TextUtils.isEmpty(mUserInfoBean.getCity())) {
                sb.append(mUserInfoBean.getCity());
            }
            tvAddress.setText(sb);
        }
        //无传入地址时显示保密
        if ("".equals(mUserInfoBean.getProvinceCode()) || SECRECY_HINT.equals(mUserInfoBean.getProvince())) {
            tvAddress.setText(SECRECY_HINT);
        }
        tvLikeFilmName.setText(mUserInfoBean.getFavoriteMovie());
        tvSignName.setText(mUserInfoBean.getSignature());
        tvBirthDay.setText(mUserInfoBean.getBirthday());
        // Codes "1" and "2" match the values onSexPicker writes; anything else, null included,
        // shows the hint.
        if ("1".equals(mUserInfoBean.getGender())) {
            tvGender.setText("男");
        } else if ("2".equals(mUserInfoBean.getGender())) {
            tvGender.setText("女");
        } else {
            tvGender.setText(SECRECY_HINT);
        }
        // Null or empty labels leave the previous tag views and bean labels unchanged.
        controlTagViewNums(mUserInfoBean.getLabels());
        tvLabelColor.setText(mUserInfoBean.getLightName());
        tvLightIntro.setText(mUserInfoBean.getLightIntro());
        if (!TextUtils.isEmpty(mUserInfoBean.getLightValue())) {
            // Only emptiness is checked; Color.parseColor throws IllegalArgumentException on a
            // value it cannot parse.
            cvLightColor.setColor(Color.parseColor(mUserInfoBean.getLightValue()));
        }
        //保存地址data，方便修改复用
        provinceStr = mUserInfoBean.getProvince();
        cityStr = mUserInfoBean.getCity();
        yearBirthDay = mUserInfoBean.getYear();
        monthBirthDay = mUserInfoBean.getMonth();
        dayBirthDay = mUserInfoBean.getDay();
        //role 为 1 或 2 时不显示资料项，只能修改头像或者昵称
        if (mUserInfoBean.role == 0) {
            llAddress.setVisibility(View.VISIBLE);
            llBirthDay.setVisibility(View.VISIBLE);
            llGender.setVisibility(View.VISIBLE);
            llLikeFilmName.setVisibility(View.VISIBLE);
            llFilmSignature.setVisibility(View.VISIBLE);
            llLabelColor.setVisibility(View.VISIBLE);
            llLightValue.setVisibility(View.VISIBLE);
        } else if (1 == mUserInfoBean.role || 2 == mUserInfoBean.role) {
            llAddress.setVisibility(View.GONE);
            llBirthDay.setVisibility(View.GONE);
            llGender.setVisibility(View.GONE);
            llLikeFilmName.setVisibility(View.GONE);
            llFilmSignature.setVisibility(View.GONE);
            llLabelColor.setVisibility(View.GONE);
            llLightValue.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLight(LightBean light) {
        if (light == null) return;
        tvLabelColor.setText(light.lightName);
        tvLightIntro.setText(light.lightIntro);
        // The colour is overwritten only when non-empty, while the light name and intro below are
        // overwritten even when null.
        if (!TextUtils.isEmpty(light.lightValue)) {
            cvLightColor.setColor(Color.parseColor(light.lightValue));
            mUserInfoBean.setLightValue(light.lightValue);
        }
        mUserInfoBean.setLightName(light.lightName);
        mUserInfoBean.setLightIntro(light.lightIntro);
        // The light's labels replace the bean's labels only when there is at least one.
        controlTagViewNums(light.getLabels());
    }

    /**
     * Shows at most SHOW_TAG_MAX_NUM labels but stores the full list. For example, five labels
     * show the first three, and the bean keeps all five. Null or empty input changes nothing.
     */
    private void controlTagViewNums(List<UserInfoBean.Label> labels) {
        List<UserInfoBean.Label> newLabelList = new ArrayList<>();
        if (labels != null && labels.size() > 0) {
            tagViews.clearAllViews();
            if (labels.size() > SHOW_TAG_MAX_NUM) {
                newLabelList.clear();
                for (int i = 0; i < SHOW_TAG_MAX_NUM; i++) {
                    newLabelList.add(labels.get(i));
                }
                tagViews.setTextViews(newLabelList);
            } else {
                tagViews.setTextViews(labels);
            }
            mUserInfoBean.setLabels(labels);
        }
    }

    @Override
    public void updateUserImage(String data) {
        // Updates both the edited bean and the stored login user, so screens that read LoginUtil
        // get the new avatar.
        if (mUserInfoBean != null) {
            mUserInfoBean.setuImage(data);
            //修改完头像，更新
            UserInfoBean user = LoginUtil.getUser();
            user.setuImage(data);
            LoginUtil.saveUser(user);
        }
    }

    private void sendCodeMsgSuccess() {
        // Records the send time in the shared CountDownUtil; the timer restarts only when the
        // previous countdown has finished.
        CountDownUtil.instance().lastCodeMsgTime = BaseSystemUtils.getCurrentTimeMillis();
        if (CountDownUtil.instance().isSendCodeTimeFinish) {
            CountDownUtil.instance().countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open loading dialog while the window still exists; unregistering pairs with
        // the register call in initData.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // A fast repeat click is still reported to analytics but not handled.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ll_head_portrait) {
            // Options are applied right before the presenter shows the camera or gallery chooser.
            configTakePhotoOption(takePhoto);
            mPresenter.selectImagePopShow(this, takePhoto);
        } else if (viewId == R.id.ll_nickname) {
            // Passes the current text and the whole bean; the new name comes back under
            // REQUESTCODE_NICK_NAME_KEY.
            ARouter.getInstance()
                    .build("/passport/ChangeNicknameActivity")
                    .withString("nickName", tvNickName.getText().toString())
                    .withSerializable("UserInfoBean", mUserInfoBean)
                    .navigation(this, Global.REQUESTCODE_NICK_NAME_KEY);

        } else if (viewId == R.id.ll_sign_name) {
            ARouter.getInstance()
                    .build("/passport/SignNameActivity")
                    .withString("signName", tvSignName.getText().toString())
                    .withSerializable("UserInfoBean", mUserInfoBean)
                    .navigation(this, Global.REQUESTCODE_SIGN_NAME_KEY);

        } else if (viewId == R.id.ll_gender) {
            // Gender, birthday and address pickers save as soon as a value is picked.
            onSexPicker();

        } else if (viewId == R.id.ll_birth_day) {
            onYearMonthDayPicker();

        } else if (viewId == R.id.ll_address) {
            onAddressPicker();

        } else if (viewId == R.id.ll_like_filmName) {
            ARouter.getInstance()
                    .build("/passport/QueryLikeFilmNameActivity")
                    .withString("likeFilmName", tvLikeFilmName.getText().toString())
                    .withSerializable("UserInfoBean", mUserInfoBean)
                    .navigation(this, Global.REQUESTCODE_LIKE_FILM_KEY);
        }
        // Analytics runs after handling, for every normal click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onAddressPicker() {
        PickerUtils.getInstance().onAddressPicker(this,
                true, provinceStr, cityStr,
                new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String provinceCode, String city, String cityCode,
                            String county) {
                        // For a one-level region this shows the province, whereas updateView shows
                        // the city for the same case.
                        if (cityCode != null && cityCode.equals(provinceCode)) {
                            tvAddress.setText(province);
                        } else {
                            tvAddress.setText(province + city);
                        }
                        // Stored even for the hint choice, so the picker reopens at the same
                        // selection.
                        provinceStr = province;
                        cityStr = city;
                        //选择保密或无省份编码时清空地址
                        if (SECRECY_HINT.equals(province) || "".equals(provinceCode)) {
                            mUserInfoBean.setProvince("");
                            mUserInfoBean.setProvinceCode("");
                            mUserInfoBean.setCity("");
                            mUserInfoBean.setCityCode("");
                        } else {
                            mUserInfoBean.setProvince(province);
                            mUserInfoBean.setProvinceCode(provinceCode);
                            mUserInfoBean.setCity(city);
                            mUserInfoBean.setCityCode(cityCode);
                        }
                        if (mPresenter != null) {
                            mPresenter.savePersonalInfo(mUserInfoBean);
                        }
                    }
                });
    }

    public void onYearMonthDayPicker() {
        PickerUtils.getInstance().onYearMonthDayPicker(this,
                "选择生日", yearBirthDay, monthBirthDay, dayBirthDay,
                new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Choosing the hint stores it as the birthday text but neither saves nor
                        // changes the stored date fields.
                        if (SECRECY_HINT.equals(year)) {
                            tvBirthDay.setText(year);
                            mUserInfoBean.setBirthday(year);
                        } else {
                            // Display uses dots and the bean uses dashes: "1990", "5", "3" shows
                            // "1990.5.3" and stores "1990-5-3". If parsing throws, the text is
                            // already updated but the bean birthday is not set and nothing is
                            // saved.
                            tvBirthDay.setText(year + "." + month + "." + day);
                            try {
                                yearBirthDay = Integer.valueOf(year);
                                monthBirthDay = Integer.valueOf(month);
                                dayBirthDay = Integer.valueOf(day);
                                mUserInfoBean.setBirthday(year + "-" + month + "-" + day);
                                if (mPresenter != null) {
                                    mPresenter.savePersonalInfo(mUserInfoBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void onSexPicker() {
        // The current label text is the picker's initial choice; the option maps to "1", "2" or
        // "0" in the bean, so "女" is saved as "2".
        PickerUtils.getInstance().onSexPicker(this,
                tvGender.getText().toString(),
                "选择性别",
                new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvGender.setText(option);
                        if ("男".equals(option)) {
                            tvGenderIndex = 1;
                        } else if ("女".equals(option)) {
                            tvGenderIndex = 2;
                        } else {
                            tvGenderIndex = 0;
                        }
                        mUserInfoBean.setGender(tvGenderIndex + "");
                        if (mPresenter != null){
                            mPresenter.savePersonalInfo(mUserInfoBean);
                        }
                    }
                });
    }
}
