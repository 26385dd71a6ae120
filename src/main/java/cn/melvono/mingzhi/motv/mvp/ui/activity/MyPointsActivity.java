/*
 * Shows the user's invite-code card (avatar, nickname, QR image and an editable slogan) and lets
 * the user save the card as an image or share it. initData opens a loading dialog and asks the
 * presenter for the invite code. The presenter answers through getInviteCode(bean), which stores
 * pointBean, and dealData then fills the views and the share dialog. Editing the slogan is a small
 * cycle: the edit button unlocks the field, the keyboard's Done action sends saveSlogan, and
 * saveSloganSuccess locks the field again. Saving first asks for storage permissions and then
 * renders contentCl into a bitmap.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.di.component.DaggerMyPointsComponent;
import cn.melvono.mingzhi.motv.mvp.contract.MyPointsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.MyPointsPresenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.permission.XPermission;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.BitmapUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.view.SharePortDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的邀请码界面
 */
public class MyPointsActivity extends BaseActivity<MyPointsPresenter> implements MyPointsContract.View, View.OnClickListener, SharePortDialog.ShareClickListener {
    private TopBarView topBarView;
    private CircleImageView headIv;
    private RelativeLayout ownerRl;
    private ImageView autIv;
    private TextView userNameTv;
    private TextView lengthTv;
    /**
     * Holds the slogan. It is enabled only while editing, and at most 15 characters are accepted.
     */
    private EditText signEt;
    private TextView editTv;
    private ImageView qrCodeIv;
    private TextView shareTv;
    private TextView saveTv;
    private ConstraintLayout contentCl;
    /**
     * Built once in initData. dealData hands it the share data, and the share button opens it.
     */
    private SharePortDialog mSharePortDialog;
    /**
     * Stays null until the presenter delivers the invite code. The share button checks it before
     * opening the dialog.
     */
    private MyPointBean pointBean;
    /**
     * Holds the latest dialog from showLoading so that hideLoading can close it.
     */
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects it, which is how
        // mPresenter gets set before initData uses it.
        DaggerMyPointsComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_points; //设置当前的Activity的界面
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topBarView = findViewById(R.id.top_bar);
        headIv = findViewById(R.id.iv_fan_square_head);
        ownerRl = findViewById(R.id.rl_owner_header);
        autIv = findViewById(R.id.iv_authentication);
        userNameTv = findViewById(R.id.tv_name);
        lengthTv = findViewById(R.id.tv_edit_length);
        signEt = findViewById(R.id.et_sign);
        editTv = findViewById(R.id.tv_edit);
        qrCodeIv = findViewById(R.id.iv_pic);
        shareTv = findViewById(R.id.tv_share);
        saveTv = findViewById(R.id.tv_save);
        contentCl = findViewById(R.id.cl_content);
        // The back icon only finishes the activity; the right-hand text is empty.
        topBarView.initTopbar(R.drawable.ic_back, getString(R.string.sqcode_show), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        //埋点
        PribenixAgent.montiorSensors().track("score_invitationcode_enter_mycode", ArmsUtils.warpMap(new HashMap<>()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        shareTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        editTv.setOnClickListener(this);
        // The loading dialog opened here is closed by the getInviteCode callback, which runs even
        // when the bean is null.
        showLoading();
        mPresenter.getInviteCode();
        signEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the counter on every edit, and the colour flags overflow. For example,
                // a 16-character slogan shows the out-of-length toast and turns the counter to
                // color_FF314A; deleting one character restores color_666666.
                lengthTv.setText(String.format(getString(R.string.mypoint_edit_size), s.length()));
                if (s.length() > 15) {
                    ToastUtil.show(MyPointsActivity.this, getResources().getString(R.string.out_length),Toast.LENGTH_SHORT);
                    lengthTv.setTextColor(getResources().getColor(R.color.color_FF314A));
                } else {
                    lengthTv.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the Done action is checked. Empty text or text over 15 characters shows a toast and
        // returns false, so the action is not consumed and nothing is saved.
        signEt.setOnEditorActionListener((view, actionId, event) -> {
            String s = view.getText().toString();
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(MyPointsActivity.this, getResources().getString(R.string.input_slogan),Toast.LENGTH_SHORT);
                    return false;
                } else {
                    if (s.length() > 15) {
                        ToastUtil.show(MyPointsActivity.this, getResources().getString(R.string.out_length),Toast.LENGTH_SHORT);
                        return false;
                    } else {
                        mPresenter.saveSlogan(s);
                    }
                }
            }
            // Returns true for every other path, including actions other than Done, so these are
            // consumed without a save.
            return true;
        });
        mSharePortDialog = new SharePortDialog(this);
        mSharePortDialog.shareClickListener(this);
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and replaces the field, so hideLoading closes only the most
        // recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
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
    public void getInviteCode(MyPointBean bean) {
        // Closes the dialog first, so a null bean still ends the loading state; a null bean leaves
        // every view as it was.
        hideLoading();
        if (bean == null) {
            return;
        }
        pointBean = bean;
        dealData();
    }

    @Override
    public void saveSloganSuccess() {
        // Does the reverse of the edit-button branch in onClick: it hides the counter, shows the
        // edit button, locks the field and hides the keyboard.
        lengthTv.setVisibility(View.GONE);
        editTv.setVisibility(View.VISIBLE);
        signEt.setEnabled(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(signEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is still reported to the analytics helper but triggers no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_edit) {
            // The current length puts the cursor at the end of the existing slogan and seeds the
            // counter before any typing.
            int length = signEt.getText().length();
            lengthTv.setVisibility(View.VISIBLE);
            editTv.setVisibility(View.GONE);
            signEt.setEnabled(true);
            signEt.requestFocus();
            signEt.setSelection(length);
            lengthTv.setText(String.format(getString(R.string.mypoint_edit_size), length));
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(signEt, 0);
        } else if (id == R.id.tv_save) {
            //埋点
            PribenixAgent.montiorSensors().track("score_invitationcode_click_more", ArmsUtils.warpMap(new HashMap<>()));
            // A granted request saves the card. A plain denial is only logged. A denial with
            // "never ask again" opens the reminder dialog, which leads to the system settings.
            String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            new MyAppPermissIonUtils().requestUserPermission(this, permission, new MyAppPermissIonUtils.userPermissionListener() {
                        @Override
                        public void permissionScuess() {
                            saveBitmap();
                        }

                        @Override
                        public void permissionFailure() {
                            LogUtils.d("permission", "permissionFailure");
                        }

                        @Override
                        public void permissionFailureWithAskNeverAgain() {
                            LogUtils.d("permission", "permissionFailureWithAskNeverAgain");
                            remindCheckPremission();
                        }
                    }
            );
        } else if (id == R.id.tv_share) {
            //埋点
            PribenixAgent.montiorSensors().track("score_invitationcode_click_share", ArmsUtils.warpMap(new HashMap<>()));
            // Share needs both the loaded bean and its share data; dealData has passed that same
            // share data to the dialog.
            if (pointBean != null && pointBean.getShareData() != null) {
                mSharePortDialog.show();
            } else {
                ToastUtil.show(MyPointsActivity.this, getString(R.string.data_empty_default),Toast.LENGTH_SHORT);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dealData() {
        // The layout must give ownerRl a GradientDrawable background, or this cast throws
        // ClassCastException; the stroke is drawn on that drawable.
        GradientDrawable background = (GradientDrawable) ownerRl.getBackground();
        //头像
        ImageLoadProxy.into(this, pointBean.getImage(), null, headIv);
        //二维码
        ImageLoadProxy.into(this, pointBean.getQrCodeLink(), null, qrCodeIv);
        //文案
        String shareSlogan = pointBean.getShareSlogan();
        // An empty server slogan keeps whatever the field already shows.
        if (!TextUtils.isEmpty(shareSlogan)) {
            signEt.setText(shareSlogan);
        }
        //用户名称
        String nickname = pointBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            //设置用户昵称
            userNameTv.setText(nickname);
        }
        //用户权限
        int userRole = pointBean.getUserRole();
        //主题颜色
        String userAuraColor = pointBean.getUserAuraColor();
        // The border is set only when an aura colour exists, so with an empty colour even role 2
        // gets no badge and no stroke.
        if (!TextUtils.isEmpty(userAuraColor)) {
            // Role 2 shows the authentication badge and uses the fixed color_F3CE87 stroke instead
            // of the aura colour. Other roles parse the aura colour and draw a 1dp border,
            // converted to pixels.
            if (userRole == 2) {
                autIv.setVisibility(View.VISIBLE);
                background.setStroke(SystemUtils.dip2px(this, 1), getResources().getColor(R.color.color_F3CE87));
            } else {
                background.setStroke(SystemUtils.dip2px(this, 1), ColorUtil.parseColor(userAuraColor));
            }
        }
        //分享数据
        if (pointBean.getShareData() != null) {
            // Gives the dialog its share content here, so it is ready before the share button can
            // open it.
            mSharePortDialog.initShareAction(pointBean.getShareData());
        }
    }

    @Override
    public void onClickPlatform(int state) {
        // Maps the dialog's platform code to an analytics label: 1 becomes "wechat" and 6 becomes
        // "copyurl". Any other code leaves the initial empty value, and the event is still sent.
        String platform = "";
        switch (state) {
            case 1:
                platform = "wechat";
                break;
            case 2:
                platform = "moment";
                break;
            case 3:
                platform = "qq";
                break;
            case 4:
                platform = "qzone";
                break;
            case 5:
                platform = "weibo";
                break;
            case 6:
                platform = "copyurl";
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("platform", platform);
        PribenixAgent.montiorSensors().track("score_invitationcode_click_shareplatform", ArmsUtils.warpMap(map));
    }

    /**
     * 保存图片
     */
    private void saveBitmap() {
        // Renders the whole card container, including the avatar, slogan and QR image, as it
        // currently appears on screen.
        Bitmap bitmap = BitmapUtils.getInstance().convertViewToBitmap(contentCl);
        if (bitmap != null) {
            // A success toast appears only when saving returns true. A false result shows nothing,
            // and a null bitmap shows the empty-data toast.
            boolean result = BitmapUtils.getInstance().saveBitmapToCamera(this, bitmap, 1, "my_points");
            if (result) {
                ToastUtil.show(MyPointsActivity.this, getString(R.string.save_success),Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.show(MyPointsActivity.this, getString(R.string.data_empty_default),Toast.LENGTH_SHORT);
        }
    }

    private void remindCheckPremission() {
        // Cancel closes the reminder. Settings is the button that
        // leads to granting the permission.
        AlertDialog dialog = new AlertDialog(MyPointsActivity.this, getString(R.string.remind_premission_read_write), "取消", "去设置", false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                XPermission xPermission = new XPermission(MyPointsActivity.this);
                xPermission.gotoMPermission();
            }
        });
        // The dialog is made non-dismissible before it is shown.
        dialog.setCanNotDismiss();
        DialogUtils.showDialog(this, dialog);
    }
}
