/*
 * A ListView adapter that shows a film's viewing rooms as three kinds of rows: room cards, spacer
 * rows, and a title row that shows either a create button or an empty state. getView picks the row
 * kind from each FilmRoom's itemType, inflates a layout and tags a view holder on it the first
 * time, and then binds room rows through ViewHolderRoom.setRoomData and the title row through
 * checkRoomlistEmpty. refreshTime only changes each item's countdown, status and play progress,
 * and setTime turns that state into the status label when a row is bound. Clicks go to an optional
 * OnClickCallback, and room exposure and click events are sent to analytics using the spuId and
 * scheduleId set on the adapter.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.adapter.LooperLayoutManager;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.MarqueeRecyclerView;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.chatinput.emoji.IDHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the caller's FilmRoom list as its only row source, so every position maps straight to one
 * FilmRoom, whether it is a room, a spacer or a title.
 */
public class VideoDetial2Adapter extends BaseAdapter {
    /**
     * These three values must match FilmRoom.itemType, because getItemViewType returns itemType
     * unchanged and ListView requires a type from 0 to getViewTypeCount() - 1.
     */
    public static final int TYPE_ROOM = 0;
    public static final int TYPE_SPAN = TYPE_ROOM + 1;
    public static final int TYPE_TITLE = TYPE_SPAN + 1;
    /**
     * Filled once in the constructor with the three row types; only its size is read, as the view
     * type count (3).
     */
    private List<Integer> mTypeList = new ArrayList<>();
    private Context mContext;
    private List<FilmRoom> mList;
    private LayoutInflater mInflater;
    private OnClickCallback onClickCallback;
    /**
     * Used only in the ad exposure parameters, where a null or empty value is sent as an empty
     * string.
     */
    private String spuId, scheduleId;

    public interface OnClickCallback {
        public void onClickEvent(View v);
    }

    /**
     * Keeps the given list itself rather than a copy, so refreshTime and removeRoom change the
     * caller's list in place.
     */
    public VideoDetial2Adapter(Activity context, List<FilmRoom> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mTypeList.add(TYPE_ROOM);
        mTypeList.add(TYPE_SPAN);
        mTypeList.add(TYPE_TITLE);
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }


    @Override
    public int getCount() {
        // Counts every row, including spacer and title rows, not just rooms.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return mTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView passes a recycled convertView only when its type matches this value, which is
        // what makes the tag casts in getView valid.
        return mList.get(position).itemType;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The three holder variables start null; only the one matching this row's type is filled,
        // either from a new holder or from the recycled view's tag.
        int type = getItemViewType(i);
        ViewHolderRoom roomhoder = null;
        ViewHolderSpan spanhoder = null;
        ViewHolderTitle titlehoder = null;
        if (convertView == null) {
            //初始化item
            if (type == TYPE_ROOM) {
                convertView = mInflater.inflate(R.layout.film_detial_item_room, null);
                roomhoder = new ViewHolderRoom(convertView);
                convertView.setTag(roomhoder);
            } else if (type == TYPE_SPAN) {
                convertView = mInflater.inflate(R.layout.film_detial_item_span0, null);
                spanhoder = new ViewHolderSpan();
                convertView.setTag(spanhoder);
            } else if (type == TYPE_TITLE) {
                convertView = mInflater.inflate(R.layout.film_detial_item_span1, null);
                titlehoder = new ViewHolderTitle(convertView);
                convertView.setTag(titlehoder);
            }
        } else {
            //复用item
            if (type == TYPE_ROOM) {
                roomhoder = (ViewHolderRoom) convertView.getTag();
            } else if (type == TYPE_SPAN) {
                spanhoder = (ViewHolderSpan) convertView.getTag();
            } else if (type == TYPE_TITLE) {
                titlehoder = (ViewHolderTitle) convertView.getTag();
            }
        }
        FilmRoom item = mList.get(i);

        // Spacer rows carry no data, so only room and title rows are bound.
        if (type == TYPE_ROOM) {
            roomhoder.setRoomData(item);
        } else if (type == TYPE_TITLE) {
            // The title row scans the whole list on every bind to decide between the create button
            // and the empty state.
            titlehoder.setData(checkRoomlistEmpty());
        }
        return convertView;
    }

