/*
 * Binds a mixed video-hall list in a RecyclerView: title rows, room cards, user cards and
 * horizontal strips of finished rooms. Each row is picked by its item view type and drawn only
 * when its data has the matching class. Room cards combine an ad header, up to four activity tags,
 * a looping guest list, flipping pages of joined users and of recent comments, ticket figures and
 * a day, hour, minute and second timer. The host calls refreshTime to step every countdown held in
 * the models by one second, then refreshTimeView and refreshUserlist to repaint only the visible
 * rows. An optional OnTimeEndCallback hears when a countdown reaches zero, and most taps reach the
 * base adapter's child-click listener through tagged child views.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.SCTopBannerTextView;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.MarqueeRecyclerView;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.HallTitle;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.bean.RoomShotList;
import com.pribenix.videohall.bean.StarRoom;
import com.pribenix.videohall.widget.UserAndDescView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item types are mapped to layouts in the constructor; a row whose data does not match the class
 * that convert checks for its type is not drawn.
 */
public class HallSecondaryAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * View type keys, each registered with a layout in the constructor; MultipleItem rows report
     * one of them and convert switches on it.
     */
    public static final int TYPE_TITLE      = 0;
    public static final int TYPE_ROOM       = 1;
    public static final int TYPE_USER       = 2;
    public static final int TYPE_HORIZONTAL = 4;
    /**
     * Hall kinds passed in at construction; they choose the room card's extra icon and figures and
     * the analytics event name, and are handed on to the child adapters.
     */
    public static final int HALL_TYPE_STAR  = 1;
    public static final int HALL_TYPE_KOL   = 2;
    public static final int HALL_TYPE_PREM  = 3;

    /**
     * Hall kind shared by every row of this adapter; the default is always replaced by the
     * constructor argument.
     */
    private int                 mHallType = HALL_TYPE_STAR;
    /**
     * Cached on first use by refreshUserlist or refreshTimeView; the RecyclerView's layout manager
     * must be a LinearLayoutManager, or the cast fails.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Optional listener, fired by refreshTime whenever a room or user countdown steps down to
     * exactly zero.
     */
    private OnTimeEndCallback   onTimeEndCallback;

    /**
     * The type should be one of the HALL_TYPE constants; any other value leaves the room card's
     * extra icon and figures unset and sends the click event with an empty name.
     */
    public HallSecondaryAdapter(List<MultipleItem> data, int type) {
        super(data);
        this.mHallType = type;
        addItemType(TYPE_TITLE, R.layout.hall_item_more_title);
        addItemType(TYPE_ROOM, R.layout.hall_star_item_room);
        addItemType(TYPE_USER, R.layout.hall_star_item_user1);
        addItemType(TYPE_HORIZONTAL, R.layout.hall_star_item_horizontal);
    }

    /**
     * Delegates to the base adapter, which inflates the layout registered for viewType.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case TYPE_ROOM:
                if (item.data instanceof StarRoom) {
                    StarRoom starRoom = (StarRoom) item.data;
                    View itemView = helper.getView(R.id.itemview);
                    View hallView = helper.getView(R.id.hallview);
                    ImageView hallLogo = (ImageView) helper.getView(R.id.halllogo);
                    TextView hallName = (TextView) helper.getView(R.id.hallname);
                    LinearLayout activityList = (LinearLayout) helper.getView(R.id.activitylist);
                    ImageView coverImg = (ImageView) helper.getView(R.id.coverimg);
                    TextView roomName = (TextView) helper.getView(R.id.roomname);
                    TextView roombegintime = (TextView) helper.getView(R.id.roombegintime);
                    View guestListLayout = helper.getView(R.id.guestlistlayout);
                    MarqueeRecyclerView guestList = (MarqueeRecyclerView) helper.getView(R.id.guestlist);
                    ViewFlipper roomJoinUserList = (ViewFlipper) helper.getView(R.id.room_join_userlist);
                    ImageView room_extra_img = (ImageView) helper.getView(R.id.room_extra_img);
                    TextView room_extra_desc = (TextView) helper.getView(R.id.room_extra_desc);
                    TextView room_extra_desc_num = (TextView) helper.getView(R.id.room_extra_desc_num);
                    TextView room_time_title = (TextView) helper.getView(R.id.room_time_title);
                    TextView room_time_dtitle = (TextView) helper.getView(R.id.room_time_dtitle);
                    TextView room_time_dvalue = (TextView) helper.getView(R.id.room_time_dvalue);
                    TextView room_time_hvalue = (TextView) helper.getView(R.id.room_time_hvalue);
                    TextView room_time_mvalue = (TextView) helper.getView(R.id.room_time_mvalue);
                    TextView room_time_svalue = (TextView) helper.getView(R.id.room_time_svalue);
                    TextView roomAction = (TextView) helper.getView(R.id.roomaction);
                    View comment_layout = helper.getView(R.id.comment_layout);
                    TextView comment_desc_num = (TextView) helper.getView(R.id.comment_desc_num);
                    ViewFlipper comment_flip = (ViewFlipper) helper.getView(R.id.comment_flip);
                    // Clear the three containers filled below, since a recycled holder still holds
                    // the children of the last room it showed.
                    activityList.removeAllViews();
                    roomJoinUserList.removeAllViews();
                    comment_flip.removeAllViews();
                    // The hall header with logo and name is shown only when the room carries ad
                    // info, and is hidden otherwise.
                    if (starRoom.getAdInfo() != null) {
                        hallView.setVisibility(View.VISIBLE);
                        ImageLoadProxy.into(mContext, starRoom.getAdInfo().getAdImage(), null, hallLogo);
                        hallName.setText(starRoom.getAdInfo().getAdName());
                    } else {
                        hallView.setVisibility(View.GONE);
                    }
                    if (starRoom.getRoomInfo() != null) {
                        StarRoom.RoomInfo roomInfo = starRoom.getRoomInfo();
                        // Activity tags are added in list order, and addActivityItem stops adding
                        // once four are in place.
                        if (!CollectionsUtils.isEmpty(roomInfo.getActivityList())) {
                            for (StarRoom.ActivityInfo activityInfo : roomInfo.getActivityList()) {
                                addActivityItem(activityList, activityInfo);
                            }
                        }
                        ImageLoadProxy.into(mContext, roomInfo.getPoster(), this.mContext
                                        .getResources().getDrawable(R.drawable.room_cover_def),
                                coverImg);
                        if (!TextUtils.isEmpty(roomInfo.getName())) {
                            roomName.setText(roomInfo.getName());
                        } else {
                            roomName.setText("");
                        }
                        if (!TextUtils.isEmpty(roomInfo.getBeginTime())) {
                            roombegintime.setText(roomInfo.getBeginTime());
                            roombegintime.setVisibility(View.VISIBLE);
                            // Cue light 0 removes the dot, 1 shows the ready dot and 2 the live
                            // dot. Any other value leaves the drawable set by the previous bind.
                            if (roomInfo.getCueLight() == 0) {
                                roombegintime.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        null, null);
                            } else if (roomInfo.getCueLight() == 1) {
                                Drawable drawable = this.mContext.getResources()
                                                .getDrawable(R.drawable.room_state_dot_ready);
                                roombegintime.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                        null, null, null);
                            } else if (roomInfo.getCueLight() == 2) {
                                Drawable drawable = this.mContext.getResources()
                                                .getDrawable(R.drawable.room_state_dot_live);
                                roombegintime.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                        null, null, null);
                            }
                        } else {
                            roombegintime.setVisibility(View.GONE);
                        }
                        // Star halls show a star icon with only the sold count. KOL and premium
                        // halls show a ticket icon with sold over total, so 12 sold of 50 renders
                        // as 12/50.
                        if (mHallType == HALL_TYPE_STAR) {
                            Drawable drawable = this.mContext.getResources()
                                            .getDrawable(R.drawable.hall_star_icon);
                            room_extra_img.setImageDrawable(drawable);
                            setRoomExtraStar(room_extra_desc, room_extra_desc_num,
                                    roomInfo.getTicketSalesDesc(),
                                    String.valueOf(roomInfo.getTicketSoldNum()));
                        } else if (mHallType == HALL_TYPE_KOL || mHallType == HALL_TYPE_PREM) {
                            Drawable drawable = this.mContext.getResources()
                                            .getDrawable(R.drawable.hall_ticket_icon);
                            room_extra_img.setImageDrawable(drawable);
                            setRoomExtraKol(room_extra_desc, room_extra_desc_num,
                                    roomInfo.getTicketSalesDesc(),
                                    String.valueOf(roomInfo.getTicketSoldNum()),
                                    String.valueOf(roomInfo.getTicketTotalNum()));
                        }
                        // Timing status 0 hides the title, but setRoomTime still fills the digits
                        // below.
                        if (roomInfo.getTimingStatus() == 0) {
                            room_time_title.setVisibility(View.GONE);
                        } else {
                            room_time_title.setVisibility(View.VISIBLE);
                        }
                        setRoomTime(starRoom, room_time_title, room_time_dtitle, room_time_dvalue,
                                room_time_hvalue, room_time_mvalue, room_time_svalue);
                        // Action status -1 hides the button. Otherwise its colour and background
                        // come from setRoomInfoAction, and the RoomInfo tag lets the child-click
                        // handler find the room.
                        if (roomInfo.getActionStatus() == -1) {
                            roomAction.setVisibility(View.GONE);
                        } else {
                            roomAction.setVisibility(View.VISIBLE);
                            roomAction.setTag(roomInfo);
                            // An empty display name keeps whatever text the view already had.
                            if (!TextUtils.isEmpty(roomInfo.getActionDisplayName())) {
                                roomAction.setText(roomInfo.getActionDisplayName());
                            }
                            setRoomInfoAction(roomAction, roomInfo.getActionStatus());
                            helper.addOnClickListener(R.id.roomaction);
                        }
                    }
                    // A missing guest info or an empty guest list hides the whole guest block.
                    if (starRoom.getGuestInfo() != null) {
                        StarRoom.GuestInfo guestInfo = starRoom.getGuestInfo();
                        if (!CollectionsUtils.isEmpty(guestInfo.getGuestList())) {
                            // A fresh looping layout manager and child adapter are made on every
                            // bind. Looping is off for a single guest, and refreshUserlist only
                            // scrolls lists with more than one guest, so a lone guest stays still.
                            LooperLayoutManager layoutManager = new LooperLayoutManager();
                            if (guestInfo.getGuestList().size() == 1) {
                                layoutManager.setLooperEnable(false);
                            } else {
                                layoutManager.setLooperEnable(true);
                            }
                            guestListLayout.setVisibility(View.VISIBLE);
                            guestList.setLayoutManager(layoutManager);
                            HallStarRoomUserAdapter adapter =
                                            new HallStarRoomUserAdapter(guestInfo.getGuestList(),
                                                            this.mHallType);
                            guestList.setAdapter(adapter);
                            // Each active guest becomes its own flipper page. These pages come
                            // before the audience pages added below.
                            if (!CollectionsUtils.isEmpty(guestInfo.getActiveGuestList())) {
                                addStarUserToViewFlip(roomJoinUserList,
                                        guestInfo.getActiveGuestList(),
                                        guestInfo.getGuestInterFixedPhrase());
                            }
                        } else {
                            guestListLayout.setVisibility(View.GONE);
                        }
                    } else {
                        guestListLayout.setVisibility(View.GONE);
                    }
                    // Friends and the wider audience each add one page that holds all of their
                    // avatars.
                    if (starRoom.getAudienceInfo() != null) {
                        StarRoom.AudienceInfo audienceInfo = starRoom.getAudienceInfo();
                        if (!CollectionsUtils.isEmpty(audienceInfo.getFriendList())) {
                            addUserToViewFlip(roomJoinUserList, audienceInfo.getFriendList(),
                                    audienceInfo.getFriendInterFocus(),
                                    audienceInfo.getFriendInterFixedPhrase());
                        }
                        if (!CollectionsUtils.isEmpty(audienceInfo.getAudienceList())) {
                            addUserToViewFlip(roomJoinUserList, audienceInfo.getAudienceList(),
                                    audienceInfo.getAudienceInterFocus(),
                                    audienceInfo.getAudienceInterFixedPhrase());
                        }
                    }
                    // Joined-user pages decide the row: with none, it is collapsed with GONE.
                    checkViewFlip(roomJoinUserList, null, View.GONE);
                    if (starRoom.getCommentInfo() != null) {
                        comment_layout.setVisibility(View.VISIBLE);
                        StarRoom.CommentInfo commentInfo = starRoom.getCommentInfo();
                        // The count label is filled only when recent comments exist; otherwise it
                        // is cleared, while the comment layout stays visible.
                        if (!CollectionsUtils.isEmpty(commentInfo.getLastComments())) {
                            comment_desc_num.setText(
                                            String.valueOf(commentInfo.getCommentNumDesc()));
                            addCommentToViewFlip(comment_flip, commentInfo.getLastComments());
                        } else {
                            comment_desc_num.setText("");
                        }
                    } else {
                        comment_layout.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the comment row's space when there are no
                    // comment pages.
                    checkViewFlip(comment_flip, null, View.INVISIBLE);
                    LinearLayout.LayoutParams lp =
                                    (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    // Only the row at adapter position 0 gets a 15 dp top gap. Other rows reset to
                    // 0, because a recycled holder may have been first before.
                    if (helper.getAdapterPosition() == 0) {
                        lp.topMargin = BaseSystemUtils.dip2px(mContext, 15);
                    } else {
                        lp.topMargin = BaseSystemUtils.dip2px(mContext, 0);
                    }
                    itemView.setLayoutParams(lp);
                    // The StarRoom tag and the itemview child click let the base adapter's
                    // child-click listener open the room.
                    itemView.setTag(starRoom);
                    helper.addOnClickListener(R.id.itemview);
                }
                break;
            case TYPE_USER:
                if (item.data instanceof RoomShotList.RoomShot) {
                    RoomShotList.RoomShot roomShot = (RoomShotList.RoomShot) item.data;
                    View itemView = helper.getView(R.id.itemview);
                    UserHeadView userHeadView = (UserHeadView) helper.getView(R.id.user_head_view);
                    TextView username = (TextView) helper.getView(R.id.username);
                    TextView userdes = (TextView) helper.getView(R.id.userdes);
                    TextView shotaction = (TextView) helper.getView(R.id.shotaction);
                    CrowdProgressView crowd_progress = (CrowdProgressView) helper.getView(R.id.crowd_progress);
                    View teyue_info_layout = helper.getView(R.id.teyue_info_layout);
                    SCTopBannerTextView teyue_userlist_count = (SCTopBannerTextView) helper.getView(R.id.tuyuecount);
                    CoverView coverView = (CoverView) helper.getView(R.id.tuyue_photos_cover);
                    View tuyue_comment_line = helper.getView(R.id.tuyue_comment_line);
                    ViewFlipper tuyue_comment_flip = (ViewFlipper) helper.getView(R.id.tuyue_comment_flip);
                    tuyue_comment_flip.removeAllViews();
                    userHeadView.setBorder(2f);
                    userHeadView.setData(roomShot.getPhoto(), roomShot.getUserPanelRole(),
                            roomShot.getColor());
                    userHeadView.setAuthSize(15);
                    userHeadView.setHeadMargin(2.5f);
                    // The RoomShot tag on the avatar, and later on the action button, lets
                    // child-click handlers read the card without looking up its position.
                    helper.setTag(R.id.user_head_view, roomShot);
                    helper.addOnClickListener(R.id.user_head_view);
                    if (!TextUtils.isEmpty(roomShot.getNickname())) {
                        username.setText(roomShot.getNickname());
                        // User master type 1 adds the pro badge after the name. Bounds are set by
                        // hand because setCompoundDrawables, unlike the WithIntrinsicBounds
                        // variant, uses the drawable's own bounds.
                        if (roomShot.getUserMasterType() == 1) {
                            Drawable drawable =
                                            ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            username.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            username.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        username.setText("");
                        username.setCompoundDrawables(null, null, null, null);
                    }
                    // Verified users (flag 1) show their identity text with the V icon. Anyone
                    // else has the line hidden.
                    if (roomShot.getUserVerify() == 1) {
                        userdes.setVisibility(View.VISIBLE);
                        Drawable drawable =
                                        this.mContext.getResources().getDrawable(R.drawable.ic_v);
                        userdes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        userdes.setText(roomShot.getIdentity());
                    } else {
                        userdes.setVisibility(View.GONE);
                    }
                    // Called with the panel-role flag true and the int argument 1, so only the
                    // first branch of setRoomAction applies to user cards.
                    setRoomAction(shotaction, true, 1, roomShot.getStatus(),
                            roomShot.getFriend(), roomShot.getUserOnlineStatus(),
                            roomShot.getButtonText());
                    // Statistics, the progress bar and the join count are refreshed together.
                    // refreshTimeView later repaints only the progress bar.
                    initCrowData(helper, roomShot);
                    setCrowdProgress(crowd_progress, roomShot);
                    teyue_userlist_count.setText(String.valueOf(roomShot.getJoinCount()));
                    coverView.setMarginLeft(SystemUtils.dip2px(mContext, 18));
                    if (!CollectionsUtils.isEmpty(roomShot.getJoinPhotos())) {
                        // Keep at most the first eight join photos. The shortened list is written
                        // back into the model, so later binds see the same eight.
                        if (roomShot.getJoinPhotos().size() > 8) {
                            roomShot.setJoinPhotos(roomShot.getJoinPhotos().subList(0, 8));
                        }
                        coverView.setCoverAdapter(
                                new UserSimpleCoverAdapter(mContext, roomShot.getJoinPhotos()));
                    } else {
                        coverView.setCoverAdapter(null);
                    }
                    // When the user has no comments, addCommentToViewFlip adds no pages, and
                    // checkViewFlip then collapses the flipper and its divider line with GONE.
                    addCommentToViewFlip(tuyue_comment_flip, roomShot.getComments());
                    checkViewFlip(tuyue_comment_flip, tuyue_comment_line, View.GONE);
                    // Status picks which blocks show: 0 and 2 show both progress and info, 1 shows
                    // info only, and 3, 10 and 100 hide both. Any other status keeps the
                    // visibility left by the previous bind.
                    if (roomShot.getStatus() == 0) {
                        crowd_progress.setVisibility(View.VISIBLE);
                        teyue_info_layout.setVisibility(View.VISIBLE);
                    } else if (roomShot.getStatus() == 1) {
                        crowd_progress.setVisibility(View.GONE);
                        teyue_info_layout.setVisibility(View.VISIBLE);
                    } else if (roomShot.getStatus() == 2) {
                        crowd_progress.setVisibility(View.VISIBLE);
                        teyue_info_layout.setVisibility(View.VISIBLE);
                    } else if (roomShot.getStatus() == 3) {
                        crowd_progress.setVisibility(View.GONE);
                        teyue_info_layout.setVisibility(View.GONE);
                    } else if (roomShot.getStatus() == 10) {
                        crowd_progress.setVisibility(View.GONE);
                        teyue_info_layout.setVisibility(View.GONE);
                    } else if (roomShot.getStatus() == 100) {
                        crowd_progress.setVisibility(View.GONE);
                        teyue_info_layout.setVisibility(View.GONE);
                    }
                    helper.setTag(R.id.shotaction, roomShot);
                    helper.addOnClickListener(R.id.shotaction);
                    // Avatar and card taps both require a login. When logged in they open the
                    // user's home page, and only the avatar tap also sends the analytics event.
                    // The tap is tracked for auto-analytics either way.
                    userHeadView.setOnClickListener(v -> {
                        if (checkLogin()) {
                            Nav.geToWEB(mContext, "", roomShot.getHomePage());
                            eventClick(roomShot);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    itemView.setOnClickListener(v -> {
                        if (checkLogin()) {
                            Nav.geToWEB(mContext, "", roomShot.getHomePage());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                break;
            case TYPE_TITLE:
                if (item.data instanceof HallTitle) {
                    HallTitle hallTitle = (HallTitle) item.data;
                    TextView title = (TextView) helper.getView(R.id.title);
                    TextView more = (TextView) helper.getView(R.id.more);
                    // An empty title keeps the previous text. The More link is shown only when it
                    // has text.
                    if (!TextUtils.isEmpty(hallTitle.getTitle())) {
                        title.setText(hallTitle.getTitle());
                    }
                    if (!TextUtils.isEmpty(hallTitle.getMoreTitle())) {
                        more.setVisibility(View.VISIBLE);
                        more.setText(hallTitle.getMoreTitle());
                    } else {
                        more.setVisibility(View.GONE);
                    }
                    // The section's tag travels on the More view, so the child-click handler can
                    // tell which section was tapped.
                    helper.setTag(R.id.more, hallTitle.getTag());
                    helper.addOnClickListener(R.id.more);
                }
                break;
            case TYPE_HORIZONTAL:
                if (item.data instanceof RoomCompletedList) {
                    RoomCompletedList roomCompletedList = (RoomCompletedList) item.data;
                    TextView hor_title              = (TextView) helper.getView(R.id.hor_title);
                    TextView hor_more               = (TextView) helper.getView(R.id.hor_more);
                    hor_title.setText(roomCompletedList.getTitle());
                    // A null tag is set explicitly, so a recycled holder does not keep another
                    // strip's tag for the More link.
                    if (roomCompletedList.getTag() != null) {
                        hor_more.setTag(roomCompletedList.getTag());
                    } else {
                        hor_more.setTag(null);
                    }
                    helper.addOnClickListener(R.id.hor_more);
                    RecyclerView hor_recyclerview = (RecyclerView) helper.getView(R.id.hor_recyclerview);
                    // The horizontal layout manager is created once per holder and then reused,
                    // while the adapter is replaced on every bind.
                    if (hor_recyclerview.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        hor_recyclerview.setLayoutManager(linearLayoutManager);
                    }
                    HallHistoryAdapter adapter =
                            new HallHistoryAdapter(roomCompletedList.getList(), this.mHallType);
                    hor_recyclerview.setAdapter(adapter);
                }
            default:
                break;
        }
    }

    /**
     * Scrolls every visible guest list 2 px to the right, so repeated calls give a marquee effect.
     * Only rows with more than one guest move, which matches the looping set in convert. It
     * returns at once when either visible position is -1, meaning no row is laid out.
     */
    public void refreshUserlist() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }
        int firstPos = mLayoutManager.findFirstVisibleItemPosition();
        int lastPos = mLayoutManager.findLastVisibleItemPosition();
        if (firstPos == -1 || lastPos == -1) {
            return;
        }
        // Visible positions may include header/footer rows; skip those not backed by data
        for (int i = firstPos; i < lastPos + 1; i++) {
            if (getData() != null && i < getData().size()) {
                if (getData().get(i) instanceof MultipleItem) {
                    MultipleItem multipleItem = getData().get(i);
                    if (multipleItem.data instanceof StarRoom) {
                        StarRoom starRoom = (StarRoom) multipleItem.data;
                        // getViewByPosition gives null for a row without a bound holder, which the
                        // next check handles.
                        MarqueeRecyclerView guestList = (MarqueeRecyclerView) getViewByPosition(i, R.id.guestlist);
                        if (guestList != null) {
                            if (starRoom.getGuestInfo() != null) {
                                if (starRoom.getGuestInfo().getGuestList() != null && starRoom.getGuestInfo().getGuestList().size() > 1) {
                                    guestList.scrollBy(2, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates one icon-and-title tag and appends it only while the container holds fewer than
     * four children, so six activities show just the first four. Because it is inflated without a
     * parent, the root layout attributes of the item XML are not applied.
     */
    public void addActivityItem(LinearLayout activityList, StarRoom.ActivityInfo activityInfo) {
        LinearLayout activityView =
                        (LinearLayout) mLayoutInflater.inflate(R.layout.hall_activity_item, null);
        ImageView activityIcon = activityView.findViewById(R.id.activity_icon);
        TextView activityTitle = activityView.findViewById(R.id.activity_title);
        ImageLoadProxy.into(mContext, activityInfo.getIcon(), null, activityIcon);
        if (!TextUtils.isEmpty(activityInfo.getTitle())) {
            activityTitle.setText(activityInfo.getTitle());
        } else {
            activityTitle.setText("");
        }
        if (activityList.getChildCount() < 4) {
            activityList.addView(activityView);
        }
    }

    /**
     * Adds one flipper page per user, each wrapping just that user, with the user's name as the
     * first text line and the shared fixed phrase as the second. An empty or null list adds
     * nothing.
     */
    private void addStarUserToViewFlip(ViewFlipper flipper, List<StarRoom.User> userList,
                    String fixedPhrase) {
        if (CollectionsUtils.isEmpty(userList)) {
            return;
        }
        for (StarRoom.User user : userList) {
            List<StarRoom.User> users = new ArrayList<>();
            users.add(user);
            addUserToViewFlip(flipper, users, user.getUserName(), fixedPhrase);
        }
    }

    /**
     * Adds one page that shows every user's avatar together with two text lines. An empty or null
     * list still adds a page, with no avatars and only the texts.
     */
    public void addUserToViewFlip(ViewFlipper flipper, List<StarRoom.User> userList, String desc,
                    String desc1) {
        UserAndDescView userAndDescView =
                        (UserAndDescView) mLayoutInflater.inflate(R.layout.user_and_desc_view,
                                        null);
        List<String> imgList = new ArrayList<>();
        if (!CollectionsUtils.isEmpty(userList)) {
            for (StarRoom.User user : userList) {
                imgList.add(user.getUserImage());
            }
        }
        userAndDescView.getCoverView().setMarginLeft(BaseSystemUtils.dip2px(mContext, 15));
        userAndDescView.getCoverView()
                        .setCoverAdapter(new UserSimpleCoverAdapter(mContext, imgList));
        userAndDescView.setDescText(desc);
        userAndDescView.setDesc1Text(desc1);
        flipper.addView(userAndDescView);
    }

    /**
     * Replaces the flipper's pages with one page per non-null comment: an avatar plus a
     * name-and-text line. It returns without clearing when the flipper is null or the list is
     * empty, so convert clears the flipper itself before calling.
     */
    public void addCommentToViewFlip(ViewFlipper flipper, List<StarRoom.User> commentList) {
        if (flipper == null) {
            return;
        }
        if (CollectionsUtils.isEmpty(commentList)) {
            return;
        }
        flipper.removeAllViews();
        for (StarRoom.User user : commentList) {
            if (user != null) {
                LinearLayout userAndCommentView = (LinearLayout) mLayoutInflater
                                .inflate(R.layout.user_and_comment_view, null);
                TextView content = userAndCommentView.findViewById(R.id.content);
                UserHeadView userHeadView =
                                userAndCommentView.findViewById(R.id.user_head_view);
                userHeadView.setBorder(1f);
                userHeadView.setData(user.getUserImage(), user.getUserRole(),
                                user.getUserAuraColor());
                userHeadView.setAuthSize(11);
                userHeadView.setHeadMargin(1);
                // The text line is filled only when both the name and the content are present.
                // Otherwise the page shows the avatar with the line as inflated.
                if (!TextUtils.isEmpty(user.getUserName()) && !TextUtils
                                .isEmpty(user.getContent())) {
                    // Names longer than five characters are cut to five plus an ellipsis and
                    // stored back on the user. Alexander becomes Alexa..., and a later pass leaves
                    // that unchanged, since cutting it again gives the same string.
                    if (user.getUserName().length() > 5) {
                        user.setUserName(user.getUserName().substring(0, 5) + "...");
                    }
                    setUserComment(content, user.getUserName(), user.getContent());
                }
                flipper.addView(userAndCommentView);
            }
        }
    }

    /**
     * Sets a flipper's visibility and animation from its page count. Two or more pages flip every
     * 3000 ms; one page stops flipping. With at least one page, the flipper and the optional
     * divider line become visible. With zero pages, both get defVisibility, which callers pass as
     * GONE to collapse the row or INVISIBLE to keep its space.
     */
    public void checkViewFlip(ViewFlipper viewFlipper, View lineView, int defVisibility) {
        if (viewFlipper == null) {
            return;
        }
        if (viewFlipper.getChildCount() > 0) {
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.setFlipInterval(3000);
                viewFlipper.startFlipping();
            } else {
                viewFlipper.stopFlipping();
            }
            viewFlipper.setVisibility(View.VISIBLE);
            if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            viewFlipper.setVisibility(defVisibility);
            if (lineView != null) {
                lineView.setVisibility(defVisibility);
            }
        }
    }

    /**
     * Renders userName in bold white followed by two spaces, then desc in grey. Either part is
     * left out when empty.
     */
    public void setUserDesc(TextView tv, String userName, String desc) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(userName)) {
            SpannableString nameSpan = new SpannableString(userName + "  ");
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            nameSpan.setSpan(foregroundColorSpan, 0, nameSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            nameSpan.setSpan(styleSpan, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(nameSpan);
        }
        if (!TextUtils.isEmpty(desc)) {
            SpannableString descSpan = new SpannableString(desc);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            descSpan.setSpan(foregroundColorSpan, 0, descSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(descSpan);
        }
        tv.setText(stringBuilder);
    }

    /**
     * Fills the sales text and the number as plain text. A null view is skipped, and an empty
     * string clears the view, so no stale text from a recycled holder remains.
     */
    public void setRoomExtraStar(TextView desc, TextView desc_num, String salesDesc, String star_num) {
        if (desc != null) {
            if (!TextUtils.isEmpty(salesDesc)) {
                desc.setText(salesDesc);
            } else {
                desc.setText("");
            }
        }
        if (desc_num != null) {
            if (!TextUtils.isEmpty(star_num)) {
                desc_num.setText(star_num);
            } else {
                desc_num.setText("");
            }
        }
    }

    /**
     * A null view is skipped, and an empty sales text clears the description. The number shows the
     * sold count in bold white, then a slash and the total in bold grey, so 12 and 50 give 12/50
     * with /50 greyed. Either part is dropped when empty.
     */
    public void setRoomExtraKol(TextView desc, TextView desc_num, String salesDesc, String soldNum,
                    String total) {
        if (desc != null) {
            if (!TextUtils.isEmpty(salesDesc)) {
                desc.setText(salesDesc);
            } else {
                desc.setText("");
            }
        }
        if (desc_num != null) {
            // The number is built from spans so the sold and total parts can have different
            // colours within one view.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(soldNum)) {
                SpannableString soldSpan = new SpannableString(soldNum);
                ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(Color.parseColor("#ffffff"));
                soldSpan.setSpan(foregroundColorSpan, 0, soldSpan.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                soldSpan.setSpan(styleSpan, 0, soldSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(soldSpan);
            }
            if (!TextUtils.isEmpty(total)) {
                SpannableString totalSpan = new SpannableString("/" + total);
                ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
                totalSpan.setSpan(foregroundColorSpan, 0, totalSpan.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                totalSpan.setSpan(styleSpan, 0, totalSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(totalSpan);
            }
            desc_num.setText(stringBuilder);
        }
    }

    /**
     * Formats a comment line: the name and a full-width colon in bold white, then the content in
     * grey. Either part is left out when empty, and with both empty the view is set to empty text.
     */
    public void setUserComment(TextView tv, String userName, String content) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(userName)) {
            SpannableString nameSpan = new SpannableString(userName + "：");
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            nameSpan.setSpan(foregroundColorSpan, 0, nameSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            nameSpan.setSpan(styleSpan, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(nameSpan);
        }
        if (!TextUtils.isEmpty(content)) {
            SpannableString contentSpan = new SpannableString(content);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            contentSpan.setSpan(foregroundColorSpan, 0, contentSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(contentSpan);
        }
        tv.setText(stringBuilder);
    }

    /**
     * Writes one room's timer, using getRoomTimeMap to split its timing value in seconds. Status 1
     * and status 2 each set their own title text; other statuses leave the title as it was. Days
     * appear only when not 00: 90061 gives 01 days and 01, 01, 01, while 3661 hides days and shows
     * 01, 01, 01. Any view may be null, because refreshTimeView passes views looked up by
     * position.
     */
    public void setRoomTime(StarRoom starRoom, TextView room_time_title, TextView room_time_dtitle,
                    TextView room_time_dvalue, TextView room_time_hvalue,
                    TextView room_time_mvalue, TextView room_time_svalue) {
        if (starRoom != null && starRoom.getRoomInfo() != null) {
            StarRoom.RoomInfo roomInfo = starRoom.getRoomInfo();
            Map<String, String> timeMap = getRoomTimeMap(roomInfo.getTimingValue());
            if (roomInfo.getTimingStatus() == 1) {
                if (room_time_title != null) {
                    room_time_title.setText("入场倒计时：");
                }
            } else if (roomInfo.getTimingStatus() == 2) {
                if (room_time_title != null) {
                    room_time_title.setText("已开映：");
                }
            }
            // The day title and the day value follow one rule: both visible, with the value set,
            // when days are not 00, and both GONE otherwise.
            if (timeMap.get("d") != null) {
                if (!timeMap.get("d").equals("00")) {
                    if (room_time_dtitle != null) {
                        room_time_dtitle.setVisibility(View.VISIBLE);
                    }
                    if (room_time_dvalue != null) {
                        room_time_dvalue.setVisibility(View.VISIBLE);
                    }
                    if (room_time_dvalue != null) {
                        room_time_dvalue.setText(timeMap.get("d"));
                    }
                } else {
                    if (room_time_dtitle != null) {
                        room_time_dtitle.setVisibility(View.GONE);
                    }
                    if (room_time_dvalue != null) {
                        room_time_dvalue.setVisibility(View.GONE);
                    }
                }
            }
            // getRoomTimeMap always fills all four keys, so the fallback to 0 is not reached with
            // the map built above.
            if (timeMap.get("h") != null) {
                if (room_time_hvalue != null) {
                    room_time_hvalue.setText(timeMap.get("h"));
                }
            } else {
                if (room_time_hvalue != null) {
                    room_time_hvalue.setText(String.valueOf(0));
                }
            }
            if (timeMap.get("m") != null) {
                if (room_time_mvalue != null) {
                    room_time_mvalue.setText(timeMap.get("m"));
                }
            } else {
                if (room_time_mvalue != null) {
                    room_time_mvalue.setText(String.valueOf(0));
                }
            }
            if (timeMap.get("s") != null) {
                if (room_time_svalue != null) {
                    room_time_svalue.setText(timeMap.get("s"));
                }
            } else {
                if (room_time_svalue != null) {
                    room_time_svalue.setText(String.valueOf(0));
                }
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded to two digits, and formats
     * them with a string resource. 3725 gives 01, 02, 05. Hours are not folded into days, so
     * 100000 gives 27, 46, 40.
     */
    public String getPlayProgressStr(int progress) {
        int hh = progress / 3600;
        int mm = (progress - hh * 3600) / 60;
        int ss = progress - hh * 3600 - mm * 60;
        String hourStr = String.format("%02d", hh);
        String minuteStr = String.format("%02d", mm);
        String secondStr = String.format("%02d", ss);
        return mContext.getString(R.string.fan_play_progress_time, hourStr, minuteStr, secondStr);
    }

    /**
     * Puts an optional grey prefix in front of the day, hour, minute and second text built from
     * time.
     */
    private SpannableStringBuilder getRoomTimeStr(String prefix, int time) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            SpannableString prefixspan = new SpannableString(prefix);
            ForegroundColorSpan prefixSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            prefixspan.setSpan(prefixSpan, 0, prefixspan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(prefixspan);
        }
        stringBuilder.append(getRoomTimeStr(time));
        return stringBuilder;
    }

    /**
     * Splits seconds into whole days plus the hours, minutes and seconds of the remainder, so
     * 90061 becomes 01, 01, 01, 01. The parts are passed to the four-string overload, which drops
     * a day part of 00.
     */
    public SpannableStringBuilder getRoomTimeStr(int time) {
        int dhh = time / 3600 / 24;
        // Keeps the seconds left over after removing whole days; the following lines split only
        // this remainder.
        int dd = time - dhh * 3600 * 24;
        int hh = dd / 3600;
        int mm = (dd - hh * 3600) / 60;
        int ss = dd - hh * 3600 - mm * 60;
        return getRoomTimeStr(String.format("%02d", dhh), String.format("%02d", hh),
                String.format("%02d", mm), String.format("%02d", ss));
    }

    /**
     * Uses the same split as getRoomTimeStr(int) but returns it as keys d, h, m and s with
     * two-digit zero-padded values. A day count of 100 or more gives three digits.
     */
    public Map<String, String> getRoomTimeMap(int time) {
        Map<String, String> map = new HashMap<>();
        int dhh = time / 3600 / 24;
        int dd = time - dhh * 3600 * 24;
        int hh = dd / 3600;
        int mm = (dd - hh * 3600) / 60;
        int ss = dd - hh * 3600 - mm * 60;
        map.put("d", String.format("%02d", dhh));
        map.put("h", String.format("%02d", hh));
        map.put("m", String.format("%02d", mm));
        map.put("s", String.format("%02d", ss));
        return map;
    }

    /**
     * Joins each non-empty part, in bold white, with its unit label in grey. Days are also skipped
     * when exactly 00, while hours, minutes and seconds are kept even at 00.
     */
    public SpannableStringBuilder getRoomTimeStr(String days, String hours, String minute,
                    String seconds) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(days) && !days.equals("00")) {
            SpannableString daysSpan = new SpannableString(days);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            daysSpan.setSpan(foregroundColorSpan, 0, daysSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            daysSpan.setSpan(styleSpan, 0, daysSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(daysSpan);
            SpannableString daytips = new SpannableString(" 天 ");
            ForegroundColorSpan daytipsSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            daytips.setSpan(daytipsSpan, 0, daytips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(daytips);
        }
        if (!TextUtils.isEmpty(hours)) {
            SpannableString hoursSpan = new SpannableString(hours);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            hoursSpan.setSpan(foregroundColorSpan, 0, hoursSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            hoursSpan.setSpan(styleSpan, 0, hoursSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(hoursSpan);
            SpannableString hourstips = new SpannableString(" 时 ");
            ForegroundColorSpan hourstipsSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            hourstips.setSpan(hourstipsSpan, 0, hourstips.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(hourstips);
        }
        if (!TextUtils.isEmpty(minute)) {
            SpannableString minuteSpan = new SpannableString(minute);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            minuteSpan.setSpan(foregroundColorSpan, 0, minuteSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            minuteSpan.setSpan(styleSpan, 0, minuteSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(minuteSpan);
            SpannableString minuteTips = new SpannableString(" 分 ");
            ForegroundColorSpan minuteTipsSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            minuteTips.setSpan(minuteTipsSpan, 0, minuteTips.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(minuteTips);
        }
        if (!TextUtils.isEmpty(seconds)) {
            SpannableString secondSpan = new SpannableString(seconds);
            ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(Color.parseColor("#ffffff"));
            secondSpan.setSpan(foregroundColorSpan, 0, secondSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            secondSpan.setSpan(styleSpan, 0, secondSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(secondSpan);
            SpannableString secondTips = new SpannableString(" 秒 ");
            ForegroundColorSpan secondTipsSpan =
                            new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
            secondTips.setSpan(secondTipsSpan, 0, secondTips.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(secondTips);
        }
        return builder;
    }

    /**
     * Removes from src every character that appears anywhere in ptn and keeps the rest in order,
     * so a-b_c with pattern -_ gives abc. A 256-entry table marks the pattern characters, so both
     * strings must use character codes below 256.
     */
    public static String deletePattern(String src, String ptn) {
        StringBuilder builder = new StringBuilder();
        char[] dict = new char[256];
        for (int i = 0; i < ptn.length(); i++) {
            dict[ptn.charAt(i)] = 1;
        }
        for (int i = 0; i < src.length(); i++) {
            if (dict[src.charAt(i)] != 1) {
                builder.append(src.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Steps every model countdown once, across all rows rather than only visible ones, and touches
     * no views. Room timers in status 1 count down, firing the callback when they reach 0. On the
     * next call the status becomes 2, and that same call counts up from 0 to 1, so the timer then
     * shows time since start. User-card countdowns above 0 count down and fire the callback on
     * reaching 0.
     */
    public void refreshTime() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof MultipleItem) {
                MultipleItem multipleItem = getData().get(i);
                if (multipleItem.data instanceof StarRoom) {
                    StarRoom starRoom = (StarRoom) multipleItem.data;
                    if (starRoom != null && starRoom.getRoomInfo() != null) {
                        StarRoom.RoomInfo roomInfo = starRoom.getRoomInfo();
                        if (roomInfo.getTimingStatus() == 1) {
                            // In status 1, a value of 3 becomes 2, then 1, then 0, and the
                            // callback fires once, on the step to 0.
                            if (roomInfo.getTimingValue() > 0) {
                                roomInfo.setTimingValue(roomInfo.getTimingValue() - 1);
                                if (roomInfo.getTimingValue() == 0) {
                                    if (onTimeEndCallback != null) {
                                        onTimeEndCallback.onTimeEnd();
                                    }
                                }
                            } else {
                                // A value of zero or less in status 1 switches to status 2. A
                                // negative value then drops straight to status 0 in the check
                                // below.
                                roomInfo.setTimingStatus(2);
                            }
                        }
                        // This is not an else-if, so a room switched to status 2 above also counts
                        // up in the same call.
                        if (roomInfo.getTimingStatus() == 2) {
                            if (roomInfo.getTimingValue() >= 0) {
                                roomInfo.setTimingValue(roomInfo.getTimingValue() + 1);
                            } else {
                                roomInfo.setTimingStatus(0);
                            }
                        }
                    }
                } else if (multipleItem.data instanceof RoomShotList.RoomShot) {
                    RoomShotList.RoomShot roomShot =
                                    (RoomShotList.RoomShot) multipleItem.data;
                    // The same one-step countdown for user cards; refreshTimeView then hands the
                    // result to the crowd progress view.
                    if (roomShot.getCountdown() > 0) {
                        roomShot.setCountdown(roomShot.getCountdown() - 1);
                        if (roomShot.getCountdown() == 0) {
                            if (onTimeEndCallback != null) {
                                onTimeEndCallback.onTimeEnd();
                            }
                        }
                    } else {
                        // A countdown at or below 0 is pinned at 0, so it never goes negative and
                        // fires the callback only once.
                        roomShot.setCountdown(0);
                    }
                }
            }
        }
    }

    /**
     * Repaints the timers and crowd progress of visible rows only, from whatever values
     * refreshTime last stored. Views are looked up by position and may be null, which setRoomTime
     * and setCrowdProgress both allow.
     */
    public void refreshTimeView() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }
        int firstPos = mLayoutManager.findFirstVisibleItemPosition();
        int lastPos = mLayoutManager.findLastVisibleItemPosition();
        if (firstPos == -1 || lastPos == -1) {
            return;
        }
        // Visible positions may include header/footer rows; skip those not backed by data
        for (int i = firstPos; i < lastPos + 1; i++) {
            if (!CollectionsUtils.isEmpty(getData()) && getData().size() > i && getData()
                            .get(i) instanceof MultipleItem) {
                MultipleItem multipleItem = getData().get(i);
                if (multipleItem.data instanceof StarRoom) {
                    StarRoom starRoom = (StarRoom) multipleItem.data;
                    if (starRoom != null) {
                        setRoomTime(starRoom,
                                (TextView) getViewByPosition(i, R.id.room_time_title),
                                (TextView) getViewByPosition(i, R.id.room_time_dtitle),
                                (TextView) getViewByPosition(i, R.id.room_time_dvalue),
                                (TextView) getViewByPosition(i, R.id.room_time_hvalue),
                                (TextView) getViewByPosition(i, R.id.room_time_mvalue),
                                (TextView) getViewByPosition(i, R.id.room_time_svalue));
                    }
                } else if (multipleItem.data instanceof RoomShotList.RoomShot) {
                    RoomShotList.RoomShot roomShot =
                                    (RoomShotList.RoomShot) multipleItem.data;
                    if (roomShot != null) {
                        setCrowdProgress((CrowdProgressView) getViewByPosition(i, R.id.crowd_progress), roomShot);
                    }
                }
            }
        }
    }

    /**
     * Builds a comment-count line: grey leading text, the count in bold white, then grey trailing
     * text.
     */
    private SpannableStringBuilder getRoomCommentStr(String comment_num) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString totalSpan = new SpannableString("共");
        ForegroundColorSpan totalSpanSpan =
                        new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
        totalSpan.setSpan(totalSpanSpan, 0, totalSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(totalSpan);
        SpannableString commentNum = new SpannableString(comment_num);
        ForegroundColorSpan commentNumSpan =
                        new ForegroundColorSpan(Color.parseColor("#ffffff"));
        commentNum.setSpan(commentNumSpan, 0, commentNum.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        commentNum.setSpan(styleSpan, 0, commentNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(commentNum);
        SpannableString tiao = new SpannableString("条评论");
        ForegroundColorSpan tiaoSpan = new ForegroundColorSpan(Color.parseColor("#a4a2a3"));
        tiao.setSpan(tiaoSpan, 0, tiao.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(tiao);
        return stringBuilder;
    }

    /**
     * Copies a user card's status, begin and end times, progress and countdown into a new progress
     * bean, using empty strings for missing times. A null card gives null. setCrowdProgress builds
     * the same bean inline.
     */
    public static CrowdProgressBean transProgress(RoomShotList.RoomShot roomShot) {
        if (roomShot == null) {
            return null;
        }
        CrowdProgressBean crowdProgressBean = new CrowdProgressBean();
        crowdProgressBean.setBeginTime(
                        !TextUtils.isEmpty(roomShot.getBeginTime()) ? roomShot.getBeginTime() : "");
        crowdProgressBean.setEndTime(
                        !TextUtils.isEmpty(roomShot.getEndTime()) ? roomShot.getEndTime() : "");
        crowdProgressBean.setProgress(roomShot.getProgress());
        crowdProgressBean.setCountdown(roomShot.getCountdown());
        crowdProgressBean.setStatus(roomShot.getStatus());
        return crowdProgressBean;
    }

    /**
     * Sets the text, text colour and background of a user card's action button. With the flag true
     * and the int argument 1, statuses 0 and 10 show the given button text when it is present,
     * while other statuses fall back to friend state. Friend states 0, 1 and 2 each get a fixed
     * label, with 2 greyed on the disabled background. An unlisted friend state leaves the view
     * unchanged.
     */
    public void setRoomAction(TextView tv, boolean userPanelRole, int ka, int status,
                    int friendStatus, int userStatus, String buttonText) {
        if (userPanelRole && ka == 1) {
            if (status == 0 || status == 10) {
                if (!TextUtils.isEmpty(buttonText)) {
                    tv.setText(buttonText);
                }
                if (status == 10) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                    tv.setBackground(
                                    mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                    tv.setBackground(
                                    mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
                }
            } else {
                if (friendStatus == 0) {
                    tv.setText("+好友");
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
                } else if (friendStatus == 1) {
                    tv.setText("私信");
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                    tv.setBackground(
                                    mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
                } else if (friendStatus == 2) {
                    tv.setText("等待验证");
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    tv.setBackground(
                                    mContext.getResources().getDrawable(R.drawable.shotaction_button_unable));
                }
            }
        } else {
            if (friendStatus == 0) {
                tv.setText("+加好友");
                tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
            } else if (friendStatus == 1) {
                // This label is replaced at once by the choice on userStatus: 0 gets one label,
                // and any other value gets the other.
                tv.setText("私信");
                if (userStatus == 0) {
                    tv.setText("申请入座");
                } else {
                    tv.setText("约看");
                }
                tv.setTextColor(mContext.getResources().getColor(R.color.color_40373E));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.room_shot_action_bg));
            } else if (friendStatus == 2) {
                tv.setText("等待验证");
                tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv.setBackground(
                                mContext.getResources().getDrawable(R.drawable.shotaction_button_unable));
            }
        }
    }

    /**
     * Styles the room action button. Statuses 0 and 6 use the disabled background with grey text,
     * 1 to 5 use the normal background with dark text, and any other status, or a null view,
     * leaves the style as it was.
     */
    public void setRoomInfoAction(TextView tv, int actionStatus) {
        if (tv == null) {
            return;
        }
        switch (actionStatus) {
            default:
                break;
            case 0:
            case 6:
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.play_button_unenable));
                tv.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.room_action_bg));
                tv.setTextColor(Color.parseColor("#40373E"));
                break;
        }
    }

    /**
     * Returns true when a user is logged in. Otherwise it opens the phone-auth screen when that
     * option is on, or else the login screen, both with source value 2, and returns false so the
     * caller drops the tap.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        }
        if (CommentUtils.isOpenPhoneAuth(mContext)) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2).navigation(
                            mContext);
        } else {
            Nav.toLogin(mContext, 2);
        }
        return false;
    }

    /**
     * Shows the statistics block, filling three count-and-label pairs, or hides it and returns
     * when the card has no statistics.
     */
    private void initCrowData(BaseViewHolder helper, RoomShotList.RoomShot roomShot) {
        View crowd_data_layout = helper.getView(R.id.crowd_data);
        if (roomShot.getStatistics() == null) {
            crowd_data_layout.setVisibility(View.GONE);
            return;
        } else {
            crowd_data_layout.setVisibility(View.VISIBLE);
        }
        SCTopBannerTextView accept_count = (SCTopBannerTextView) helper.getView(R.id.accept_count);
        TextView accept_text = (TextView) helper.getView(R.id.accept_text);
        SCTopBannerTextView join_count = (SCTopBannerTextView) helper.getView(R.id.join_count);
        TextView join_text = (TextView) helper.getView(R.id.join_text);
        SCTopBannerTextView success_rate = (SCTopBannerTextView) helper.getView(R.id.success_rate);
        TextView success_text = (TextView) helper.getView(R.id.success_text);
        accept_count.setText(roomShot.getStatistics().getAcceptCount());
        accept_text.setText(roomShot.getStatistics().getAcceptText());
        join_count.setText(roomShot.getStatistics().getJoinCount());
        join_text.setText(roomShot.getStatistics().getJoinText());
        success_rate.setText(roomShot.getStatistics().getSuccessRate());
        success_text.setText(roomShot.getStatistics().getSuccessText());
    }

    /**
     * Builds a progress bean from the card, hands it to the view, then sets the countdown in
     * milliseconds, so 90 seconds becomes 90000. A null view or card returns without changes,
     * since refreshTimeView may pass views of rows that are not bound.
     */
    private void setCrowdProgress(CrowdProgressView crowdProgress, RoomShotList.RoomShot roomShot) {
        if (crowdProgress == null) {
            return;
        }
        if (roomShot == null) {
            return;
        }
        CrowdProgressBean crowdProgressBean = new CrowdProgressBean();
        crowdProgressBean.setStatus(roomShot.getStatus());
        crowdProgressBean.setBeginTime(
                        !TextUtils.isEmpty(roomShot.getBeginTime()) ? roomShot.getBeginTime() : "");
        crowdProgressBean.setEndTime(
                        !TextUtils.isEmpty(roomShot.getEndTime()) ? roomShot.getEndTime() : "");
        crowdProgressBean.setProgress(roomShot.getProgress());
        crowdProgressBean.setCountdown(roomShot.getCountdown());
        crowdProgress.setData(crowdProgressBean);
        crowdProgress.setCountDown(roomShot.getCountdown() * 1000);
    }

    /**
     * Replaces any earlier callback; passing null stops the notifications.
     */
    public void setOnTimeCallback(OnTimeEndCallback onTimeEndCallback) {
        this.onTimeEndCallback = onTimeEndCallback;
    }

    /**
     * Implemented by the host to react when a countdown reaches zero; refreshTime calls it on the
     * thread that calls refreshTime.
     */
    public interface OnTimeEndCallback {
        void onTimeEnd();
    }

    /**
     * Sends a click event for a user card with its user id and nickname. The event name depends on
     * the hall kind and stays empty for any other kind. Any exception is printed and swallowed, so
     * the tap still completes.
     */
    private void eventClick(RoomShotList.RoomShot item) {
        try {
            Map map = new HashMap<>();
            String tagName = "";
            if (mHallType == HALL_TYPE_STAR) {
                tagName = "fyt_mxt_mxlb_click";
            } else if (mHallType == HALL_TYPE_KOL) {
                tagName = "fyt_zyt_dklb_click";
            } else if (mHallType == HALL_TYPE_PREM) {
                tagName = "fyt_syl_mxlb_click";
            }
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track(tagName, ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
