/*
 * A custom RelativeLayout that hosts a scrolling DanMuView plus a toggle button which opens a
 * popup holding a horizontal, pull-to-load timeline of the room's chat history. Clicking the
 * button runs three steps in order: it notifies the CallBack, builds and shows the popup through
 * showDanMuTimeLine, then fetches the first page through getStarChatList. The popup, its refresh
 * layout, state layout, RecyclerView and adapter are rebuilt on every open and are shared with the
 * fetch callback. chatList lives as long as the component and is passed to each new adapter.
 * createTime serves as the paging cursor: it is empty for a full reload and otherwise holds the
 * oldest loaded message's time.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.MyRefreshLayoutFooter;
import com.pribenix.baseui.view.MyRefreshLayoutHeader;
import com.pribenix.baseui.view.widget.DanMuStateLayout;
import com.pribenix.danmulib.view.DanMuView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.ui.adapter.DanmuTimelineAdapter;
import com.pribenix.videosession.view.horizontalrefresh.SmartRefreshHorizontal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @description 滚动弹幕component
 */
public class DanMuComponent extends RelativeLayout implements View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener {
    private Context mContext;
    private RelativeLayout rlRoot;
    private ImageButton btnOpen;
    private View viewLine;
    private DanMuView danMuView;
    private SmartRefreshHorizontal refreshLayout;
    private RecyclerView rvTimeLine;
    private DanmuTimelineAdapter timelineAdapter;
    private List<ScImMessage> chatList;
    /**
     * Filled by setRoomInfo. roomId is sent with every history request, and roomType picks the
     * popup's empty-state text.
     */
    private String roomId, filmId, skuId;
    private int roomType, userType;
    /**
     * Paging cursor. An empty string makes the next response replace chatList; any other value
     * makes it prepend older messages.
     */
    private String createTime = "";
    private DanMuStateLayout stateLayout;
    private CallBack callBack;
    private PopupWindow popupWindow;
    /**
     * Last status passed to changUI. onClick reads it when closing the popup to decide whether the
     * open button stays visible.
     */
    private int playerPanelStatus = View.GONE;


    public DanMuView getDanMuView() {
        if (danMuView != null) {
            return danMuView;
        }
        return null;
    }

    public void setRoomInfo(String roomId, String filmId, String skuId, int roomType, int userType) {
        this.roomId = roomId;
        this.filmId = filmId;
        this.skuId = skuId;
        this.roomType = roomType;
        this.userType = userType;
    }

    /**
     * Records the player panel status, but changes views only while no popup is showing, so an
     * open timeline keeps its expanded styling. In both branches rlRoot goes back to translucent
     * and the line is hidden; only the button's visibility differs.
     */
    public void changUI(int playerPanelStatus) {
        this.playerPanelStatus = playerPanelStatus;
        if (playerPanelStatus == View.VISIBLE) {
            if (popupWindow == null || !popupWindow.isShowing()) {
                btnOpen.setBackgroundResource(R.drawable.ic_unfold);
                btnOpen.setVisibility(View.VISIBLE);
                rlRoot.setBackgroundResource(R.color.translucent);
                viewLine.setVisibility(GONE);
            }
        } else {
            if (popupWindow == null || !popupWindow.isShowing()) {
                btnOpen.setVisibility(GONE);
                rlRoot.setBackgroundResource(R.color.translucent);
                viewLine.setVisibility(GONE);
            }
        }

    }

    public DanMuComponent(Context context) {
        this(context, null);
    }

