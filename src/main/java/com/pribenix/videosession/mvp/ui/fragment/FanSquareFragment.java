/*
 * Shows a paged, pull-to-refresh list of fan entries, with an optional header row for the
 * signed-in user's own room. The injected presenter loads pages and reports back through
 * notifyDataSetChanged, setShowMore and the error and empty callbacks. The shared list,
 * currentPage and isShowMore tie the refresh, load-more and callback paths together. Taps on rows
 * and their child views branch on entry type, status and friend state to open login, the guide,
 * the friend-apply dialog, chat, a web page or payment, and most of these paths record an
 * analytics map. Payment-success and refresh events from EventBus reload the first page.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.bean.NearbyListBean;
import com.pribenix.videosession.di.component.DaggerFanSquareComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.FanSquareContract;
import com.pribenix.videosession.mvp.presenter.FanSquarePresenter;
import com.pribenix.videosession.mvp.ui.adapter.FanSquareAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.VerUserDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 粉丝广场
 * </pre>
 */
public class FanSquareFragment extends BaseFragment<FanSquarePresenter> implements  FanSquareContract.View, OnRefreshListener, OnLoadMoreListener {
    private VerUserDialog mVerUserDialog;
    /**
     * Stroke width in pixels for the header avatar frame, converted from 2dp. It stays 0 if no
     * activity was attached when initView ran.
     */
    private int frameWith;
    private ModulePassportService loginUtil;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartLayout;
    /**
     * Last page successfully loaded. It is reset to 1 on refresh and advanced only when a
     * load-more returns a non-empty page.
     */
    private int currentPage = 1;
    private FanSquareAdapter adapter;
    /**
     * The same instance is handed to the adapter, so changes here followed by a notify call update
     * the view. Click positions from the adapter listeners are used directly as indexes into it.
     */
    private List<MoiveFanBean> list;
    private StateLayout stateLayout;
    private Dialog loadingDialog;
    private TextView headName;
    private View headView;
    /**
     * Own-room entry from the latest refresh that carried one; the header click reads its room.
     */
    private MoiveFanBean myMoiveBean;
    private CircleImageView headPhotoView;
    private LinearLayout headFrame;
    /**
     * Set by the presenter through setShowMore; when false, a load-more gesture only stops the
     * footer animation.
     */
    private boolean isShowMore = true;
    private TextView broadTv;


