/*
 * Bottom-anchored share sheet that shows one of two groups of share targets, picked by showFlag,
 * and hands the tapped target to a ThirdUtil helper built around the share data. initShareAction
 * must run before any target is tapped: it stores the ShareInfoBean, picks link or image mode from
 * its share type, and creates mThirdUtil with the result callbacks that the share methods rely on.
 * The host activity forwards onNewIntent and activityResult here so the helper can finish a share
 * and fire those callbacks. A tap on a target runs its share or copy method, which reports a
 * numeric item code to the optional listener, and then the dialog dismisses.
 */
package com.pribenix.videosession.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.stetho.common.LogUtil;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.share.utils.ImgDonwload;
import com.pribenix.videosession.R;

import org.greenrobot.eventbus.EventBus;

public class ShareUserFriendDialog extends AppCompatDialog implements View.OnClickListener {
    private ConstraintLayout parent;
    private LinearLayout qqAll,wechatAll;
    private TextView qq, qzone, qqCopy, wx, pyq, wechatCopy, cancel;
    /**
     * Stays null until initShareAction runs; wx() checks for that and returns, and both lifecycle
     * forwarders ignore calls while it is null.
     */
    private ThirdUtil mThirdUtil = null;
    private Context mContext;
    private ShareInfoBean mShareInfoBean;
    /**
     * Set to true only for share type 2 and to false for type 0; any other type leaves the value
     * from the previous initShareAction call, or the false default.
     */
    private boolean shareThirdImageBoolean = false;
    /**
     * Time in milliseconds of the last ShareEvent posted by any of the three result callbacks; it
     * starts at 0, so the first result always posts.
     */
    private long lastTime = 0;
    /**
     * Only the exact string "qq" shows the qqAll group; any other value, null included, shows the
     * wechatAll group instead.
     */
    private String showFlag;
    private OnShareItemClickListener mListener;

    public void setShareItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    public ShareUserFriendDialog(Context context, String showFlag) {
        // The caller's context is kept in mContext because the clipboard, toasts and the
        // AppCompatActivity cast in initShareAction all use it.
        super(context, R.style.BottomDialog);
        mContext = context;
        this.showFlag = showFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_user_friend);
        // portWidth runs after setContentView so the full-width, bottom-gravity window settings
        // apply to the inflated sheet.
        setCanceledOnTouchOutside(true);
        portWidth();
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Clears the decor padding and sets the width to the screen width in pixels, so the sheet
     * spans edge to edge with wrap-content height at the bottom; it returns this so it can be
     * chained.
     */
    public ShareUserFriendDialog portWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        return this;
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        qqAll = findViewById(R.id.qq_all);
        qq = findViewById(R.id.qq);
        qzone = findViewById(R.id.qzone);
        qqCopy = findViewById(R.id.qq_copy);

        wechatAll = findViewById(R.id.wechat_all);
        wx = findViewById(R.id.wx);
        pyq = findViewById(R.id.pyq);
        wechatCopy = findViewById(R.id.wechat_copy);

