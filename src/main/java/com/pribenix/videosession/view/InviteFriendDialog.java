/*
 * Shows a bottom dialog that shares a ShareInfoBean through ThirdUtil or the clipboard, and lists
 * friends of a room who can be invited. The caller constructs it with an AppCompatActivity context
 * and calls initShareAction to set the share data, roomId and ThirdUtil. Then show() clears the
 * list and loads friends for that roomId. The host forwards onNewIntent and activityResult so
 * ThirdUtil receives share results, which become toasts and a throttled ShareEvent. Checking a
 * friend row calls sendInvite, and a successful reply marks that user invited so the row rebinds
 * checked and disabled.
 */
package com.pribenix.videosession.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FriendListBean;
import com.pribenix.videosession.utils.OnEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = "InviteFriendDialog";
    private View mWx;
    private View mQQ;
    private View mWb;
    private View mCopy;
    private View mCancel;

    private OnEventListener mEventListener;

    /** 分享监听器 **/
    private ShareUtil.ShareListener shareListener;
    /** 第三方分享工具类 **/
    private ThirdUtil mThirdUtil = null;

    /** 第三方分享资源 **/
    private ShareInfoBean mShareInfoBean;


    /** 是否为第三方分享图片 **/
    private boolean shareThirdImageBoolean = false;

    /** 上一次弹窗时间，弹窗时间若小于2s，不进行处理 **/
    private long lastTime = 0;
    /**
     * Kept from the constructor because initShareAction casts it to AppCompatActivity and copy()
     * and the adapter read resources and the clipboard service from it.
     */
    private Context mContext;

    /**
     * Read once in the constructor and later used as a String.format pattern that receives the
     * invited user's name.
     */
    private String inviteSuccess = "";

    public InviteFriendDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        inviteSuccess = context.getResources().getString(R.string.invite_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is sized only after setContentView, and initView must run before show()'s
        // request reply arrives, because onNext writes into datas and inviteAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_main);
        setCanceledOnTouchOutside(true);
        portWidth();
        initView();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is only tracked, not handled, so a double tap cannot start two
        // shares or dismiss twice.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mWx) {
            // Each share branch runs the share first, then dismisses, then reports its type string
            // through onEvent; cancel only dismisses and reports nothing.
            wx();
            dismiss();
            onEvent("wx");
        } else if (v == mQQ) {
            qq();
            dismiss();
            onEvent("qq");
        } else if (v == mWb) {
            wb();
            dismiss();
            onEvent("wb");
        } else if (v == mCopy) {
            copy();
            dismiss();
            onEvent("copy");
        } else if (v == mCancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 监听onNewIntent事件，传递给关于第三方分享与授权回调的类
     *
     * @param data 启动Intent
     */
    public void onNewIntent(Intent data) {
        // 处理第三方分享回调
        if (mThirdUtil != null) {
            // Does nothing until initShareAction has created mThirdUtil, so results that arrive
            // before that are dropped here.
            mThirdUtil.onNewIntent(data);
        }
    }

    /**
     * 监听onActivityResult事件，传递给关于第三方分享与授权回调的类
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mThirdUtil != null) {
            mThirdUtil.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void show() {
        // On the first show, datas is still null because Dialog.show() runs onCreate, and so
        // initView, only inside super.show(). Later shows clear the old rows so the new page is
        // not appended after them.
        if (datas != null) datas.clear();
        // The request is issued before super.show(), but its reply is delivered later on the main
        // thread, by which time onCreate has set up datas and the adapter. roomId is whatever
        // initShareAction last stored, or "" if it was never called.
        getFriendList(currentPage, roomId);
        super.show();
    }

    public void initShareAction(final ShareInfoBean shareInfoBean, String roomId) {
        mShareInfoBean = shareInfoBean;
        this.roomId = roomId;
        // mContext must be an AppCompatActivity or this cast throws ClassCastException; a new
        // ThirdUtil and callback replace any earlier one on each call.
        mThirdUtil = new ThirdUtil((AppCompatActivity) mContext);
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                // lastTime is shared by all three callbacks, so one ShareEvent is posted per 2000
                // ms window. For example, success at T posts, an error at T+1500 does not, and a
                // cancel at T+2500 posts again.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130,"",""));
                }
                // 默认类型，防止ShareInfoBean未赋值分享类型
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_success);
                }
                // 直接输出文案类型
                else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_success);
                    }else {
                        ShareToastUtil.showToast(getContext(),shareInfoBean.getResultMsgSuccess());
                    }
                }
            }

            @Override
            public void onCancel() {
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130,"",""));
                }
                // Same type rule as onSuccess, applied to the cancel type and message.
                if (shareInfoBean.getResuleMsgCancelType() == 0) {
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_cancel);
                }
                else if (shareInfoBean.getResuleMsgCancelType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgCancel())) {
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_cancel);
                    }
                    else {
                        ShareToastUtil.showToast(getContext(),shareInfoBean.getResultMsgCancel());
                    }
                }
            }

            @Override
            public void onError() {
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new ShareEvent(130,"",""));
                }
                // Same type rule as onSuccess, applied to the error type and message.
                if (shareInfoBean.getResuleMsgErrorType() == 0) {
                    ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_fail);
                }
                else if (shareInfoBean.getResuleMsgErrorType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgError())) {
                        ShareToastUtil.showToast(getContext(),com.pribenix.share.R.string.share_fail);
                    }else {
                        ShareToastUtil.showToast(getContext(),shareInfoBean.getResultMsgError());
                    }
                }
            }
        });
    }

    public void wx(){
        // Returns silently when initShareAction has not been called yet.
        if (mThirdUtil == null) {
            return;
        }

        if (!mThirdUtil.isWeixinAppInstalled()) {
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }

        // 判断是否分享第三方图片，如果不是 → 分享文字      如果是 → 需要判空图片
        if (!shareThirdImageBoolean) {
            // checkShareInfo only shows a toast for a missing title or URL; the share below still
            // runs whenever the bean is non-null.
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWX(0, mShareInfoBean);
            }
        } else {
            // 判空
            if (checkShareImageInfo()) {
                // Image mode passes the bean's bitmap with empty strings for the remaining
                // arguments.
                mThirdUtil.shareWXImage(0,mShareInfoBean.getShareBitmap(),"","");
            }
        }

        // 分享平台回调
        if (shareListener != null){
            // Reached whenever the install check passes, even if validation skipped the share; the
            // platform codes used are 1 here, 3 in qq and 5 in wb.
            shareListener.onClickPlatform(1);
        }

    }

    public void qq(){
        // 判断是否分享第三方图片，如果不是 → 分享文字      如果是 → 需要判空图片
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQQ(mShareInfoBean);
            }
        } else {
            // 判空
            if (checkShareImageInfo()) {
                // For this target the image mode passes the thumbnail URL, not the bitmap used by
                // wx.
                mThirdUtil.shareImgToQQ(mShareInfoBean.getShareThumImgUrl());
            }
        }

        // 分享平台回调
        if (shareListener != null){
            shareListener.onClickPlatform(3);
        }

    }

    public void wb(){
        // 判断是否分享第三方图片，如果不是 → 分享文字      如果是 → 需要判空图片
        if (!shareThirdImageBoolean) {
            // Only the text path checks that the app package is installed; the image path goes
            // straight to validation.
            if (!ShareUtil.isInstallApp(getContext(), "com.sina.weibo")) {
                ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.uninstall_weibo));
                return;
            }
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWeibo(mShareInfoBean);
            }
        } else {
            // 判空
            if (checkShareImageInfo()) {
                mThirdUtil.shareWeiboImage(mShareInfoBean);
            }
        }

        // 分享平台回调
        if (shareListener != null){
            shareListener.onClickPlatform(5);
        }

    }

    public void copy(){
        // A missing bean and an empty URL both lead to the same empty-URL toast, and nothing is
        // copied.
        if(mShareInfoBean == null || TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            Toast.makeText(getContext(),mContext.getResources().getString(R.string.share_empty_url),Toast.LENGTH_LONG).show();
        }
        else {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries the share URL as plain text under the label "mUrls".
            ClipData clip = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
            }
            // This confirmation appears even when the clipboard service is null and nothing was
            // copied.
            Toast.makeText(getContext(),mContext.getResources().getString(R.string.webview_copy_url),Toast.LENGTH_LONG).show();
        }


    }

    /**
     * 校验分享第三方图片资源信息
     */
    private boolean checkShareImageInfo() {
        // Returns false, after a toast, for a null bean or an empty thumbnail URL; callers share
        // only on true.
        if (mShareInfoBean == null) {
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
            return false;
        }

        if (TextUtils.isEmpty(mShareInfoBean.getShareThumImgUrl())) {
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.share_fail));
            return false;
        }

        return true;
    }

    /**
     * 校验分享数据
     */
    private void checkShareInfo(){
        // Only the first problem found is reported: a null bean, then an empty title, then an
        // empty URL.
        if(mShareInfoBean==null){
            ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.share_empty_data));
        }else{
            if(TextUtils.isEmpty(mShareInfoBean.getShareTitle())){
                ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.share_empty_title));
            }else if(TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())){
                ShareToastUtil.showToast(getContext(),getContext().getResources().getString(com.pribenix.share.R.string.share_empty_url));
            }
        }
    }

    /**************************以下邀请好友******************************/
    private RecyclerView recyclerView;

    private OnInviteListener mInviteListener;
    private InviteAdapter inviteAdapter;
    private List<SessionUserBean> datas;
    private int currentPage = 1;
    /**
     * Incremented by each getFriendList call so that only the reply to the latest call is applied.
     */
    private int friendListRequestNo = 0;
    /**
     * Set by initShareAction and read by show() and by each row's invite action.
     */
    private String roomId = "";

    private void initView() {
        mWx = findViewById(R.id.wx);
        mQQ = findViewById(R.id.qq);
        mWb = findViewById(R.id.wb);
        mCopy = findViewById(R.id.copy);
        mCancel = findViewById(R.id.cancel);

        mWx.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mCancel.setOnClickListener(this);


        // datas is the list the adapter holds, so getFriendList and sendInvite change it in place
        // and then notify the adapter.
        recyclerView = findViewById(R.id.dialog_invite_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        datas = new ArrayList<>();
        inviteAdapter = new InviteAdapter(datas);
        recyclerView.setAdapter(inviteAdapter);
    }

    private class InviteAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

        /**
         * Stroke width for the avatar frame: 2dp converted to pixels, for example 6px at a density
         * of 3.0.
         */
        private int frameWith = SystemUtils.dip2px(InviteFriendDialog.this.getContext(), 2);

        public InviteAdapter(List<SessionUserBean> data) {
            super(R.layout.invite_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SessionUserBean item) {
            helper.setText(R.id.invite_item_name, item.getUserName());

            CircleImageView userPhoto = helper.getView(R.id.invite_item_photo);
            ImageLoadProxy.into(InviteFriendDialog.this.getContext(), item.getUserImage(),
                    InviteFriendDialog.this.getContext().getResources().getDrawable(R.drawable.ic_def_head), userPhoto);

            final CheckBox checkBox = helper.getView(R.id.invite_item_cb);
            // The row position is stored on the CheckBox so the checked listener can read it back
            // when the user presses it.
            checkBox.setTag(helper.getLayoutPosition());

            RelativeLayout rlPhotoFrameView = helper.getView(R.id.invite_item_photo_frame);
            // The frame's layout background must be a GradientDrawable, or this cast throws.
            GradientDrawable background = (GradientDrawable) rlPhotoFrameView.getBackground();
            // Role 2 shows a badge and a fixed stroke color. Other roles clear the badge drawable
            // and take the stroke color from the user's aura color string.
            if (item.getUserRole() == 2){
                helper.setVisible(R.id.authentication, true);
                helper.setImageDrawable(R.id.authentication, mContext.getResources().getDrawable(R.drawable.ic_ka_round));
                background.setStroke(frameWith, ColorUtil.parseColor("#F3CE87"));
            }else{
                helper.setImageDrawable(R.id.authentication, null);
                background.setStroke(frameWith, ColorUtil.parseColor(item.getUserAuraColor()));
            }

            FanStateView fanStateView = helper.getView(R.id.invite_item_state);
            fanStateView.setSate(item.getUserOnlineStatus(), item.getUserOnlineStatusName(), item.getUserOnlineStatusColor());

            // The state is rebuilt from isInvited on every bind: 0 gives an enabled, unchecked
            // box, and any other value gives a disabled, checked box. A recycled row therefore
            // never keeps the previous user's state.
            if (item.getIsInvited() == 0) {
                checkBox.setEnabled(true);
                checkBox.setChecked(false);
                checkBox.setText(InviteFriendDialog.this.getContext().getResources().getString(R.string.invite_no_selector));
            } else {
                checkBox.setEnabled(false);
                checkBox.setChecked(true);
                checkBox.setText(InviteFriendDialog.this.getContext().getResources().getString(R.string.invite_selector));
            }

            helper.setOnCheckedChangeListener(R.id.invite_item_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked during binding also fires the listener still attached from the
                    // row's previous item. This isPressed check ignores those programmatic
                    // changes, so only a real tap sends an invite.
                    if (!buttonView.isPressed()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }

                    LogUtils.i(TAG, "setOnCheckedChangeListener isChecked = " + isChecked);
                    // Only checking sends an invite; a pressed uncheck is just tracked.
                    // OnInviteListener is called right away, before the server confirms.
                    if (isChecked) {
                        int position = (int) checkBox.getTag();
                        sendInvite(roomId, item.getUserId(), item.getUserName(), position);
                        if (mInviteListener != null) {
                            mInviteListener.onInvite(item.getUserId());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

        }
    }

    public InviteFriendDialog portWidth() {
        Window win = this.getWindow();
        // 把 DecorView 的默认padding取消,同时 DecorView 的默认大小我们也去掉了,这样可以让自定义View规定的大小生效
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels; // 宽度为屏幕宽度
        // Two thirds of the screen height with integer division; for example, 1920px gives 1280px.
        lp.height = dm.heightPixels * 2 / 3;
        win.setGravity(Gravity.BOTTOM);     //设置对话框底部显示

        win.setAttributes(lp);
        return this;
    }

    public void getFriendList(int page, String roomId) {
        GetParamsUtill params = new GetParamsUtill();
        params.add("page", page + "")
                .add("roomId", roomId);
        // The counter is captured per call. If show() runs twice, the reply to request 1 arriving
        // after request 2 was issued fails the check in onNext and is dropped.
        final int requestNo = ++friendListRequestNo;
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getFriendList(params.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendListBean>>(ArmsUtils
                        .obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<FriendListBean> listBean) {
                        if (requestNo != friendListRequestNo) {
                            return;
                        }
                        // code 0 appends the page to datas and refreshes the list. Any other code
                        // shows the server's msg and leaves the list unchanged.
                        if (listBean.code == 0) {
                            if (listBean != null && listBean.data != null && listBean.data.getData() != null) {
                                datas.addAll(listBean.data.getData());
                            }
                            inviteAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), listBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passes the error to the app's rxErrorHandler; the list stays as it was.
                        super.onError(t);
                    }
                });
    }

    /*邀请上麦*/
    public void sendInvite(String roomId, String userId, String userName, int position) {
        // The request sends the room and target user ids; the row's checkbox is already shown
        // checked while it is in flight.
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .inviteSeat(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("targetId", userId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean bean) {
                        // A null reply does nothing. A reply that is not success() shows its msg,
                        // and the row's isInvited stays 0, so the next rebind shows it unchecked
                        // again.
                        if (bean != null && bean.success()) {
                            // The invited user is found in datas by userId, since the list may
                            // have been reloaded before the reply arrives.
                            // Rebinding then shows the row checked and disabled.
                            for (SessionUserBean user : datas) {
                                if (userId != null && userId.equals(user.getUserId())) {
                                    user.setIsInvited(1);
                                }
                            }
                            inviteAdapter.notifyDataSetChanged();
                            // inviteSuccess is expected to hold one format slot for the user name.
                            ToastUtil.showToast(mContext, String.format(inviteSuccess, userName));
                        } else if (bean != null){
                            ToastUtil.showToast(mContext, bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Called by onClick with "wx", "qq", "wb" or "copy" after the dialog is dismissed; does
     * nothing when no listener is set.
     */
    public void onEvent(String type) {
        if (mEventListener != null) {
            mEventListener.onEvent(type);
        }
    }

    public void setOnInviteListener(OnInviteListener listener) {
        mInviteListener = listener;
    }

    /**
     * Receives the id of a user whose row was just checked; the invite request may still fail
     * afterwards.
     */
    public interface  OnInviteListener{
        public void onInvite(String userId);
    }

}
