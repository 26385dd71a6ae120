/*
 * Displays a full-width bottom sheet of share targets and runs the chosen target through ThirdUtil
 * or the clipboard. onClick sends each target to a method (wx, circle, qq, wb, qzone, copy) that
 * shares and then reports a platform code to ShareClickListener; the dialog then dismisses.
 * initShareAction must run first: it creates ThirdUtil and registers callbacks that post a
 * throttled ShareEvent and show result toasts. shareThirdImageBoolean switches every target
 * between link sharing and image sharing. The host activity forwards onNewIntent and
 * activityResult so that ThirdUtil receives the results.
 */
package com.pribenix.videosession.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.listener.DoubleClickUtils;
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

public class SharePortDialog extends AppCompatDialog implements android.view.View.OnClickListener {

    private View mParent;
    private View mMenu;
    private View mCheckLine;
    private CheckBox mCheckBox;
    private View mWx;
    private View mPyq;
    private View mQQ;
    private View mWb;
    private View mQzone;
    private View mCopy;
    private View mCancel;

    private ShareInfoBean mShareInfoBean;
    private OnShareItemListener mListener;
    private OnShareSuccess mShareSuccess;
    private ThirdUtil mThirdUtil = null;
    private Context mContext;
    /**
     * When set through the two-argument constructor, initView shows only the wx and qq targets and
     * hides the others.
     */
    private boolean isQQAndWechat = false;
    /**
     * False shares the link built from mShareInfoBean. True shares the bitmap or thumbnail image
     * instead.
     */
    private boolean shareThirdImageBoolean = false;
    /**
     * The three share callbacks share this timestamp. Its starting value of 0 lets the first
     * result post right away.
     */
    private long lastTime = 0;//对event的时效性，小于2s的过滤掉
    private boolean isShowCheck = false;

    private ShareClickListener shareListener;
    private long startTime;
    /**
     * This is the caller's map, written in place on each click. It is logged only when it is
     * non-null and has at least one entry.
     */
    private HashMap<String, String> extra = null;
    public boolean isShareThirdImageBoolean() {
        return shareThirdImageBoolean;
    }

    public void setShareThirdImageBoolean(boolean shareBoolean) {
        this.shareThirdImageBoolean = shareBoolean;
    }

