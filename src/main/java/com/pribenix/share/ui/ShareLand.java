/*
 * A share menu panel that slides in and out sideways and turns taps on platform items into shares
 * through ThirdUtil or into index callbacks. onClick routes each tap. If the "no ticket" check box
 * is visible and checked, the item index goes to OnShareItemListener straight away. Otherwise the
 * panel first slides out, and the per-platform method runs from the hide animation's end callback.
 * initShareAction must run before any platform share can work, and the host activity must forward
 * onNewIntent and activityResult to it. ThirdUtil result callbacks post a throttled ShareEvent and
 * show a toast chosen from the ShareInfoBean message settings.
 */
package com.pribenix.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;

import org.greenrobot.eventbus.EventBus;

public class ShareLand extends RelativeLayout implements View.OnClickListener {

    private View mParent;
    private View mItemLayout;
    //不发送车票
    private CheckBox mCheck;
    private View mWechat;
    private View mQQ;
    //微博
    private View mWb;
    //朋友圈
    private View mWechatCircle;
    private View mQzone;
    private View mCopy;
    //举报
    private View mReport;

    //动画
    private ValueAnimator mShareAnima;
    //菜单宽
    private int mMenuWidth;


    //分享工具类
    private ThirdUtil mThirdUtil = null;

    /**
     * Time in milliseconds of the last ShareEvent post; the success, cancel and error callbacks
     * all share it to throttle posts.
     */
    private long lastTime = 0;

    /**
     * When true, the platform methods share an image, validated by checkShareImageInfo, instead of
     * a link validated by checkShareInfo.
     */
    private boolean shareThirdImageBoolean = false;


    public ShareLand(Context context) {
        this(context, null);
    }

    public ShareLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here, so a resource change after construction does not alter the slide
        // distance.
        mMenuWidth = getResources().getDimensionPixelOffset(R.dimen.share_menu_land_w);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout; a missing one leaves its field null and the
        // setOnClickListener calls below would throw.
        mParent = findViewById(R.id.parent);
        mCheck = (CheckBox) findViewById(R.id.check);
        mItemLayout = findViewById(R.id.itemlayout);
        mWechat = findViewById(R.id.ll_wechat);
        mQQ = findViewById(R.id.ll_qq);
        mWb = findViewById(R.id.ll_weibo);
        mWechatCircle = findViewById(R.id.ll_pyq);
        mQzone = findViewById(R.id.ll_qzone);
        mCopy = findViewById(R.id.ll_copy);
        mReport = findViewById(R.id.report);

        mParent.setOnClickListener(this);
        // onClick has no branch for the item area, so a tap there is used up without closing the
        // menu, unlike a tap on mParent.
        mItemLayout.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mWechatCircle.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop view only slides the panel out.
        if (mParent == v) {
            hideAnima();
        } else if (mWechat == v) {
            // Indexes 0 to 5 follow the order wechat, qq, weibo, moments, qzone, copy; in this
            // branch the panel stays open and no share runs here.
            if (isCheck()) {
                shareItemClick(0);
            } else {
                // The share starts only after the slide-out ends, through the CallBackInner stored
                // by hideAnima.
                hideAnima(this::wx);
            }
        } else if (mQQ == v) {
            if (isCheck()) {
                shareItemClick(1);
            } else {
                hideAnima(this::qq);
            }
        } else if (mWb == v) {
            if (isCheck()) {
                shareItemClick(2);
            } else {
                hideAnima(this::wb);
            }
        } else if (mWechatCircle == v) {
            if (isCheck()) {
                shareItemClick(3);
            } else {
                hideAnima(this::circle);
            }
        } else if (mQzone == v) {
            if (isCheck()) {
                shareItemClick(4);
            } else {
                hideAnima(this::qzone);
            }
        } else if (mCopy == v) {
            if (isCheck()) {
                shareItemClick(5);
            } else {
                hideAnima(this::copy);
            }
        } else if (mReport == v) {
            // Report needs the Callback set by setAnimaCallback; without one the panel just
            // closes.
            hideAnima(() -> {
                if (mCallback != null) {
                    mCallback.showReport();
                }
            });
        }