    class ViewHolderSpan {

    }

    /**
     * Inflates one activity row (icon and title) and adds it to the container. Rows after the
     * fourth are inflated but not added; for example, 6 activities show the first 4.
     */
    public void addActivityItem(LinearLayout activitylist, FilmRoom.ActivityInfo activityInfo) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hall_activity_item, null);
        ImageView icon = (ImageView) root.findViewById(R.id.activity_icon);
        TextView title = (TextView) root.findViewById(R.id.activity_title);

        // The icon is loaded with no placeholder image.
        ImageLoadProxy.into(mContext, activityInfo.getIcon(), null, icon);

        // A missing title is set to an empty string so a recycled row does not keep old text.
        if (!TextUtils.isEmpty(activityInfo.getTitle()))
            title.setText(activityInfo.getTitle());
        else
            title.setText("");

        if (activitylist.getChildCount() < 4) {
            activitylist.addView(root);
        }
    }

    /**
     * Holds the title row's create button, the empty-state layout and that layout's own create
     * button.
     */
    class ViewHolderTitle {
        TextView gotoCreate, emptyGotoCreate;
        View emptyLayout;

        public ViewHolderTitle(View convertView) {
            gotoCreate = (TextView) convertView.findViewById(R.id.goto_create);
            emptyLayout = convertView.findViewById(R.id.empty_layout);
            emptyGotoCreate = (TextView) convertView.findViewById(R.id.empty_gotocreate);
        }

        /**
         * Sets both click listeners again on every bind. Each listener passes its own TextView to
         * the callback, so the callback can tell the two buttons apart by view identity. When
         * empty is true, the empty layout is shown and the plain create button is hidden;
         * otherwise the reverse.
         */
        public void setData(boolean empty) {
            gotoCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickCallback != null) {
                        onClickCallback.onClickEvent(gotoCreate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            emptyGotoCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickCallback != null) {
                        onClickCallback.onClickEvent(emptyGotoCreate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (empty) {
                emptyLayout.setVisibility(View.VISIBLE);
                gotoCreate.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                gotoCreate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches every view of a room card. setRoomData resets or sets each view on every bind,
     * because a recycled card still shows the previous room's data.
     */
    class ViewHolderRoom {
        View headerView, hallLayout, line;
        TextView roomTime, roomAccess, userDes, coverDesc, waiteView, tvAge, userName, hallText;
        UserHeadView userHeadView;
        TagContainerLayout userTag;
        CoverView coverView;
        MarqueeRecyclerView marquee;
        ImageView hallImg;
        LinearLayout activitylist;


        public ViewHolderRoom(View convertView) {
            headerView = convertView.findViewById(R.id.headerview);
            hallLayout = convertView.findViewById(R.id.hall_layout);
            hallImg = (ImageView) convertView.findViewById(R.id.hall_img);
            hallText = (TextView) convertView.findViewById(R.id.hall_text);
            activitylist = (LinearLayout) convertView.findViewById(R.id.activitylist);
            // Clears whatever children the inflated layout puts in the activity container before
            // any room is bound.
            activitylist.removeAllViews();
            userTag = (TagContainerLayout) convertView.findViewById(R.id.usertag);
            tvAge = (TextView) convertView.findViewById(R.id.tv_age);
            userHeadView = (UserHeadView) convertView.findViewById(R.id.user_head_view);
            userName = (TextView) convertView.findViewById(R.id.username);
            roomTime = (TextView) convertView.findViewById(R.id.roomtime);
            roomAccess = (TextView) convertView.findViewById(R.id.roomaccess);
            userDes = (TextView) convertView.findViewById(R.id.userdes);
            coverView = (CoverView) convertView.findViewById(R.id.cover_view);
            line = convertView.findViewById(R.id.scroll_view_line);
            marquee = (MarqueeRecyclerView) convertView.findViewById(R.id.scroll_view);
            coverDesc = (TextView) convertView.findViewById(R.id.cover_desc);
            waiteView = (TextView) convertView.findViewById(R.id.waite_tip);
        }

        public void setRoomData(FilmRoom item) {
            // Only hall type 1 shows the hall block. INVISIBLE rather than GONE keeps its space,
            // so the card layout does not shift.
            if (item.getHallType() == 1) {
                hallLayout.setVisibility(View.VISIBLE);
            } else {
                hallLayout.setVisibility(View.INVISIBLE);
            }
            ImageLoadProxy.into(mContext, item.getHallLogoUrl(), null, hallImg);
            // Cleared first because the recycled card still holds the previous room's activity
            // rows, and addActivityItem's limit of 4 counts existing children.
            activitylist.removeAllViews();
            if (!CollectionsUtils.isEmpty(item.getActivities())) {
                for (FilmRoom.ActivityInfo activityInfo : item.getActivities()) {
                    addActivityItem(activitylist, activityInfo);
                }
            }
            userHeadView.setBorder(2);
            userHeadView.setData(item.getUserImage(), item.getUserPanelRole(), item.getUserAuraColor());
            userHeadView.setAuthSize(15);
            userHeadView.setHeadMargin(2.5f);
            //user name
            if (!TextUtils.isEmpty(item.getUserName())) {
                userName.setText(item.getUserName());
                // Master type 1 adds a badge to the right of the name. setCompoundDrawables uses
                // the drawable's own bounds, so the bounds are set to its minimum size first.
                if (item.getUserMasterType() == 1) {
                    Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    userName.setCompoundDrawables(null, null, mDrawable, null);
                } else {
                    userName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                userName.setText("");
                userName.setCompoundDrawables(null, null, null, null);
            }
            //hall name
            if (!TextUtils.isEmpty(item.getHallName())) {
                hallText.setText(item.getHallName());
            } else
                hallText.setText("");
            //签名描述
            if (!TextUtils.isEmpty(item.getUserIdentity())) {
                userDes.setVisibility(View.VISIBLE);
                userTag.setVisibility(View.GONE);
                userDes.setText(item.getUserIdentity());
                // A verify value of 1 puts a verification icon to the left of the identity text;
                // any other value clears it.
                if (item.getUserVerify() == 1)
                    userDes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_v), null, null, null);
                else
                    userDes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                userDes.setVisibility(View.GONE);
                if (!CollectionsUtils.isEmpty(item.getUserTags())) {
                    userTag.setVisibility(View.VISIBLE);
                    userTag.setGravity(Gravity.CENTER);
                    // Tags are copied into a new list before being handed to the tag layout.
                    List<String> tags = new ArrayList<String>();
                    for (String temp : item.getUserTags()) {
                        tags.add(temp);
                    }
                    userTag.setGravity(Gravity.LEFT);
                    userTag.setTags(tags);
                } else {
                    userTag.setVisibility(View.GONE);
                }
            }

            // An age of 0 or less is shown as an empty label, which still carries the gender icon.
            if (item.getAge() > 0) {
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText(String.valueOf(item.getAge()));
            } else {
                tvAge.setVisibility(View.VISIBLE);
                tvAge.setText("");
            }
            // Role 2 hides the age and gender label entirely. Every other role shows it with the
            // icon for the gender code.
            if (item.getUserRole() == 2) {
                tvAge.setVisibility(View.GONE);
                tvAge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvAge.setVisibility(View.VISIBLE);
                int gender = Integer.valueOf(item.getGender());
                //0：保密 1：男  2：女
                switch (gender) {
                    case 0:
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_gender_private")), null, null, null);
                        break;
                    case 1:
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_blue_male")), null, null, null);
                        break;
                    case 2:
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_pink_female")), null, null, null);
                        break;
                }
            }

            // At most 8 avatars are shown; for example, 11 user images give the first 8. The left
            // margin is 16 dp converted to pixels.
            if (!CollectionsUtils.isEmpty(item.getUserImages())) {
                List<String> datas = new ArrayList<>();
                if (item.getUserImages().size() > 8) {
                    datas.addAll(item.getUserImages().subList(0, 8));
                } else {
                    datas.addAll(item.getUserImages());
                }
                coverView.setMarginLeft(BaseSystemUtils.dip2px(mContext, 16));
                coverView.setCoverAdapter(new SimpleHeaderAdapter(mContext, datas));
            } else {
                // With no user images, the avatar row is emptied, so its child count is 0 for the
                // cover-description check below.
                coverView.removeAllViews();
            }

            // The divider shows only when there are avatars and at least one shot or friend below
            // them.
            if (CollectionsUtils.isEmpty(item.getUserImages()) || (CollectionsUtils.isEmpty(item.getFriends()) && CollectionsUtils.isEmpty(item.getShots()))) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            //滚动条3列 1弹幕 2朋友 3提示语
            List<MultipleItem> msgImageList = new ArrayList<>();
            //1弹幕
            for (FilmRoom.User shot : item.getShots()) {
                msgImageList.add(new MultipleItem(1, shot));
            }
            //3提示语
            if (!TextUtils.isEmpty(item.getShotText())) {
                msgImageList.add(new MultipleItem(3, item.getShotText()));
            }
            //2朋友
            List<String> friends = new ArrayList<>();
            for (FilmRoom.User friend : item.getFriends()) {
                friends.add(friend.getUserImage());
            }
            if (!CollectionsUtils.isEmpty(friends)) {
                msgImageList.add(new MultipleItem(2, friends));
            }
            //3提示语
            if (!TextUtils.isEmpty(item.getFriendText())) {
                msgImageList.add(new MultipleItem(3, item.getFriendText()));
            }

            LooperLayoutManager mLooperLayoutManager = new LooperLayoutManager();
            mLooperLayoutManager.setLooperEnable(true);
            // The layout manager is attached only when the row has none yet. A recycled row keeps
            // the one it already has, and the adapter is replaced on every bind.
            if (marquee.getLayoutManager() == null) {
                marquee.setLayoutManager(mLooperLayoutManager);
            }
            marquee.scrollBy(2, 0);
            NewRoomUserAdapter msgadapter = new NewRoomUserAdapter(msgImageList);
            marquee.setAdapter(msgadapter);

            // Status 1 or 2 shows the header only when the room has avatars, shots or friends;
            // otherwise it shows the waiting text, as status 0 does. Any other status, such as 3
            // from refreshTime, shows the ended text. The rules are the same as in setRoomState.
            if (item.getStatus() == 1 || item.getStatus() == 2) {
                if (CollectionsUtils.isEmpty(item.getUserImages()) && CollectionsUtils.isEmpty(item.getShots()) && CollectionsUtils.isEmpty(item.getFriends())) {
                    headerView.setVisibility(View.GONE);
                    waiteView.setVisibility(View.VISIBLE);
                    waiteView.setText("等待你的入场...");
                } else {
                    headerView.setVisibility(View.VISIBLE);
                    waiteView.setVisibility(View.GONE);
                }
            } else if (item.getStatus() == 0) {
                headerView.setVisibility(View.GONE);
                waiteView.setVisibility(View.VISIBLE);
                waiteView.setText("等待你的入场...");
            } else {
                headerView.setVisibility(View.GONE);
                waiteView.setVisibility(View.VISIBLE);
                waiteView.setText("观影结束");
            }

            // Must run after the header visibility above is set. The count uses the full image
            // list, not the capped 8: with 11 images and no shots or friends, the label shows 11
            // while 8 avatars are drawn.
            if (headerView.getVisibility() == View.VISIBLE && coverView.getChildCount() > 0 && CollectionsUtils.isEmpty(item.getShots()) && CollectionsUtils.isEmpty(item.getFriends())) {
                coverDesc.setVisibility(View.VISIBLE);
                coverDesc.setText(item.getUserImages().size() + "位用户已经加入");
            } else {
                coverDesc.setVisibility(View.GONE);
                coverDesc.setText("");
            }
            setTime(roomTime, item);
            // The room is stored on the button so the click callback can read the FilmRoom back
            // from the view it receives.
            roomAccess.setTag(item);
            roomAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onClickCallback != null) {
                        onClickCallback.onClickEvent(v);

                    }
                    // The click event is reported after the callback runs, whether or not a
                    // callback is set.
                    eventRoomClick(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's home page opens only for a logged-in user; otherwise checkLogin
                    // starts the login flow and nothing opens.
                    if (checkLogin()) {
                        Nav.geToWEB(mContext, "", item.getHomePage());

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // report the exposure only once per room
            if (!item.hasRoom) {
                // The flag lives on the FilmRoom object, so re-binding the same object after
                // scrolling does not report it again, but a new FilmRoom object for the same room
                // reports again.
                item.hasRoom = true;
                eventRoomLook(item);
            }
        }
    }

    /**
     * Advances every room by one tick; rows show the new values only when they are bound again.
     * Status 0 counts seconds down to 0, and the tick that finds 0 switches to status 1. Because
     * the status-1 check below is a separate if, that same tick already advances play progress.
     * Status 2 is never changed here.
     */
    public void refreshTime() {
        for (int i = 0; i < mList.size(); i++) {
            FilmRoom item = mList.get(i);
            if (item != null) {
                if (item.getStatus() == 0) {
                    if (item.getSeconds() > 0) {
                        item.setSeconds(item.getSeconds() - 1);
                    } else {
                        item.setStatus(1);
                    }
                }
                // Progress grows while it is between 0 and filmLength - 1. For example, with
                // filmLength 5400, progress 5399 becomes 5400 and the next tick sets status 3. A
                // negative progress ends the room at once.
                if (item.getStatus() == 1) {
                    if (item.getPlayProgress() >= 0 && item.getPlayProgress() < item.getFilmLength()) {
                        item.setPlayProgress(item.getPlayProgress() + 1);
                    } else {
                        item.setStatus(3);
                    }
                }
            }
        }
    }

    /**
     * Applies the same header and waiting-text rules that setRoomData uses, to views passed in by
     * the caller.
     */
    public void setRoomState(View headerView, TextView waiteView, FilmRoom item) {
        if (item.getStatus() == 1 || item.getStatus() == 2) {
            if (CollectionsUtils.isEmpty(item.getUserImages()) && CollectionsUtils.isEmpty(item.getShots()) && CollectionsUtils.isEmpty(item.getFriends())) {
                headerView.setVisibility(View.GONE);
                waiteView.setVisibility(View.VISIBLE);
                waiteView.setText("等待你的入场...");
            } else {
                headerView.setVisibility(View.VISIBLE);
                waiteView.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == 0) {
            headerView.setVisibility(View.GONE);
            waiteView.setVisibility(View.VISIBLE);
            waiteView.setText("等待你的入场...");
        } else {
            headerView.setVisibility(View.GONE);
            waiteView.setVisibility(View.VISIBLE);
            waiteView.setText("观影结束");
        }
    }

    /**
     * Shows the joined-user count only when the header is visible, avatars are drawn, and there
     * are no shots or friends. The count comes from the full user image list.
     */
    public void setCoverDesc(View headerView, CoverView coverView, TextView coverDesc, FilmRoom item) {
        if (headerView.getVisibility() == View.VISIBLE && coverView.getChildCount() > 0 && CollectionsUtils.isEmpty(item.getShots()) && CollectionsUtils.isEmpty(item.getFriends())) {
            coverDesc.setVisibility(View.VISIBLE);
            coverDesc.setText(item.getUserImages().size() + "位用户已经加入");
        } else {
            coverDesc.setVisibility(View.GONE);
            coverDesc.setText("");
        }
    }

    /**
     * Text, tag and icon are reset first so a recycled label never keeps the previous room's
     * state.
     */
    public void setTime(TextView roomTime, FilmRoom item) {
        roomTime.setText("");
        roomTime.setTag(item);
        roomTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Status 0 shows the ready dot and, when seconds is 0 or more, the countdown in seconds; a
        // negative value leaves only the dot.
        if (item.getStatus() == 0) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_ready), null, null, null);
            if (item.getSeconds() >= 0)
                roomTime.setText("倒计时 " + item.getSeconds() + "s");
        } else if (item.getStatus() == 1 && item.getPlayProgress() < item.getFilmLength() || item.getStatus() == 2) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_live), null, null, null);
            if (item.getPlayProgress() <= item.getFilmLength()) {
                roomTime.setText(getPlayProgressStr(item.getPlayProgress()));
            }
        } else if (item.getStatus() == 3) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            roomTime.setText("已结束");
        } else {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            roomTime.setText("已结束");
        }
    }


    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits, and fills the
     * app's progress string. For example, 3725 gives 3725 / 3600 = 1 hour, then 125 / 60 = 2
     * minutes, then 5 seconds, so "01", "02", "05". Hours are not capped, so 360000 seconds gives
     * "100".
     */
    public String getPlayProgressStr(int playProgress) {
        int hour = playProgress / 3600;
        playProgress -= hour * 3600;
        int mintus = playProgress / 60;
        playProgress -= mintus * 60;
        int second = playProgress;


        String hStr = String.format("%02d", hour);
        String mStr = String.format("%02d", mintus);
        String sStr = String.format("%02d", second);
        return mContext.getString(R.string.fan_play_progress_time,
                hStr,
                mStr,
                sStr);
    }

    /**
     * Sends one exposure event with the room, hall and film properties to the analytics agent,
     * then the same event name with the schedule, spu, room and film fields to the ad client. Any
     * exception from either call is caught and printed, so binding the row goes on.
     */
    private void eventRoomLook(FilmRoom mData) {
        if (mData == null) {
            return;
        }

        try {
            Map<String, String> data = new HashMap<String, String>() {
                {
                    put("film_id", String.valueOf(mData.getFilmId()));
                    put("film_name", mData.getFilmName());
                    put("spu_id", String.valueOf(mData.getFilmId()));
                    put("room_id", String.valueOf(mData.getRoomId()));
                    put("bc_user_id", String.valueOf(mData.getUserId()));
                    put("hall_id", String.valueOf(mData.getHallId()));
                    put("hall_name", mData.getHallName());
                    put("ad_plan_id", String.valueOf(mData.getHallId()));
                    put("advertiser_name", String.valueOf(mData.getHallName()));
                    put("cc_bp_id", mData.getHallName());
                    put("cc_bp_type", String.valueOf(mData.getActiveName()));
                }
            };

            PribenixAgent.montiorSensors().track("ypxq_bc_cc_exposure", ArmsUtils.warpMap(data));

            Map<String, String> params = new HashMap<>();
            params.put("eventName", "ypxq_bc_cc_exposure");
            params.put("scheduleId", TextUtils.isEmpty(scheduleId) ? "" : scheduleId);
            params.put("spuId", TextUtils.isEmpty(spuId) ? "" : spuId);
            params.put("roomId", String.valueOf(mData.getRoomId()));
            params.put("filmName", mData.getFilmName());
            params.put("filmId", mData.getFilmId());
            AdClient.getInstance().trackBookLogoEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a click event with the same property set as the exposure event, to the analytics agent
     * only; exceptions are caught and printed.
     */
    private void eventRoomClick(FilmRoom mData) {
        if (mData == null) {
            return;
        }

        try {
            Map<String, String> data = new HashMap<String, String>() {
                {
                    put("film_id", String.valueOf(mData.getFilmId()));
                    put("film_name", mData.getFilmName());
                    put("spu_id", String.valueOf(mData.getFilmId()));
                    put("room_id", String.valueOf(mData.getRoomId()));
                    put("bc_user_id", String.valueOf(mData.getUserId()));
                    put("hall_id", String.valueOf(mData.getHallId()));
                    put("hall_name", mData.getHallName());
                    put("ad_plan_id", String.valueOf(mData.getHallId()));
                    put("advertiser_name", String.valueOf(mData.getHallName()));
                    put("cc_bp_id", mData.getHallName());
                    put("cc_bp_type", String.valueOf(mData.getActiveName()));
                }
            };

            PribenixAgent.montiorSensors().track("ypxq_bc_click", ArmsUtils.warpMap(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passing null stops click forwarding, because each listener checks for null before calling
     * the callback.
     */
    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Returns true only when a user is logged in. Otherwise it opens phone authentication or the
     * login screen, both with the source code 2, and returns false.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        } else {
            if (CommentUtils.isOpenPhoneAuth(mContext)) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
            } else {
                Nav.toLogin(mContext, 2);
            }
            return false;
        }
    }

    /**
     * True when no item has type 0 (TYPE_ROOM), including when the list is empty; only spacer and
     * title rows do not count.
     */
    public boolean checkRoomlistEmpty() {
        for (FilmRoom item : mList) {
            if (item.itemType == 0)
                return false;
        }
        return true;
    }

    /**
     * Removes room and title rows and keeps spacer rows. Walking from the end keeps the
     * not-yet-visited indices valid after each removal.
     */
    public void removeRoom() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).itemType == 0 || mList.get(i).itemType == 2)
                mList.remove(i);
        }
    }
}
