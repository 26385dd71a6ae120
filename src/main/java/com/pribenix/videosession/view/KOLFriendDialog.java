/*
 * Shows a bottom-sheet dialog that lists the users of one room, fetched page by page from the
 * backend into a shared list that an inner adapter binds. show(), pull-to-refresh and load-more
 * all go through getFriendList, which merges each page into datas, keeps currentPage in range and
 * ends the refresh indicators. Tapping a row's photo opens a user card whose button callbacks log
 * analytics events. Tapping its status button either sends a friend request or accepts one, and on
 * success the row's relation status is rewritten by user id. Every close records a stay-time event
 * built from the show and dismiss timestamps.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.GenderAgeView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FriendListBean;
import com.pribenix.videosession.bean.InviteResult;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.utils.ChatActivityDispatch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * The list request starts in show() before super.show(), but its result is delivered later on the
 * main thread, after Dialog.show() has run onCreate, so the views set up in initView exist by the
 * time the callback touches them.
 */
public class KOLFriendDialog extends AppCompatDialog implements View.OnClickListener {

    private View mParent;
    private View mCancel;
    private TextView friendOnline;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private OnlineFriendAdapter onlineAdapter;
    /**
     * Set when the dialog becomes visible and sent as "stime" by dismiss(). It stays 0 if
     * dismiss() runs before any show().
     */
    private long startTime;
    /**
     * Set at the start of dismiss() and sent as "ltime" next to startTime.
     */
    private long stopTime;
    //adapter的数据
    private List<SessionUserBean> datas = new ArrayList<>();
    //当前的页码数
    private int currentPage = 1;
    private Context mContext;
    private String roomId;
    private String type;
    private RoomInfo1V1 roomInfo;
    /**
     * Only the value 4 changes behaviour here: it raises the page size in getFriendList from 10 to
     * 100.
     */
    private int sceneType;
    /**
     * Prefixed to every "start" value the dialog logs directly, for example startType + "yhlb" in
     * dismiss().
     */
    private String startType = "";

    /**
     * Only stores the arguments and applies the BottomDialog style. No request is made until
     * show() is called.
     */
    public KOLFriendDialog(Context context, RoomInfo1V1 roomInfo, String roomId, String type, String startType, int sceneType) {
        super(context, R.style.BottomDialog);
        mContext = context;
        this.roomId = roomId;
        this.type = type;
        this.startType = startType;
        this.roomInfo = roomInfo;
        this.sceneType = sceneType;
    }

