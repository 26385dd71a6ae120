/*
 * Runs a share panel for social targets from one shared instance. Each share entry stores the
 * bean, the context, listeners and the image-mode flag on the singleton, then initShareAction
 * builds a ThirdUtil for the calling Activity with a result callback. The entry then either shares
 * straight away (share type 5), shows a bottom PopupWindow or a full-screen Dialog, or reuses a
 * view the caller passes in. Taps reach onClick, which checks the bean, calls the matching
 * ThirdUtil method, reports to ShareListener and closes the panel. The host Activity must forward
 * activityResult and onNewIntent so ThirdUtil can deliver results.
 */
package com.pribenix.share.third;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.listener.ShareDialogOnDismissListener;
import com.pribenix.share.utils.BitMapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every panel entry, so one onClick dispatches on the view id no
 * matter which panel the view came from.
 */
public class ShareUtil implements View.OnClickListener{

    /**
     * Holds the context of the latest share call. initShareAction casts it to Activity, and the
     * toasts, clipboard and package checks all use it.
     */
    private Context mContext;
    /**
     * Rebuilt on every share call, so it is bound to the most recent Activity. It stays null until
     * the first call, which is why the forwarding methods check it.
     */
    private ThirdUtil thirdUtil;
    /**
     * Replaced on every bottom-panel call and never reset to null, so closeShareWindow dismisses
     * the latest one even after another panel type was used.
     */
    private PopupWindow commonShareWindow;
    /**
     * Full-screen panel from the first playerToShare overload. Like the other panel fields it
     * stays referenced after being dismissed.
     */
    private Dialog playerShareWindow;
    /**
     * Payload read by onClick and the validation checks. The result callback instead uses the bean
     * captured when initShareAction ran.
     */
    private ShareInfoBean shareInfoBean = null;
    /**
     * Set only by playerToShare and never cleared, so a later bottom panel's cancel button still
     * notifies the last player caller.
     */
    private OnCancelListener onCancelListener;
    /**
     * Set only by the Bundle-plus-listener overload. That overload passes the listener to
     * showShareDialog directly.
     */
    private ClickRequestHttpListener mClickRequestHttpListener;
    /** 平台点击回调*/
    private ShareListener shareListener;
    /** 上次分享回调时间*/
    long lastTime = 0;
    /**
     * Caller-owned panel view from the second playerToShare overload. closeShareWindow hides it on
     * every later close as well, because it is never cleared.
     */
    private View shareView;

    /**
     * Copied from the Bundle overloads and kept until another Bundle overload overwrites them.
     * buryPoint reads type and filmid.
     */
    private String type;
    private String filmid;
    private String url;

    /**
     * True only for the Boolean overload. In image mode a bitmap or thumbnail file is shared
     * instead of a link, and the copy-link entry is hidden.
     */
    private boolean shareThirdImageBoolean = false;// 微信列表分享图片

    //返回单例.
    public static ShareUtil getInstance() {
        // The holder class is initialised on the first call, which creates the one instance. Every
        // entry point therefore shares and overwrites the same fields.
        return ShareUtil.SingleApp.INSTANCE;
    }

    /**
     * Does nothing before any share call has created thirdUtil. Once one has, results go to the
     * ThirdUtil built by the most recent call.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (thirdUtil != null) {
            thirdUtil.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same forwarding rule as activityResult: it is a no-op until a share call has run.
     */
    public void onNewIntent(Intent intent) {
        if (thirdUtil != null) {
            thirdUtil.onNewIntent(intent);
        }
    }

    /**
     * Initialization-on-demand holder. INSTANCE is built when SingleApp is first touched, not when
     * ShareUtil loads.
     */
    private static class SingleApp {
        private static ShareUtil INSTANCE = new ShareUtil();
    }

    public ShareInfoBean getShareInfoBean() {
        return shareInfoBean;
    }

    public void setShareInfoBean(ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
    }

