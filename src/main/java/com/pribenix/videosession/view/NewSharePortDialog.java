/*
 * A share sheet dialog that covers the whole window and offers WeChat, Moments, QQ, Weibo, QZone,
 * copy-link, report, download and delete actions. onCreate inflates the layout, stretches the
 * window and wires every button to onClick. onShow then applies the download flags.
 * initShareAction must run before the share buttons can act: it stores the ShareInfoBean and
 * builds the ThirdUtil, whose callback shows result toasts and posts a throttled ShareEvent.
 * onClick filters fast repeat taps and sends the tap to one per-target method, which reports a
 * platform code through ShareClickListener; it then dismisses the dialog and logs the analytics
 * event. The host activity must forward onNewIntent and activityResult so the third-party SDK
 * callbacks arrive.
 */
package com.pribenix.videosession.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @func: 更多操作框
 */
@SuppressWarnings("all")
public class NewSharePortDialog extends AppCompatDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    private Context mContext;
    private View mParent;
    private View mMenu;
    private View mCheckLine;
    private View mWx;
    private View mPyq;
    private View mQQ;
    private View mWb;
    private View mQzone;
    private View mCopy;
    private View mCancel;
    private View mReport;
    private View mDownload;
    private TableRow downTableRow;
    private View mDelete;

    /**
     * Lists the eight animated items, in order from WeChat to download, for setInitPosition.
     */
    private View[] views = null;
    private ShareInfoBean mShareInfoBean;
    /**
     * Stays null until initShareAction runs; wx, onNewIntent and activityResult check for this,
     * the other share methods call it directly.
     */
    private ThirdUtil mThirdUtil = null;

    private OnShareItemListener mListener;
    private OnShareSuccess mShareSuccess;
    // 是否展示下载按钮
    private boolean isShowItemDown = true;
    // 是否分享图片
    private boolean shareThirdImageBoolean = false;

    private ShareClickListener shareListener;
    /**
     * Time of the last posted ShareEvent, shared by all three share callbacks so that together
     * they post at most one event per 2000 ms.
     */
    private long lastTime = 0;
    //是否为质询模式
    private boolean isShowCheck = false;
    //上传埋点的参数
    private HashMap<String, String> extra = null;

    //是否可以下载
    private boolean canDownload;

    //是否展示删除按钮
    private boolean isShowDelete;

    public boolean isShareThirdImageBoolean() {
        return shareThirdImageBoolean;
    }

    public void setShareThirdImageBoolean(boolean pShareThirdImageBoolean) {
        this.shareThirdImageBoolean = pShareThirdImageBoolean;
    }

    public void shareClickListener(ShareClickListener clickListener) {
        this.shareListener = clickListener;
    }

    public void setShareExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    /**
     * Receives the platform code of the tapped item: 1 WeChat, 2 Moments, 3 QQ, 4 QZone, 5 Weibo,
     * 6 copy, 7 report, 8 download, 9 delete.
     */
    public interface ShareClickListener {
        void onClickPlatform(int pos);
    }

    public NewSharePortDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    /**
     * isShowItemDown decides whether the download row is visible once the dialog shows.
     */
    public NewSharePortDialog(@NonNull Context context, boolean isShowItemDown) {
        super(context, R.style.BottomDialog);
        mContext = context;
        this.isShowItemDown = isShowItemDown;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.mDownload.setEnabled(canDownload);
        downTableRow.setVisibility(isShowItemDown ? View.VISIBLE : View.GONE);
    }


    /**
     * Fades the view from alpha 0 to 1 and slides it to translationY 0 over 300 ms, after the
     * given delay.
     */
    private void setItemAnimation(View view, long delay) {
        PropertyValuesHolder aName = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f);
        PropertyValuesHolder aName2 = PropertyValuesHolder.ofFloat(
                "translationY", 0f);
        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(view,
                aName2, aName);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.setDuration(300);
        anim1.setStartDelay(delay);
        anim1.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_shareport);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView so the window already exists when its attributes are changed.
        portWidth();
        initView();
    }

    /**
     * Clears the decor view's padding and sets both window dimensions to MATCH_PARENT, so the
     * layout fills the screen and the outer parent view can catch taps around the menu; returns
     * this for chaining.
     */
    public NewSharePortDialog portWidth() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return this;
    }


    private void initView() {
        mParent = findViewById(R.id.parent);
        mMenu = findViewById(R.id.menu);
        mCheckLine = findViewById(R.id.check_line);
        mWx = findViewById(R.id.wx);
        mPyq = findViewById(R.id.pyq);
        mQQ = findViewById(R.id.qq);
        mWb = findViewById(R.id.wb);
        mQzone = findViewById(R.id.qzone);
        mCopy = findViewById(R.id.copy);
        mCancel = findViewById(R.id.cancel);
        mReport = findViewById(R.id.report);
        mDownload = findViewById(R.id.download);
        downTableRow = findViewById(R.id.tb_down);
        mDelete = findViewById(R.id.delete);
        mParent.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mPyq.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        views = new View[]{mWx, mPyq, mQQ, mWb, mQzone, mCopy, mReport, mDownload};
        // Registers this dialog as its own show listener, so onShow can push the download flags
        // into the views.
        setOnShowListener(this);
    }

    /**
     * Before each item is first drawn, moves it one screen height plus its own height below its
     * place, so setItemAnimation can slide it in. The listener removes itself so this happens only
     * once, and returning false cancels that draw pass.
     */
    private void setInitPosition() {
        for (final View view : views) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    view.setTranslationY(ArmsUtils.getScreenHeidth(mContext) + view.getHeight());
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that arrives too soon after the last one is only tracked: no action runs and the
        // dialog stays open.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Only the five share targets set a key; copy, report, download, delete, cancel and taps
        // on the parent or menu log with an empty key.
        String keyC = "";
        if (v == mWx) {
            keyC = "wx";
            wx();
        } else if (v == mPyq) {
            keyC = "pyq";
            circle();
        } else if (v == mQQ) {
            keyC = "qq";
            qq();
        } else if (v == mWb) {
            keyC = "wb";
            wb();
        } else if (v == mQzone) {
            keyC = "kj";
            qzone();
        } else if (v == mCopy) {
            copy();
        } else if (v == mReport) {
            if (mShareInfoBean != null) {
                String reported =  mShareInfoBean.getReported();
                String reportPosition =  mShareInfoBean.getReportPosition();
                String reportedUserId =  mShareInfoBean.getReportedUserId();
                // Report opens only when both the reported id and the user id are non-empty;
                // otherwise the dialog just closes.
                if (reported !=null && reportedUserId !=null && !TextUtils.isEmpty(reported) && !TextUtils.isEmpty(reportedUserId)) {
                    report(reported, reportedUserId, reportPosition);
                }
            }
        }else if(v == mDownload){
            if(shareListener!=null)shareListener.onClickPlatform(8);
        }  else if(v == mDelete){
            if(shareListener!=null)shareListener.onClickPlatform(9);
        }
        // Every tap that gets past the fast-click filter closes the dialog, including taps on the
        // parent, menu and cancel views, which match no branch.
        dismiss();
        insertData(keyC);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void insertData(String keyC) {
        try {
            // Logs only when the caller supplied a non-empty map. For example, key "wx" writes
            // type "wx", start "qjy.fx.wx", end "wx" and event "1". Any exception is printed and
            // swallowed, so analytics never breaks the click.
            if (extra != null && extra.size() > 0) {
                extra.put("type", keyC);
                extra.put("start", "qjy.fx." + keyC);
                extra.put("end", keyC);
                extra.put("event", "1");
                PribenixAgent.montiorYT().onEvent(extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's context must be an AppCompatActivity, because it is cast for ThirdUtil. Calling
     * this again replaces the bean and builds a new ThirdUtil.
     */
    public void initShareAction(final ShareInfoBean shareInfoBean) {
        mShareInfoBean = shareInfoBean;
        mThirdUtil = new ThirdUtil((AppCompatActivity) mContext);
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {

                if (mShareSuccess != null) {
                    mShareSuccess.shareSuccess();
                }
                // For example, a success at time t posts an event, but a cancel at t+1500 ms posts
                // none, because the three callbacks share lastTime.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Message type 0 shows the default text. Type 1 shows the bean's custom text, or
                // the default when that is empty. Any other type shows no toast. The cancel and
                // error callbacks below follow the same rule.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgSuccess());
                    }
                }
            }

            @Override
            public void onCancel() {
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                if (shareInfoBean.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_cancel);
                } else if (shareInfoBean.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgCancel());
                    }
                }
            }

            @Override
            public void onError() {
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                if (shareInfoBean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_fail);
                } else if (shareInfoBean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgError());
                    }
                }
            }
        });
    }

    /**
     * Forwards to the share SDK, so the host activity must call this from its own onNewIntent; it
     * does nothing before initShareAction.
     */
    public void onNewIntent(Intent intent) {
        if (mThirdUtil != null) {
            mThirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Like onNewIntent, the host activity must forward its result here for the SDK callbacks to
     * fire.
     */
    public void activityResult(int requestCode, int resultCode, Intent date) {
        if (mThirdUtil != null) {
            mThirdUtil.activityResult(requestCode, resultCode, date);
        }

    }

    public interface OnShareItemListener {
        void shareItemClick(int p);
    }

    public interface OnShareSuccess {
        void shareSuccess();
    }

    public void setOnShareItemListener(OnShareItemListener listener) {
        mListener = listener;
    }

    public void setOnShareSuccess(OnShareSuccess listener) {
        mShareSuccess = listener;
    }

    /**
     * Forwards to the OnShareItemListener, if one is set; nothing in this class calls it.
     */
    public void shareItemClick(int p) {
        if (mListener != null) {
            mListener.shareItemClick(p);
        }
    }

    /**
     * Returns before notifying the listener when ThirdUtil is missing or WeChat is not installed,
     * so no platform code is reported in those cases. Scene 0 is sent for a chat share, against 1
     * in circle.
     */
    public void wx() {
        if (mThirdUtil == null) {
            return;
        }
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!shareThirdImageBoolean) {
            // checkShareInfo only shows a toast, so an empty share URL still goes on to shareWX;
            // only a null bean is skipped.
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWX(0,mShareInfoBean);
            }
        } else {
            // In image mode only a ready bitmap is shared; without one nothing is sent, but the
            // listener is still notified.
            if (mShareInfoBean.getShareBitmap() != null) {
                mThirdUtil.shareWXImage(0,mShareInfoBean.getShareBitmap(), "", "");
            }
        }
        if (shareListener != null) {
            //微信
            shareListener.onClickPlatform(1);
        }
    }

    public void qq() {
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            mThirdUtil.shareQQ(mShareInfoBean);
        } else {
            // An in-memory bitmap takes priority; the thumbnail URL is the fallback, and with
            // neither nothing is shared.
            if (mShareInfoBean.getShareBitmap() != null) {
                mThirdUtil.shareQQImage(mShareInfoBean);
            } else if (!TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
                mThirdUtil.shareImgToQQ(mShareInfoBean.getShareThumImgUrl());
            }
        }
        if (shareListener != null) {
            //qq
            shareListener.onClickPlatform(3);
        }
    }

    public void wb() {
        if (!shareThirdImageBoolean) {
            // The install check by package name runs only for link shares; image shares skip it
            // and rely on checkShareImageInfo instead.
            if (!ShareUtil.isInstallApp(getContext(), "com.sina.weibo")) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_weibo));
                return;
            }
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWeibo(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWeiboImage(mShareInfoBean);
            }
        }
        if (shareListener != null) {
            //wb
            shareListener.onClickPlatform(5);
        }
    }

    public void circle() {
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWX(1,mShareInfoBean);
            }
        } else {
            // Needs both a thumbnail URL (checked by checkShareImageInfo) and a bitmap, although
            // only the bitmap is sent.
            if (checkShareImageInfo() && mShareInfoBean.getShareBitmap() != null) {
                mThirdUtil.shareWXImage(1,mShareInfoBean.getShareBitmap(), "", "");
            }
        }
        if (shareListener != null) {
            //pyq
            shareListener.onClickPlatform(2);
        }
    }

    public void qzone() {
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQZone(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                // Image mode shares the thumbnail URL, not a bitmap.
                mThirdUtil.shareToQzone(mShareInfoBean.getShareThumImgUrl());
            }
        }
        if (shareListener != null) {
            //qzone
            shareListener.onClickPlatform(4);
        }
    }

    public void copy() {
        // Copies the share resource URL as plain text and confirms with a long toast; a missing
        // bean or an empty URL shows the empty-URL toast instead. Either way, code 6 is still
        // reported.
        if (mShareInfoBean != null && !TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.webview_copy_url), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.share_empty_url), Toast.LENGTH_LONG).show();
        }
        if (shareListener != null) {
            //copy
            shareListener.onClickPlatform(6);
        }
    }

    public void report(String reportId, String reportedUserId, String reportPosition) {

        checkShareInfo();
        // An empty position defaults to 5; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int position = !TextUtils.isEmpty(reportPosition) ? Integer.valueOf(reportPosition) : 5;
        // The report screen opens only in portrait, but code 7 is reported in any orientation.
        if (this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ARouter.getInstance().build("/videosession/ChatMoreActivity")
                    .withString("reportId", reportId)
                    .withString("userId", reportedUserId)
                    .withInt("REPORT_POSITION", position)
                    .withString("host_type", "reportSomeone")
                    .navigation();
        }
        if (shareListener != null) {
            //举报
            shareListener.onClickPlatform(7);
        }
    }

    /**
     * Only shows a toast for a null bean or an empty URL; it returns nothing, so each caller makes
     * its own null check.
     */
    private void checkShareInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
            return;
        }
    }

    /**
     * Returns true only when a bean exists and its thumbnail URL is non-empty; otherwise it shows
     * a toast and returns false.
     */
    private boolean checkShareImageInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_fail));
            return false;
        }
        return true;
    }

    /**
     * Appends the code straight onto the URL, so calling it twice appends it twice. It does
     * nothing before initShareAction or when the URL is empty.
     */
    public void appendGiveCode(String code) {
        if (mShareInfoBean == null) return;
        String url = mShareInfoBean.getShareResourceUrl();
        if (!TextUtils.isEmpty(url)) {
            mShareInfoBean.setShareResourceUrl(url + code);
        }

    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public boolean isShowItemDown() {
        return isShowItemDown;
    }

    public void setShowItemDown(boolean showItemDown) {
        isShowItemDown = showItemDown;
    }
}