    public SharePortDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    public SharePortDialog(Context context, boolean isQQAndWechat) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
        this.isQQAndWechat = isQQAndWechat;

    }

    public void shareClickListener(ShareClickListener shareClickListener) {
        this.shareListener = shareClickListener;
    }

    public void setShareExtra(HashMap<String, String> map){
        this.extra = map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shareport);
        this.setCanceledOnTouchOutside(true);// 设置在半透明背景上能取消对话
        // portWidth calls getWindow, so it runs here, where the dialog's window is set up.
        portWidth();
        initView();
    }

    @Override
    public void show() {
        super.show();
        startTime = System.currentTimeMillis();
        // super.show runs onCreate on the first show, so the check views exist by the time
        // hideCheck touches them. isShowCheck is false in the code here, so the check box and its
        // line are hidden on each show.
        hideCheck();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Removing the decor padding and setting the width to the screen's pixel width makes the sheet
     * span edge to edge. Its height follows its content.
     */
    public SharePortDialog portWidth() {
        Window window = getWindow();
        // 去掉Dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    private void initView() {
        mParent = findViewById(R.id.parent);
        mMenu = findViewById(R.id.menu);
        mCheckBox = findViewById(R.id.check);
        mCheckLine = findViewById(R.id.check_line);
        mWx = findViewById(R.id.wx);
        mPyq = findViewById(R.id.pyq);
        mQQ = findViewById(R.id.qq);
        mWb = findViewById(R.id.wb);
        mQzone = findViewById(R.id.qzone);
        mCopy = findViewById(R.id.copy);
        mCancel = findViewById(R.id.cancel);

        if (isQQAndWechat) {
            mWx.setVisibility(View.VISIBLE);
            mQQ.setVisibility(View.VISIBLE);
            mPyq.setVisibility(View.GONE);
            mWb.setVisibility(View.GONE);
            mQzone.setVisibility(View.GONE);
            mCopy.setVisibility(View.GONE);
        }

        // mMenu gets its own listener with an empty branch so that taps inside the menu are
        // consumed. Only taps on mParent outside it dismiss the dialog.
        mParent.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mPyq.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click shares nothing and logs no extra event. It is only passed to the
        // analytics helper.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // type becomes the analytics label. Backdrop, menu, copy and cancel clicks leave it empty.
        String type = "";
        if (v == mParent) {
            type = "";
            dismiss();
        } else if (v == mMenu) {
            type = "";
            //do nothing
        } else if (v == mWx) {
            type = "wx";
            // isCheck returns false, so each target here takes the else branch: it shares directly
            // and then dismisses. The shareItemClick channel numbers (0 wx, 3 pyq, 1 qq, 2 wb, 4
            // qzone, 5 copy) differ from the onClickPlatform codes.
            if (isCheck()) {
                shareItemClick(0);
            } else {
                wx();
                dismiss();
            }
        } else if (v == mPyq) {
            type = "pyq";
            if (isCheck()) {
                shareItemClick(3);
            } else {
                circle();
                dismiss();
            }
        } else if (v == mQQ) {
            type = "qq";
            if (isCheck()) {
                shareItemClick(1);
            } else {
                qq();
                dismiss();
            }
        } else if (v == mWb) {
            type = "wb";
            if (isCheck()) {
                shareItemClick(2);
            } else {
                wb();
                dismiss();
            }
        } else if (v == mQzone) {
            type = "kj";
            if (isCheck()) {
                shareItemClick(4);
            } else {
                qzone();
                dismiss();
            }
        } else if (v == mCopy) {
            type = "";
            if (isCheck()) {
                shareItemClick(5);
            } else {
                copy();
                dismiss();
            }
        } else if (v == mCancel) {
            type="";
            dismiss();
        }

        // For a wx click the map gets type "wx", start "qjy.fx.wx", end "wx" and event "1". For an
        // empty type, start is "qjy.fx.". Earlier values under these keys are overwritten.
        if(this.extra!=null && extra.size()>0){
            extra.put("type", type);
            extra.put("start","qjy.fx."+type);
            extra.put("end",type);
            extra.put("event","1");
            PribenixAgent.montiorYT().onEvent(extra);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initShareAction(ShareInfoBean shareInfoBean) {
        mShareInfoBean = shareInfoBean;
        // The cast requires that the dialog was built with an AppCompatActivity context; any other
        // context throws ClassCastException. Each call replaces ThirdUtil and its callback.
        mThirdUtil = new ThirdUtil((AppCompatActivity) mContext);
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                if (mShareSuccess != null) {
                    mShareSuccess.shareSuccess();
                }
                // The ShareEvent is posted at most once per two-second window across success,
                // cancel and error. For example, a success at t posts, a cancel at t+1500 ms does
                // not post, and an error at t+2500 ms posts.
                if (System.currentTimeMillis() - lastTime > 2 * 1000) {
                    lastTime = System.currentTimeMillis();
                    // 分享成功
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // A type of 0 shows the default text, and a type of 1 shows the bean's custom
                // text, or the default if that text is empty. Any other value shows no toast. The
                // cancel and error callbacks below follow the same rule.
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
                if (System.currentTimeMillis() - lastTime > 2 * 1000) {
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
                if (System.currentTimeMillis() - lastTime > 2 * 1000) {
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
     * This does nothing until initShareAction has created ThirdUtil. activityResult below follows
     * the same rule.
     */
    public void onNewIntent(Intent intent) {
        if (mThirdUtil != null) {
            mThirdUtil.onNewIntent(intent);
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mThirdUtil != null) {
            mThirdUtil.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * mCheckBox is looked up in onCreate, so this and hideSendTicketCheck need the dialog to have
     * been shown once.
     */
    public void showSendTicketCheck() {
        mCheckBox.setVisibility(View.VISIBLE);
    }

    public void hideSendTicketCheck() {
        mCheckBox.setVisibility(View.GONE);
    }

    public boolean isCheck() {
        return false;
    }

    public void isShowCheck(boolean isShow) {
    }

    public void setOnShareItemListener(OnShareItemListener listener) {
        mListener = listener;
    }

    public void setOnShareSuccess(OnShareSuccess listener) {
        mShareSuccess = listener;
    }

    /**
     * This forwards the raw channel number to the item listener. It does nothing if no listener is
     * set.
     */
    public void shareItemClick(int channel) {
        if (mListener != null) {
            mListener.shareItemClick(channel);
        }
    }

    public void wx() {
        // wx alone returns quietly when initShareAction has not run. The other share methods use
        // mThirdUtil directly.
        if (mThirdUtil == null) {
            return;
        }
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!shareThirdImageBoolean) {
            // checkShareInfo only shows a toast. With a non-null bean, sharing goes ahead even
            // when the URL is empty.
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWX(0, mShareInfoBean);
            }
        } else {
            // The image path shares only a bitmap that is already set. A missing bitmap shares
            // nothing, but the platform code is still reported.
            if (mShareInfoBean.getShareBitmap() != null) {
                mThirdUtil.shareWXImage(0, mShareInfoBean.getShareBitmap(), "", "");
            }
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(1);
        }
    }

    public void qq() {
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            mThirdUtil.shareQQ(mShareInfoBean);
        } else {
            // The image path prefers the bitmap. Without one, it falls back to the thumbnail URL,
            // and with neither it shares nothing.
            if (mShareInfoBean.getShareBitmap() != null)
                mThirdUtil.shareQQImage(mShareInfoBean);
            else if (!TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl()))
                mThirdUtil.shareImgToQQ(mShareInfoBean.getShareThumImgUrl());
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(3);
        }
    }

    public void wb() {
        if (!shareThirdImageBoolean) {
            // The install check runs only for link sharing. The image path goes straight to
            // checkShareImageInfo.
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
        // An image share that fails validation still reports code 5, but the missing-app return
        // above skips the report.
        if (shareListener != null) {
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
                mThirdUtil.shareWX(1, mShareInfoBean);
            }
        } else {
            // The validation requires a thumbnail URL, yet the bitmap is what gets sent.
            if (checkShareImageInfo()) {
                mThirdUtil.shareWXImage(1, mShareInfoBean.getShareBitmap(), "", "");
            }

        }
        if (shareListener != null) {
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
                mThirdUtil.shareToQzone(mShareInfoBean.getShareThumImgUrl());
            }
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(4);
        }
    }

    public void copy() {
        // Both a missing bean and an empty URL show the empty-URL toast. Code 6 is reported in
        // either case.
        if (mShareInfoBean == null || TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.share_empty_url), Toast.LENGTH_LONG).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // This puts the resource URL on the clipboard as plain text with the label "mUrls". If
            // the clipboard service is unavailable, the copy is skipped but the success toast
            // still shows.
            ClipData clipData = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
            if (cmb != null)
                cmb.setPrimaryClip(clipData);
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.webview_copy_url), Toast.LENGTH_LONG).show();
        }
        if (shareListener != null) {
            shareListener.onClickPlatform(6);
        }
    }

    private void hideCheck() {
        // This hides both the check box and its divider line. It never shows them, so
        // showSendTicketCheck is the way to reveal the box.
        if (!isShowCheck) {
            mCheckBox.setVisibility(View.GONE);
            mCheckLine.setVisibility(View.GONE);
        }
    }

    /**
     * This only warns the user. The callers decide for themselves whether to go on sharing.
     */
    private void checkShareInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
        } else {
            if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
            }
        }
    }

    /**
     * This returns true only when the bean exists and has a non-empty thumbnail URL. Otherwise it
     * shows a toast and returns false.
     */
    private boolean checkShareImageInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return false;
        } else {
            if (TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_fail));
                return false;
            }
        }
        return true;
    }

    /**
     * This appends the code straight onto the URL, so "abc" with code "12" becomes "abc12". Each
     * call appends again, and an empty URL is left unchanged.
     */
    public void appendGiveCode(String giveCode) {
        if (mShareInfoBean == null) {
            return;
        }
        String url = mShareInfoBean.getShareResourceUrl();
        if (!TextUtils.isEmpty(url)) {
            mShareInfoBean.setShareResourceUrl(url + giveCode);
        }
    }

    public interface OnShareItemListener {
        void shareItemClick(int channel);
    }

    public interface OnShareSuccess {
        void shareSuccess();
    }


    /**
     * The codes come from the share methods: wx 1, circle 2, qq 3, qzone 4, wb 5, copy 6.
     */
    public interface ShareClickListener {
        //1为微信，2为朋友圈，3为qq，4为空间，5为新浪微博，6为复制链接
        void onClickPlatform(int position);
    }
}
