/*
 * Drives a slide-in private chat layer inside a live room. It shows a paged list of room users
 * and, once a user is picked, a one-to-one chat panel beside that list with history, incoming
 * messages, voice recording and friend, mute and kick actions. The host passes in its Activity and
 * a LiveChatLayer view, and the constructor registers this object as the listener for the layer's
 * refresh layouts, recyclers, buttons and recorder. Picking a user sets mUserCurrent, which the
 * later steps read: the slide and width animations, the history request, read receipts, incoming
 * EventBus messages routed through handlerEvent, and voice uploads. isAnimaing blocks user clicks
 * and new show animations while one runs, and hideLayerAnima clears the partner and the chat rows
 * to return to the closed state. Network calls run through Retrofit and RxJava on io threads and
 * deliver on the main thread, where they change the shared row lists and notify the adapters.
 */
package com.pribenix.videosession.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.util.NetworkUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.RoomUserlistAll;
import com.pribenix.videosession.bean.RoomUserlistCategory;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.AudioView;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.ui.adapter.ChatLayerChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.ChatLayerUserAdapter;
import com.pribenix.videosession.view.LiveChatLayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves as the refresh listener for both refresh layouts, the chat adapter's retry
 * listener, and the recorder's callback and bounds provider. The constructor does that
 * registration, so every callback below compares its view or layout argument by identity to tell
 * the sources apart.
 */
