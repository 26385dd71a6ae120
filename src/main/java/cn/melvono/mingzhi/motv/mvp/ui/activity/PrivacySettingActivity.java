/*
 * Screen for privacy settings. It shows four rows that hand off to the permission settings, and a
 * three-way choice that is visible only to a logged-in user. The choice lives in indexPermission.
 * initView seeds it from shared preferences, getLoginUserInfoSucess replaces it after onResume
 * asks the presenter for the login user's info, taps change it, and onPause passes it to the
 * presenter to save. controlSelectedPowerUI keeps one check icon visible for the current key.
 * Events are logged on create, back, each tap and stop, and onStop pairs the onResume time with
 * the stop time.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerPrivacySettingComponent;
import cn.melvono.mingzhi.motv.di.module.PrivacySettingModule;
import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PrivacySettingPresenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.permission.PermissionListener;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoginUtil;

@Route(path = "/user/PrivacySettingActivity")
public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements PrivacySettingContract.View, View.OnClickListener {

    private TopBarView topbar;
    private View mSettingPowerFriendContent;
    private View mSettingPowerLookAllContent;//查看全部动态
    private View mSettingPowerFanFriendContent;
    private ImageView mIvSettingPowerFriend;
    private ImageView mIvSettingPowerLookAll;
    private ImageView mIvSettingPowerFanFriend;
    private View mLlPowerAllContent;
    /**
     * Keys "0", "1" and "2" map to the friend, look-all and fan-friend rows. "0" is also the
     * default read in initView, so with nothing saved the friend row is checked.
     */
    private static final String INDEX_PERMISSION_FRIEND_KEY = "0";
    private static final String INDEX_PERMISSION_LOOK_ALL_KEY = "1";
    private static final String INDEX_PERMISSION_FAN_FRIEND_KEY = "2";
    /**
     * Current selection key. It must not be null when initSelectedPowerUI runs, because a switch
     * on a null String throws NullPointerException.
     */
    private String indexPermission;
    /**
     * Set in onResume and sent with stopTime in onStop, so the logged pair spans the last resume
     * to the stop.
     */
    private long startTime;
    private long stopTime;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component plus a module holding this activity as
        // the view, then injects this activity, which fills mPresenter.
        DaggerPrivacySettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .privacySettingModule(new PrivacySettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //用户正在访问设置---------访问
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz.pv", "4", "0");

    }

    //页面停留
    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz.ts", "4", "0", String.valueOf(startTime), String.valueOf(stopTime));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        // The four permission rows share this activity as their click listener, and onClick tells
        // them apart by view id.
        findViewById(R.id.rl_app_location_permission).setOnClickListener(this);
        findViewById(R.id.rl_app_carmer_permission).setOnClickListener(this);
        findViewById(R.id.rl_app_album_permission).setOnClickListener(this);
        findViewById(R.id.rl_app_audio_permission).setOnClickListener(this);
        //隐私设置
        mSettingPowerFriendContent = findViewById(R.id.setting_power_friend_content);
        mSettingPowerLookAllContent = findViewById(R.id.setting_power_look_all_content);
        mSettingPowerFanFriendContent = findViewById(R.id.setting_power_fan_friend_content);
        mSettingPowerFriendContent.setOnClickListener(this);
        mSettingPowerLookAllContent.setOnClickListener(this);
        mSettingPowerFanFriendContent.setOnClickListener(this);
        mIvSettingPowerFriend = findViewById(R.id.iv_setting_power_friend);
        mIvSettingPowerLookAll = findViewById(R.id.iv_setting_power_look_all);
        mIvSettingPowerFanFriend = findViewById(R.id.iv_setting_power_fan_friend);
        mLlPowerAllContent = findViewById(R.id.ll_power_all_content);
        //设置信息-----哪种方式选中，及默认选中哪种方式
        indexPermission = BaseSharePreferenceUtill.getStringData(this, "index_permission_key", "0");

        // A guest never sees the choice group, and onResume likewise asks the presenter for user
        // info only when a user is logged in.
        if (LoginUtil.haveUser()) {
            mLlPowerAllContent.setVisibility(View.VISIBLE);
        } else {
            mLlPowerAllContent.setVisibility(View.GONE);
        }
        // Must run after the three icons are looked up above, since it sets their visibility.
        initSelectedPowerUI();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (topbar != null) {
            // The left icon finishes the screen and logs a back event; finishing still triggers
            // onPause, so the current choice is handed over for saving.
            topbar.initTopbar(0, getString(R.string.my_privacy_settings), "", new TopbarClick() {
                @Override
                public void leftImgClick() {
                    super.leftImgClick();
                    PrivacySettingActivity.this.finish();
                    PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz", "1", "grzx.set");

                }
            });
        }
    }


    @Override
    public void showMessage(String message) {
        // A null message throws here, before any snackbar is shown.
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
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        if (LoginUtil.haveUser()) {
            // Only a logged-in user is queried; a guest keeps the preference value read in
            // initView.
            mPresenter.getLoginUserInfo();
        }
    }

    @Override
    protected void onPause() {
        // Runs after super on every pause, including pauses where the choice did not change.
        super.onPause();
        //缓存哪种状态
        mPresenter.savePersonalInfo(indexPermission);
    }

    /**
     * Requests the given permissions through XPermission and shows a short toast for success or
     * for failure.
     */
    public void applicationPermission(String[] permissions) {
        new XPermission(this).permissions(permissions).request(new PermissionListener() {
            @Override
            public void onSucceed() {
                Toast.makeText(PrivacySettingActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFiled() {
                Toast.makeText(PrivacySettingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap judged too fast after the previous one is still reported to the click tracker but
        // triggers no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_app_location_permission: {
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz.wz", "2", "0");
                // All four permission rows differ only in their event name; none requests the
                // permission in-app, and each hands off to gotoMPermission.
                new XPermission(this).gotoMPermission();
            }
            break;
            case R.id.rl_app_carmer_permission: {
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz.xj", "2", "0");
                new XPermission(this).gotoMPermission();
            }
            break;
            case R.id.rl_app_album_permission: {
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.yssz.xc", "2", "0");
                new XPermission(this).gotoMPermission();
            }
            break;
            case R.id.rl_app_audio_permission: {
                PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.set.bd.wb", "2", "0");
                new XPermission(this).gotoMPermission();
            }
            break;
            case R.id.setting_power_look_all_content:
                //查看全部动态
                controlSelectedPowerUI(mIvSettingPowerLookAll);
                // Only the in-memory key changes here; it reaches the presenter's save when
                // onPause runs.
                indexPermission = INDEX_PERMISSION_LOOK_ALL_KEY;
                break;
            case R.id.setting_power_fan_friend_content:
                controlSelectedPowerUI(mIvSettingPowerFanFriend);
                indexPermission = INDEX_PERMISSION_FAN_FRIEND_KEY;
                break;
            case R.id.setting_power_friend_content:
                //只查看好友动态
                controlSelectedPowerUI(mIvSettingPowerFriend);
                indexPermission = INDEX_PERMISSION_FRIEND_KEY;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initSelectedPowerUI() {
        // There is no default branch, so an unknown key leaves the icons as they were.
        switch (indexPermission) {
            case INDEX_PERMISSION_FRIEND_KEY: {
                controlSelectedPowerUI(mIvSettingPowerFriend);
            }
            break;
            case INDEX_PERMISSION_LOOK_ALL_KEY: {
                controlSelectedPowerUI(mIvSettingPowerLookAll);
            }
            break;
            case INDEX_PERMISSION_FAN_FRIEND_KEY: {
                controlSelectedPowerUI(mIvSettingPowerFanFriend);
            }
            break;
        }
    }

    /**
     * All three icons are hidden before the chosen one is shown, so only one check remains
     * visible. INVISIBLE keeps each icon's space, so the rows do not shift.
     */
    private void controlSelectedPowerUI(ImageView IvSettingHeadImageView) {
        mIvSettingPowerFriend.setVisibility(View.INVISIBLE);
        mIvSettingPowerLookAll.setVisibility(View.INVISIBLE);
        mIvSettingPowerFanFriend.setVisibility(View.INVISIBLE);
        IvSettingHeadImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLoginUserInfoSucess(String indexPermissionStr) {
        // Replaces the local key with the given string and redraws the check icons; a null string
        // would make initSelectedPowerUI throw.
        indexPermission = indexPermissionStr;
        initSelectedPowerUI();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