    /**
     * Row taps read roomInfo when they happen, so a new value affects later taps and the analytics
     * they log. A null value suppresses the user-card events and the disable-speak option.
     */
    public void setRoomInfo(RoomInfo1V1 roomInfo){
        this.roomInfo = roomInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kol_friend);
        // Because of this, a touch outside the sheet cancels it, and the cancel path also passes
        // through the overridden dismiss(), so that close is logged too.
        setCanceledOnTouchOutside(true);
        // Window size is applied after setContentView and before the views are looked up;
        // portWidth only touches the window, not the content.
        portWidth();
        initView();
    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap is dropped but is still reported to the click tracker, so every click
        // path ends in trackViewOnClick.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // mParent is registered with this listener as well, but only the cancel view dismisses. A
        // cancel tap logs two events: the stay-time event from dismiss() and then this close event
        // with event "2".
        if(mCancel == view){
            dismiss();
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol")
                    .put("start", startType+"gb")
                    .put("event", "2")
                    .put("end", "nc")
                    .getMap());

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show() {
        // Empties the list before the fetch so a reshown dialog does not keep rows from last time.
        // The fetch starts again from page 1.
        if(datas!=null){
            datas.clear();
        }
        currentPage = 1;
        getFriendList(currentPage,type,roomId);
        super.show();
        // Taken after super.show(), so the logged stay time starts once the window is shown, not
        // when the request was sent.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        // Runs for every close, whether from the cancel button or from a touch outside, and logs
        // the event before the window is removed.
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol")
                .put("start", startType+"yhlb")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .getMap());
        super.dismiss();
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.refreshlayout);
        mParent = findViewById(R.id.parent);
        mCancel = findViewById(R.id.cancel);
        friendOnline = findViewById(R.id.dialog_friend_online);
        recyclerView = findViewById(R.id.dialog_kol_recycler);
        mParent.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and the page-1 branch in onNext replaces the list
                // rather than appending to it.
                currentPage =1;
                getFriendList(currentPage,type,roomId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onError steps it
                // back so the same page is asked for again next time.
                currentPage++;
                getFriendList(currentPage,type,roomId);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same list instance as datas, so clearing or adding to datas
        // followed by a notify call is how the rows change. Replacing the datas reference would
        // disconnect the adapter.
        onlineAdapter = new OnlineFriendAdapter(datas);
        recyclerView.setAdapter(onlineAdapter);
        onlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.online_item_photo) {
                    if(datas.get(position)==null){
                        return;
                    }
                    // Tapping your own photo does nothing. The adapter hides the status button on
                    // that row for the same user-id match.
                    if(LoginUtil.getUserId().equals(datas.get(position).getUserId())){
                        return;
                    }
                    // Only userType 3 is passed to the user card as the special flag; every other
                    // type counts as false.
                    boolean isSpecialUser =  datas.get(position).getUserType() == 3;
                    VerUserDialog dialog = new VerUserDialog(mContext,isSpecialUser);
                    dialog.setData(datas.get(position).getUserId(), roomId).showReport(1).addButtonClickListener(new ButtonClickListener() {
                        @Override
                        public void clickBtn(int type, SessionUserBean userBean) {
                            if(datas.get(position) == null ){
                                return;
                            }
                            String start = "";
                            String event = "2";
                            // Each button type picks the suffix of the logged start value. For
                            // example, type 1 opens the chat screen with the row's id and name and
                            // logs "kol.nc.yhmb.sl" with event "1". An unlisted type clears event
                            // but still logs, with start left empty.
                            switch (type){
                                case 0:
                                    start = "yhmb.jhy";
                                    break;
                                case 1:
                                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                                            .withString("targetId", datas.get(position).getUserId())
                                            .withString("targetName", datas.get(position).getUserName())
                                            .withInt("type", 0).navigation();
                                    start = "yhmb.sl";
                                    event = "1";
                                    break;
                                case 2:
                                    start = "yhmb.sz.jy";
                                    break;
                                case 7:
                                    start = "yhmb.sz.jb";
                                    break;
                                case 10: {
                                    start = "yhmb.sz";
                                }
                                break;
                                default:
                                    event = "";
                                    break;
                            }
                            // Film and sku ids come from roomInfo, so without it no event is sent.
                            // The chat navigation for type 1 has already happened by this point.
                            if(roomInfo == null){
                                return;
                            }
                            // pushPointData adds type, start, event and end to this map, so the
                            // logged entry has seven keys with end "0".
                            pushPointData(new PointMapUtils().put("userid",datas.get(position).getUserId())
                                            .put("filmid",roomInfo.getFilmId())
                                            .put("skuid",roomInfo.getSkuId()+"")
                                            .getMap(),
                                    "kol.nc."+start,
                                    "0",
                                    event);
                        }

                        @Override
                        public void stayTime(long startTime, long stopTime) {

                        }
                    });
                    // The disable-speak option appears when the room user type is 1 or 3 and the
                    // tapped user is not type 3. For example, room type 3 with a target of type 1
                    // shows it, while a target of type 3 does not.
                    if(roomInfo != null){
                        SessionUserBean sessionUserBean = datas.get(position);
                        if(1 == roomInfo.getUserType() && sessionUserBean.getUserType() != 3){
                            dialog.showDisableSpeak();
                        }else if(roomInfo.getUserType() == 3 && sessionUserBean.getUserType() != 3){
                            dialog.showDisableSpeak();
                        }
                    }
                } else if (viewId == R.id.online_status) {
                    // 2: 申请加好友, 5: 同意好友申请
                    switch (datas.get(position).getRelationStatus()){
                        case 2:{
                            // The row is not changed here. Its status becomes 4 only after
                            // friendApply gets a zero code from the server.
                            showFriendApplyDialog(datas.get(position).getUserId(),mContext,position);
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol")
                                    .put("start", startType+"yhlb.jhy")
                                    .put("event", "2")
                                    .put("end", "hyyz")
                                    .put("userid",
                                            datas.get(position).getUserId())
                                    .getMap());
                        }
                        break;
                        case 5:{
                            // The row turns to status 0 only after the server accepts. Any other
                            // status in this switch ignores the tap.
                            agreeAddFriend(datas.get(position).getUserId(),position);
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kol")
                                    .put("start", startType+"yhlb.ty")
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("userid",
                                            datas.get(position).getUserId())
                                    .getMap());
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Writes into the caller's map, overwriting any type, start, event or end keys it already had,
     * and hands that same map to the analytics store.
     */
    public void pushPointData(Map<String, String> map,String start,String end,String event){
        map.put("type", "kol");
        map.put("start", start);
        map.put("event", event);
        map.put("end", end);
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * Removing the decor padding lets the width really fill the screen. The sheet is full width,
     * three quarters of the screen height and anchored at the bottom; a 1080x2400 screen gives
     * 1080x1800. It returns this so calls can be chained.
     */
    public KOLFriendDialog portWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        // The multiply happens before the integer divide, so for a height of 2401 the result is
        // 7203/4 = 1800, rounded down.
        lp.height = dm.heightPixels*3/4;
        window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
        window.setAttributes(lp);
        return this;
    }

    public void getFriendList(int page,String type,String roomId){
        // The page size is sent as a string with the page number, type and room id. Only sceneType
        // 4 asks for 100 rows at once.
        int size=10;

        if(sceneType==4){
            size=100;
        }
        // The request runs on the io scheduler and is observed on the main thread, so onNext and
        // onError can touch views. RetryWithDelay(2,2) retries a failed request before the error
        // reaches onError.
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager().obtainRetrofitService(Api.class).selectRoomUserList(new GetParamsUtill().add("page",""+page).add("type",type).add("size",String.valueOf(size)).add("roomId",roomId).getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2,2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendListBean>>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<FriendListBean> dataBean) {
                        // Only a zero code updates the list. Any other code shows the server
                        // message as a long toast. Both end the refresh and load-more
                        // indicators.
                        if (dataBean.code == 0){
                            // A page-1 reply, from show() or a refresh, replaces the list. Every
                            // other page is appended.
                            if(1 == page){
                                datas.clear();
                            }
                            // A page past the server's page count pulls currentPage back to that
                            // count. For example, with 3 pages, a load-more for page 4 sets
                            // currentPage to 3, so the next load-more asks for page 4 again.
                            if(dataBean != null && dataBean.data != null && page>dataBean.data.getPages()){
                                currentPage = dataBean.data.getPages();
                            }
                            if(dataBean != null && dataBean.data != null && dataBean.data.getData()!= null){
                                datas.addAll(dataBean.data.getData());
                                // The join-user label only updates when the page carries a row
                                // list; an empty or null value becomes an empty label.
                                friendOnline.setText(!TextUtils.isEmpty(dataBean.data.getJoinUser()) ? dataBean.data.getJoinUser():"");
                            }
                            onlineAdapter.notifyDataSetChanged();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }else {
                            Toast.makeText(getContext(),dataBean.msg,Toast.LENGTH_LONG).show();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // This step-back undoes the increment from onLoadMore. For example, if
                        // page 3 fails while currentPage is 3, currentPage returns to 2. Page 1 is
                        // never stepped back, and an older failure for a page that is no longer
                        // current changes nothing.
                        if(page > 1 && page == currentPage){
                            currentPage--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * On success, the invite content is posted as an INVITE MessageEvent on the default EventBus
     * for subscribers elsewhere. Failures go only to the shared error handler.
     */
    public void sendInvite(String roomId,String targetId){
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager().obtainRetrofitService(Api.class).sendInvite(new GetParamsUtill().add("roomId",roomId).add("targetId",targetId).getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2,2))
                .doFinally(() -> {//请求完成之后的回调

                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<InviteResult>>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean<InviteResult> dataBean) {
                if(dataBean != null && dataBean.success()){
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.INVITE,dataBean.data.getContent()));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * 好友申请
     * @param friendId
     */
    public void showFriendApplyDialog(String friendId,Context mContext,final int position){
        // Any exception while building or showing the request dialog is printed and swallowed, so
        // no dialog appears and nothing else changes.
        try {
            FrientApplyDialog dialog = new FrientApplyDialog(mContext);
            dialog.show();
            dialog.setTitle(mContext.getResources().getString(R.string.apply_title))
                    .setContent(mContext.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(mContext.getResources().getString(R.string.cancel),(View view) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }) .setRightOnClickListener(mContext.getResources().getString(R.string.multi_send),(View view)->{
                        dialog.dismiss();
                        // An empty message box falls back to the apply_confirm string, so the
                        // request always carries some verification text.
                        friendApply(friendId, TextUtils.isEmpty(dialog.getContent()) ? mContext.getResources().getString(R.string.apply_confirm):dialog.getContent(),position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A zero code marks the row as status 4, which the adapter draws with the already-invited
     * background and the online_4 text. A non-zero code toasts the server message, and a network
     * failure toasts the exception message after the shared handler has run.
     */
    public void friendApply(String friendId, String content, final int position){
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager().obtainRetrofitService(Api.class).friendApply(new GetParamsUtill().add("friendId",friendId).add("friendVerify", content).getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2,2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0){
                            setRelationStatus(friendId, 4);
                        }else{
                            ToastUtil.showToast(mContext,dataBean.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext,t.getMessage());
                    }
                });
    }

    /**
     * Unlike the other requests there is no retryWhen here, so a failure goes straight to the
     * shared error handler. A non-zero code changes nothing on screen.
     */
    public void agreeAddFriend(String friendId, final int position){
        ArmsUtils.obtainAppComponentFromContext(getContext())
                .repositoryManager().obtainRetrofitService(Api.class).agreeAddFriend(new GetParamsUtill().add("friendId",friendId).getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(getContext().getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0){
                            setRelationStatus(friendId, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /** Sets the status of the row showing friendId, found by id as the list may have been reloaded meanwhile. */
    private void setRelationStatus(String friendId, int status) {
        // Only the first matching row is updated, and notifyItemChanged rebinds just that row
        // rather than the whole list.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) != null && TextUtils.equals(friendId, datas.get(i).getUserId())) {
                datas.get(i).setRelationStatus(status);
                onlineAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Binds each SessionUserBean to a kol_friend_online_item row and registers the photo and the
     * status button as child click targets, which the listener in initView handles.
     */
    private class OnlineFriendAdapter extends BaseQuickAdapter<SessionUserBean,BaseViewHolder>{
        private int frameWith = SystemUtils.dip2px(getContext(),2f);

        public OnlineFriendAdapter(List<SessionUserBean> data) {
            super(R.layout.kol_friend_online_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SessionUserBean item) {
            helper.setText(R.id.online_name,item.getUserName());
            UserHeadView userHead = helper.getView(R.id.online_item_photo);
            userHead.setData(item);
            helper.addOnClickListener(R.id.online_item_photo);
            GenderAgeView genderAgeView = helper.getView(R.id.online_gender_age);
            // Age arrives as a string and is parsed to an int here. The badge is only visible for
            // users whose role is 0.
            genderAgeView.setData(item.getGender(),Integer.parseInt(item.getAge()),true);
            genderAgeView.setVisibility(item.getUserRole() == 0 ? View.VISIBLE :View.GONE);
            // Zero means "not set": a status with no case, or with a case that sets nothing (1 and
            // 3), leaves the background at 0, the colour unchanged and the text empty.
            // setBackgroundResource(0) removes any background.
            int backgroundId = 0,textId = 0,textStr = 0;
            TextView statusTextView = helper.getView(R.id.online_status);
            // Statuses 2 and 5 are the two that react to taps in initView. Only status 5 also
            // shows the hello view.
            switch (item.getRelationStatus()){
                case 2:{
                    backgroundId = R.drawable.kol_header_buy_bg;
                    textId = R.color.color_594B34;
                    textStr = R.string.online_2;
                    helper.setVisible(R.id.online_hello,false);
                }break;
                case 3:{
                    helper.setVisible(R.id.online_hello,false);
                }break;
                case 1:{
                    helper.setVisible(R.id.online_hello,false);
                }break;
                case 5:{
                    backgroundId = R.drawable.friend_online_5_bg;
                    textId = R.color.color_E3C48C;
                    textStr = R.string.online_5;
                    helper.setVisible(R.id.online_hello,true);
                }break;
                case 4:{
                    helper.setVisible(R.id.online_hello,false);
                    backgroundId = R.drawable.invite_already_bg;
                    textId = R.color.color_EFCC78;
                    textStr = R.string.online_4;
                }break;
                case 0:{
                    // Status 0 gets a text and colour but no background id, so its button is drawn
                    // with the background removed.
                    textId = R.color.color_594B34;
                    textStr = R.string.online_0;
                    helper.setVisible(R.id.online_hello,false);
                }break;
            }
            // Your own row hides both the status button and the hello view. The else branch sets
            // the button visible again because row views are reused for other users.
            if(LoginUtil.getUserId().equals(item.getUserId())){
                helper.setVisible(R.id.online_hello,false);
                statusTextView.setVisibility(View.GONE);
            }else {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setBackgroundResource(backgroundId);
                // When textId is 0 the text colour is left as it is instead of being reset.
                if (textId != 0) {
                    statusTextView.setTextColor(mContext.getResources().getColor(textId));
                }
                statusTextView.setText(textStr != 0 ? mContext.getString(textStr) : "");
            }
            // The status click is registered on every row, including your own, where the button is
            // hidden and so cannot be tapped.
            helper.addOnClickListener(R.id.online_status);
        }

    }
}