public class LiveChatLayerHelper implements View.OnClickListener, OnRefreshLoadMoreListener,
        ChatLayerChatAdapter.OnRetryListener, AudioRecorderHelper.AudioCallBack, AudioView {

    public static final String TAG = "LiveChatLayerHelper";

    private Activity mActivity;
    private LiveChatLayer mLiveChatLayer;

    /**
     * Flat rows for the user recycler: one TYPE_TITLE row per non-empty category, followed by that
     * category's TYPE_USER rows. addUserlist rebuilds it from scratch, and addUserlistMore appends
     * user rows only. Each change is followed by a full notify.
     */
    private List<MultipleItemBean> mUserlist = new ArrayList<>();
    /**
     * Rows for the chat recycler. Its layout is reversed, so index 0 is drawn at the bottom. Live
     * and resent messages are inserted at 0 by transfEnd, and older history pages are appended at
     * the end by chatContentListOld.
     */
    private List<MultipleItemBean> mChatlist = new ArrayList<>();

    private ChatLayerUserAdapter mChatLayerUserAdapter;
    private ChatLayerChatAdapter mChatLayerChatAdapter;

    /**
     * Holds the dialog made by the latest showloading call, and hideloading dismisses it. Only
     * friendApply uses this dialog; the kick and mute requests report progress through
     * mLoadingCallback instead.
     */
    private Dialog loadingDialog;

    // 为true时，chatSetup 延迟刷新用户列表
    private boolean isDelayRefresh = true;

    /**
     * True while a show animation started here is running. User-row clicks and further show
     * animations return early while it is set. The owning animation clears it on end or cancel.
     */
    private boolean isAnimaing;

    /**
     * Page number, starting at 1, of the room user list last requested. getRoomUserlist(String)
     * resets it to 1, onLoadMore advances it before the next request, and each successful response
     * overwrites it with the server's page number.
     */
    private int mPage = 1;
    /**
     * Total number of pages from the last successful user-list response. It starts at 0, so a
     * load-more before any response sees 1 < 0 as false and only finishes the load-more spinner.
     */
    private int mPages;
    /**
     * Recorder tip texts used by onStateChange: AUDIO_TEXT1 for states 2 and 4, and AUDIO_TEXT2
     * for state 3.
     */
    private String AUDIO_TEXT1 = "手指上滑取消";
    private String AUDIO_TEXT2 = "松开取消";
    /**
     * Logged-in user's id, read once in the constructor. It is used to ignore clicks on oneself,
     * to give one's own messages the RIGHT row variants, and to filter one's own resent messages
     * out of the event stream.
     */
    private String mUserIdSelf = "";
    /**
     * Room id that the user-list and kick requests use. It stays empty until
     * getRoomUserlist(String) stores one, and while it is empty the no-argument refresh paths do
     * nothing.
     */
    private String mRoomId = "";

    /**
     * Own role code. Values 1 and 3 make chatSetup show the kick control.
     */
    private int mUserTypeSelf;
    private int mRoomType;

    /**
     * Partner whose chat panel is open. It is null while only the list is showing or the layer is
     * closed. showLayer sets it, hideLayerAnima clears it, and async replies compare against it
     * before touching the chat.
     */
    private SessionUserBean mUserCurrent;
    /**
     * Pixel sizes read from dimension resources. The user list is full width at mUserMaxWidth,
     * narrows to mUserMinWidth while a chat is open, and the chat panel slides in from minus
     * mChatWidth to 0.
     */
    private int mUserMaxWidth;
    private int mUserMinWidth;
    private int mChatWidth;

    /**
     * Forwards the callback to the recorder's AudioRecorderHelper, and does nothing if the
     * recorder view or its helper is missing.
     */
    public void setExceptionCallback(AudioRecorderHelper.CheckExceptionCallback callback) {
        if (mLiveChatLayer.getRecorderTouch() == null) {
            return;
        }
        if (mLiveChatLayer.getRecorderTouch().getAudioRecorderHelper() == null) {
            return;
        }
        mLiveChatLayer.getRecorderTouch().getAudioRecorderHelper().setExceptionCallback(callback);
    }

    /**
     * Must run on a thread with a Looper, such as the main thread, because the handler field is
     * created with the no-argument Handler constructor during construction. The layer's refresh
     * layouts, recorder view, buttons and recyclers must already exist, since they are
     * dereferenced here without null checks.
     */
    public LiveChatLayerHelper(Activity activity, LiveChatLayer layer) {
        mActivity = activity;

        mLiveChatLayer = layer;

        mUserMaxWidth = activity.getResources().getDimensionPixelOffset(R.dimen.base220dp);
        mUserMinWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.base64dp);
        mChatWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.base300dp);

        // Both refresh layouts report to this object; onRefresh and onLoadMore tell them apart by
        // comparing the layout instance.
        mLiveChatLayer.getRefreshLayoutUser().setOnRefreshLoadMoreListener(this);
        mLiveChatLayer.getRefreshLayoutChat().setOnRefreshLoadMoreListener(this);
        mLiveChatLayer.getRefreshLayoutUser().setEnableLoadMore(true);

        // The chat list never loads more at its end. Older history is fetched by pull-to-refresh
        // in onRefresh instead, which fits the reversed layout where older rows sit at the top.
        mLiveChatLayer.getRefreshLayoutChat().setEnableLoadMore(false);

        // Registers this helper as callback with the recorder view itself as the reported view.
        // That is why each recorder callback checks view against getRecorderTouch() before
        // updating the tips.
        mLiveChatLayer.getRecorderTouch().getAudioRecorderHelper()
                .setAudioCallback(mLiveChatLayer.getRecorderTouch(), this);
        mLiveChatLayer.getRecorderTouch().getAudioRecorderHelper().setAudioView(this);

        mLiveChatLayer.getFriendBtn().setOnClickListener(this);

        mLiveChatLayer.getOuterArea().setOnClickListener(this);

        // Both adapters are attached before any data arrives, so the notify helpers find an
        // adapter on each recycler from the start.
        setUserAdapter();

        setChatAdapter();

        // Read once here and never refreshed, so the id is fixed for this helper's lifetime.
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is dropped, but the analytics tracking still runs, as it does on
        // every return path of this method.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mLiveChatLayer.getOuterArea()) {
            // Tapping outside the panels closes the layer only when no recording is in progress;
            // during a recording the tap is ignored.
            if (!mLiveChatLayer.getRecorderTouch().getAudioRecorderHelper().isRecording()) {
                hideLayerAnima();
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (v == mLiveChatLayer.getFriendBtn() && mLiveChatLayer.getFriendBtn().getTag() != null) {
            // Tag 1 is set by chatUserRelationStatus(2) and sends a friend request. Tag 2 comes
            // from chatUserRelationStatus(5) and accepts the other user's request. The null-tag
            // check above avoids unboxing null before any relation status has been applied.
            int tag = (Integer) mLiveChatLayer.getFriendBtn().getTag();
            if (tag == 1) {
                if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                    friendApply(mUserCurrent.getUserId(), mActivity.getBaseContext().getResources().getString(R.string.apply_confirm));
                }
            } else if (tag == 2) {
                if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                    agreeApply(mUserCurrent.getUserId());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling the user list reloads page 1 of the stored room. Pulling the chat list loads
        // history older than the last row.
        if (refreshLayout == mLiveChatLayer.getRefreshLayoutUser()) {
            getRoomUserlist();
        } else if (refreshLayout == mLiveChatLayer.getRefreshLayoutChat()) {
            // With no rows there is no cursor to page from, so the spinner is stopped right away.
            if (CollectionsUtils.isEmpty(mChatlist)) {
                mLiveChatLayer.getRefreshLayoutChat().finishRefresh();
                return;
            }
            // The last row is the top of the reversed list, so its msgId is the cursor for the
            // older page; for example, with rows holding ids 90 down to 71, the request sends 71.
            // The cast holds because every chat row is built by transfStart or transfEnd with a
            // MessagePrivate.
            int id = ((MessagePrivate) mChatlist.get(mChatlist.size() - 1).data).getMsgId();
            if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                getChatContentList(mUserCurrent.getUserId(), id);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout == mLiveChatLayer.getRefreshLayoutUser()) {
            // Example: after page 1 of 3, mPage becomes 2 and page 2 is requested. When mPage
            // equals mPages, only the spinner is finished. mPage is advanced before the request
            // because getRoomUserlistMore reads the field.
            if (mPage < mPages) {
                int offset = mPage + 1;
                this.mPage = offset;
                getRoomUserlistMore(mRoomId);
            } else {
                mLiveChatLayer.getRefreshLayoutUser().finishLoadMore();
            }
        }
    }

    /**
     * Rebuilds the rows from scratch. A category with no users is skipped entirely, so no heading
     * appears for it; for example, category A with two users and category B with none give rows
     * [title A, user, user].
     */
    public void addUserlist(List<RoomUserlistCategory> categorylist) {
        mUserlist.clear();
        for (int j = 0; j < categorylist.size(); ++j) {
            if (!CollectionsUtils.isEmpty(categorylist.get(j).getUserList())) {
                mUserlist.add(new MultipleItemBean(ChatLayerUserAdapter.TYPE_TITLE, categorylist.get(j).getTitle()));
                RoomUserlistCategory category = categorylist.get(j);
                for (int i = 0; i < category.getUserList().size(); ++i) {
                    mUserlist.add(new MultipleItemBean(ChatLayerUserAdapter.TYPE_USER, category.getUserList().get(i)));
                }
            }
        }
        notifyChangeUserlist();
    }

    /**
     * Appends user rows from a later page without any title rows, so the new users follow the last
     * category already shown. Empty categories are skipped here as well.
     */
    public void addUserlistMore(List<RoomUserlistCategory> categorylist) {
        for (int j = 0; j < categorylist.size(); ++j) {
            if (!CollectionsUtils.isEmpty(categorylist.get(j).getUserList())) {
                RoomUserlistCategory category = categorylist.get(j);
                for (int i = 0; i < category.getUserList().size(); ++i) {
                    mUserlist.add(new MultipleItemBean(ChatLayerUserAdapter.TYPE_USER, category.getUserList().get(i)));
                }
            }
        }
        notifyChangeUserlist();
    }

    /**
     * Adapter, layout manager and recycler binding are created only when missing, so repeated
     * calls do not rebind. The role, room type and click callback are pushed to the adapter on
     * every call.
     */
    public void setUserAdapter() {
        if (mChatLayerUserAdapter == null) {
            mChatLayerUserAdapter = new ChatLayerUserAdapter(mUserlist);
        }
        if (mLiveChatLayer.getRecyclerViewUser().getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity.getBaseContext());
            mLiveChatLayer.getRecyclerViewUser().setLayoutManager(layoutManager);
        }
        if (mLiveChatLayer.getRecyclerViewUser().getAdapter() == null) {
            mLiveChatLayer.getRecyclerViewUser().setAdapter(mChatLayerUserAdapter);
        }
        mChatLayerUserAdapter.setUserType(mUserTypeSelf);
        mChatLayerUserAdapter.setRoomType(mRoomType);
        // A click opens a chat only for a user row that is not oneself and not the partner already
        // open, and only when no animation is running. Rows with no tag or a tag of another type
        // are ignored.
        mChatLayerUserAdapter.setClickCallback(view -> {
            if (view.getTag() == null) {
                return;
            }
            if (isAnimaing) {
                return;
            }
            if (view.getTag() instanceof SessionUserBean) {
                SessionUserBean bean = (SessionUserBean) view.getTag();
                if (bean.getUserId().equals(mUserIdSelf)) {
                    return;
                }
                // A first pick, or a different user than the open partner, reopens the chat
                // through showLayer; clicking the open partner again does nothing.
                if (mUserCurrent == null) {
                    showLayer(bean);
                } else if (!mUserCurrent.getUserId().equals(bean.getUserId())) {
                    showLayer(bean);
                }
            }

        });
    }

    /**
     * Reverse layout together with stack-from-end puts adapter position 0 at the bottom edge. The
     * newest row is kept at index 0, so it sits at the bottom and scrollToPosition(0) brings it
     * into view.
     */
    public void setChatAdapter() {
        if (mChatLayerChatAdapter == null) {
            mChatLayerChatAdapter = new ChatLayerChatAdapter(mChatlist);
        }
        if (mLiveChatLayer.getRecyclerViewChat().getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity.getBaseContext());
            layoutManager.setStackFromEnd(true);
            layoutManager.setReverseLayout(true);
            mLiveChatLayer.getRecyclerViewChat().setLayoutManager(layoutManager);
        }
        if (mLiveChatLayer.getRecyclerViewChat().getAdapter() == null) {
            mLiveChatLayer.getRecyclerViewChat().setAdapter(mChatLayerChatAdapter);
            // The retry listener is attached only together with the adapter, so a later call with
            // the adapter already bound keeps the existing listener.
            mChatLayerChatAdapter.setOnRetryListener(this);
        }
    }

    /**
     * Full data-set refresh; it is skipped when the recycler or its adapter is absent.
     */
    public void notifyChangeUserlist() {
        if (mLiveChatLayer.getRecyclerViewUser() == null) {
            return;
        }
        if (mLiveChatLayer.getRecyclerViewUser().getAdapter() == null) {
            return;
        }
        mLiveChatLayer.getRecyclerViewUser().getAdapter().notifyDataSetChanged();
    }

    public void notifyChangeChatlist() {
        if (mLiveChatLayer.getRecyclerViewChat() == null) {
            return;
        }
        if (mLiveChatLayer.getRecyclerViewChat().getAdapter() == null) {
            return;
        }
        mLiveChatLayer.getRecyclerViewChat().getAdapter().notifyDataSetChanged();
    }

    /**
     * Exposes the chat adapter, which may be null before setChatAdapter has run.
     */
    public ChatLayerChatAdapter getChatAdapter() {
        return mChatLayerChatAdapter;
    }

    /**
     * Does nothing when no chat adapter exists yet.
     */
    public void clearChatAudioFlash() {
        if (mChatLayerChatAdapter == null) {
            return;
        }
        mChatLayerChatAdapter.clearFlash();
    }

    /**
     * Opens the chat for bean in one of two ways. If the chat panel is already visible (switching
     * partners), the recycler is hidden with alpha 0 and history loads at once; the 0x1001 handler
     * message later sets alpha back to 1. Otherwise the user list narrows and the chat slides in
     * first, and history is requested only in that animation's end callback.
     */
    public void showLayer(final SessionUserBean bean) {
        if (bean == null) {
            return;
        }
        mUserCurrent = bean;
        // The previous partner's rows are cleared before any request, so they never appear under
        // the new partner's name.
        mChatlist.clear();
        notifyChangeChatlist();
        if (mLiveChatLayer.getChatLayout().getVisibility() == View.VISIBLE) {
            mLiveChatLayer.getRecyclerViewChat().setAlpha(0F);
            if (mUserCurrent != null) {
                chatSetup(mUserCurrent);
            }
            if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                getChatContentList(mUserCurrent.getUserId(), 0);
            }
        } else {
            if (mUserCurrent != null) {
                chatSetup(mUserCurrent);
            }
            // If another animation is running, reduceUserlistAndshowChatlistView returns without
            // starting, so this callback and its history request do not run.
            reduceUserlistAndshowChatlistView(new Callback() {
                @Override
                public void animEnd() {
                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        getChatContentList(mUserCurrent.getUserId(), 0);
                    }
                }
            });
            // The chat's left divider fades in separately, after a 400 ms delay.
            showChatLeftline();
        }
        // Asks the user adapter to clear its reddot state for the chosen user id.
        if (mChatLayerUserAdapter != null) {
            mChatLayerUserAdapter.clearUserReddot(bean.getUserId());
        }
    }

    /**
     * Hides the layer and the audio highlight only. Unlike hideLayerAnima, it keeps mUserCurrent,
     * the chat rows and isDelayRefresh unchanged.
     */
    public void hideLayer() {
        mLiveChatLayer.hideLayer();
        if (mChatLayerChatAdapter != null) {
            mChatLayerChatAdapter.clearFlash();
        }
    }

    /**
     * Reports the layer's own visibility flag; no state of this helper is involved.
     */
    public boolean layerShow() {
        return mLiveChatLayer.isShow();
    }

    /**
     * Stores the role that chatSetup's kick check reads. The list adapter receives this value only
     * when setUserAdapter runs.
     */
    public void setUserTypeSelf(int type) {
        mUserTypeSelf = type;
    }

    /**
     * Fills the chat header for bean and moves the list highlight to it. The kick listener is
     * replaced on each call and reads mUserCurrent when tapped, so it acts on whoever is the
     * partner at the time of the tap.
     */
    public void chatSetup(SessionUserBean bean) {
        if (bean == null) {
            return;
        }
        mLiveChatLayer.setUserName(bean.getUserName());
        // Role codes 1 and 3 get the kick control; any other value hides it.
        if (mUserTypeSelf == 1 || mUserTypeSelf == 3) {
            mLiveChatLayer.setKickUser(true);
        } else {
            mLiveChatLayer.setKickUser(false);
        }

        mLiveChatLayer.getUserKick().setOnClickListener(v -> {
            if (mUserCurrent == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            DialogUtils.showDialog(mActivity, new AlertDialog(mActivity, mActivity.getResources().getString(R.string.user_option_kick_out_tip),
                    mActivity.getResources().getString(R.string.alert_cancel), mActivity.getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {

                @Override
                public void onRightClick() {
                    // Uses mRoomId, which getRoomUserlist(String) must have stored. The confirm
                    // button in this dialog is the only path in this class that starts roomKick
                    // from the user interface.
                    if (!TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        roomKick(mRoomId, mUserCurrent.getUserId());
                    }
                }

                @Override
                public void onLeftClick() {
                }
            }));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Selection and room id are set before the notify below, so the refreshed list highlights
        // the new partner.
        mChatLayerUserAdapter.setSelectUser(bean.getUserId());
        mChatLayerUserAdapter.setRoomId(mRoomId);
        // The first setup after construction, or after hideLayerAnima, defers the list refresh by
        // 400 ms; later setups refresh at once. For example: open user A (deferred), switch to B
        // (immediate), close the layer, open C (deferred again).
        if (isDelayRefresh) {
            isDelayRefresh = false;
            mLiveChatLayer.postDelayed(() -> mChatLayerUserAdapter.notifyDataSetChanged(), 400L);
        } else {
            mChatLayerUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Slides the full-width user list in from the left over 200 ms, with the chat panel and
     * divider hidden and no row selected. When the slide finishes it tells mLayerCallback and
     * reloads page 1 of the room if mRoomId is set.
     */
    public void showUserlistView() {
        if (isAnimaing) {
            return;
        }
        // Translation runs from minus the full width to 0, so the list starts just beyond the left
        // edge and ends in place.
        ValueAnimator userShow = ValueAnimator.ofFloat(-mUserMaxWidth, 0f);
        userShow.setInterpolator(new LinearInterpolator());
        userShow.setDuration(200);
        userShow.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mLiveChatLayer.getRefreshLayoutUser().setTranslationX(fraction);
        });
        userShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimaing = true;
                mLiveChatLayer.showLayer();
                mLiveChatLayer.showUserLayot();
                mLiveChatLayer.hideChatLayot();
                mLiveChatLayer.hideChatLeftline();
                // Width is reset to full before the first frame, so a list narrowed by an earlier
                // chat becomes full width again.
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mLiveChatLayer.getRefreshLayoutUser().getLayoutParams();
                laParams.width = mUserMaxWidth;
                mLiveChatLayer.getRefreshLayoutUser().setLayoutParams(laParams);
                // A null selection removes the highlight, since no chat is open in this view.
                mChatLayerUserAdapter.setSelectUser(null);
                //更新数据
                mChatLayerUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimaing = false;
                if (mLayerCallback != null) {
                    mLayerCallback.layerShow();
                }
                if (!TextUtils.isEmpty(mRoomId)) {
                    getRoomUserlist(mRoomId);
                }
            }

            // Cancel only releases the guard. Android's Animator also calls onAnimationEnd after a
            // cancel, so the callback and the reload still happen there.
            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimaing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        userShow.start();
    }

    /**
     * Opens the layer straight into a chat with bean. The narrow user list and the chat panel
     * slide in together, and when the list's 150 ms slide ends, showLayer(bean) loads the chat and
     * the room list is reloaded. A null bean, oneself or a running animation makes it return
     * without doing anything.
     */
    public void showUserlistView(final SessionUserBean bean) {
        if (isAnimaing) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.getUserId().equals(mUserIdSelf)) {
            return;
        }

        // play(userHide).with(chatShow) below starts both animators at once; the chat's 200 ms
        // slide outlasts the list's 150 ms slide.
        AnimatorSet set = new AnimatorSet();

        ValueAnimator userHide = ValueAnimator.ofFloat(-mUserMinWidth, 0f);
        userHide.setInterpolator(new LinearInterpolator());
        userHide.setDuration(150);
        userHide.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mLiveChatLayer.getRefreshLayoutUser().setTranslationX(fraction);
        });
        userHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimaing = true;
                mLiveChatLayer.showLayer();
                mLiveChatLayer.showUserLayot();
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mLiveChatLayer.getRefreshLayoutUser().getLayoutParams();
                laParams.width = mUserMinWidth;
                mLiveChatLayer.getRefreshLayoutUser().setLayoutParams(laParams);
                // The row is highlighted at once, before showLayer makes bean the partner.
                mChatLayerUserAdapter.setSelectUser(bean.getUserId());
                mChatLayerUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimaing = false;
                // By now chatShow has made the chat layout visible in its start callback, so
                // showLayer takes its visible-panel branch: it sets alpha 0 and loads history
                // directly, with no width animation.
                showLayer(bean);
                // Uses the no-argument form, which does nothing while mRoomId is empty.
                getRoomUserlist();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimaing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Slides the chat panel from minus its own width to 0 over 200 ms, alongside the list
        // slide.
        ValueAnimator chatShow = ValueAnimator.ofFloat(-mChatWidth, 0f);
        chatShow.setInterpolator(new LinearInterpolator());
        chatShow.setDuration(200);
        chatShow.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mLiveChatLayer.getChatLayout().setTranslationX(fraction);
        });
        chatShow.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mLiveChatLayer.showChatLayot();
                mLiveChatLayer.showChatLeftline();
            }

            // layerShow fires when the chat slide ends, about 50 ms after the list slide has
            // already called showLayer.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLayerCallback != null) {
                    mLayerCallback.layerShow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.play(userHide).with(chatShow);

        set.start();
    }

    /**
     * Narrows the user list from max to min width over 200 ms, then slides the chat panel in over
     * 250 ms, so about 450 ms pass before callback.animEnd runs. While another animation is
     * running it returns at once and the callback is not invoked.
     */
    public void reduceUserlistAndshowChatlistView(final Callback callback) {
        if (isAnimaing) {
            return;
        }
        AnimatorSet set = new AnimatorSet();

        // ofInt animates whole pixel widths. Each frame writes the new width into the layout
        // params, which makes the list lay itself out again.
        ValueAnimator userhide = ValueAnimator.ofInt(mUserMaxWidth, mUserMinWidth);
        userhide.setInterpolator(new LinearInterpolator());
        userhide.setDuration(200);
        userhide.addUpdateListener(animation -> {
            int width1 = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mLiveChatLayer.getRefreshLayoutUser().getLayoutParams();
            laParams.width = width1;
            mLiveChatLayer.getRefreshLayoutUser().setLayoutParams(laParams);
        });

        ValueAnimator chatShow = ValueAnimator.ofFloat(-mChatWidth, 0f);
        chatShow.setInterpolator(new LinearInterpolator());
        chatShow.setDuration(250);
        chatShow.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mLiveChatLayer.getChatLayout().setTranslationX(fraction);
        });
        chatShow.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mLiveChatLayer.showChatLayot();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The guard is set and cleared on the whole set, not on its parts, so it covers both
        // phases.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimaing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimaing = false;
                if (callback != null) {
                    callback.animEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android's AnimatorSet also calls onAnimationEnd after a cancel, so the callback
                // still runs after a cancel.
                isAnimaing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // after() makes chatShow wait for userhide to finish, unlike the with() pairing used in
        // showUserlistView(bean).
        set.play(chatShow).after(userhide);
        set.start();
    }

    /**
     * Full close: hides the layer, clears the partner and the chat rows, re-arms the deferred list
     * refresh for the next chatSetup, tells mLayerCallback, and calls MediaManager.release().
     */
    public void hideLayerAnima() {
        hideLayer();
        isDelayRefresh = true;
        mUserCurrent = null;
        mChatlist.clear();
        notifyChangeChatlist();
        if (mLayerCallback != null) {
            mLayerCallback.layerHide();
        }
        MediaManager.release();

    }

    /**
     * One-method hook that reduceUserlistAndshowChatlistView runs when its animation set ends.
     */
    public interface Callback {
        void animEnd();
    }

    /**
     * Fades the chat divider's alpha from 0 to 1 over 100 ms, starting 400 ms after the call, and
     * makes the divider visible when the animator starts.
     */
    public void showChatLeftline() {
        ValueAnimator userHide = ValueAnimator.ofFloat(0f, 1f);
        userHide.setInterpolator(new LinearInterpolator());
        userHide.setDuration(100);
        userHide.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mLiveChatLayer.getChatLeftline().setAlpha(fraction);
        });
        userHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLiveChatLayer.showChatLeftline();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        userHide.setStartDelay(400L);
        userHide.start();
    }

    /**
     * The 200 ms delay means the scroll and the alpha restore happen after the notify calls that
     * follow scrollToBottom in handlerEvent and strangerMessage.
     */
    public void scrollToBottom() {
        Message msg = new Message();
        msg.what = 0x1001;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this helper. Message 0x1001 scrolls the reversed chat list to position 0, its
     * newest row, and sets alpha back to 1. This undoes the alpha 0 that showLayer sets when
     * switching partners, and it is the only place in this class that does so.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1001) {
                mLiveChatLayer.getRecyclerViewChat().scrollToPosition(0);
                mLiveChatLayer.getRecyclerViewChat().setAlpha(1f);
            }
        }
    };

    /**
     * Delegates to the layer; no field of this helper is reset.
     */
    public void restore() {
        mLiveChatLayer.restore();
    }

    /**
     * ChatLayerHelper接口回调--开始录音
     *
     * @param view
     */
    @Override
    public void onRecordStart(View view) {
        // Only the layer's recorder view counts here. The tips panel appears, and, when a chat
        // adapter exists, media is released and the playing highlight is cleared.
        if (view == mLiveChatLayer.getRecorderTouch()) {
            mLiveChatLayer.getRecorderTips().showTipsView();
            if (mChatLayerChatAdapter != null) {
                MediaManager.release();
                mChatLayerChatAdapter.clearFlash();
            }
        }
        // mRecordCallback is told of every start, even one reported for another view.
        if (mRecordCallback != null) {
            mRecordCallback.onStartEvent();
        }
    }

    /**
     * ChatLayerHelper接口回调--结束录音
     *
     * @param view
     */
    @Override
    public void onRecordEnd(View view) {
        // Restores the idle mic drawable and hides the tips. The upload happens in
        // onRecordComplete instead.
        if (view == mLiveChatLayer.getRecorderTouch()) {
            mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice));
            mLiveChatLayer.getRecorderTips().hideTipsView();
        }
    }

    /**
     * ChatLayerHelper接口回调--切换状态
     *
     * @param view
     * @param state       状态
     * @param isCountdown 是否出于倒计时
     */
    @Override
    public void onStateChange(View view, int state, boolean isCountdown) {
        // Maps recorder states to tip text and button image. In countdown mode only states 3 and 4
        // change anything. Outside countdown, state 1 clears the tip and restores the idle
        // drawable, states 2 and 4 show AUDIO_TEXT1, and state 3 shows AUDIO_TEXT2. Any other
        // state value leaves the view as it is.
        if (view == mLiveChatLayer.getRecorderTouch()) {
            if (isCountdown) {
                if (state == 3) {
                    mLiveChatLayer.getRecorderTips().setTips(AUDIO_TEXT2);
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice_press));
                } else if (state == 4) {
                    mLiveChatLayer.getRecorderTips().setTips(AUDIO_TEXT1);
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice_press));
                }
            } else {
                if (state == 1) {
                    mLiveChatLayer.getRecorderTips().setTips("");
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice));
                } else if (state == 2) {
                    mLiveChatLayer.getRecorderTips().setTips(AUDIO_TEXT1);
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice_press));
                } else if (state == 3) {
                    mLiveChatLayer.getRecorderTips().setTips(AUDIO_TEXT2);
                    // Only the non-countdown state 3 swaps the tip icon; the countdown branch
                    // keeps whatever icon is showing.
                    mLiveChatLayer.getRecorderTips().setAudioMicIcon(R.drawable.ic_audio_revoke);
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice_press));
                } else if (state == 4) {
                    mLiveChatLayer.getRecorderTips().setTips(AUDIO_TEXT1);
                    mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice_press));
                }
            }
        }
    }

    /**
     * ChatLayerHelper接口回调--正在录音
     *
     * @param view
     * @param db
     * @param isCountdown
     * @param countdown
     */
    @Override
    public void onRecording(View view, int db, boolean out, boolean isCountdown, int countdown) {
        // During countdown the tip shows the remaining count as text; for example, 5 becomes "5".
        // Otherwise the mic icon follows db, and while out is true the icon is left unchanged.
        if (view == mLiveChatLayer.getRecorderTouch()) {
            if (isCountdown) {
                mLiveChatLayer.getRecorderTips().setCountDown(String.valueOf(countdown));
            } else {
                if (!out) {
                    mLiveChatLayer.getRecorderTips().setMicIcon(db);
                }
            }
        }
    }

    /**
     * ChatLayerHelper接口回调--录音完成
     *
     * @param view
     * @param size
     * @param voiceText
     * @param path
     */
    @Override
    public void onRecordComplete(View view, int size, String voiceText, String path) {
        // With no open partner the recording is dropped. Otherwise it is uploaded under its file
        // name; for example, /dir/clip1 uploads as clip1. It is then sent as a voice message once
        // the upload succeeds.
        if (view == mLiveChatLayer.getRecorderTouch()) {
            if (mUserCurrent == null || TextUtils.isEmpty(mUserCurrent.getUserId())) {
                return;
            }
            uploadToOSS(mUserCurrent.getUserId(), new File(path).getName(), path, ImConstans.MESSAGE_VOICE_TEXT, size, voiceText);
        }
    }

    /**
     * ChatLayerHelper接口回调--录音失败
     *
     * @param view
     * @param error
     * @param message
     */
    @Override
    public void onFail(View view, int error, String message) {
        if (view == mLiveChatLayer.getRecorderTouch()) {
            // A too-short recording keeps the tips panel up with the message and a tip icon, then
            // hides it after a delay. Every other error becomes a short toast.
            if (error == AudioRecorderHelper.EXCEPTION_TOOSHORT_CODE) {
                mLiveChatLayer.getRecorderTips().setTips(message);
                mLiveChatLayer.getRecorderTips().setAudioMicIcon(R.drawable.ic_audio_tips);
                mLiveChatLayer.getRecorderTips().hideTipsViewDelay();
                mLiveChatLayer.getRecorderTouch().setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_chat_voice));
            } else {
                Toast.makeText(mActivity.getBaseContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * AudioView business--指示器X
     */
    @Override
    public int moveRight() {
        // Bounds that the recorder helper reads through AudioView: right is the audio layout's
        // measured width, bottom is the tips view's bottom edge, and left and top are fixed at 0.
        // Measured width and bottom read as 0 until those views have been laid out.
        return mLiveChatLayer.getAudioLayout().getMeasuredWidth();
    }

    @Override
    public int moveBottom() {
        return mLiveChatLayer.getRecorderTips().getBottom();
    }

    @Override
    public int moveLeft() {
        return 0;
    }

    @Override
    public int moveTop() {
        return 0;
    }

    @Override
    public void onRetry(MessagePrivate item) {
        // Empty content is set to the fixed text "msg" on the item itself. The retry request below
        // sends only the message id and type, not the content.
        if (TextUtils.isEmpty(item.getContent())) {
            item.setContent("msg");
        }
        // The resend needs an open partner, because the partner's id is sent as targetId.
        if (mUserCurrent == null || TextUtils.isEmpty(mUserCurrent.getUserId())) {
            return;
        }
        sendVoiceMessageRetry(mUserCurrent.getUserId(), item);
    }

    /**
     * ChatLayerHelper接口回调--与自己关系
     *
     * @param relation
     */
    public void chatUserRelationStatus(int relation) {
        // Maps a relation code to the friend button. 2 enables it with tag 1 (send request), 1 and
        // 4 disable it, 5 enables it with tag 2 (accept), and 0 disables it and switches to the
        // friend icon with a plain background and a fixed text colour. Other codes leave the
        // button as it was. Only branch 0 touches the text colour and background.
        if (relation == 2) {// 添加好友按钮显示
            mLiveChatLayer.setFriendBtnText("＋好友");
            mLiveChatLayer.setFriendBtnEnable(true);
            mLiveChatLayer.setFriendBtnTag(1);
            mLiveChatLayer.getFriendBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (relation == 4 || relation == 1) {// 申请好友按钮显示
            mLiveChatLayer.setFriendBtnText("等待同意");
            mLiveChatLayer.setFriendBtnEnable(false);
            mLiveChatLayer.getFriendBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (relation == 5) {// 同意好友按钮显示
            mLiveChatLayer.setFriendBtnText("同意");
            mLiveChatLayer.setFriendBtnEnable(true);
            mLiveChatLayer.setFriendBtnTag(2);
            mLiveChatLayer.getFriendBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (relation == 0) {// 互为好友按钮显示
            mLiveChatLayer.setFriendBtnText("互为好友");
            mLiveChatLayer.setFriendBtnEnable(false);
            mLiveChatLayer.getFriendBtn().setTextColor(Color.parseColor("#594B34"));
            mLiveChatLayer.getFriendBtn().setBackground(null);
            mLiveChatLayer.getFriendBtn().setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_chat_relation_friend), null, null, null);
        }
    }

    /**
     * Replaces the conversation with the first history page. Each message is mapped by transfStart
     * in list order, the list is refreshed, and the scroll that restores alpha is scheduled. The
     * row at index 0, the one drawn at the bottom, is then acknowledged. An empty page returns
     * before any of this, so the cleared list and the recycler's alpha stay as they were.
     */
    public void chatContentList(List<MessagePrivate> list) {
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        mChatlist.clear();
        for (MessagePrivate aList : list) {
            transfStart(mChatlist, aList);
        }
        notifyChangeChatlist();
        /**
         * 滚动到最底部
         */
        scrollToBottom();
        // The receipt needs an open partner, whose id is sent as the target.
        if (!CollectionsUtils.isEmpty(mChatlist)) {
            int msgId = ((MessagePrivate) mChatlist.get(0).data).getMsgId();
            if (mUserCurrent == null || TextUtils.isEmpty(mUserCurrent.getUserId())) {
                return;
            }
            chatReceipt(mUserCurrent.getUserId(), String.valueOf(msgId));
        }
    }

    /**
     * An older page goes to the end of the list, which the reversed layout draws at the top, so no
     * scroll and no receipt are needed.
     */
    public void chatContentListOld(List<MessagePrivate> list) {
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        List<MultipleItemBean> templist = new ArrayList<>();
        for (MessagePrivate aList : list) {
            transfStart(templist, aList);
        }
        mChatlist.addAll(templist);
        notifyChangeChatlist();
    }

    /**
     * Chooses a row type from the message type and sender. One's own messages get the RIGHT
     * variant and others the LEFT variant. Invite and apply share the INVITE types, both system
     * kinds are centred whatever the sender, and unrecognised types fall back to DEFAULT. Every
     * branch except the system one calls getUser(), so the sender must be present.
     */
    private void transfStart(List<MultipleItemBean> destlist, MessagePrivate source) {
        if (source.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_TEXT_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_TEXT_LEFT, source));
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_LEFT, source));
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_LEFT, source));
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_VOICE_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_VOICE_LEFT, source));
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT || source.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_CENTER_TEXT, source));
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_REMIND_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_REMIND_LEFT, source));
            }
        } else {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_DEFAULT_RIGHT, source));
            } else {
                destlist.add(new MultipleItemBean(ChatLayerChatAdapter.TYPE_DEFAULT_LEFT, source));
            }
        }
    }

    /**
     * Uses the same mapping as transfStart, but always inserts into mChatlist at index 0, the
     * bottom of the reversed list. It serves live messages, one's own send echoes and resends from
     * other senders.
     */
    private void transfEnd(MessagePrivate source) {
        if (source.getMsgType() == ImConstans.MESSAGE_TEXT_CHAT) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_TEXT_RIGHT, source);
                mChatlist.add(0, item);
            } else {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_TEXT_LEFT, source);
                mChatlist.add(0, item);
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_INVITE) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_RIGHT, source);
                mChatlist.add(0, item);
            } else {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_LEFT, source);
                mChatlist.add(0, item);
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_APPLY) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_RIGHT, source);
                mChatlist.add(0, item);
            } else {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_INVITE_LEFT, source);
                mChatlist.add(0, item);
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_VOICE_RIGHT, source);
                mChatlist.add(0, item);
            } else {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_VOICE_LEFT, source);
                mChatlist.add(0, item);
            }
        } else if (source.getMsgType() == ImConstans.MESSAGE_RICHTEXT_REMIND) {
            int type = 0;
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                type = ChatLayerChatAdapter.TYPE_REMIND_RIGHT;
            } else {
                type = ChatLayerChatAdapter.TYPE_REMIND_LEFT;
            }
            MultipleItemBean item = new MultipleItemBean(type, source);
            mChatlist.add(0, item);
        } else if (source.getMsgType() == ImConstans.MESSAGE_SYSTEM_TEXT || source.getMsgType() == ImConstans.MESSAGE_PRIVATE_SYSTEM_SELF) {
            MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_CENTER_TEXT, source);
            mChatlist.add(0, item);
        } else {
            if (source.getUser().getUserId().equals(mUserIdSelf)) {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_DEFAULT_RIGHT, source);
                mChatlist.add(0, item);
            } else {
                MultipleItemBean item = new MultipleItemBean(ChatLayerChatAdapter.TYPE_DEFAULT_LEFT, source);
                mChatlist.add(0, item);
            }
        }
    }

    /**
     * 判断消息发送或接收对象是否与当前打开聊天页对象
     *
     * @param uid
     * @return
     */
    private boolean isCurrentConversation(String uid) {
        // With no open partner, no message belongs to the conversation.
        if (mUserCurrent == null) {
            return false;
        }
        if (TextUtils.isEmpty(mUserCurrent.getUserId())) {
            return false;
        }
        // Only the sender id is checked. A message from oneself therefore counts for whichever
        // conversation is open.
        return uid.equals(mUserCurrent.getUserId()) || uid.equals(mUserIdSelf) ? true : false;
    }

    /**
     * Like isCurrentConversation without the self case, so only messages from the open partner
     * pass.
     */
    private boolean isCurrentTarget(String uid) {
        if (mUserCurrent == null) {
            return false;
        }
        if (TextUtils.isEmpty(mUserCurrent.getUserId())) {
            return false;
        }
        return uid.equals(mUserCurrent.getUserId()) ? true : false;
    }

    private boolean isCurrentSelf(String uid) {
        // uid must be non-null; callers pass a sender id after checking getUser().
        return uid.equals(mUserIdSelf) ? true : false;
    }

    /*
     * 处理eventbusEvent
     */
    public void handlerEvent(MessageEvent event) {
        // Routes IM events to the open chat. Each matching message is inserted at the bottom
        // through transfEnd, the scroll is scheduled, the list is refreshed, and the message is
        // acknowledged with chatReceipt. Each message branch casts event.getArg() to
        // MessagePrivate and drops events that have no message or no sender.
        Log.i("LiveChatLayerHelper", "handlerEvent_event=" + event.code);
        MessagePrivate message = null;
        switch (event.code) {
            case MessageEvent.PRIVATE_MESSAGE.TEXT:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_TEXT");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // A resent message whose sender is oneself is skipped here; the retry response
                // updates the existing row through sendMessageRetryResult instead.
                if (message.getMsgAgainSend() == 1 && isCurrentSelf(message.getUser().getUserId())) {
                    return;
                }
                if (isCurrentConversation(message.getUser().getUserId())) {
                    transfEnd(message);
                    // scrollToBottom comes before the notify, but its 200 ms delay lets the notify
                    // run first.
                    scrollToBottom();
                    notifyChangeChatlist();
                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        // The receipt carries the partner's id even when the message came from
                        // oneself.
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_REMIND:
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // Remind messages with the resend flag are skipped whoever sent them, whereas the
                // TEXT, VOICE_TEXT and rich-text branches skip only one's own.
                if (message.getMsgAgainSend() == 1) {
                    return;
                }
                if (isCurrentConversation(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();

                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            // UNKNOW events get no resend check. transfEnd gives them DEFAULT rows unless their
            // msgType matches one of its other branches.
            case MessageEvent.PRIVATE_MESSAGE.UNKNOW:
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                if (isCurrentConversation(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();

                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_VOICE_TEXT");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                if (message.getMsgAgainSend() == 1 && isCurrentSelf(message.getUser().getUserId())) {
                    return;
                }
                if (isCurrentConversation(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();
                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            // Invite and apply events share this branch, and transfEnd gives both the same INVITE
            // row types.
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_RICHTEXT");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                if (message.getMsgAgainSend() == 1 && isCurrentSelf(message.getUser().getUserId())) {
                    return;
                }
                if (isCurrentConversation(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();

                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT_SELF:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_SYSTEM_TEXT_SELF");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // A self system message is shown only when the sender id is one's own; the partner
                // id is not checked.
                if (isCurrentSelf(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();

                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;


            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_SYSTEM_TEXT");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // A plain system message is shown only when it comes from the open partner.
                if (isCurrentTarget(message.getUser().getUserId())) {
                    transfEnd(message);
                    scrollToBottom();
                    notifyChangeChatlist();
                    if (mUserCurrent != null && !TextUtils.isEmpty(mUserCurrent.getUserId())) {
                        chatReceipt(mUserCurrent.getUserId(), String.valueOf(message.getMsgId()));
                    }
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_FRIEND_APPLY");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // A request from the open partner switches the button to accept, which is relation
                // 5.
                if (isCurrentTarget(message.getUser().getUserId())) {
                    chatUserRelationStatus(5);
                }
                break;
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_SUCCESS:
                Log.i("LiveChatLayerHelper", "handlerEvent_event_FRIEND_APPLY_SUCCESS");
                message = (MessagePrivate) event.getArg();
                if (message == null || message.getUser() == null) {
                    return;
                }
                // An accepted request from the open partner switches the button to the friends
                // state, which is relation 0.
                if (isCurrentTarget(message.getUser().getUserId())) {
                    chatUserRelationStatus(0);
                }
                break;
        }
    }

    /**
     * Applies room mute and unmute events to the user list. The first entry of the message's
     * extend forUser list gets forbidden flag 1 or 0, and a mute of oneself also shows a toast.
     * forUser must hold at least one entry for the checks below to reach the user.
     */
    public void handlerRoomMessageEvent(MessageEvent event) {
        Log.i("LiveChatLayerHelper", "handlerRoomMessageEvent_event=" + event.code);
        ScImMessage scImMessage;
        switch (event.code) {
            case MessageEvent.EVENT_MESSAGE_UNABLE_SPEAK:
                scImMessage = (ScImMessage) event.getArg();
                if (scImMessage.getExtend() == null || scImMessage.getExtend().getForUser() == null || scImMessage.getExtend().getForUser().get(0) == null) {
                    return;
                }
                SessionUserBean user = scImMessage.getExtend().getForUser().get(0);
                // Only the list flag changes here; the open chat's forbidden view is set by
                // disableSpeak.
                mChatLayerUserAdapter.setUserForhidden(user.getUserId(), 1);
                if (user.getUserId().equals(mUserIdSelf)) {
                    ToastUtil.showToast(mActivity.getBaseContext(), "您已经被禁言");
                }
                break;
            case MessageEvent.EVENT_MESSAGE_ENABLE_SPEAK:
                scImMessage = (ScImMessage) event.getArg();
                if (scImMessage.getExtend() == null || scImMessage.getExtend().getForUser() == null || scImMessage.getExtend().getForUser().get(0) == null) {
                    return;
                }
                SessionUserBean unmutedUser = scImMessage.getExtend().getForUser().get(0);
                mChatLayerUserAdapter.setUserForhidden(unmutedUser.getUserId(), 0);
                break;
        }
    }

    /**
     * Callbacks may be null; every use in this class checks for null first.
     */
    public void setLayerCallback(LayerCallback callback) {
        mLayerCallback = callback;
    }

    public void setLoadingCallback(LoadingCallback callback) {
        mLoadingCallback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    /**
     * Creates a new loading dialog on each call and keeps only the latest one in loadingDialog,
     * which hideloading dismisses if it is showing.
     */
    private void showloading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mActivity.getBaseContext(),
                mActivity.getBaseContext().getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(mActivity, loadingDialog);
    }

    /**
     * Only the dialog stored last can be dismissed here.
     */
    private void hideloading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Optional host listeners set through the setters above: layer visibility and user count, the
     * loading indicator around kick and mute, and recording start.
     */
    private LiveChatLayerHelper.LayerCallback mLayerCallback;
    private LiveChatLayerHelper.LoadingCallback mLoadingCallback;
    private LiveChatLayerHelper.RecordCallback mRecordCallback;

    /**
     * Unlike setUserTypeSelf, this also pushes the value into the list adapter, which the
     * constructor has already created.
     */
    public void setRoomType(int newType) {
        mRoomType = newType;
        mChatLayerUserAdapter.setRoomType(newType);
    }

    /**
     * 陌生人消息处理
     *
     * @param message
     */
    private void strangerMessage(MessagePrivate message) {
        if (message == null) {
            return;
        }
        // The echo is added at the bottom only when its msgStatus is 1; any other status adds
        // nothing.
        if (message.getMsgStatus() == 1) {
            transfEnd(message);
            notifyChangeChatlist();
            scrollToBottom();
        }
    }

    /**
     * 重新发送消息
     *
     * @param msgId
     * @param message
     */
    public void sendMessageRetryResult(int msgId, MessagePrivate message) {
        // A null message means the resend reply was not usable, and rows with msgId get status 1.
        // A returned message is applied through reTryRefreshData(MessagePrivate).
        if (message == null) {
            reTryRefreshData(msgId);
        } else {
            reTryRefreshData(message);
        }
    }

    /**
     * A message from oneself updates the status of every row with the same msgId in place. A
     * message from another sender is inserted as a new bottom row. The refresh runs in both cases.
     */
    private void reTryRefreshData(MessagePrivate target) {
        if (target.getUser() == null) {
            return;
        }
        if (target.getUser().getUserId().equals(mUserIdSelf)) {
            Iterator<MultipleItemBean> iterator = mChatlist.iterator();
            while (iterator.hasNext()) {
                MultipleItemBean data = iterator.next();
                MessagePrivate source = (MessagePrivate) data.data;
                if (target.getMsgId() == source.getMsgId()) {
                    source.setMsgStatus(target.getMsgStatus());
                }
            }
        } else {
            transfEnd(target);
            scrollToBottom();
        }
        notifyChangeChatlist();
    }

    /**
     * Sets status 1 on every row with this msgId and refreshes; an id with no match changes
     * nothing.
     */
    private void reTryRefreshData(int msgId) {
        Iterator<MultipleItemBean> iterator = mChatlist.iterator();
        while (iterator.hasNext()) {
            MultipleItemBean data = iterator.next();
            MessagePrivate source = (MessagePrivate) data.data;
            if (msgId == source.getMsgId()) {
                source.setMsgStatus(1);
            }
        }
        notifyChangeChatlist();
    }

    /**
     * Reloads page 1 for the stored room; it does nothing until getRoomUserlist(String) has stored
     * a room id.
     */
    public void getRoomUserlist() {
        Log.i("LiveChatLayerHelper", "getRoomUserlist()1::roomId=" + mRoomId);
        if (!TextUtils.isEmpty(mRoomId)) {
            Log.i("LiveChatLayerHelper", "getRoomUserlist()2::roomId=" + mRoomId);
            getRoomUserlist(mRoomId);
        }
    }

    //获取用户列表
    public void getRoomUserlist(String roomId) {
        Log.i("LiveChatLayerHelper", "getRoomUserlist_roomId=" + roomId);
        // Stores the room for later refreshes and kicks, and resets paging to page 1 with 100
        // users per page.
        mRoomId = roomId;
        mPage = 1;
        // The refresh spinner is finished in doFinally, on success and on error alike.
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class)
                .getRoomUserlist(new GetParamsUtill().add("roomId", roomId).add("page", String.valueOf(mPage)).add("size", String.valueOf(100)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mLiveChatLayer.getRefreshLayoutUser().finishRefresh())   //finally里面的代码不管是成功还是失败，都会执行
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomUserlistAll>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<RoomUserlistAll> dataBean) {
                        Log.i("LiveChatLayerHelper", "getRoomUserlist()::onNext()::code=" + dataBean.code);
                        // Only a successful, non-empty reply replaces the rows and the paging
                        // state; an empty list leaves the previous rows in place. For example,
                        // pageNum 1 with pages 3 lets onLoadMore fetch pages 2 and 3.
                        if (dataBean.success() && dataBean.data != null && !CollectionsUtils.isEmpty(dataBean.data.getList())) {
                            mPage = dataBean.data.getPageNum();
                            mPages = dataBean.data.getPages();
                            Log.i("LiveChatLayerHelper", "getRoomUserlist()::onNext()::code=" + dataBean.code + ",users=" + dataBean.data.getList());
                            addUserlist(dataBean.data.getList());
                            if (mLayerCallback != null) {
                                // Reports the server's total, which can exceed the number of rows
                                // loaded so far.
                                mLayerCallback.userNum(dataBean.data.getTotal());
                            }
                        } else {
                            Log.i("LiveChatLayerHelper", "getRoomUserlist()::onNext()::code=" + dataBean.code + ",usersnull");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i("LiveChatLayerHelper", "getRoomUserlist_onError_t=" + t.getMessage());
                    }
                });
    }

    //加载更多
    public void getRoomUserlistMore(String roomId) {
        // Requests page mPage, which onLoadMore has already advanced, and appends the result. The
        // load-more spinner is finished in doFinally either way. A failed request leaves mPage at
        // the advanced value.
        Log.i("LiveChatLayerHelper", "getRoomUserlist_roomId=" + roomId);
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class)
                .getRoomUserlist(new GetParamsUtill().add("roomId", roomId).add("page", String.valueOf(mPage)).add("size", String.valueOf(100)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mLiveChatLayer.getRefreshLayoutUser().finishLoadMore())   //finally里面的代码不管是成功还是失败，都会执行
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomUserlistAll>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<RoomUserlistAll> dataBean) {
                        Log.i("LiveChatLayerHelper", "getRoomUserlist_onNext_code=" + dataBean.code + ",list="
                                + (dataBean.data != null && dataBean.data.getList() != null ? dataBean.data.getList().size() : 0));
                        if (dataBean.success() && dataBean.data != null && !CollectionsUtils.isEmpty((dataBean.data.getList()))) {
                            mPage = dataBean.data.getPageNum();
                            mPages = dataBean.data.getPages();
                            addUserlistMore(dataBean.data.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i("LiveChatLayerHelper", "getRoomUserlist_onError_t=" + t.getMessage());

                    }
                });
    }

    /**
     * 获取聊天记录
     */
    public void getChatContentList(final String targetId, final int msgId) {

        // msgId 0 asks for the latest page and shows the layer's loading view; any other msgId
        // pages older history for pull-to-refresh. When offline, only the refresh spinner is
        // stopped.
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            if (msgId != 0) {
                mLiveChatLayer.getRefreshLayoutChat().finishRefresh();
            }
            return;
        }
        if (msgId == 0) {
            mLiveChatLayer.showloading();
        }

        Log.i("LiveChatLayerHelper", "getChatContentList_targetId=" + targetId + ",msgId=" + msgId);
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class)
                .chatContentList(new GetParamsUtill().add("targetId", targetId).add("msgId", String.valueOf(msgId)).add("targetType", "1").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the loading view on every outcome, including older pages that never
                    // showed it.
                    mLiveChatLayer.hideloading();
                    if (msgId != 0) {
                        mLiveChatLayer.getRefreshLayoutChat().finishRefresh();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivateResult>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivateResult> dataBean) {
                        Log.i("LiveChatLayerHelper", "getChatContentList_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.success() && dataBean.data != null) {
                            // A reply for a partner who is no longer open is dropped, so it cannot
                            // fill another user's chat or change the friend button.
                            if (mUserCurrent == null) {
                                return;
                            }
                            if (!targetId.equals(mUserCurrent.getUserId())) {
                                return;
                            }
                            MessagePrivateResult result = dataBean.data;
                            Log.i("LiveChatLayerHelper", "getChatContentList_onNext_status=" + result.getRelationStatus() + ",list=" + result.getList().size());
                            // Only the first page updates the friend button and replaces the rows;
                            // older pages are appended.
                            if (msgId == 0) {
                                chatUserRelationStatus(result.getRelationStatus());
                                chatContentList(result.getList());
                            } else {
                                mLiveChatLayer.getRefreshLayoutChat().finishRefresh();
                                chatContentListOld(result.getList());
                            }
                        } else {
                            // An unsuccessful reply shows the server's message as a short toast.
                            Toast.makeText(mActivity.getBaseContext(), dataBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i("LiveChatLayerHelper", "getChatContentList_onError_t=" + t.getMessage());
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends a receipt for msgId to targetId. When the reply code is 0, it posts a RECEIPT event
     * carrying the target id on the default EventBus.
     */
    public void chatReceipt(final String targetId, final String msgId) {
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class).chatReceipt(new GetParamsUtill().add("targetId", targetId).add("msgId", msgId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i("LiveChatLayerHelper", "receipt_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {

                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.RECEIPT, targetId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LiveChatLayerHelper", "receipt_onError_e=" + e.getMessage());
                        super.onError(e);

                    }
                });

    }

    /**
     * The type parameter carries the file name, which onRecordComplete takes from the recording
     * path. Only voice messages continue to sendMessage on success, with the uploaded file
     * reference as content and size as the duration; any other msgType stops after the upload.
     */
    public void uploadToOSS(final String targetId, String type, String fileUri, final int msgType, int size, final String reserve) {
        Log.d("LiveChatLayerHelper", "uploadToOSS: " + type + " " + fileUri);
        /*文件上传*/
        OssManager.initOSS().asyncUploadFile(type, fileUri, new OssService.UploadListener() {
            @Override
            public void onSuccess(String file) {
                Log.d("LiveChatLayerHelper", "onSuccess: " + file);
                if (msgType == ImConstans.MESSAGE_VOICE_TEXT) {
                    sendMessage(targetId, reserve, String.valueOf(size), file);
                }
            }

            @Override
            public void onFailure() {
                // The failure toast depends on connectivity: connected shows the connect-error
                // text, otherwise the no-network text.
                if (mActivity.getBaseContext() == null) {
                    return;
                }
                if (NetworkUtils.isConnected(mActivity.getBaseContext())) {
                    ToastUtil.showToast(mActivity.getBaseContext(), R.string.live_network_connect_error);
                } else {
                    ToastUtil.showToast(mActivity.getBaseContext(), R.string.live_no_network_error);
                }
            }
        });
    }

    /**
     * 发送消息
     *
     * @param targetId
     * @param voiceText
     * @param sizeStr
     * @param content
     */
    public void sendMessage(final String targetId, final String voiceText, String sizeStr, String content) {
        // Sends a voice message with type 201, duration sizeStr, voiceText as given, and the
        // URL-encoded content.
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        String contentEnc = "";
        // Java platforms always support UTF-8, so the catch is not reached in practice; if it
        // were, content would be sent as the empty string.
        try {
            contentEnc = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("LiveChatLayerHelper", "sendMessagePrivate_targetId=" + targetId + ",content=" + content);

        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class)
                .sendMessagePrivate(new GetParamsUtill().add("targetId", targetId).add("targetType", "1").add("type", String.valueOf(201)).add("duration", sizeStr).add("voiceText", voiceText).add("content", contentEnc).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i("LiveChatLayerHelper", "sendMessagePrivate_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Code 0 with successful data adds the echo through strangerMessage; any
                        // other code shows the server message as a long toast.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null && dataBean.success()) {
                                strangerMessage(dataBean.data);
                            }
                        } else {

                            Toast.makeText(mActivity.getBaseContext(), dataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LiveChatLayerHelper", "sendMessagePrivate_onError_e=" + e.getMessage());
                        super.onError(e);

                    }
                });
    }

    /**
     * 申请添加好友
     */
    public void friendApply(String friendId, String content) {
        // Sends a friend request with content as the verify text, showing this helper's own dialog
        // until the request ends. The reply's data is parsed by Gson into a LinkedTreeMap whose
        // numbers are Doubles. So status is read as Double and truncated with intValue; for
        // example, 1.0 becomes 1.
        Log.i("LiveChatLayerHelper", "friendApply_friendId=" + friendId);
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        showloading();
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class).friendApply(new GetParamsUtill().add("friendId", friendId).add("friendVerify", content).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideloading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i("LiveChatLayerHelper", "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            LinkedTreeMap map = (LinkedTreeMap) dataBean.data;
                            Double status = (Double) map.get("status");
                            // Status values 1 and 0 also get a toast. Every value goes to
                            // chatUserRelationStatus, so 1 shows the waiting state and 0 the
                            // friends state. The reply must contain status.
                            if (status.intValue() == 1) {
                                ToastUtil.showToast(mActivity, "已申请");
                            } else if (status.intValue() == 0) {
                                ToastUtil.showToast(mActivity, "成为好友");
                            }
                            chatUserRelationStatus(status.intValue());
                        } else {
                            ToastUtil.showToast(mActivity.getBaseContext(), dataBean.msg);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LiveChatLayerHelper", "friendApply_onError_e=" + e.getMessage());
                        super.onError(e);
                        // Errors go to the shared rx error handler and are also shown as a toast
                        // with the exception message.
                        ToastUtil.showToast(mActivity.getBaseContext(), e.getMessage());
                    }
                });
    }

    /**
     * 同意好友请求
     */
    public void agreeApply(String userId) {
        // Accepts userId's request. A successful reply with data switches the button to the
        // friends state; otherwise the server message is toasted.
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class).agreeAddFriend(new GetParamsUtill().add("friendId", userId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseMessage) {

                        if (baseMessage.success() && baseMessage.data != null) {
                            chatUserRelationStatus(0);
                        } else {

                            Toast.makeText(mActivity.getBaseContext(), baseMessage.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 发送消息失败，重新发送
     */
    public void sendVoiceMessageRetry(final String targetId, final MessagePrivate message) {
        // Resends by msgId and type only. Code 0 with data passes the returned message to
        // sendMessageRetryResult. A non-zero code or an error takes the null path, which sets the
        // local rows with that id to status 1.
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("LiveChatLayerHelper", "sendMessageRetry_targetId=" + targetId + ",msgId=" + message.getMsgId());
        ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext()).repositoryManager().obtainRetrofitService(Api.class)
                .sendMessagePrivate(new GetParamsUtill().add("msgId", String.valueOf(message.getMsgId())).add("targetId", targetId).add("targetType", "1").add("type", String.valueOf(message.getMsgType())).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessagePrivate>>(ArmsUtils.obtainAppComponentFromContext(mActivity.getBaseContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<MessagePrivate> dataBean) {
                        Log.i("LiveChatLayerHelper", "sendMessagePrivate_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                sendMessageRetryResult(message.getMsgId(), dataBean.data);
                            }
                        } else {

                            sendMessageRetryResult(message.getMsgId(), null);
                            Toast.makeText(mActivity.getBaseContext(), dataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("LiveChatLayerHelper", "sendMessagePrivate_onError_e=" + e.getMessage());
                        sendMessageRetryResult(message.getMsgId(), null);
                        super.onError(e);
                        ToastUtil.showToast(mActivity.getBaseContext(), e.getMessage());

                    }
                });
    }

    /**
     * Mutes or unmutes userId in roomId with status sent as given, and the host's loading callback
     * brackets the call. status must be a decimal integer string, because success parses it with
     * Integer.valueOf. The chat view and the list flag change only when userId is the current
     * partner.
     */
    public void disableSpeak(String roomId, final String userId, final String status) {
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLoadingCallback != null) {
            mLoadingCallback.loadingShow();
        }
        // Builds the service from AppGlobal.mApp rather than from the activity context used by the
        // other requests.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class).forbiddenUser(new GetParamsUtill().add("roomId", roomId).add("userIds", userId).add("status", status).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mLoadingCallback != null) {
                        mLoadingCallback.loadingHide();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseMessage) {

                        if (baseMessage.success()) {
                            if (mUserCurrent == null) {
                                return;
                            }
                            if (mUserCurrent.getUserId().equals(userId)) {
                                mLiveChatLayer.setForbidden(Integer.valueOf(status));
                                if (mChatLayerUserAdapter != null) {
                                    mChatLayerUserAdapter.setUserForhidden(userId, Integer.valueOf(status));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Kicks targetId from roomId. On success it reloads the room list and runs showUserlistView,
     * which hides the chat panel and, unless an animation blocks it, reloads the list again when
     * its slide ends.
     */
    public void roomKick(String roomId, final String targetId) {
        if (!NetUtils.isAvailable(mActivity.getBaseContext())) {
            Toast.makeText(mActivity.getBaseContext(), mActivity.getBaseContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLoadingCallback != null) {
            mLoadingCallback.loadingShow();
        }
        // retryWhen with RetryWithDelay(2, 2) resubscribes on error before the error reaches the
        // subscriber, so doFinally hides the loading indicator only after the retries end.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class).roomKick(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mLoadingCallback != null) {
                        mLoadingCallback.loadingHide();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseMessage) {

                        if (baseMessage.success()) {
                            getRoomUserlist();
                            showUserlistView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * userNum receives the room total after each successful first-page load, layerShow fires at
     * the end of the show slides, and layerHide fires from hideLayerAnima.
     */
    public interface LayerCallback {
        void userNum(int num);

        void layerShow();

        void layerHide();
    }

    /**
     * Host-owned loading indicator, shown and hidden around the mute and kick requests.
     */
    public interface LoadingCallback {
        void loadingShow();

        void loadingHide();
    }

    /**
     * Notified from onRecordStart each time a recording starts.
     */
    public interface RecordCallback {
        void onStartEvent();
    }
}
