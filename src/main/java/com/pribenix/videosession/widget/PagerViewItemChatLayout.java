/*
 * A view controller for one page of a private room: it binds a member-avatar strip, an owner
 * header and a chat list inside an inflated view, and turns incoming IM messages and member
 * updates into list rows. The constructor runs initView, then initData, then setNoticeTitle, so
 * the adapters exist before the notice header is added. notifyHeaderAdapter must supply the member
 * list first, because ownerBean and listBean, which later clicks, long-presses and join or leave
 * updates read, are only set there. Chat and avatar taps are passed out through IOnclickCallback,
 * and analytics events go through PribenixAgent.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.PrivateRoomUserListBean;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.ui.adapter.PrivateRoomChatAdapter;
import com.pribenix.videosession.mvp.ui.adapter.PrivateRoomUserListAdapter;
import com.pribenix.videosession.view.MultiUserChatRecyclerView;
import com.pribenix.videosession.view.PrivateRoomSetPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the share, unread-hint, member-count and owner views, and for long-presses
 * on the owner header.
 */
public class PagerViewItemChatLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private MultiUserChatRecyclerView chatRv;
    /**
     * The last member list passed to notifyHeaderAdapter; its total and maximum feed the count
     * label and the full-room check.
     */
    private PrivateRoomUserListBean listBean;
    /**
     * Backing list shared with chatAdapter; rows are added here, then the adapter is notified.
     */
    private List<MultipleItemBean> chatMessageList;
    private PrivateRoomChatAdapter chatAdapter;
    /**
     * All members except the owner, who is removed from the list and shown in mHeadView.
     */
    private List<SessionUserBean> userHeadList;
    private PrivateRoomUserListAdapter userHeaderAdapter;
    private RecyclerView headerRv;
    private IOnclickCallback onclickCallback;
    private ImageView addMemberIv;
    /**
     * The first user of the last member list; treated as the room owner everywhere else.
     */
    private SessionUserBean ownerBean;
    private TextView ownerNameTv,ownerOfflineTv;
    private TextView numShowTv;
    private String roomId;
    private Gson mGson;
    private UserHeadView mHeadView;
    private TextView mChatUnreadText;
    /**
     * Largest chat child count seen so far, used to decide when to show the unread hint.
     */
    private int mViewCount = 0;
    private String mUserIdSelf;
    /**
     * Makes the room-entry analytics event fire at most once until initData resets it.
     */
    private boolean isSendSensor = false;
    private PrivateRoomInfoBean infoBean;

    /**
     * A null infoBean leaves the field null, so setNoticeTitle falls back to the default notice
     * text and insertSensorData sends its event with no fields.
     */
    public PagerViewItemChatLayout(Context context,View view,String roomId,PrivateRoomInfoBean infoBean) {
        this.context=context;
        this.roomId=roomId;
        if(infoBean!=null){
            this.infoBean=infoBean;
        }
        mUserIdSelf = LoginUtil.getUserId();
        initView(view);
    }

    private void initView(View view) {
        ownerOfflineTv = view.findViewById(R.id.tv_owner_live);
        ownerNameTv = view.findViewById(R.id.tv_owner_name);
        addMemberIv = view.findViewById(R.id.iv_share_add);
        headerRv = view.findViewById(R.id.rv_members);
        chatRv = view.findViewById(R.id.rv_chat);
        numShowTv = view.findViewById(R.id.tv_user_number);
        mHeadView = view.findViewById(R.id.rl_owner_header);
        mChatUnreadText = view.findViewById(R.id.chatunread);
        initData();
        setNoticeTitle();
    }

    /**
     * Builds a styled notice line and adds it as a header view above the chat messages.
     */
    private void setNoticeTitle(){
        String joinText= infoBean!=null?infoBean.getJoinText():null;
        if(TextUtils.isEmpty(joinText)){
            joinText=context.getString(R.string.chat_notice_content);
        }
        // The join text from infoBean is used when present, otherwise a default string resource.
        SpannableString spannableString = new SpannableString(context.getString(R.string.chat_notice)+joinText);
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.chat_new_private_notice, DynamicDrawableSpan.ALIGN_BASELINE);
        // The first character is replaced by the notice icon; characters 2 to 6 are gold and the
        // rest grey, so the prefix string must be at least 7 characters long or setSpan throws.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EFCC78")), 2, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv = new TextView(context);
        tv.setTextSize(14);
        tv.setText(spannableString);
        tv.setLineSpacing(12,1.0F);
        chatAdapter.addHeaderView(tv);

    }

    /**
     * Creates fresh lists and adapters and wires every listener; setNoticeTitle relies on
     * chatAdapter being created here.
     */
    public void initData() {
        isSendSensor = false;
        chatMessageList = new ArrayList<>();
        userHeadList = new ArrayList<>();
        headerRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        chatRv.setLayoutManager(new LinearLayoutManager(context));
        userHeaderAdapter = new PrivateRoomUserListAdapter(userHeadList);
        chatAdapter = new PrivateRoomChatAdapter(chatMessageList);
        mGson = new Gson();
        headerRv.setAdapter(userHeaderAdapter);
        chatRv.setAdapter(chatAdapter);

        addMemberIv.setOnClickListener(this);
        mChatUnreadText.setOnClickListener(this);
        numShowTv.setOnClickListener(this);
        mHeadView.setOnClickListener(this);
        mHeadView.setOnLongClickListener(this);

        chatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The tapped row's data is cast to ScImMessage, which holds for the row types
            // dealMessage adds.
            ScImMessage bean = (ScImMessage) chatMessageList.get(position).data;

            if (view.getId() == R.id.avatar) {
                String link = bean.getUser().getUserLink();
                if (!TextUtils.isEmpty(link)) {
                    Nav.geToWEB(context, "", link);
                }
            }
            // A tap on a welcome row hands that user's name to the callback, but only when the
            // name is non-empty.
            if (view.getId() == R.id.welitem) {
                if (bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getUserName())) {
                    String userWelName = bean.getUser().getUserName();
                    onclickCallback.onWelcomeText(userWelName);
                }
            }
        });
        userHeaderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SessionUserBean bean = userHeadList.get(position);
            if (view.getId() == R.id.iv_user_avatar) {
                String link = bean.getUserLink();
                if (!TextUtils.isEmpty(link)) {
                    Nav.geToWEB(context, "", link);
                }
            }
        });
        chatAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            ScImMessage bean = (ScImMessage) chatMessageList.get(position).data;
            String userId = bean.getUser().getUserId();
            // showType is 0 when the current user owns the room and 1 otherwise, so the popup can
            // vary its actions by role.
            int showType = mUserIdSelf.equals(ownerBean.getUserId()) ? 0 : 1;
            // No popup is shown for the user's own messages.
            if (!userId.equals(mUserIdSelf)) {
                PrivateRoomSetPop popup = new PrivateRoomSetPop(context);
                popup.showView(view, showType, userId, roomId);
                // After a popup action, the target user is treated as having left:
                // notifyHeaderToAdapter with 0 removes them from the strip.
                popup.setOnPopupItemClick(() -> notifyHeaderToAdapter(0,bean.getUser()));
            }
            return true;
        });

        userHeaderAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            SessionUserBean bean = userHeadList.get(position);
            String userId = bean.getUserId();
            int showType = mUserIdSelf.equals(ownerBean.getUserId()) ? 0 : 1;
            if (!userId.equals(mUserIdSelf)) {
                PrivateRoomSetPop popup = new PrivateRoomSetPop(context);
                popup.showView(view, showType, userId, roomId);
                popup.setOnPopupItemClick(() -> notifyHeaderToAdapter(0,bean));
            }
            return true;
        });
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, the unread hint is hidden once the last visible
                        // position equals the message count; with the notice header ahead of the
                        // messages, that position is the last message.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int lastPosition = layoutManager.findLastVisibleItemPosition();
                            if (chatMessageList != null && chatMessageList.size() > 0) {
                                if (lastPosition > 0) {
                                    if (lastPosition == chatMessageList.size()) {
                                        mChatUnreadText.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        });

    }

    public void setOnclickCallback(IOnclickCallback onclickCallback) {
        this.onclickCallback = onclickCallback;
    }

    /**
     * Ignores a null bean or an empty user list, leaving the previous owner and strip unchanged.
     */
    public void notifyHeaderAdapter(PrivateRoomUserListBean ls){
        if(ls==null){
            return;
        }
        listBean=ls;
        List<SessionUserBean> users=ls.getUserList();
        if(users==null || users.size()<=0){
            return;
        }
        // Position 0 is taken as the owner; the strip gets a copy of the list with that entry
        // removed.
        ownerBean=users.get(0);
        userHeadList.clear();
        userHeadList.addAll(users);
        userHeadList.remove(0);
        userHeaderAdapter.notifyDataSetChanged();
        mHeadView.setData(ownerBean);

        // Any room state other than 0 shows the owner-offline label.
        if(ownerBean.getUserRoomState()!=0){
            ownerOfflineTv.setVisibility(View.VISIBLE);
        }else{
            ownerOfflineTv.setVisibility(View.GONE);
        }
        ownerNameTv.setText(ownerBean.getUserName());
        // The count label shows the server's total and maximum, not the local strip size.
        numShowTv.setText(String.format(context.getResources().getString(R.string.privateRoom_num), listBean.getUserTotal(), listBean.getMaxUserNum()));
        //神策数据上报
        insertSensorData();
    }

    /**
     * Sends one room-entry event with film, room, role and playback fields from infoBean;
     * ownerBean and listBean must already be set.
     */
    public void insertSensorData() {
        if (isSendSensor) {
            return;
        }
        String inSource1 =context.getString(R.string.normal_user_entry);
        Map<String, String> map = new HashMap<>();
        if(infoBean!=null){
            // The source type depends on whether the current user's id matches the owner's.
            map.put("source_type", ownerBean.getUserId().equals(mUserIdSelf)?context.getString(R.string.owner_entry):inSource1);
            map.put("film_id", ""+infoBean.getFilmId());
            map.put("film_name", infoBean.getFilmName());
            map.put("sku_id", ""+infoBean.getSkuId());
            map.put("room_id", ""+infoBean.getRoomId());
            map.put("ticket_no",infoBean.getTicketNo());
            map.put("place", context.getString(R.string.in_private_room));
            map.put("enter_peoplenum", ""+listBean.getUserTotal());
            String stage;
            int playProgress=infoBean.getPlayProgress();
            // A nonzero seconds value replaces the play progress and picks the first stage label;
            // otherwise playProgress is sent with the second label.
            if(infoBean.getSeconds()!=0){
                playProgress=infoBean.getSeconds();
                stage="\u9884\u544a\u7247";
            }else{
                stage="\u6b63\u7247";
            }
            map.put("enter_stage", stage);
            map.put("enter_progress", ""+playProgress);
        }
        PribenixAgent.montiorSensors().track("baochang_enterroom",ArmsUtils.warpMap(map));
        isSendSensor = true;
    }

    /**
     * Applies a member change: 0 means the user left and 1 means the user joined; any other value
     * does nothing.
     */
    public void notifyHeaderToAdapter(int inOrOut ,SessionUserBean bean){
        if(bean==null){
            return;
        }
        if(inOrOut==0){
            // The owner is never in the strip, so an owner leaving only shows the offline label.
            if(bean.getUserId().equals(ownerBean.getUserId())){
                ownerOfflineTv.setVisibility(View.VISIBLE);
            }else{
                for(SessionUserBean user:userHeadList){
                    if(user.getUserId().equals(bean.getUserId())){
                        // Only the first matching entry is removed, and the loop breaks at once so
                        // the iterator is not used after the list changes.
                        userHeadList.remove(user);
                        break;
                    }
                }
                // Adds 1 for the owner and caps at the room maximum: with 5 strip members and a
                // maximum of 4, the label reads 4.
                int number=userHeadList.size()+1>listBean.getMaxUserNum()?listBean.getMaxUserNum():userHeadList.size()+1;
                numShowTv.setText(String.format(context.getResources().getString(R.string.privateRoom_num), number, listBean.getMaxUserNum()));
                userHeaderAdapter.notifyDataSetChanged();
            }

        }else if(inOrOut==1){
            if(bean.getUserId().equals(ownerBean.getUserId())){
                ownerOfflineTv.setVisibility(View.GONE);
            }else{
                // A joining member goes to the front of the strip with no duplicate check;
                // dealMessage checks for duplicates before it calls this.
                userHeadList.add(0,bean);
                int number=userHeadList.size()+1>listBean.getMaxUserNum()?listBean.getMaxUserNum():userHeadList.size()+1;
                numShowTv.setText(String.format(context.getResources().getString(R.string.privateRoom_num), number, listBean.getMaxUserNum()));
                userHeaderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Inside the branch below the user is not the owner, so the popup always receives showType
        // 1; owners get no popup on their own header.
        int showType = mUserIdSelf.equals(ownerBean.getUserId()) ? 0 : 1;
        if (!mUserIdSelf.equals(ownerBean.getUserId())) {
            PrivateRoomSetPop popup = new PrivateRoomSetPop(context);
            popup.showView(view, showType, ownerBean.getUserId(), roomId);
        }
        return true;
    }


    public void addVideoChatMessage(ScImMessage msg) {

        if (msg == null || msg.getUser() == null) {
            return;
        }
        // The flag telling dealMessage whether the sender is the current user comes from comparing
        // the sender's id with the logged-in id.
        dealMessage(msg, msg.getUser().getUserId().equals(mUserIdSelf));
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat tap is still tracked for analytics but triggers no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if(view.equals(addMemberIv)){
            //未超限制人数则分享
            if(listBean!=null && userHeadList!=null && listBean.getMaxUserNum() > userHeadList.size()+1){
                onclickCallback.onShareIv(view);
            }else{
                ToastUtil.show(context,context.getString(R.string.private_room_full),Toast.LENGTH_SHORT);
            }
        }
        if(view.equals(numShowTv)){
            onclickCallback.onNumberTv(view);
        }
        // A tap on the owner header opens the owner's link and logs an inviter-click event with
        // film and owner name.
        if(view.equals(mHeadView)){
            String url = ownerBean.getUserLink();
            Nav.geToWEB(context,"",url);
            Map<String,String> map = new HashMap<>();
            map.put("sku_id",infoBean.getSkuId()+"");
            map.put("film_name",infoBean.getFilmName());
            map.put("inviter_name",ownerBean.getUserName());
            PribenixAgent.montiorSensors().track("baochang_click_inviter",ArmsUtils.warpMap(map));
        }
        if (view.equals(mChatUnreadText)) {
            hideUnRead();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The unread hint appears only in portrait orientation.
     */
    public void showUnRead(){
        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            mChatUnreadText.setVisibility(View.VISIBLE);
            mChatUnreadText.setText("有新消息未读");
        }
    }

    /**
     * Hides the hint and scrolls to the newest message.
     */
    public void hideUnRead(){
        mChatUnreadText.setVisibility(View.GONE);
        chatRv.smoothScrollToBottom();
    }

    /**
     * Maps a message type to a row type and adds the row; other users' messages go through
     * addMessage, while the user's own messages are handled after the switch.
     */
    private void dealMessage(ScImMessage content, boolean myMsg){
            switch (content.getMsgType()) {
                case ImConstans.MESSAGE_TEXT_CHAT://聊天消息
                    // Row type 1 is the user's own text and 0 someone else's; voice-text messages
                    // use 8193 and 8192 the same way.
                    if (myMsg) {
                        //自己发的消息
                        chatMessageList.add(new MultipleItemBean(1, content));
                    } else {
                        //别人发的消息
                        chatMessageList.add(new MultipleItemBean(0, content));
                    }
                    if (!myMsg) {//不是自己的消息 要滚动
                        addMessage();
                    }
                    break;
                case ImConstans.MESSAGE_VOICE_TEXT://普通礼物消息
                    if (myMsg) {
                        chatMessageList.add(new MultipleItemBean(8193, content));
                    } else {
                        chatMessageList.add(new MultipleItemBean(8192, content));
                    }
                    if (!myMsg) {//不是自己的消息 要滚动
                        addMessage();
                    }
                    break;
                case ImConstans.MESSAGE_WELCOME://进入房间欢迎消息
                    // Welcome messages about the current user are skipped; for others, users
                    // already in the strip end processing with no row added.
                    if (!content.getUser().getUserId().equals(mUserIdSelf)) {
                        // 已在成员列表中的用户不再处理
                        for (SessionUserBean user : userHeadList) {
                            if (user.getUserId().equals(content.getUser().getUserId())) {
                                return;
                            }
                        }

                        notifyHeaderToAdapter(1,content.getUser());
                        // The joiner is added to the strip even when the welcome text is empty;
                        // only the chat row is skipped.
                        if (TextUtils.isEmpty(content.getJoinRoomContent())) {
                            return;
                        }
                        chatMessageList.add(new MultipleItemBean(16, content));
                        chatAdapter.notifyDataSetChanged();
                        if (!myMsg) {
                            // Uses the same scroll-or-hint logic as addMessage, except that no
                            // trimming is done.
                            boolean isAtBottom = chatRv.isAtBottomFake();
                            if (!isAtBottom) {
                                chatRv.smoothScrollToBottom();
                            } else {
                                if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                                    int count = chatRv.getChildCount();
                                    LogUtils.e("childCount", "MESSAGE_WELCOME--->" + count + "--->" + mViewCount);
                                    if (mViewCount < count) {
                                        mViewCount = count;
                                    } else {
                                        showUnRead();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
            // The user's own messages always refresh the list and scroll to the bottom, hiding the
            // unread hint.
            if (myMsg) {
                //发的消息滚动到底部
                chatAdapter.notifyDataSetChanged();
                hideUnRead();
            }

    }

    /**
     * Trims the list, refreshes it, then either scrolls or decides whether to show the unread
     * hint.
     */
    public void addMessage() {
        // Read before the list changes, so the decision reflects the scroll position before the
        // new row.
        boolean isAtBottom = chatRv.isAtBottomFake();
        //当列表消息大于600条的时候 切割列表
        if (chatMessageList.size() > 600) {
            List<MultipleItemBean> tmp = new ArrayList<>();
            tmp.addAll(chatMessageList.subList(200, chatMessageList.size()));
            chatMessageList.clear();
            chatMessageList.addAll(tmp);
        }
        chatAdapter.notifyDataSetChanged();
        if (!isAtBottom) {
            chatRv.smoothScrollToBottom();
        } else {
            if (!TextUtils.isEmpty(LoginUtil.getUserId())) {
                int count = chatRv.getChildCount();
                LogUtils.e("childCount", "addMessage--->" + count + "--->" + mViewCount);
                if (mViewCount < count) {
                    mViewCount = count;
                } else {
                    showUnRead();
                }
            }
        }
    }

    public SessionUserBean getOwerUser() {
        return ownerBean;
    }

    /**
     * Returns the live list that the adapter also uses, not a copy.
     */
    public List<MultipleItemBean> getChatMessageList() {
        return chatMessageList;
    }


    /**
     * Implemented by the host to handle share taps, member-count taps and welcome-row taps.
     */
    public interface IOnclickCallback{
        void onShareIv(View view);
        void onNumberTv(View view);
        void onWelcomeText(String userName);
    }

}