    //普通分享(点击微信分享直接到内容，底部弹窗分享面板,带上取消分享功能)
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean) {
        // A null bean is rejected before any singleton field changes, so an earlier share's state
        // stays as it was.
        if (null == shareInfoBean) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        // Resets image mode so a previous Boolean-overload call does not leak into this link
        // share.
        this.shareThirdImageBoolean = false;
        commonShare(context, shareInfoBean,(ShareDialogOnDismissListener) null);
    }
    //普通分享(点击微信分享直接到内容,分享类型图片)
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean,Boolean shareThirdImageBoolean) {
        if (null == shareInfoBean) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        // The flag lives on the singleton; every other share entry sets it back to false.
        this.shareThirdImageBoolean = shareThirdImageBoolean;
        commonShare(context, shareInfoBean,(ShareDialogOnDismissListener) null);
    }
    //权限弹窗分享
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean, final Bundle bundle) {
        // Only the Bundle is checked here, and the bean is passed on as given.
        if (null == bundle) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        // Keys that are missing read as null. buryPoint compares type only after a null check.
        type = bundle.getString("type");
        filmid = bundle.getString("filmid");
        url = bundle.getString("url");
        this.shareThirdImageBoolean = false;
        commonShare(context, shareInfoBean,(ShareDialogOnDismissListener) null);
    }
    //普通分享(点击微信分享直接到内容，底部弹窗分享面板,带上取消分享功能)
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean, ShareListener shareListener) {
        if (null == shareInfoBean) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        // This overload stores the listener, and no other entry clears it. Later shares therefore
        // keep reporting platform taps to it until another listener replaces it.
        this.shareInfoBean = shareInfoBean;
        this.shareListener = shareListener;
        this.shareThirdImageBoolean = false;
        commonShare(context, shareInfoBean,(ShareDialogOnDismissListener) null);
    }
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean, final Bundle bundle, ShareListener shareListener) {
        if (null == bundle) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        type = bundle.getString("type");
        filmid = bundle.getString("filmid");
        url = bundle.getString("url");
        this.shareListener = shareListener;
        this.shareThirdImageBoolean = false;
        commonShare(context, shareInfoBean,(ShareDialogOnDismissListener) null);
    }

    //权限弹窗分享
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean, final ClickRequestHttpListener mClickRequestHttpListener,final Bundle bundle) {
        if (null == bundle) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        type = bundle.getString("type");
        filmid = bundle.getString("filmid");
        url = bundle.getString("url");
        this.shareListener = this.shareListener;
        this.mClickRequestHttpListener = mClickRequestHttpListener;
        this.shareThirdImageBoolean = false;
        // Goes to showShareDialog rather than commonShare, so each platform tap goes to the
        // listener first instead of straight to onClick.
        showShareDialog(context, shareInfoBean,mClickRequestHttpListener);
    }

    //普通分享(点击微信分享直接到内容，底部弹窗分享面板,关闭dialog后的回调)
    public void commonToShare(Context context, final ShareInfoBean shareInfoBean, ShareDialogOnDismissListener shareDialogOnDismissListener) {
        if (null == shareInfoBean) {
            ShareToastUtil.showToast(context, context.getString(R.string.share_empty_data));
            return;
        }
        this.shareThirdImageBoolean = false;
        // Passing a dismiss listener replaces the default fade-back. Whatever alpha that listener
        // leaves on the host window is where it stays.
        commonShare(context, shareInfoBean,shareDialogOnDismissListener);
    }

    //普通分享(点击微信分享直接到内容，底部弹窗分享面板,带上取消分享功能)
    private void commonShare(Context context, final ShareInfoBean shareInfoBean,final ShareDialogOnDismissListener shareDialogOnDismissListener) {
        // Must be set before initShareAction, because that method builds ThirdUtil from this
        // field.
        mContext = context;
        initShareAction(shareInfoBean);
        // The panel is built only for an Activity context, since its window is the one dimmed
        // behind the popup.
        if (context != null && context instanceof Activity) {
            // Share type 5 skips the panel and behaves like a tap on ll_wechat. Nothing is shown,
            // so nothing needs closing.
            if (shareInfoBean.getShareType() == 5) {
                performWeiXinShareClick();
                return;
            }
            final Window window = ((Activity) context).getWindow();
            commonShareWindow = new PopupWindow();
            View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_common, null);
            LinearLayout wxLayout = contentView.findViewById(R.id.ll_wechat);
            // Each entry routes to this.onClick, which tells them apart by view id.
            wxLayout.setOnClickListener(this);
            LinearLayout pyqLayout = contentView.findViewById(R.id.ll_pyq);
            pyqLayout.setOnClickListener(this);
            LinearLayout qqLayout = contentView.findViewById(R.id.ll_qq);
            qqLayout.setOnClickListener(this);
            LinearLayout qzoneLayout = contentView.findViewById(R.id.ll_qzone);
            qzoneLayout.setOnClickListener(this);
            LinearLayout weiboLayout = contentView.findViewById(R.id.ll_weibo);
            weiboLayout.setOnClickListener(this);
            LinearLayout copyLinkLayout = contentView.findViewById(R.id.ll_copy_link);
            copyLinkLayout.setOnClickListener(this);
            // Image mode shares no URL, so the copy-link entry is removed from the layout rather
            // than left to fail its URL check.
            if(shareThirdImageBoolean){ // 分享第三方图片复制链接按钮不显示
                copyLinkLayout.setVisibility(View.GONE);
            }else {
                copyLinkLayout.setVisibility(View.VISIBLE);
            }
            Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(this);
              //显示PopupWindow
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = (float) animator.getAnimatedValue();
                window.setAttributes(layoutParams);
            });
            animator.start();
            if(shareDialogOnDismissListener!=null){
                commonShareWindow.setOnDismissListener(shareDialogOnDismissListener);
            }else {
                // Default dismiss handling runs the reverse 0.5 to 1.0 fade, so the window ends
                // fully opaque after any dismissal.
                commonShareWindow.setOnDismissListener(() -> {
                    ValueAnimator animator1 = ValueAnimator.ofFloat(0.5f, 1.0f);
                    animator1.setDuration(200);
                    animator1.addUpdateListener(animation -> {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.alpha = (float) animator1.getAnimatedValue();
                        window.setAttributes(layoutParams);
                    });
                    animator1.start();
                });
            }
            commonShareWindow.setContentView(contentView);//设置主体布局
            commonShareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//屏幕
            commonShareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应
            // Outside touches together with focus let a tap outside or Back dismiss the popup, and
            // either one triggers the dismiss listener.
            commonShareWindow.setOutsideTouchable(true);
            commonShareWindow.setFocusable(true);
            commonShareWindow.setAnimationStyle(R.style.take_photo_anim);
            commonShareWindow.update();//刷新状态
            // Anchored to the bottom edge with zero offsets. With MATCH_PARENT width, the panel
            // spans the screen.
            commonShareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 请求网络成功后执行对应平台的点击
     * @param v
     */
    public void requestHttpSuccess(View v){
        // Meant to be called by a ClickRequestHttpListener after its request finishes, with the
        // same view it received. A null view is ignored.
        if (v==null)return;
        // Replays the tap through the singleton's onClick, so dispatch by id, validation, platform
        // reporting and closing all happen then.
        getInstance().onClick(v);
    }
    //带网络请求回调的分享弹框
    public void showShareDialog(Context context, final ShareInfoBean shareInfoBean,final ClickRequestHttpListener mClickRequestHttpListener){
        mContext = context;
        initShareAction(shareInfoBean);
        if (context != null && context instanceof Activity) {
            if (shareInfoBean.getShareType() == 5) {
                performWeiXinShareClick();
                return;
            }
            final Window window = ((Activity) context).getWindow();
            commonShareWindow = new PopupWindow();
            View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_common, null);
            LinearLayout wxLayout = contentView.findViewById(R.id.ll_wechat);
            LinearLayout pyqLayout = contentView.findViewById(R.id.ll_pyq);
            LinearLayout qqLayout = contentView.findViewById(R.id.ll_qq);
            LinearLayout qzoneLayout = contentView.findViewById(R.id.ll_qzone);
            LinearLayout weiboLayout = contentView.findViewById(R.id.ll_weibo);
            LinearLayout copyLinkLayout = contentView.findViewById(R.id.ll_copy_link);
            if(shareThirdImageBoolean){ // 分享第三方图片复制链接按钮不显示
                copyLinkLayout.setVisibility(View.GONE);
            }else {
                copyLinkLayout.setVisibility(View.VISIBLE);
            }
            Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(this);
            // With a null listener the platform entries get no click handler, so only the cancel
            // button responds.
            if (mClickRequestHttpListener!=null){
                wxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry passes a string code that follows the
                        // ClickRequestHttpListener numbering. For example, ll_pyq sends "3" here
                        // but reports 2 to ShareListener.
                        mClickRequestHttpListener.onRequestHttp(v,"0");
                        // These anonymous listeners bypass onClick, so each one makes its own
                        // tracking call.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                pyqLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickRequestHttpListener.onRequestHttp(v,"3");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                qqLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickRequestHttpListener.onRequestHttp(v,"2");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                qzoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickRequestHttpListener.onRequestHttp(v,"4");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                weiboLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickRequestHttpListener.onRequestHttp(v,"1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                copyLinkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickRequestHttpListener.onRequestHttp(v,"5");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            //显示PopupWindow
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = (float) animator.getAnimatedValue();
                window.setAttributes(layoutParams);
            });
            animator.start();
            // Unlike commonShare, this dismiss handler is fixed. The fade-back also notifies the
            // listener through cancel().
            commonShareWindow.setOnDismissListener(() -> {
                ValueAnimator animator1 = ValueAnimator.ofFloat(0.5f, 1.0f);
                animator1.setDuration(200);
                animator1.addUpdateListener(animation -> {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.alpha = (float) animator1.getAnimatedValue();
                    window.setAttributes(layoutParams);
                    if (mClickRequestHttpListener!=null) mClickRequestHttpListener.cancel();
                });
                animator1.start();
            });
            commonShareWindow.setContentView(contentView);
            commonShareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//屏幕
            commonShareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应
            commonShareWindow.setOutsideTouchable(true);
            commonShareWindow.setFocusable(true);
            commonShareWindow.setAnimationStyle(R.style.take_photo_anim);
            commonShareWindow.update();
            commonShareWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    //播放器分享
    public void playerToShare(Context context, final ShareInfoBean shareInfoBean, OnCancelListener onCancelListener) {
        // Unlike commonShare, this overload neither checks for null nor tests for an Activity
        // before building the Dialog.
        mContext = context;
        this.onCancelListener = onCancelListener;
        this.shareThirdImageBoolean = false;
        initShareAction(shareInfoBean);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_share_player, null);
        // Only the rl_share layout is set as dialog content, not the inflated root. It fills the
        // dialog through MATCH_PARENT params.
        RelativeLayout shareLayout = contentView.findViewById(R.id.rl_share);
        LinearLayout wxLayout = contentView.findViewById(R.id.ll_wechat);
        wxLayout.setOnClickListener(this);
        LinearLayout pyqLayout = contentView.findViewById(R.id.ll_pyq);
        pyqLayout.setOnClickListener(this);
        LinearLayout qqLayout = contentView.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);
        LinearLayout qzoneLayout = contentView.findViewById(R.id.ll_qzone);
        qzoneLayout.setOnClickListener(this);
        LinearLayout weiboLayout = contentView.findViewById(R.id.ll_weibo);
        weiboLayout.setOnClickListener(this);
        Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        playerShareWindow = new Dialog(context, R.style.MyDialogStyle);
        // Back cancels the dialog, while touches outside it are ignored.
        playerShareWindow.setCancelable(true);
        playerShareWindow.setCanceledOnTouchOutside(false);//点击外部区域不消失
        Window window = playerShareWindow.getWindow();

        // The navigation bar is hidden on the dialog's decor view, so the panel does not bring it
        // back over a full-screen player.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏导航栏
        playerShareWindow.setContentView(shareLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The dialog window fills the screen at full opacity. No dimming animation is used in this
        // variant.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.alpha = 1.0f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        playerShareWindow.show();
    }

    //播放器分享
    public void playerToShare(Context context, View contentView,final ShareInfoBean shareInfoBean, OnCancelListener onCancelListener) {
        mContext = context;
        this.onCancelListener = onCancelListener;
        this.shareThirdImageBoolean = false;
        shareView = contentView;
        initShareAction(shareInfoBean);
        LinearLayout wxLayout = contentView.findViewById(R.id.ll_wechat);
        wxLayout.setOnClickListener(this);
        LinearLayout pyqLayout = contentView.findViewById(R.id.ll_pyq);
        pyqLayout.setOnClickListener(this);
        LinearLayout qqLayout = contentView.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);
        LinearLayout qzoneLayout = contentView.findViewById(R.id.ll_qzone);
        qzoneLayout.setOnClickListener(this);
        LinearLayout weiboLayout = contentView.findViewById(R.id.ll_weibo);
        weiboLayout.setOnClickListener(this);
        Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        // Shown here and set to GONE by closeShareWindow after any tap, including cancel.
        contentView.setVisibility(View.VISIBLE);

    }

    /**
     * Creates a fresh ThirdUtil per share. Its callback keeps the bean given here, so result
     * messages come from this bean even if the field changes later.
     */
    private void initShareAction(final ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
        thirdUtil = new ThirdUtil((Activity) mContext);
        thirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                //防止各个平台快速点击，重复分享
                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));//变更分享状态
                }
                // Message type 0 shows the default text, and type 1 shows the bean's own text,
                // falling back to the default when that text is empty. Any other type shows no
                // toast.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(mContext, R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(mContext,shareInfoBean.getResultMsgSuccess());
                    }
                }
            }

            // Same throttle and type 0/1 message rule as onSuccess, using the cancel texts.
            @Override
            public void onCancel() {
                //防止各个平台快速点击，重复分享
                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));//变更分享状态
                }
                if (shareInfoBean.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_cancel);
                } else if (shareInfoBean.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(mContext, R.string.share_cancel);
                    } else {
                        ShareToastUtil.showToast(mContext,shareInfoBean.getResultMsgCancel());
                    }
                }
            }

            // Same throttle and message rule again, using the error texts. Type 0 shows
            // share_fail.
            @Override
            public void onError() {
                //防止各个平台快速点击，重复分享
                if ((System.currentTimeMillis() - lastTime) > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));//变更分享状态
                }
                if (shareInfoBean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(mContext, R.string.share_fail);
                } else if (shareInfoBean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(mContext, R.string.share_fail);
                    } else {
                        ShareToastUtil.showToast(mContext,shareInfoBean.getResultMsgError());
                    }
                }
            }
        });
    }

    /**
     * Every branch that does not return early ends by closing all known panels and making the
     * tracking call. The ll_wechat branch closes even when performWeiXinShareClick stops early.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wechat) {  //微信
            performWeiXinShareClick();
        } else if (id == R.id.ll_pyq) {//朋友圈
            //判断是否安装微信
            if (!thirdUtil.isWeixinAppInstalled()) {
                // This early return skips closeShareWindow, so the panel stays open. The tracking
                // call is therefore made here instead.
                ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_wechat));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In image mode the bitmap, else the thumbnail file, is shared and the title/URL checks
            // are skipped.
            if(!shareThirdImageBoolean){
                if (checkShareInfo()) {
                    // Passes 1 where the ll_wechat path passes 0, and uses shareWXWeb rather than
                    // shareWX.
                    thirdUtil.shareWXWeb(1, shareInfoBean);
                }
            }else {
                if (checkShareImageInfo()) {
                    // Without a bitmap, the thumbnail value is read as a local file path and
                    // decoded from it.
                    thirdUtil.shareWXImage(1, shareInfoBean.getShareBitmap() != null ? shareInfoBean.getShareBitmap() : BitmapFactory.decodeFile(shareInfoBean.getShareThumImgUrl()),"","");
                }
            }
            // Runs whether or not the validation passed, so ShareListener hears about the tap even
            // when nothing was shared.
            buryPoint("share_type_moments");
            if (shareListener!=null)shareListener.onClickPlatform(2);
        } else if (id == R.id.ll_qq) { //QQ
            if(!shareThirdImageBoolean){
                if (checkShareInfo()) {
                    thirdUtil.shareQQ(shareInfoBean);
                }
            }else {
                if (checkShareImageInfo()) {
                    // A bitmap set on the bean takes priority, and otherwise the thumbnail path is
                    // handed over.
                    if (shareInfoBean.getShareBitmap()!=null) {
                        thirdUtil.shareImgToQQ(shareInfoBean.getShareBitmap());
                    }else {
                        thirdUtil.shareImgToQQ(shareInfoBean.getShareThumImgUrl());
                    }

                }
            }
            buryPoint("share_type_qq");
            if (shareListener!=null)shareListener.onClickPlatform(3);
        } else if (id == R.id.ll_qzone) { //QQ空间
            if(!shareThirdImageBoolean){
                if (checkShareInfo()) {
                    thirdUtil.shareQZone(shareInfoBean);
                }
            }else {
                if (checkShareImageInfo()) {
                    if (shareInfoBean.getShareBitmap()!=null) {
                        // This target takes a file in image mode, so the bitmap is first written
                        // out through BitMapUtil and its returned name is passed on.
                        String fileName = BitMapUtil.saveBitmap(shareInfoBean.getShareBitmap());
                        thirdUtil.shareToQzoneImage(fileName);
                    }else {
                        thirdUtil.shareToQzone(shareInfoBean.getShareThumImgUrl());
                    }

                }
            }
            buryPoint("share_type_qzone");
            if (shareListener!=null)shareListener.onClickPlatform(4);
        } else if (id == R.id.ll_weibo) { //微博
            //判断是否安装微博
            if(!shareThirdImageBoolean){
                // The installed-package check applies only to link shares. Image mode goes
                // straight to the image check.
                if (!isInstallApp(mContext, "com.sina.weibo")) {
                    ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_weibo));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (checkShareInfo()) {
                    thirdUtil.shareWeibo(shareInfoBean);
                }
            }else {
                if (checkShareImageInfo()) {
                    thirdUtil.shareWeiboImage(shareInfoBean);
                }
            }
            buryPoint("share_type_weibo");
            if (shareListener!=null)shareListener.onClickPlatform(5);
        } else if (id == R.id.ll_copy_link) { //复制链接
            // Posted on every copy-link tap, before the URL check and outside the lastTime
            // throttle.
            EventBus.getDefault().post(new ShareEvent(130, "", ""));
            if (shareInfoBean == null || TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.share_empty_url), Toast.LENGTH_SHORT).show();
            } else {
                // The URL is copied as plain text under the label "mUrls". The copy is skipped if
                // no clipboard service is returned.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("mUrls", shareInfoBean.getShareResourceUrl());
                if (clipboard!=null) clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.webview_copy_url), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_cancel) {
            // Only the player overloads set this listener. Other panels simply close on cancel
            // unless an earlier player call left one set.
            if (onCancelListener != null) {
                onCancelListener.onCancel(v);
            }
        }
        closeShareWindow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared by the ll_wechat tap and the share-type-5 shortcut. When the check fails it shows a
     * toast and returns before any ShareListener report.
     */
    private void performWeiXinShareClick() {
        //判断是否安装微信
        if (!thirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.uninstall_wechat));
            return;
        }
        if(!shareThirdImageBoolean){
            if (checkShareInfo()) {
                thirdUtil.shareWX(0, shareInfoBean);
            }
        }else {
            if (checkShareImageInfo()) {
                thirdUtil.shareWXImage(0, shareInfoBean.getShareBitmap() != null ? shareInfoBean.getShareBitmap() : BitmapFactory.decodeFile(shareInfoBean.getShareThumImgUrl()),"","");
            }
        }
        buryPoint("share_type_wx");
        if (shareListener!=null)shareListener.onClickPlatform(1);
    }

    //检查分享信息正确现
    private boolean checkShareInfo() {
        if (shareInfoBean == null) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(shareInfoBean.getShareTitle())){
            ShareToastUtil.showToast(mContext,mContext.getString(R.string.share_empty_title));
            return false;
        }
        if(TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())){
            ShareToastUtil.showToast(mContext,mContext.getString(R.string.share_empty_url));
            return false;
        }
        return true;
    }

    //检查图片分享是否信息正确现
    private boolean checkShareImageInfo() {
        if (shareInfoBean == null) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_empty_data));
            return false;
        }
        if (TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(mContext, mContext.getString(R.string.share_fail));
            return false;
        }
        return true;
    }

    /**
     * Acts on every panel field that is set, so one tap can dismiss the current panel along with
     * older ones still referenced.
     */
    private void closeShareWindow() {
        if (commonShareWindow != null) {
            commonShareWindow.dismiss();
        }
        if (playerShareWindow != null) {
            playerShareWindow.dismiss();
        }
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the five listed platform keys get past the switch, and any other string returns at
     * once.
     */
    private void buryPoint(String platformType) {
        switch (platformType) {

            case "share_type_moments":
                break;
            case "share_type_qq":
                break;
            case "share_type_qzone":
                break;
            case "share_type_weibo":
                break;
            case "share_type_wx":
                break;
            default:
                return;
        }
        // The detshare case also requires filmid, while conshare needs only the type.
        if (type != null && type.equals("detshare") && filmid != null) {
        } else if (type != null && type.equals("conshare")) {
        }
    }

    /**
     * 共用分享
     */
    public interface ShareListener{
        /**
         * These codes differ from the ClickRequestHttpListener numbering. For example, QQ is 3
         * here but "2" there.
         */
        void onClickPlatform(int type);//1 微信 2 朋友圈 3 QQ 4 空间 5 微博
    }
    /*
     * 权限弹窗取消分享监听
     */
    public interface ClickRequestHttpListener {
        void onRequestHttp(View view,String type); //0 微信 2 QQ 3 朋友圈 4 空间 1微博 5 复制链接
        /**
         * Called from the fade-back that runs after the showShareDialog panel is dismissed.
         */
        void cancel(); //关闭分享面板
    }
    public interface OnCancelListener {
        /**
         * Receives the btn_cancel view that was tapped, before the panel closes.
         */
        void onCancel(View v);
    }

    /**
     * 是否安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package. That case is
            // caught and the method returns false.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