        // Reached for every tap, including backdrop and item-area taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A fresh animator is built on every show or hide. Show runs from mMenuWidth to 0, so with a
     * 300 px width the panel starts 300 px to the right and ends at its laid-out place. Hide runs
     * from 0 to 300, linear over 150 ms.
     */
    private void initAnima(final boolean isShow) {
        if (isShow) {
            mShareAnima = ValueAnimator.ofFloat(mMenuWidth, 0f);
        } else {
            mShareAnima = ValueAnimator.ofFloat(0f, mMenuWidth);
        }
        mShareAnima.setDuration(150);
        mShareAnima.setInterpolator(new LinearInterpolator());
        mShareAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationX((float) animation.getAnimatedValue());
            }
        });
        mShareAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible as the slide begins, so the whole entrance can be
                // seen.
                if (isShow) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel becomes GONE only after the slide ends. The pending action then runs
                // once and is cleared, so a later plain hideAnima does not repeat it.
                if (!isShow) {
                    setVisibility(View.GONE);
                    if (mCallBackInner != null) {
                        mCallBackInner.onClose();
                        mCallBackInner = null;
                    }
                }
            }
        });
    }

    public void showAnima() {
        initAnima(true);
        mShareAnima.start();
    }

    public void hideAnima() {
        initAnima(false);
        mShareAnima.start();
    }

    /**
     * A single slot: a second hideAnima(callback) before the first slide ends replaces the earlier
     * action.
     */
    private ShareLand.CallBackInner mCallBackInner;

    public void hideAnima(ShareLand.CallBackInner callBackInner) {
        mCallBackInner = callBackInner;
        hideAnima();
    }

    public interface CallBackInner {
        void onClose();
    }

    private Callback mCallback;

    /**
     * The stored callback receives showReport when the report item is tapped.
     */
    public void setAnimaCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void showReport();
    }


    /**
     * Returns null until initShareAction has run.
     */
    public ThirdUtil getThirdUtil() {
        return mThirdUtil;
    }

    private ShareInfoBean mShareInfoBean;


    /**
     * The view's context is cast to Activity, so the panel must be inflated with an Activity
     * context. The callbacks below read the passed bean, not the field, so message settings are
     * read when each result arrives.
     */
    public void initShareAction(final ShareInfoBean shareInfoBean) {
        mShareInfoBean = shareInfoBean;
        mThirdUtil = new ThirdUtil((Activity) getContext());
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                // Posts at most once per 2 s across all three outcomes. For example, a post at
                // t=1000 ms blocks a callback at t=2500 because 1500 ≤ 2000, and a callback at
                // t=3100 posts again. Because lastTime starts at 0, the first result always posts.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                // Type 0 shows the built-in success text, and type 1 shows the custom text,
                // falling back to the built-in one when empty. Any other type shows no toast.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {//加载string.xml
                    ShareToastUtil.showToast(getContext(), R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {

                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgSuccess());
                    }
                }


            }

            @Override
            public void onCancel() {
                // Same throttle and message rules as success, using the cancel type, text and
                // fallback.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                if (shareInfoBean.getResuleMsgCancelType() == 0) {//加载string.xml
                    ShareToastUtil.showToast(getContext(), R.string.share_cancel);
                } else if (shareInfoBean.getResuleMsgCancelType() == 1) {

                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgCancel());
                    }

                }
            }

            @Override
            public void onError() {
                // Same throttle and message rules as success, using the error type, text and
                // fallback.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }

                if (shareInfoBean.getResuleMsgErrorType() == 0) {//加载string.xml
                    ShareToastUtil.showToast(getContext(), R.string.share_fail);
                } else if (shareInfoBean.getResuleMsgErrorType() == 1) {

                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(), R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgError());
                    }

                }

            }
        });
    }

    /**
     * Ignored until initShareAction has created mThirdUtil.
     */
    public void onNewIntent(Intent intent) {
        if (mThirdUtil != null) {
            mThirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Forwards activity results so ThirdUtil can finish shares returned through onActivityResult;
     * ignored before initShareAction.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mThirdUtil != null) {
            mThirdUtil.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检查分享文字数据
     */
    private void checkShareInfo() {
        // Checks in the order bean, title, URL and toasts only the first problem found. It returns
        // nothing, so callers test mShareInfoBean themselves before sharing.
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_data));
            return;
        }

        if (TextUtils.isEmpty(mShareInfoBean.getShareTitle())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_title));
            return;
        }

        if (TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_url));
        }
    }

    /**
     * 检查分享图片的数据
     */
    private boolean checkShareImageInfo() {
        // Needs the thumbnail URL even on paths that then share the bitmap, and shows the generic
        // failure text when it is missing.
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.share_fail));
            return false;
        }
        return true;
    }

    /**
     * 不发送车票选择
     */
    public boolean isCheck() {
        // A hidden check box never counts, even if its checked state is still set.
        return mCheck.isChecked() && mCheck.getVisibility() == View.VISIBLE;
    }

    public void showSendTicketCheck() {
        mCheck.setVisibility(View.VISIBLE);
    }

    public void hideSendTicketCheck() {
        mCheck.setVisibility(View.GONE);
    }


    /**
     * 菜单点击事件接口
     */
    public interface OnShareItemListener {
        /**
         * 菜单项点击
         */
        void shareItemClick(int pos);
    }

    private OnShareItemListener mListener;

    public void setOnShareItemListener(OnShareItemListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing while no OnShareItemListener is set.
     */
    public void shareItemClick(int pos) {
        if (mListener != null) {
            mListener.shareItemClick(pos);
        }
    }


    /**
     * 微信
     */
    public void wx() {
        // The order is util, then WeChat installed, then data; the first two return before
        // shareListener is told anything.
        if (mThirdUtil == null) {
            return;
        }
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_wechat));
            return;
        }

        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                // The first argument is 0 here and 1 in circle, selecting the WeChat target.
                mThirdUtil.shareWX(0, mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWXImage(0, mShareInfoBean.getShareBitmap(), "", "");
            }
        }

        // Platform codes are 1 wechat, 2 moments, 3 qq, 4 qzone and 5 weibo. The listener is told
        // whenever the early returns were not taken.
        if (null != shareListener) {
            shareListener.onClickPlatform(1);
        }


    }

    /**
     * QQ share
     */
    public void qq() {
        if (mThirdUtil == null) {
            return;
        }
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQQ(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                // A bitmap held in the bean is shared first; otherwise the thumbnail URL is
                // passed.
                if (mShareInfoBean.getShareBitmap() != null) {
                    mThirdUtil.shareImgToQQ(mShareInfoBean.getShareBitmap());
                } else {
                    mThirdUtil.shareImgToQQ(mShareInfoBean.getShareThumImgUrl());
                }
            }
        }

        if (null != shareListener) {
            shareListener.onClickPlatform(3);
        }

    }

    /**
     * 微博
     */
    public void wb() {
        if (mThirdUtil == null) {
            return;
        }
        if (!shareThirdImageBoolean) {
            // The weibo install check covers only the link path; the image path goes straight to
            // shareWeiboImage.
            if (!ShareUtil.isInstallApp(getContext(), "com.sina.weibo")) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_weibo));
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

        if (null != shareListener) {
            shareListener.onClickPlatform(5);
        }
    }


    /**
     * 朋友圈
     */
    public void circle() {
        if (mThirdUtil == null) {
            return;
        }
        // Moments uses the WeChat install check like wx, but shares through shareWXWeb rather than
        // shareWX.
        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.uninstall_wechat));
            return;
        }
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWXWeb(1, mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                mThirdUtil.shareWXImage(1, mShareInfoBean.getShareBitmap(), "", "");
            }
        }


        if (null != shareListener) {
            shareListener.onClickPlatform(2);
        }

    }

    /**
     * qq空间
     */
    public void qzone() {
        if (mThirdUtil == null) {
            return;
        }
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQZone(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo()) {
                // The image path to QQ zone always uses the thumbnail URL and ignores any bitmap.
                mThirdUtil.shareToQzone(mShareInfoBean.getShareThumImgUrl());
            }
        }

        if (null != shareListener) {
            shareListener.onClickPlatform(4);
        }

    }

    /**
     * 复制连接
     */
    public void copy() {
        // Works without initShareAction's ThirdUtil and tells no shareListener. It shows long
        // Toasts directly instead of ShareToastUtil.
        if (mShareInfoBean == null || TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.share_empty_url),
                    Toast.LENGTH_LONG).show();
        } else {
            ClipboardManager clipboard = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the URL is copied, under the label "mUrls"; the title is not included.
            ClipData clip = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.webview_copy_url),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 在原先的URL后面 添加赠送码
     */
    public void appendGiveCode(String giveCode) {
        // Appends giveCode with no separator and changes the shared bean, so later shares and copy
        // use the new URL. For example, url "abc" and code "123" give "abc123", and a second call
        // would append "123" again.
        if (mShareInfoBean == null) {
            return;
        }

        String url = mShareInfoBean.getShareResourceUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mShareInfoBean.setShareResourceUrl(url + giveCode);
    }


    /**
     * Told the platform code after each platform share attempt when not null.
     */
    private ShareUtil.ShareListener shareListener;


}
