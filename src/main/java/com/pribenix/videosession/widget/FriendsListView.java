/*
 * Builds the invite panel for a room: a paged, pull-to-refresh list of users who can be invited,
 * and a row of buttons that share the room outside the app or copy its link. initData picks one of
 * three modes, and each mode decides which panes are shown and which loads start.
 * getFriendInviteList fills the datas list that the inner adapter draws, and ticking a row's box
 * calls sendInvite, which marks that row invited once the server agrees. In friends mode,
 * getShareData builds a ShareInfoBean and passes it to initShareAction, which creates the share
 * helper the wx, qq and wb buttons use. The host should pass onNewIntent and activityResult
 * through, and the context must be an AppCompatActivity, because sharing, permission requests and
 * the settings dialog cast it.
 */
package com.pribenix.videosession.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.permission.XPermission;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareEvent;
import com.pribenix.share.third.ShareToastUtil;
import com.pribenix.share.third.ShareUtil;
import com.pribenix.share.third.ThirdShareCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FriendListBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.utils.OnEventListener;
import com.pribenix.videosession.view.FanStateView;
import com.pribenix.videosession.view.InviteFriendDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：邀请好友列表（推荐、附近、好友）及站外分享
 */

public class FriendsListView extends LinearLayout implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Log tag, used when a row's check box changes.
     */
    private static final String TAG = "FriendsListView";



    /**
     * These four views are cast to TextView in setBoundsDrawable, so the layout ids wx, qq, wb and
     * copy must be TextView or a subclass of it.
     */
    private View mWx, mQQ, mWb, mCopy;
    private RecyclerView mRecyclerView;

    private TableLayout mTableLayout;
    /**
     * Rows for the adapter, created in initView and handed to it there; code here changes this
     * list in place and then calls notify methods, rather than handing the adapter a new list.
     */
    private List<SessionUserBean> datas;
    private InviteFriendDialog.OnInviteListener mInviteListener;
    private Context mContext;
    /**
     * Share helper, null until initShareAction runs; onNewIntent, activityResult and wx check for
     * null before they use it.
     */
    private ThirdUtil mThirdUtil = null;
    /**
     * Chooses image sharing (true) or link sharing (false) in wx, qq and wb; it starts as false.
     */
    private boolean shareThirdImageBoolean = false;
    /**
     * Share content set by initShareAction; while it is null, copy and the check methods show a
     * toast instead of sharing.
     */
    private ShareInfoBean mShareInfoBean;
    /**
     * If set, told the platform code after a share button is handled: 1 for wx, 3 for qq, 5 for
     * wb.
     */
    private ShareUtil.ShareListener shareListener;


    /**
     * Mode values also serve as the "type" query parameter of the list request, so recommend asks
     * for type 0, nearby for type 1 and friends for type 2.
     */
    public static final int MODE_RECOMMEND = 0;
    public static final int MODE_NEARBY = 1;
    public static final int MODE_FRIENDS = 2;

    private FriendsListAdapter mFriendsListAdapter;

    private OnEventListener mEventListener;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Format string read once in the constructor; sendInvite fills it with the invited user's
     * name.
     */
    private String inviteSuccess;
    private LinearLayout llLocation;
    private Button btnOpenLocation;
    private TextView tvNoFriendsTip;
    private PrivateRoomInfoBean mRoomInfoBean;
    /**
     * Time in milliseconds of the last ShareEvent post; share callbacks post again only when more
     * than 2000 ms have passed, so several callbacks within two seconds give one event.
     */
    private long lastTime = 0;

    /**
     * Constructor for code; it passes a null attribute set to the two-argument constructor.
     */
    public FriendsListView(Context context) {
        this(context, null);
    }

    public FriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Read before initView so the string is ready as soon as the view exists.
        inviteSuccess = context.getResources().getString(R.string.invite_success);
        initView();
    }


    /**
     * Inflates the layout with this view as its root, so all later findViewById calls find the
     * children; it must run before initData or any click can reach the fields it sets.
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.view_friends_list, this);

        mTableLayout = findViewById(R.id.table_layout);

        mWx = findViewById(R.id.wx);
        mQQ = findViewById(R.id.qq);
        mWb = findViewById(R.id.wb);
        mCopy = findViewById(R.id.copy);


        // Each share icon is 50 dp square and sits above its label (flag 1).
        setBoundsDrawable(mWx, R.drawable.player_share2wechat, 50, 1);
        setBoundsDrawable(mQQ, R.drawable.player_share2qq, 50, 1);
        setBoundsDrawable(mWb, R.drawable.player_share2weibo, 50, 1);
        setBoundsDrawable(mCopy, R.drawable.player_share2copy, 50, 1);

        mWx.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
        mCopy.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same list object is kept in datas and passed to the adapter, so later clear and
        // addAll calls change what the adapter shows once it is notified.
        datas = new ArrayList<>();
        mFriendsListAdapter = new FriendsListAdapter(datas);
        mRecyclerView.setAdapter(mFriendsListAdapter);

        llLocation =  findViewById(R.id.ll_location);
        btnOpenLocation =  findViewById(R.id.btn_open_location);
        tvNoFriendsTip =  findViewById(R.id.tv_no_friends_tip);
        // The open-location button uses the same onClick as the share buttons.
        btnOpenLocation.setOnClickListener(this);

    }

    /**
     * Sets a compound drawable of the given dp size on one side of a TextView: flag 0 is left, 1
     * top, 2 right, 3 bottom, and any other value removes all four. Bounds are set by hand because
     * setCompoundDrawables uses the drawable's bounds as they are; for example, size 14 on a
     * common density of 2 gives a 28 by 28 px box. If the resource yields no drawable, the view is
     * left unchanged.
     */
    private void setBoundsDrawable(View view,int rid,int size,int flag){
        Drawable drawable = ContextCompat.getDrawable(mContext, rid);
        if (drawable != null) {
            drawable.setBounds(0, 0, SystemUtils.dip2px(mContext, size), SystemUtils.dip2px(mContext,size));
            switch (flag){
                default:
                    ((TextView) view).setCompoundDrawables(null, null, null, null);
                    break;
                case 0:
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    ((TextView) view).setCompoundDrawables(null, drawable, null, null);
                    break;
                case 2:
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                    break;
                case 3:
                    ((TextView) view).setCompoundDrawables(null, null, null, drawable);
                    break;
            }

        }
    }


    /**
     * Room the list and invites refer to; initData sets it and refresh, load more and invites
     * reuse it.
     */
    private String roomId = "";

    /**
     * Page number of the list, counted from 1: refresh sets it to 1, load more adds 1, and a
     * failed load steps it back.
     */
    private int currentPage = 1;

    /**
     * Saves the mode, room and room info, then starts the loads that belong to the mode. The
     * request uses currentPage as it stands, which is 1 on the first call.
     */
    public void initData(int mode, String roomId, PrivateRoomInfoBean mRoomInfoBean) {
        this.mode = mode;
        this.roomId = roomId;
        this.mRoomInfoBean = mRoomInfoBean;
        switch (mode) {
            case MODE_RECOMMEND:
                mTableLayout.setVisibility(GONE);
                llLocation.setVisibility(GONE);
                // Recommend mode: no share row and no location prompt, only the type 0 list.
                getFriendInviteList(currentPage, 0, roomId);

                break;
            case MODE_NEARBY:
                mTableLayout.setVisibility(GONE);
                llLocation.setVisibility(GONE);
                // Nearby mode loads nothing here; getLocationStatus either shows the location
                // prompt or goes on to getUserGPS.
                getLocationStatus();
                break;
            case MODE_FRIENDS:
                mTableLayout.setVisibility(VISIBLE);
                llLocation.setVisibility(GONE);
                // Friends mode shows the share row, loads the type 2 list and fetches the share
                // content that the share buttons need.
                getFriendInviteList(currentPage, 2, roomId);
                getShareData(roomId);
                break;
        }
    }


    /**
     * Handles the share buttons and the open-location button. Each share branch runs the share or
     * copy first, then tells the event listener, then sends a "baochang_inviting_send" analytics
     * event that says which channel was used.
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks skip every branch; the auto-track call at the end still runs for
        // them.
        if (!DoubleClickUtils.isFastClick()) {
            if (v == mWx) {
                wx();
                onEvent("wx");
                // Room, film and hall fields go in only when room info was given to initData;
                // invite_type is always added.
                Map<String, String> properties = new HashMap<>();
                if (mRoomInfoBean != null) {
                    properties.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                    properties.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
                    // A null or empty name is sent as "".
                    properties.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                    properties.put("hall_id", String.valueOf(mRoomInfoBean.getHallId()));
                    properties.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
                }
                properties.put("invite_type", "站外-微信");
                PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(properties));
            } else if (v == mQQ) {
                qq();
                onEvent("qq");
                Map<String, String> properties = new HashMap<>();
                if (mRoomInfoBean != null) {
                    properties.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                    properties.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
                    properties.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                    properties.put("hall_id", String.valueOf(mRoomInfoBean.getHallId()));
                    properties.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
                }
                properties.put("invite_type", "站外-QQ");
                PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(properties));
            } else if (v == mWb) {
                wb();
                onEvent("wb");
                Map<String, String> properties = new HashMap<>();
                if (mRoomInfoBean != null) {
                    properties.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                    properties.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
                    properties.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                    properties.put("hall_id", String.valueOf(mRoomInfoBean.getHallId()));
                    properties.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
                }
                properties.put("invite_type", "站外-微博");
                PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(properties));
            } else if (v == mCopy) {
                copy();
                onEvent("copy");
                // Only the copy branch wraps its analytics in a try/catch, printing any exception
                // instead of passing it on.
                try {
                    Map<String, String> properties = new HashMap<>();
                    if (mRoomInfoBean != null) {
                        properties.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                        properties.put("film_id", String.valueOf(mRoomInfoBean.getFilmId()));
                        properties.put("film_name", !TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                        properties.put("hall_id", String.valueOf(mRoomInfoBean.getHallId()));
                        properties.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
                    }
                    properties.put("invite_type", "站外-链接");
                    PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(properties));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v == btnOpenLocation) {
                // With the location service on and fine location granted, the prompt is hidden and
                // the nearby list is loaded; with the service on but no permission, permission is
                // requested; with the service off, the system location settings open.
                if(isLocServiceEnable(mContext)){
                    if(BaseSystemUtils.havaPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION)){
                        llLocation.setVisibility(GONE);
                        mRefreshLayout.setVisibility(VISIBLE);
                        // Loads with currentPage as it stands and with MODE_NEARBY as the type.
                        getFriendInviteList(currentPage, MODE_NEARBY, roomId);
                    }else{
                        requestPermission();
                    }
                }else{
                    openLocation(mContext);
                }
            }
        }
        // Runs for every click, debounced or not, so auto-tracking sees each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Pull-to-refresh sets the page back to 1, so onNext clears the list before it adds the new
     * rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        getFriendInviteList(currentPage, mode, roomId);
    }

    /**
     * Load more adds 1 to the page before the request; if the request fails, onError steps it
     * back, so a failed page 2 load returns currentPage to 1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ++currentPage;
        getFriendInviteList(currentPage, mode, roomId);
    }

    /**
     * Binds one SessionUserBean per row: name with a gender icon, head, online state, and an
     * invite check box.
     */
    private class FriendsListAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

        /**
         * Two dp in pixels, worked out once when the adapter is built.
         */
        private int frameWith;

        public FriendsListAdapter(List<SessionUserBean> data) {
            super(R.layout.friends_list_item, data);
            frameWith = SystemUtils.dip2px(FriendsListView.this.getContext(), 2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SessionUserBean item) {
            helper.setText(R.id.invite_item_name, item.getUserName());
            TextView view = helper.getView(R.id.invite_item_name);
            // The gender string is parsed as a number: 1 puts a male icon right of the name, 2 a
            // female icon, and 0 uses flag -1, which removes every drawable.
            switch (Integer.valueOf(item.getGender())) {
                case 1:
                    setBoundsDrawable(view, R.drawable.ic_male, 14, 2);
                    break;
                case 2:
                    setBoundsDrawable(view, R.drawable.ic_female, 14, 2);
                    break;
                case 0:
                    setBoundsDrawable(view, R.drawable.ic_male, 14, -1);
                    break;
            }
            UserHeadView headView = helper.getView(R.id.view_head);
            headView.setData(item);
            final CheckBox checkBox = helper.getView(R.id.invite_item_cb);
            // Stores the holder's layout position so the check listener can find the row in datas.
            checkBox.setTag(helper.getLayoutPosition());
            FanStateView fanStateView = helper.getView(R.id.invite_item_state);
            fanStateView.setSate(item.getUserOnlineStatus(), item.getUserOnlineStatusName(), item.getUserOnlineStatusColor());
            // Status 0 gives an enabled, unticked box; any other status gives a disabled, ticked
            // box, so an invited row cannot be tapped again.
            if (item.getInviteStatus() == 0) {
                checkBox.setEnabled(true);
                checkBox.setChecked(false);
                checkBox.setText(FriendsListView.this.getContext().getResources().getString(R.string.invite_no_selector));
            } else {
                checkBox.setEnabled(false);
                checkBox.setChecked(true);
                checkBox.setText(FriendsListView.this.getContext().getResources().getString(R.string.invite_selector));
            }

            // A new listener is set on every bind. The setChecked calls above can fire a listener
            // left from an earlier bind of a reused view; the isPressed check lets only a real tap
            // go on to send an invite.
            helper.setOnCheckedChangeListener(R.id.invite_item_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        LogUtils.i(TAG, "setOnCheckedChangeListener isChecked = " + isChecked);
                        // Only ticking acts; unticking sends nothing.
                        if (isChecked) {
                            final int position = (Integer) checkBox.getTag();
                            // The invite listener is told right after the request is sent, before
                            // the server replies.
                            sendInvite(roomId, item.getUserId(), item.getUserName(), position);
                            if (mInviteListener != null) {
                                mInviteListener.onInvite(item.getUserId());
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

        }

    }

    /**
     * Current list mode, set by initData; refresh and load more reuse it, and sendInvite uses it
     * to label the invite type.
     */
    private int mode = 0;

    /**
     * Passes the intent to the share helper; does nothing until initShareAction has run.
     */
    public void onNewIntent(Intent intent) {
        if (mThirdUtil != null)
            mThirdUtil.onNewIntent(intent);
    }


    /**
     * Passes the activity result to the share helper; does nothing until initShareAction has run.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mThirdUtil != null)
            mThirdUtil.activityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the share content and makes a new share helper each time it is called, registering
     * the success, cancel and error callbacks. roomId is captured so a successful share can claim
     * points.
     */
    public void initShareAction(ShareInfoBean shareInfoBean, final String roomId) {
        this.mShareInfoBean = shareInfoBean;

        mThirdUtil = new ThirdUtil((AppCompatActivity) mContext);
        mThirdUtil.registerShareCallBack(new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                // Posts the ShareEvent at most once in any two seconds, using the lastTime shared
                // by all three callbacks.
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastTime > 2000) {
                    //超过2秒才可再次弹出
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ShareEvent(130, "", ""));
                }
                // Message type 0 shows the default success string; type 1 shows the custom
                // message, or the default if that is empty; any other type shows no toast.
                if (shareInfoBean.getResuleMsgSuccessType() == 0) {
                    ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                } else if (shareInfoBean.getResuleMsgSuccessType() == 1) {
                    if (TextUtils.isEmpty(shareInfoBean.getResultMsgSuccess())) {
                        ShareToastUtil.showToast(getContext(), com.pribenix.share.R.string.share_success);
                    } else {
                        ShareToastUtil.showToast(getContext(), shareInfoBean.getResultMsgSuccess());

                    }
                }

                //分享获取积分
                if (!TextUtils.isEmpty(roomId)) {
                    // Points are asked for only when a room is known; for example, roomId "88"
                    // sends bizCode "5_88".
                    getSharePoints("5_" + roomId);
                }

            }

            // Same two-second event rule and message-type choice as onSuccess, with the cancel
            // strings; no points are claimed.
            @Override
            public void onCancel() {
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastTime > 2000) {
                    //超过2秒才可再次弹出
                    lastTime = thisTime;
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

            // Same two-second event rule and message-type choice as onSuccess, with the failure
            // strings; no points are claimed.
            @Override
            public void onError() {
                long thisTime = System.currentTimeMillis();
                if (thisTime - lastTime > 2000) {
                    //超过2秒才可再次弹出
                    lastTime = thisTime;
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


    /***
     * 分享到微信
     */
    public void wx() {
        // Without a share helper the click does nothing; after that, the app install check comes
        // before any check of the content.
        if (mThirdUtil == null) {
            return;
        }
        if (!mThirdUtil.isWeixinAppInstalled()) {
            //未安装微信
            ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_wechat));
            return;
        }
        // In link mode, checkShareInfo reports missing data by toast, and the share call below
        // depends only on the bean not being null.
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                //分享到微信
                mThirdUtil.shareWX(0, mShareInfoBean);
            }
        } else {
            // In image mode the share needs a bean and a thumbnail URL, checked by
            // checkShareImageInfo.
            if (checkShareImageInfo())
                mThirdUtil.shareWXImage(0, mShareInfoBean.getShareBitmap(), "", "");
        }
        // Reached whenever the install check passes, whether or not a share started.
        if (shareListener != null)
            shareListener.onClickPlatform(1);

    }

    /**
     * 分享到QQ
     */
    public void qq() {
        // Same link and image split as wx, with no install check; image mode passes only the
        // thumbnail URL.
        if (!shareThirdImageBoolean) {
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareQQ(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo())
                mThirdUtil.shareImgToQQ(mShareInfoBean.getShareThumImgUrl());
        }
        if (shareListener != null)
            shareListener.onClickPlatform(3);
    }

    /***
     * 分享到微博
     */
    public void wb() {
        // The install check is done by package name and only in link mode.
        if (!shareThirdImageBoolean) {
            if (!ShareUtil.isInstallApp(getContext(), "com.sina.weibo")) {
                ShareToastUtil.showToast(getContext(), getContext().getResources().getString(com.pribenix.share.R.string.uninstall_weibo));
                return;
            }
            checkShareInfo();
            if (mShareInfoBean != null) {
                mThirdUtil.shareWeibo(mShareInfoBean);
            }
        } else {
            if (checkShareImageInfo())
                mThirdUtil.shareWeiboImage(mShareInfoBean);
        }
        if (shareListener != null)
            shareListener.onClickPlatform(5);
    }

    /***
     * 复制
     */
    public void copy() {

        // Copy needs a bean with a non-empty resource URL, but not the share helper, so it works
        // as soon as share content exists.
        if (mShareInfoBean == null || TextUtils.isEmpty(mShareInfoBean.getShareResourceUrl())) {
            Toast.makeText(getContext(), mContext.getResources().getString(R.string.share_empty_url), Toast.LENGTH_LONG).show();
            return;
        }

        // Puts the URL on the clipboard as plain text labeled "mUrls"; if the clipboard service is
        // null, nothing is copied.
        ClipboardManager cmb = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("mUrls", mShareInfoBean.getShareResourceUrl());
        if (cmb != null)
            cmb.setPrimaryClip(mClipData);
        Toast.makeText(getContext(), mContext.getResources().getString(R.string.webview_copy_url), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when share content exists and has a thumbnail URL, and shows a toast for
     * the first check that fails.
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
     * Checks the bean, then the title, then the URL, and shows a toast for the first one that is
     * missing; it only shows toasts and returns nothing.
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

        }

    }


    /**
     * The listener receives the "wx", "qq", "wb" and "copy" actions from onClick.
     */
    public void setOnEventListener(OnEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Passes the action on; does nothing when no listener is set.
     */
    public void onEvent(String eventAction) {
        if (mEventListener != null) {
            mEventListener.onEvent(eventAction);
        }
    }

    /**
     * Told the user id each time a row's box is ticked.
     */
    public void setOnInviteListener(InviteFriendDialog.OnInviteListener listener) {
        this.mInviteListener = listener;
    }


    /**
     * 获取好友列表
     */
    public void getFriendInviteList(final int pageIndex, int mode, String roomId) {
        // Asks for one page of invite candidates with pageIndex, type and roomId, runs the request
        // on the IO scheduler and handles the result on the main thread. onNext decides whether to
        // clear the list by the currentPage field, not by pageIndex.
        GetParamsUtill utill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getFriendInviteList(utill.add("pageIndex", String.valueOf(pageIndex)).add("type", String.valueOf(mode)).add("roomId",roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里加入自动重试,遇到错误自动重试,第一个参数是重试几次,第二个参数是重试的间隔
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendListBean>>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()
                ) {
                    @Override
                    public void onNext(BaseDataBean<FriendListBean> t) {
                        // Code 0 is success; any other code shows the server message and leaves
                        // the list as it is.
                        if (t.code == 0) {
                            if (t.data != null && t.data.getData() != null) {
                                // Page 1 replaces the rows and later pages are added after them,
                                // so a refresh never keeps stale rows.
                                if (1 == currentPage)
                                    datas.clear();
                                datas.addAll(t.data.getData());

                                // If no rows are left, the list is hidden and the empty tip is
                                // shown; otherwise the reverse.
                                if(datas.size() ==0){
                                    mRefreshLayout.setVisibility(GONE);
                                    tvNoFriendsTip.setVisibility(VISIBLE);
                                }else{
                                    tvNoFriendsTip.setVisibility(GONE);
                                    mRefreshLayout.setVisibility(VISIBLE);
                                }

                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                // Load more stays on only while the server reports that more rows
                                // exist.
                                mRefreshLayout.setEnableLoadMore(t.data.isShowMore());
                            }
                            mFriendsListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), t.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Steps the page back only when it still equals the failed page: a failed
                        // page 3 load turns 3 into 2, while a refresh that already set the page to
                        // 1 is left alone. Page 1 is never stepped back.
                        if (pageIndex > 1 && currentPage == pageIndex)
                            currentPage = pageIndex - 1;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * Invites one user to the room as targetId. position is the row index stored when the row was
     * bound, and it is used to index datas when the reply arrives.
     */
    public void sendInvite(final String roomId, String userId, final String userName, final int position) {

        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .inviteSeat(new GetParamsUtill().add("roomId", roomId).add("targetId", userId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里加入自动重试,遇到错误自动重试,第一个参数是重试几次,第二个参数是重试的间隔
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // On success the row's status becomes 1, which redraws its box as ticked
                        // and disabled, and a toast names the user.
                        if (dataBean != null && dataBean.success()) {
                            datas.get(position).setInviteStatus(1);
                            mFriendsListAdapter.notifyDataSetChanged();

                            // The invite_success resource serves as a format string, with the user
                            // name as its argument.
                            ToastUtil.showToast(mContext, String.format(inviteSuccess, userName));

                            Map<String, String> properties = new HashMap<>();
                            if (mRoomInfoBean != null) {
                                properties.put("room_id", String.valueOf(mRoomInfoBean.getRoomId()));
                                properties.put("film_id",String.valueOf(mRoomInfoBean.getFilmId()));
                                properties.put("film_name",!TextUtils.isEmpty(mRoomInfoBean.getFilmName()) ? mRoomInfoBean.getFilmName() : "");
                                properties.put("hall_id", String.valueOf(mRoomInfoBean.getHallId()));
                                properties.put("hall_name", !TextUtils.isEmpty(mRoomInfoBean.getHallName()) ? mRoomInfoBean.getHallName() : "");
                            }
                            // Mode chooses the in-app invite label: recommend, nearby, or friends
                            // for any other mode.
                            if (mode == MODE_RECOMMEND)
                                properties.put("invite_type", "站内-推荐");
                            else if (mode == MODE_NEARBY)
                                properties.put("invite_type", "站内-附近");
                            else
                                properties.put("invite_type", "站内-好友");

                            PribenixAgent.montiorSensors().track("baochang_inviting_send", ArmsUtils.warpMap(properties));


                        } else if (dataBean != null) {
                            // On a failed reply, only this row is reset and redrawn, and the
                            // server message is shown; a null reply does nothing.
                            datas.get(position).setIsInvited(0);
                            mFriendsListAdapter.notifyItemChanged(position);
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * Fetches the room's share content. On success it copies the fields into a new ShareInfoBean,
     * with null or empty strings stored as "", and passes it to initShareAction, which turns on
     * the share buttons.
     */
    public void getShareData(String roomId) {
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getShareData(new GetParamsUtill()
                        .add("roomId", roomId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里加入自动重试,遇到错误自动重试,第一个参数是重试几次,第二个参数是重试的间隔
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ShareDataResult> t) {
                        if (t != null) {
                            if (t.success() && t.data != null) {
                                ShareDataResult result = t.data;

                                ShareInfoBean shareInfoBean = new ShareInfoBean();
                                shareInfoBean.setShareType(result.getShareType());
                                shareInfoBean.setShareResourceUrl(!TextUtils.isEmpty(result.getShareResourceUrl()) ? result.getShareResourceUrl() : "");
                                shareInfoBean.setShareTitle(!TextUtils.isEmpty(result.getShareTitle()) ? result.getShareTitle() : "");
                                shareInfoBean.setShareThumImgUrl(!TextUtils.isEmpty(result.getShareThumImgUrl()) ? result.getShareThumImgUrl() : "");
                                shareInfoBean.setShareContent(!TextUtils.isEmpty(result.getShareContent()) ? result.getShareContent() : "");
                                shareInfoBean.setMiniProgramPath(!TextUtils.isEmpty(result.getMiniProgramPath()) ? result.getMiniProgramPath() : "");

                                initShareAction(shareInfoBean, roomId);
                            } else {
                                // A failed reply shows the server message and leaves the current
                                // share content as it is.
                                ToastUtil.showToast(mContext, t.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the default error handler runs, the exception message is also
                        // shown as a toast.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });

    }


    /**
     * 分享后获取积分
     */
    private void getSharePoints(String roomId) {
        // Claims share points with code "ROOM_SHARE" and the given bizCode; the reply is ignored,
        // and errors go only to the default handler.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .shareFilmGetPoint(new GetParamsUtill().add("code", "ROOM_SHARE").add("bizCode", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里加入自动重试,遇到错误自动重试,第一个参数是重试几次,第二个参数是重试的间隔
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean s) {

                    }
                });
    }

    //定位服务或权限未开启时显示开启定位的提示
    public void  getLocationStatus() {
        // With the location service off, the list is hidden and the location prompt is shown; with
        // it on, the permission check decides.
        if(isLocServiceEnable(mContext)){
            judgePermission();
        }else{
            mRefreshLayout.setVisibility(GONE);
            llLocation.setVisibility(VISIBLE);
        }
    }

    /**
     * Without fine location permission, the list is hidden and the prompt is shown; with it,
     * getUserGPS runs.
     */
    public void judgePermission(){
        if(!BaseSystemUtils.havaPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION)){
            mRefreshLayout.setVisibility(GONE);
            llLocation.setVisibility(VISIBLE);
        }else{
            getUserGPS(mContext);
        }
    }
    /**
     * Returns true if the GPS or the network location provider is enabled.
     */
    public boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Opens the system location settings; the user comes back and taps the button again to go on.
     */
    public void openLocation(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Asks for fine location for the activity; if granted, getUserGPS runs, and a denial or a
     * denial with "never ask again" both lead to the settings reminder.
     */
    public void requestPermission(){
        String[] strPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
        new MyAppPermissIonUtils().requestUserPermission((AppCompatActivity) mContext, strPermission, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                getUserGPS(mContext);
            }

            @Override
            public void permissionFailure() {
                remindCheckPermission();
            }

            @Override
            public void permissionFailureWithAskNeverAgain() {
                remindCheckPermission();
            }
        });
    }


    /**
     * Shows a dialog that cannot be dismissed: the left button only closes it, and the right
     * button opens the app's permission settings through XPermission.
     */
    private void remindCheckPermission(){
        AlertDialog mAlertDialog = new AlertDialog(mContext, mContext.getString(R.string.remind_premission_text), "取消", "去设置"
                , false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                XPermission xPermission = new XPermission((Activity)mContext);
                xPermission.gotoMPermission();
            }
        });
        mAlertDialog.setCanNotDismiss();
        DialogUtils.showDialog((AppCompatActivity) mContext, mAlertDialog);
    }


    /**
     * Reached once the location service and the permission are both confirmed, from
     * judgePermission and from the granted callback in requestPermission.
     */
    private void getUserGPS(Context context){

    }
}
