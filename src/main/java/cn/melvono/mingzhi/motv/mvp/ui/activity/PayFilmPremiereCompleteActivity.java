/*
 * Shows the screen that follows a premiere purchase. It reads a PayVerifyBean from the launching
 * intent and fills two sets of labels, the card and the screenshot copies, with the user's
 * nickname and the invite's theme, time and seat. It also logs analytics events tagged with the
 * SKU id. The share button opens an inviter dialog whose input overwrites the name and gender
 * labels. It then renders the share layout to a PNG on a worker thread and passes the bitmap to
 * the share utility on the UI thread. onResume and onStop bracket each visit so that onStop can
 * log both times.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.di.component.DaggerPayFilmPremiereCompleteActivityComponent;
import cn.melvono.mingzhi.motv.mvp.MainActivity;
import cn.melvono.mingzhi.motv.mvp.contract.PayFilmPremiereCompleteActivityContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PayFilmPremiereCompleteActivityPresenter;
import cn.melvono.mingzhi.motv.utils.BitmapUtils;
import cn.melvono.mingzhi.motv.widget.RotateTextView;
import cn.melvono.mingzhi.motv.widget.dialog.InputInviterInfoDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PayFilmPremiereCompleteActivity extends BaseActivity<PayFilmPremiereCompleteActivityPresenter> implements PayFilmPremiereCompleteActivityContract.View {

    private RotateTextView rtvFilmName;
    RotateTextView rtvUserName;
    private TextView tvTimeHint;
    private TextView tvUserSort;
    private RotateTextView rtvScreenshotFilmName;
    RotateTextView rtvScreenshotUserName;
    private RotateTextView rtvScreenshotTimeHint;
    private RotateTextView rtvScreenshotSort;
    private ImageView ivFilmPremiereShareBg;
    private Button btnToPlayTicket;
    private Button btn_shape_share_ticket;
    private TopBarView topBarView;
    private Dialog loadingDialog;
    /**
     * Fixed target for the rendered share image. Every share truncates and rewrites the same file,
     * and the same path is passed as the share thumbnail URL.
     */
    String filepath = BitmapUtils.SAVE_IMAGE_PATH + "/share_screen_01.png";
    RotateTextView rtvGenderHint;
    /**
     * Stays null when the intent lacks the extra. In that case the no-argument initData is skipped
     * and none of the labels are filled.
     */
    private PayVerifyBean payVerifyBean;

    /**
     * startTime is set in onResume and stopTime in onStop. Both are sent as millisecond strings
     * with the event-4 record.
     */
    private long startTime;
    private long stopTime;
    /**
     * Starts empty and is only replaced when initData finds an invite. Events logged without an
     * invite therefore carry an empty skuid.
     */
    private String skuID = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection component from the app component and this view, then injects the
        // presenter field into this activity.
        DaggerPayFilmPremiereCompleteActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Launches the screen with the bean as a Serializable extra. The key must match the one
     * initView checks, or the screen opens with nothing filled.
     */
    public static void gotoActivity(Context context, PayVerifyBean payVerifyBean) {
        Intent intent = new Intent(context, PayFilmPremiereCompleteActivity.class);
        intent.putExtra("payVerifyBean", payVerifyBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Left empty. Label filling happens in the private no-argument initData, which initView calls
     * once the views are looked up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId(Bundle saveInstanceState) {
        return R.layout.activity_pay_film_premiere_complete;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rtvFilmName = findViewById(R.id.rtv_film_name);
        rtvUserName = findViewById(R.id.rtv_user_name);
        tvTimeHint = findViewById(R.id.tv_time_hint);
        tvUserSort = findViewById(R.id.tv_user_sort);
        rtvScreenshotFilmName = findViewById(R.id.rtv_screenshot_film_name);
        rtvScreenshotUserName = findViewById(R.id.rtv_screenshot_user_name);
        rtvScreenshotTimeHint = findViewById(R.id.rtv_screenshot_time_hint);
        rtvScreenshotSort = findViewById(R.id.rtv_screenshot_sort);
        ivFilmPremiereShareBg = findViewById(R.id.iv_film_premiere_share_bg);
        rtvGenderHint = findViewById(R.id.rtv_gender_hint);
        btnToPlayTicket = (Button) findViewById(R.id.btn_to_play_ticket);
        btn_shape_share_ticket = (Button) findViewById(R.id.btn_shape_share_ticket);
        rl_film_premiere_share = (RelativeLayout) findViewById(R.id.rl_film_premiere_share);
        topBarView = findViewById(R.id.topbar);
        // The bean is only read when the extra is present, and is only used when it deserialises
        // to non-null.
        Intent intent = getIntent();
        if (intent.hasExtra("payVerifyBean")) {
            payVerifyBean = (PayVerifyBean) intent.getSerializableExtra("payVerifyBean");
        }
        if (payVerifyBean != null) {
            // Any exception while filling is printed and swallowed, so the screen still opens with
            // whichever labels were already set.
            try {
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the left image click does anything: it closes the screen. The right click is a
        // no-op.
        topBarView.initTopbar(0, "首映礼", "", new TopbarClick() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftImgClick() {
                finish();
            }
        });
    }

    /**
     * Needs both the bean and its invite; with no invite, nothing is filled, not even skuID. The
     * nickname is set only when LoginUtil returns a user, so the invite fields can appear without
     * a name.
     */
    private void initData() {
        if (payVerifyBean != null && payVerifyBean.getInvite() != null) {
            UserInfoBean userInfoBean = LoginUtil.getUser();
            PayVerifyBean.InviteBean inviteBean = payVerifyBean.getInvite();
            if (userInfoBean != null) {
                rtvUserName.setText(userInfoBean.getuNickname());
                rtvScreenshotUserName.setText(userInfoBean.getuNickname());
            }
            skuID = payVerifyBean.getSkuId();
            rtvFilmName.setText(inviteBean.activityTheme);
            tvTimeHint.setText(inviteBean.activityTime);
            tvUserSort.setText(inviteBean.activitySeat);
            rtvScreenshotFilmName.setText(inviteBean.activityTheme);
            rtvScreenshotTimeHint.setText(inviteBean.activityTime);
            rtvScreenshotSort.setText(inviteBean.activitySeat);
        }
    }

    /**
     * Reached through the debounced click listeners that the view-binding class attaches to these
     * two buttons.
     */
    @OnClick({R.id.btn_to_play_ticket, R.id.btn_shape_share_ticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_play_ticket:
                // Opens the main screen with intentFlag set to to_play, then logs event 1 with the
                // current skuID.
                startActivity(new Intent(this, MainActivity.class).putExtra("intentFlag","to_play"));
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "sfin").put("start", "sfin")
                        .put("event", "1").put("end", "fyt").put("skuid", skuID).getMap());
                break;
            case R.id.btn_shape_share_ticket:
                // The dialog reports the entered name and gender. An empty name leaves the name
                // and gender labels unchanged, but sharing still goes ahead with the old text.
                DialogUtils.showDialog(PayFilmPremiereCompleteActivity.this, new InputInviterInfoDialog(this, new InputInviterInfoDialog.CallShareInputListener() {
                    @Override
                    public void onClick(String userName, String gender) {
                        // Returns early when isFastClick reports true, so that confirm produces no
                        // render and no share.
                        if (DoubleClickUtils.isFastClick()) return;
                        if (!TextUtils.isEmpty(userName)) {
                            rtvUserName.setText(userName);
                            rtvScreenshotUserName.setText(userName);
                            rtvGenderHint.setText(gender);
                        }
                        ShareInfoBean infoBean = new ShareInfoBean();
                        showLoading();
                        // Rendering and the file write run on a new thread, and onCall and onFail
                        // are invoked on that same thread. Only the share call and the
                        // failure-path dialog close are posted back with runOnUiThread.
                        new Thread(() -> {
                            convertViewToBitmap(rl_film_premiere_share, new CallBitmapListener() {
                                @Override
                                public void onCall(Bitmap bitmap) {
                                    hideLoading();
                                    // The share carries the saved file path, a fixed title, share
                                    // type 2 and the in-memory bitmap.
                                    infoBean.setShareThumImgUrl(filepath);
                                    infoBean.setShareTitle("首映礼");
                                    infoBean.setShareType(2);
                                    infoBean.setShareBitmap(bitmap);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShareUtil.getInstance().commonToShare(PayFilmPremiereCompleteActivity.this, infoBean, true);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(Drawable drawable) {
                                    // On failure only the loading dialog is closed. No share is
                                    // started and no message is shown.
                                    runOnUiThread(() -> hideLoading());
                                }
                            });
                        }).start();
                    }
                }, skuID));
                // Event 2 is logged as soon as the dialog is shown, whether or not the user goes
                // on to share.
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "sfin").put("start", "sfin")
                        .put("event", "2").put("end", "0").put("skuid", skuID).getMap());
                break;
        }
    }

    /**
     * Root layout that is rendered into the share image. It is looked up in initView and must be
     * laid out before a share is started.
     */
    RelativeLayout rl_film_premiere_share;




    /**
     * The view must already be laid out. A width or height of 0 makes createBitmap throw. onCall
     * fires only after the file is written; on any exception the trace is printed and the listener
     * gets onFail(null). ARGB_8888 uses 4 bytes per pixel, e.g. 1080x1920 is about 8.3 MB.
     */
    public Bitmap convertViewToBitmap(View view, CallBitmapListener mCallBitmapListener) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.getBackground().draw(canvas);
        view.draw(canvas);
        try {
            File file = new File(BitmapUtils.SAVE_IMAGE_PATH);
            File saveFile = new File(filepath);
            // Creates the image directory and file if they are absent. Opening the stream then
            // truncates any earlier image at the same path.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            try {
                // Quality 100 is passed for PNG, which is lossless, so the value does not change
                // the pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // The listener runs after the stream is closed, so the file is complete when onCall
            // reads filepath.
            mCallBitmapListener.onCall(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBitmapListener.onFail(null);
        }
        // The bitmap is returned even when writing failed. The only caller ignores the return
        // value and relies on the listener.
        return bitmap;
    }



    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the field. If showLoading runs twice before
        // hideLoading, only the newest dialog is closed.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before the snackbar is shown. launchActivity
        // applies the same check to its intent.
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
    protected void onStop() {
        super.onStop();
        // Logs event 4 with the resume and stop timestamps. If onStop runs without a prior
        // onResume, stime is sent as 0.
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "sfin").put("start", "sfin").put("event", "4")
                .put("end", "0").put("skuid", skuID).put("stime",String.valueOf(startTime)).put("ltime",String.valueOf(stopTime)).getMap());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so each stop reports the time since the most recent resume
        // rather than since creation.
        startTime = System.currentTimeMillis();
    }
}