        cancel = findViewById(R.id.cancel);

        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        qqCopy.setOnClickListener(this);
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        wechatCopy.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // equals is called on the literal, so a null showFlag falls to the else branch without a
        // NullPointerException.
        if ("qq".equals(showFlag)) {
            qqAll.setVisibility(View.VISIBLE);
            wechatAll.setVisibility(View.GONE);
        } else {
            qqAll.setVisibility(View.GONE);
            wechatAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // 防止双击
        if (DoubleClickUtils.isFastClick()) {
            // A fast repeat tap is still reported to analytics, but it runs no share and leaves
            // the dialog open.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Views are matched by identity; cancel matches no branch, so it only reaches dismiss
        // below.
        if(view == wx){
            wx();
        }
        else if(view == pyq){
            circle();
        }
        else if(view == qq){
            qq();
        }else if(view == qzone){
            qzone();
        }
        else if(view == qqCopy || view == wechatCopy) {
            copy();
        }
        // Each tap that passes the fast-click check closes the dialog after its share method
        // returns, including taps whose share was refused with a toast.
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public void initShareAction(ShareInfoBean shareInfoBean) {
        // Calling this again replaces the bean and builds a new ThirdUtil with a new callback.
        mShareInfoBean = shareInfoBean;
        //类型 0链接分享 2图片分享
        if (shareInfoBean.getShareType() == 0) {
            shareThirdImageBoolean = false;
        } else if (shareInfoBean.getShareType() == 2) {
            shareThirdImageBoolean = true;
        }

        // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
        mThirdUtil = new ThirdUtil((AppCompatActivity) mContext);
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {

            @Override
            public void onSuccess() {
                // All three callbacks share this 2000 ms window, so bursts post a single
                // ShareEvent. For example, a success at t=10000 posts and sets lastTime; a cancel
                // at t=11500 posts nothing; an error at t=12100 posts again. The toast below is
                // shown on every call.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Message type 0 shows the library's default text, and type 1 shows the bean's
                // custom text, falling back to the default when that text is empty. Any other type
                // shows no toast.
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
                // Follows the same type rule as onSuccess, using the cancel text and its default.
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
                // Follows the same type rule as onSuccess, using the error text and its default.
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
     * The host activity's onNewIntent is forwarded here so the helper can deliver the share
     * result.
     */
    public void onNewIntent(Intent intent) {
        if (null != mThirdUtil) {
            mThirdUtil.onNewIntent(intent);
        }

    }

    /**
     * Activity results are forwarded the same way; the call is ignored until initShareAction has
     * created the helper.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (null != mThirdUtil) {
            mThirdUtil.activityResult(requestCode, resultCode, data);

        }
    }

    //qzone
    public void qzone() {
        // In link mode the bean is checked and shared directly. In image mode the resource URL is
        // downloaded first, and the local file path from the download callback is passed to the
        // helper.
        if (!shareThirdImageBoolean) {
            // checkShareInfo only shows a toast for a missing title or URL; the null check on the
            // next line is what actually gates the share call.
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQZone(mShareInfoBean);
            }
        } else {
            // An empty resource URL fails this check without a toast, so no download starts.
            if (checkShareImageInfo()) {
                new ImgDonwload().donwloadImg(mShareInfoBean.getShareResourceUrl(),
                        new ImgDonwload.ImageLoadCallBack() {
                            @Override
                            public void call(Bitmap bitmap, String path) {
                                mThirdUtil.shareToQzoneImage(path);
                            }
                        }, getContext());
            }
        }
        // The listener is called after either branch, whether or not a share was started.
        if (null != mListener) {
            mListener.shareItemClick(4);
        }
    }

    //qq
    public void qq(){
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQQ(mShareInfoBean);
            }
        } else {
            // This follows the same flow as qzone(), but passes the downloaded file path to
            // shareImgToQQ and logs it first.
            if (checkShareImageInfo()) {
                new ImgDonwload().donwloadImg(mShareInfoBean.getShareResourceUrl(),
                        new ImgDonwload.ImageLoadCallBack() {
                            @Override
                            public void call(Bitmap bitmap, String path) {
                                LogUtil.i("ImageActivity", "path = " + path);
                                mThirdUtil.shareImgToQQ(path);
                            }
                        }, getContext());
            }
        }
        if (null != mListener) {
            mListener.shareItemClick(3);
        }
    }

    //circle
    public void circle(){
        // If the app check fails, this returns with a toast, so neither the share nor the listener
        // call runs.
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
            // Unlike the other image paths, this passes the bean straight to shareWX, with no
            // download step.
            if (checkShareImageInfo()) {
                mThirdUtil.shareWX(1, mShareInfoBean);
            }
        }
        if (null != mListener) {
            mListener.shareItemClick(2);
        }
    }

    //wx
    public void wx(){
        // Returns without a toast or listener call when initShareAction has not run yet.
        if (mThirdUtil == null) {
            return;
        }
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWX(0, mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                // In image mode the download callback passes the decoded Bitmap, not the path,
                // with empty strings for the last two arguments.
                new ImgDonwload().donwloadImg(mShareInfoBean.getShareResourceUrl(),
                        new ImgDonwload.ImageLoadCallBack() {
                            @Override
                            public void call(Bitmap bitmap, String path) {
                                mThirdUtil.shareWXImage(0, bitmap, "", "");
                            }
                        }, getContext());
            }
        }
        if (null != mListener) {
            mListener.shareItemClick(1);
        }
    }

    //copy
    public void copy(){
        // Copies the current resource URL, including any code added by appendGiveCode, as plain
        // text. A null bean or empty URL shows share_empty_url instead. The listener gets 5 in
        // both cases.
        if (null != mShareInfoBean && !TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }

            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.webview_copy_url));
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.share_empty_url));
        }
        if (null != mListener) {
            mListener.shareItemClick(5);
        }
    }

    /**
     * Checks the bean, then the title, then the URL, and shows a toast for the first one missing.
     * It returns nothing, so callers decide only from whether mShareInfoBean is null.
     */
    private void checkShareInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareTitle())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_title));
            return;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
            return;
        }
    }

    /**
     * Returns true only for a non-null bean with a non-empty resource URL. A null bean also shows
     * a toast, while an empty URL fails silently. The title is not checked.
     */
    private boolean checkShareImageInfo() {
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            return false;
        }
        return true;
    }

    /**
     * 在分享链接后追加获赠码
     *
     * @param shareGiveCode 获赠码
     */
    public void appendGiveCode(String shareGiveCode) {
        // This must run after initShareAction, since it edits the stored bean in place. It must
        // also run before a target is tapped for the code to be shared or copied.
        if (mShareInfoBean == null) {
            return;
        }
        String shareResourceUrl = mShareInfoBean.getShareResourceUrl();
        if (!TextUtils.isEmpty(shareResourceUrl)) {
            StringBuilder builder = new StringBuilder();
            // The code is joined with no separator, so the caller supplies any delimiter. A null
            // code appends the text "null", and repeated calls append again.
            builder.append(shareResourceUrl).append(shareGiveCode);
            mShareInfoBean.setShareResourceUrl(builder.toString());

        }
    }

    /**
     * Called from the share and copy methods during onClick. A cancel tap never triggers it.
     */
    public interface OnShareItemClickListener {
        /**
         * 分享第三方终端
         * 1微信wx
         * 2微信circle
         * 3qq
         * 4qzone
         * 5copy link to clipboard
         */
        void shareItemClick(int shareItem);
    }
}