    public static FanSquareFragment newInstance() {
        FanSquareFragment fragment = new FanSquareFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFanSquareComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView can run again when the view is recreated while the fragment stays registered,
        // and EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Login service looked up through ARouter; the login, guide and user checks below call it
        // without a null check.
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        View view = inflater.inflate(R.layout.fragment_fan_square, container, false);
        if(getActivity() != null){
            frameWith = SystemUtils.dip2px(getActivity(),2);
        }
        recyclerView = view.findViewById(R.id.fan_square_rv);
        stateLayout = view.findViewById(R.id.state_layout);
        smartLayout = view.findViewById(R.id.smartLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        adapter = new FanSquareAdapter(list,getActivity());
        // Inflated here but not attached; addHeadInfo attaches or removes it depending on whether
        // a refresh returns an own-room entry.
        headView = View.inflate(getActivity(), R.layout.fan_square_my_room,null);
        headName = headView.findViewById(R.id.fan_square_my_item_name);
        headPhotoView = headView.findViewById(R.id.fan_square_head);
        headFrame = headView.findViewById(R.id.fan_square_my_head_frame);
        broadTv = headView.findViewById(R.id.fan_nearby_broad_tv);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            // Stops the adapter's countdowns so they do not outlive the fragment.
            adapter.clearMessageCountDown();
        }
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty state hides its button; the error button retries with a loading dialog, and
        // rapid repeat taps are ignored.
        stateLayout.setEmptyButtonIsShow(false).setEmptyTvContent(R.string.empty_mobile_mir)
        .setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DoubleClickUtils.isFastClick()){
                    return;
                }
                showLoading();
                reLoadData();
            }
        });
        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadMoreListener(this);
        showLoading();
        reLoadData();
        // Only header rows with a non-zero type react: they open the detail screen with the row
        // title and log an event whose end depends on type and guide state.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MoiveFanBean moiveFanBean = list.get(position);
            if (moiveFanBean.isHeader && moiveFanBean.getType() != 0) {
                ARouter.getInstance().build("/videosession/TycoonActivity")
                        .withString("fan_title",moiveFanBean.getTitle())
                        .navigation();
                onStarPoint(getYMEnd(moiveFanBean.getType()));
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemClick(view,position);
        });
        // The header needs an own-room entry with a room; otherwise a toast is shown and no access
        // request is made.
        headView.setOnClickListener(v -> {
            if (myMoiveBean == null || myMoiveBean.getRoom() == null) {
                ToastUtil.showToast(getContext(), "roomId = null");
                return;
            }
            point("ym.gc.rc","nc",getRoomId(myMoiveBean),"",loginUtil.getUserId(),getEvent(true));
            if(mPresenter != null){
                mPresenter.roomAccess(getRoomId(myMoiveBean));
            }
        });
    }


    /**
     * A pending guide overrides the type, giving "dyrs"; otherwise type 1 gives "ym.mx" and every
     * other type gives "ym.ka".
     */
    private String getYMEnd(int type){
        if(isNeedGuide()){
            return "dyrs";
        }
       return 1 == type ? "ym.mx": "ym.ka";
    }

    /**
     * Sends the event through PribenixAgent, whereas point() and the other records here go through
     * PointDataUtils.
     */
    private void  onStarPoint(String end){
        HashMap<String, String> selectHashMap = new HashMap<>();
        selectHashMap.put("type", "ym");
        selectHashMap.put("event", "1");
        selectHashMap.put("start", "ym.mxqb");
        selectHashMap.put("end", end);
        PribenixAgent.montiorYT().onEvent(selectHashMap);
    }

    /**
     * Dispatches on the id of the tapped child view; ids not matched below are ignored.
     */
    private void onItemClick(View view, int position) {
        MoiveFanBean moiveFanBean = list.get(position);
        if (view.getId() == R.id.fan_square_item_invitation) {
            // Every invitation action requires a signed-in user and otherwise routes to login
            // first.
            if(!haveUser()){
                toLogin();
                return;
            }
            // Special entries (enableSpecial 1 and type 2) branch on status: 0, 3 and 10 ask the
            // presenter whether the crowd can be joined, 1 and 2 go through friend handling, and
            // any other status does nothing.
            if (moiveFanBean.getEnableSpecial() == 1 && moiveFanBean.getType() == 2) {
                switch (moiveFanBean.getStatus()) {
                    case 0:
                        if (mPresenter != null) {
                            mPresenter.crowdCanJoin(moiveFanBean.getUserId(), true);
                        }
                        break;
                    case 1:
                    case 2:
                        // Friend state 0 offers a friend request, or the guide if one is pending;
                        // state 2 does nothing; any other state falls through to chat.
                        if (moiveFanBean.getFriendState() == 0) {
                            if(isNeedGuide()){
                                toPersonGuide();
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.jhy").put("event", "1").put("end", "dyrs").getMap());
                                return;
                            }
                            showFriendApplyDialog(true, moiveFanBean, getActivity(), position);
                            return;
                        } else if (moiveFanBean.getFriendState() == 2) {
                            return;
                        }
                        // Maps the entry's state to the chat type: for example, state 0 gives type
                        // 3, and state 1 gives type 2.
                        int state = moiveFanBean.getState() == 0 ? 3 : 2;
                        // Unlike the friend-state-0 branch, a pending guide here opens the guide
                        // screen and still goes on to open chat below.
                        if(isNeedGuide()){
                            toPersonGuide();
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.sl").put("event", "1").put("end", "dyrs").getMap());
                        }else{
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.sl").put("event", "1").put("end","sl").put("userid", moiveFanBean.getUserId()).getMap());
                        }
                        ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                                .withString("targetId", moiveFanBean.getUserId())
                                .withString("targetName", moiveFanBean.getNickname())
                                .withInt("type", state)
                                .navigation();
                        break;
                    case 3:
                    case 10:
                        if (mPresenter != null) {
                            mPresenter.crowdCanJoin(moiveFanBean.getUserId(), true);
                        }
                        break;
                }
            } else {
                // Ordinary entries: any friend state other than 0 or 2 opens chat with the same
                // state-to-type mapping, and logging uses getChatStart.
                if (moiveFanBean.getFriendState() != 0) {
                    if (moiveFanBean.getFriendState() == 2) {
                        return;
                    }
                    int state = moiveFanBean.getState() == 0 ? 3 : 2;
                    if(isNeedGuide()){
                        toPersonGuide();
                        point(getChatStart(moiveFanBean.getState()),"dyrs","","",moiveFanBean.getUserId(),getEvent(true));
                    }else{
                        point(getChatStart(moiveFanBean.getState()),"sl","","",moiveFanBean.getUserId(),getEvent(true)); 
                    }
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                            .withString("targetId", moiveFanBean.getUserId())
                            .withString("targetName", moiveFanBean.getNickname())
                            .withInt("type", state)
                            .navigation();
                } else {
                    // With a pending guide only the guide opens and no dialog is shown; the event
                    // is logged only when the entry has a room.
                    if(isNeedGuide()){
                        toPersonGuide();
                        if(moiveFanBean.getRoom() != null){
                            point("ym.gc.jhy","dyrs","","",moiveFanBean.getUserId(),getEvent(true));
                        }
                        return;
                    } 
                    showFriendApplyDialog(false, moiveFanBean, getActivity(), position);
                }
            }
        } else if (view.getId() == R.id.root) {
            // The row body opens a web page only for type 2 entries that have a home page.
            if (moiveFanBean.getType() == 2) {
                if (!TextUtils.isEmpty((moiveFanBean).getHomePage())) {
                    if (!TextUtils.isEmpty((moiveFanBean).getHomePage())) {
                        Nav.geToWEB(getActivity(), "", (moiveFanBean).getHomePage());
                    }
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.mb").put("event", "1").put("end", "kzj").getMap());
                }
            }
        } else if (view.getId() == R.id.fan_square_head_frame) {
            // Avatar taps on type 2 entries behave like the row body; other types need a signed-in
            // user and open the user dialog.
            if (moiveFanBean.getType() == 2) {
                if (!TextUtils.isEmpty((moiveFanBean).getHomePage())) {
                    Nav.geToWEB(getActivity(), "", (moiveFanBean).getHomePage());
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.mb").put("event", "1").put("end", "kzj").getMap());
                }
            } else {
                if(!haveUser()){
                    toLogin();
                    return;
                }
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.gc.tx").put("event", "2").put("end","0").put("userid", moiveFanBean.getUserId()).getMap());
                showUserDialog(moiveFanBean);
            }
        }
    }

    /**
     * Pre-fills the request hint with the user's own nickname, or an empty name. Send dismisses
     * the dialog, shows loading and submits the typed text, or a default message if the text is
     * empty, with the row position. Exceptions while building the dialog are caught and printed.
     */
    public void showFriendApplyDialog(boolean isShot, MoiveFanBean moiveFanBean, Context context, int position) {
        try {
            String userName = loginUtil.getUser() != null && loginUtil.getUser().getuNickname() != null ?
                    loginUtil.getUser().getuNickname() : "";
            FrientApplyDialog builder = new FrientApplyDialog(context);
            builder.show();
            builder.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("Hi,我是" + userName)
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                        builder.dismiss();
                    }).setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                builder.dismiss();
                showLoading();
                if (mPresenter != null) {
                    mPresenter.friendApply(moiveFanBean.getUserId(), TextUtils.isEmpty(builder.getContent()) ? context.getResources().getString(R.string.apply_confirm) : builder.getContent(), position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded even if building the dialog threw; isShot selects the special-entry record
        // instead of the ordinary one.
        if (isShot) {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.jhy").put("event", "2").put("end", "0").put("userid", moiveFanBean.getUserId()).getMap());
        } else {
            point("ym.gc.jhy","","","",moiveFanBean.getUserId(),getEvent(false));
        }
    }

    private boolean haveUser(){
        return loginUtil.haveUser();
    }

    private boolean isNeedGuide(){
         return loginUtil.isNeedGuide();
    }

    /**
     * Uses the phone-auth screen when that mode is enabled, otherwise the normal login; both are
     * passed source 2.
     */
    private void toLogin(){
        if(CommentUtils.isOpenPhoneAuth(getContext())){
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere", 2)
                    .navigation(getContext());
        }else{
            Nav.toLogin(getContext(),2);
        }
    }
    private void toPersonGuide(){
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
    }

    /**
     * roomid and skuid are added only when non-empty, while userid is always put. For example, a
     * header tap gives type "ym", start "ym.gc.rc", end "nc", event "1" plus its room id.
     */
    private void point(String start, String end, String roomId, String skuId, String userid,String event){
        Map map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", start);
        map.put("event", event);
        map.put("end", end);
        if (!StringUtill.isEmpty(roomId)) {
            map.put("roomid", roomId);
        }
        if (!StringUtill.isEmpty(skuId)) {
            map.put("skuid", skuId);
        }
        map.put("userid", userid);
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * No dialog is created without an attached activity.
     */
    public void showUserDialog(MoiveFanBean moiveFanBean) {

        if (getActivity() == null) {
            return;
        }

        mVerUserDialog = new VerUserDialog(getActivity());
        mVerUserDialog.setData(
                moiveFanBean.getUserId(),
                "");
        mVerUserDialog.showReport(5)
                .showPullBlack()
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int which, SessionUserBean data) {
                        // Button 7 (report) is logged only when the entry has a room; button 1
                        // opens chat with type 1; button 0 only logs.
                        if (which == 7){
                            if (moiveFanBean.getRoom() == null){
                                return;
                            }
                            point("ym.jb","jb",getRoomId(moiveFanBean),"",moiveFanBean.getUserId(),"1");
                        } else if (which == 1) {
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                                    .withString("targetId", moiveFanBean.getUserId())
                                    .withString("targetName", moiveFanBean.getNickname())
                                    .withInt("type", 1)
                                    .navigation();
                            point("ym.gc.sl", "sl", getRoomId(moiveFanBean),"", moiveFanBean.getUserId(),"1");
                        } else if(which == 0){
                            point("ym.gc.txjhy", "0", getRoomId(moiveFanBean),"", moiveFanBean.getUserId(),"2");
                        }
                    }

                    @Override
                    public void stayTime(long sTime, long eTime) {

                    }
                });
        // A successful request from inside the dialog is reported as status 0, which marks the
        // matching row with friend value 1.
        mVerUserDialog.setFriendApplyCallback(userId -> friendApplySuccess(userId, 0));

    }

    /**
     * Returns "" when the entry or its room is missing, otherwise the room id converted to a
     * string.
     */
    private String getRoomId(MoiveFanBean moiveFanBean){
        return moiveFanBean != null && moiveFanBean.getRoom()!= null ?
                    moiveFanBean.getRoom().getRoomId() + "" :"";
    }

    @Override
    public void killMyself() {

    }

    /**
     * Updates only the first row whose user id matches: status 1 sets friend to 2, status 0 sets
     * it to 1, and other statuses change nothing. The whole list is re-bound even when no row
     * matched.
     */
    @Override
    public void friendApplySuccess(String userId, int status) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getUserId())) {
                if (list.get(i).getUserId().equals(userId)) {
                    if (status == 1) {
                        list.get(i).setFriend(2);
                    } else if (status == 0) {
                        list.get(i).setFriend(1);
                    }
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens payment with the returned user and crowd ids and fixed values: room type 4, quantity
     * 1, screen type 4.
     */
    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean crowdCanJoinBean) {
        ARouter.getInstance().build("/pay/PayActivity")
                .withString("userId", String.valueOf(crowdCanJoinBean.getUserId()))
                .withString("crowdId", String.valueOf(crowdCanJoinBean.getCrowdId()))
                .withString("roomType", String.valueOf(4))
                .withString("buyNum", "1")
                .withString("screenType", "4")
                .navigation();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.ty").put("event", "1").put("end", "zf").getMap());
    }


    /**
     * Each call creates a new dialog and overwrites the reference, so hideLoading closes only the
     * most recent one.
     */
    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Also ends both the refresh and the load-more animations, so one call settles the list
        // state after any request.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Runs on the main thread. Payment success, which can follow the crowd-join path, and
     * square-refresh events reload page 1; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        LogUtils.i(TAG, "event arg = " + event.code);
        switch (event.code){
            case MessageEvent.PAY_SUCCESS:
            case MessageEvent.EVENT_REFRESH_SQUARE_LIST:
            reLoadData();
            break;
        }
    }

    @Override
    public void setData(Object data) {

    }


    /**
     * View state 0 shows the content. A null or empty page changes neither the list nor
     * currentPage, so after a refresh the old rows stay. Example: with currentPage 2, load-more
     * asks for page 3; if page 3 is empty, currentPage stays 2 and the next attempt asks for 3
     * again.
     */
    @Override
    public void notifyDataSetChanged(List<MoiveFanBean> fanBeanList, MoiveFanBean bean, boolean isRefresh) {
        stateLayout.setViewState(0);
        if (isRefresh) {
            smartLayout.finishRefresh();
        } else {
            smartLayout.finishLoadMore();
        }

        if (fanBeanList != null && fanBeanList.size() > 0) {
            if (isRefresh) {
                list.clear();
                currentPage = 1;
                // The header is updated or removed only when a refresh brings rows, because this
                // sits inside the non-empty check.
                addHeadInfo(bean);
                adapter.addCountDown(true, fanBeanList);
            } else {
                currentPage++;
                adapter.addCountDown(false, fanBeanList);
            }
            list.addAll(fanBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged(NearbyListBean nearbyListBean, boolean isRefresh) {

    }

    @Override
    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    @Override
    public void showErrorView() {
        // In this class, state 2 shows the error view, 1 the empty view and 0 the content.
        stateLayout.setEmptyTvContent(R.string.data_net_error);
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setEmptyTvContent(R.string.empty_data);
        stateLayout.setViewState(1);
    }

    /**
     * Adds the header only when the adapter has none yet, so repeated refreshes do not stack
     * copies. Room text changes only when a room is present. A null entry removes the header but
     * leaves myMoiveBean set to its earlier value.
     */
    private void addHeadInfo(MoiveFanBean moiveFanBean) {
        if (moiveFanBean != null) {
            this.myMoiveBean = moiveFanBean;
            if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().getChildCount() == 0) {
                adapter.addHeaderView(headView);
            }
           if (moiveFanBean.getRoom() != null) {
               headName.setText("《"+moiveFanBean.getRoom().getFilmName() + "》");
               broadTv.setText("《"+moiveFanBean.getRoom().getFilmName() + "》" +"  "+ moiveFanBean.getRoom().getTitleX());
           }
        
            ((GradientDrawable) headFrame.getBackground().mutate()).setStroke(frameWith, ColorUtil.parseColor(moiveFanBean.getColor()));
            ImageLoadProxy.into(getActivity(), moiveFanBean.getPhoto(), null, headPhotoView);
        } else {
            adapter.removeHeaderView(headView);
        }

    }

    /**
     * Always requests page 1 as a refresh; currentPage is reset before the request and set again
     * when the page arrives.
     */
    @Override
    public void reLoadData() {
        currentPage = 1;
        if (mPresenter != null){
            mPresenter.getSquareFanList(currentPage, true);
        }
    }

    /**
     * Logs the gesture, then asks for the page after the last loaded one; if no more pages are
     * expected or there is no presenter, it only stops the footer.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Map map = new HashMap();
        map.put("type", "ym");
        map.put("start", "ym.gc.jz");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        if(isShowMore && mPresenter != null){
            mPresenter.getSquareFanList(currentPage + 1, false);
        }else{
           smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Map map = new HashMap();
        map.put("type", "ym");
        map.put("start", "ym.gc");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        reLoadData();
    }

    /**
     * State 0 gives "ym.gc.sqrz" and any other state gives "ym.gc.yk".
     */
    private String getChatStart(int state){
        return state == 0 ?"ym.gc.sqrz" : "ym.gc.yk";
    }
    
    /**
     * Callers pass true on paths that navigate to another screen, which gives "1"; false gives
     * "2".
     */
    private String getEvent(boolean isSkip){
        return isSkip ? "1":"2";
    }
}