    public DanMuComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so chatList exists before any adapter is built from it.
     */
    public DanMuComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        chatList = new ArrayList<>();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_danmu_component, this);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        danMuView = (DanMuView) findViewById(R.id.danmu_view);
        viewLine = findViewById(R.id.view_line);
        btnOpen = (ImageButton) findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click is still tracked for analytics, but it does not toggle the popup.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_open) {
            // 弹幕开关
            if (popupWindow != null && popupWindow.isShowing()) {
                // PopupWindow.dismiss runs the dismiss listener set in showDanMuTimeLine, which
                // has already set the button by userType. The branch below then shows the button
                // again when the player panel is visible.
                popupWindow.dismiss();
                if (playerPanelStatus == View.VISIBLE) {
                    btnOpen.setBackgroundResource(R.drawable.ic_unfold);
                    btnOpen.setVisibility(View.VISIBLE);
                } else {
                    // userType 3 keeps the button on screen when the panel is hidden, matching the
                    // dismiss listener.
                    if (userType != 3) {
                        btnOpen.setVisibility(GONE);
                    }
                    rlRoot.setBackgroundResource(R.color.translucent);
                    viewLine.setVisibility(GONE);
                }
            } else {
                // The callback runs before the popup is built, so listeners can react before the
                // timeline appears.
                if (callBack != null) {
                    callBack.showTimeLine();
                }
                btnOpen.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                btnOpen.setBackgroundResource(R.drawable.ic_pack_up);
                rlRoot.setBackgroundResource(R.color.color_E6111111);
                showDanMuTimeLine();
                // Called after showDanMuTimeLine has reset createTime, so this request loads the
                // newest page and replaces chatList.
                getStarChatList();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 展开滑动的聊天列表
     */
    public void showDanMuTimeLine() {
        // Each open rebuilds the popup and clears the cursor, so the list reloads from the newest
        // messages instead of keeping older pages.
        createTime = "";
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_danmu_timeline, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        refreshLayout = (SmartRefreshHorizontal) view.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new MyRefreshLayoutHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshLayoutFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout = (DanMuStateLayout) view.findViewById(R.id.state_layout);
        //设置emptyview内容
        if (roomType == 3) {
            stateLayout.setEmptyTvContent(R.string.danmu_guest_no_speak);
        } else if (roomType == 1) {
            stateLayout.setEmptyTvContent(R.string.danmu_host_no_speak);
        } else {
            stateLayout.setEmptyTvContent(R.string.danmu_no_speak);
        }
        stateLayout.setViewState(3);
        rvTimeLine = (RecyclerView) view.findViewById(R.id.rv_timeline);
        // The adapter wraps the component's own chatList, so getStarChatList changes the list in
        // place and then calls notifyDataSetChanged.
        timelineAdapter = new DanmuTimelineAdapter(chatList, mContext);
        timelineAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DanMuPanelDialog panelDialog = new DanMuPanelDialog(mContext);
            // The dialog gets the tapped message and a vertical offset 30 larger than the root's
            // measured height, for example 150 when the root measures 120.
            panelDialog.setData(roomType, roomId, (ScImMessage) adapter.getData().get(position), (rlRoot.getMeasuredHeight() + 30));
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTimeLine.setLayoutManager(layoutManager);
        rvTimeLine.setAdapter(timelineAdapter);
        popupWindow.setFocusable(true);
        //控制popuwindow能否被点击
        popupWindow.setTouchable(true);
        //设置是否点击外部取消Popupwindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        // With BOTTOM gravity, the y offset is the root's measured height, so the popup is raised
        // by that amount from the bottom edge.
        popupWindow.showAtLocation(rlRoot, Gravity.START | Gravity.BOTTOM, 0, rlRoot.getMeasuredHeight());
        // Resets the button, background and line however the popup closes, including outside
        // touches, since outside touch dismissal is enabled.
        popupWindow.setOnDismissListener(() -> {
            if (userType != 3) {
                btnOpen.setVisibility(GONE);
            } else {
                btnOpen.setBackgroundResource(R.drawable.ic_unfold);
                btnOpen.setVisibility(View.VISIBLE);
            }
            rlRoot.setBackgroundResource(R.color.translucent);
            viewLine.setVisibility(GONE);
        });
    }

    /**
     * 隐藏聊天列表
     */
    public void dismissDanMuTimeLine() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh keeps the current cursor, so it requests messages older than the oldest
        // one already loaded.
        getStarChatList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more clears the cursor, so it reloads the newest page and replaces the list instead
        // of appending.
        createTime = "";
        getStarChatList();
    }

    /**
     * 拉取从开播到当前的历史聊天列表消息
     */
    public void getStarChatList() {
        // Uses refreshLayout, stateLayout and rvTimeLine created by showDanMuTimeLine. It also
        // sends roomId and the createTime cursor, so setRoomInfo and the popup set-up come first.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getStarChatList(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("createTime", createTime)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<ScImMessage>>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<List<ScImMessage>> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                if (dataBean.data.size() > 0) {
                                    if (timelineAdapter != null) {
                                        // An empty cursor means a full reload: the list is
                                        // replaced, the view scrolls to the newest item at the
                                        // end, and pulling for older messages is enabled again.
                                        if (TextUtils.isEmpty(createTime)) {
                                            // Item 0 is the oldest message, since pages are
                                            // scrolled to the end and older pages are added at the
                                            // front. Its time becomes the cursor for the next
                                            // older page.
                                            createTime = dataBean.data.get(0).getCreatTime();
                                            chatList.clear();
                                            chatList.addAll(0, dataBean.data);
                                            timelineAdapter.notifyDataSetChanged();
                                            if (rvTimeLine != null && chatList.size() > 0) {
                                                rvTimeLine.scrollToPosition(chatList.size() - 1);
                                            }
                                            refreshLayout.setEnableRefresh(true);
                                        } else {
                                            createTime = dataBean.data.get(0).getCreatTime();
                                            chatList.addAll(0, dataBean.data);
                                            timelineAdapter.notifyDataSetChanged();
                                            if (rvTimeLine != null && dataBean.data.size() > 0) {
                                                // After prepending, the earlier first item sits at
                                                // index data.size(). For example, with 20 loaded and
                                                // 10 fetched it moves to index 10, so the view stays
                                                // where the user was instead of jumping.
                                                rvTimeLine.scrollToPosition(dataBean.data.size());
                                            }

                                        }
                                        if (rvTimeLine != null) {
                                            rvTimeLine.setVisibility(View.VISIBLE);
                                        }
                                        // If timelineAdapter is null, this whole block is skipped
                                        // and only the refresh indicators below are finished.
                                        stateLayout.setViewState(0);
                                    }

                                } else {
                                    if (TextUtils.isEmpty(createTime)) {
                                        // 说明直播间没有任何聊天信息
                                        stateLayout.setViewState(1);
                                    } else {
                                        // 往后拉 没有更多数据
                                        rvTimeLine.setVisibility(View.VISIBLE);
                                        // An empty page for a non-empty cursor means no older
                                        // messages remain, so pulling for more is turned off until
                                        // the next full reload enables it again.
                                        refreshLayout.setEnableRefresh(false);
                                    }
                                }

                            } else {
                                // data为空 显示无内容页面
                                stateLayout.setViewState(1);
                            }
                        } else {
                            // 请求失败 显示失败页面
                            if (!TextUtils.isEmpty(dataBean.msg)) {
                                ToastUtil.showToast(mContext, dataBean.msg);
                            }
                            // A non-zero code shows the server's message, if there is one, and
                            // switches to the failure state.
                            stateLayout.setViewState(2);
                        }
                        // Both indicators are finished on every success path, since the same
                        // request serves both refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base class passes the error to the app's rxErrorHandler before the
                        // failure state is shown and the indicators are stopped.
                        super.onError(t);
                        // 请求失败 显示失败页面
                        stateLayout.setViewState(2);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Lets the host react just before the timeline popup opens.
     */
    public interface CallBack {
        void showTimeLine();
    }
}
