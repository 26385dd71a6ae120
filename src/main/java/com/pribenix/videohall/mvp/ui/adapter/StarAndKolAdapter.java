/*
 * Renders one user card per room-shot entry: avatar and name with role badges, an action button,
 * crowd statistics, a countdown progress bar, joined-user avatars and a rotating strip of
 * comments. convert reads only the entry and the row position, and it calls the public helpers in
 * turn to fill each part. Countdown state lives in the entries themselves. refreshTime decrements
 * every entry's countdown and reports each one that reaches zero through OnTimeEndCallback.
 * refreshTimeView then pushes the current values into the progress views of rows on screen. Avatar
 * and row taps open the user's home page only after checkLogin confirms a signed-in user;
 * otherwise they start a login flow.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.RoomShotList;
import com.pribenix.videohall.bean.StarRoom;

import java.util.List;

public class StarAndKolAdapter extends BaseQuickAdapter<RoomShotList.RoomShot, BaseViewHolder> {

    /**
     * Cached from the attached RecyclerView the first time refreshTimeView runs. The layout
     * manager must be a LinearLayoutManager or the cast fails.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Set through setOnTimeCallback. While it is null, countdown endings are not reported.
     */
    private OnTimeEndCallback onTimeEndCallback;

    public StarAndKolAdapter(List<RoomShotList.RoomShot> data) {
        super(R.layout.hall_star_item_user1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomShotList.RoomShot itemRoom) {

        // A null entry leaves the recycled row exactly as it was.
        if (itemRoom == null) {
            return;
        }
        View itemRoomView = helper.getView(R.id.itemview);
        UserHeadView userAvatar = helper.getView(R.id.user_head_view);
        TextView userName = helper.getView(R.id.username);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView user_des = helper.getView(R.id.userdes);
        TextView shotAction = helper.getView(R.id.shotaction);

        CrowdProgressView crowdProgress = helper.getView(R.id.crowd_progress);
        View teyueinfolayout = helper.getView(R.id.teyue_info_layout);
        TextView tuyuecount = helper.getView(R.id.tuyuecount);
        CoverView tuyuePhotosflip = helper.getView(R.id.tuyue_photos_cover);
        View tuyueCommentLine = helper.getView(R.id.tuyue_comment_line);
        ViewFlipper tuyueCommentflip = helper.getView(R.id.tuyue_comment_flip);
        // Old comment views are removed before refilling. A row whose new entry has no comments
        // therefore ends with an empty flipper, which checkViewFlip then hides.
        tuyueCommentflip.removeAllViews();
        userAvatar.setBorder(2);
        userAvatar.setData(itemRoom.getPhoto(), itemRoom.getUserPanelRole(), itemRoom.getColor());
        userAvatar.setAuthSize(15);
        userAvatar.setHeadMargin(2.5f);
        // Registers the avatar id as a child click. That click is delivered through the adapter's
        // child-click listener rather than handled here.
        helper.addOnClickListener(R.id.avatar);

        // Only a verification value of 1 shows the identity line with the V icon; any other value
        // hides it.
        if (itemRoom.getUserVerify() == 1) {
            user_des.setVisibility(View.VISIBLE);
            user_des.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_v), null, null, null);
            user_des.setText(itemRoom.getIdentity());
        } else {
            user_des.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemRoom.getNickname())) {
            userName.setText(itemRoom.getNickname());
            if (itemRoom.getUserMasterType() == 1) {
                Drawable drawableRight = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                // setCompoundDrawables needs explicit bounds, so the pro icon is sized to its
                // minimum width and height before it is attached.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                userName.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                userName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            userName.setText("");
            userName.setCompoundDrawables(null, null, null, null);
        }

        // The entry is stored as the button's tag and the button is registered as a child click,
        // so the listener can tell which entry was tapped.
        shotAction.setTag(itemRoom);
        helper.addOnClickListener(R.id.shotaction);
        // From here the star flag is always true and the role always 1, so only the first branch
        // of setRoomAction applies. The online status is passed in the teyueStatus slot.
        setRoomAction(shotAction, true, 1, itemRoom.getStatus(), itemRoom.getFriend(), itemRoom.getUserOnlineStatus(), itemRoom.getButtonText());
        initCrowData(helper, itemRoom);
        setCrowdProgress(crowdProgress, itemRoom);
        //加入人数
        tuyuecount.setText(String.valueOf(itemRoom.getJoinCount()));
        //加入用户头像
        tuyuePhotosflip.setMarginLeft(SystemUtils.dip2px(mContext, 18));
        if (!CollectionsUtils.isEmpty(itemRoom.getJoinPhotos())) {
            if (itemRoom.getJoinPhotos().size() > 8) {
                // Trims the entry's own list to its first eight photos, so later binds of the same
                // entry see the shortened list; 12 photos leave 8.
                itemRoom.setJoinPhotos(itemRoom.getJoinPhotos().subList(0, 8));
            }
            tuyuePhotosflip.setCoverAdapter(new UserSimpleCoverAdapter(mContext, itemRoom.getJoinPhotos()));
        } else {
            tuyuePhotosflip.setCoverAdapter(null);
        }
        //评论
        addCommentToViewFlip(tuyueCommentflip, itemRoom.getComments());
        // Passing GONE as the empty-state visibility hides both the flipper and its divider when
        // no comments were added.
        checkViewFlip(tuyueCommentflip, tuyueCommentLine, View.GONE);
        // Status decides which blocks show: 0 and 2 show both progress and join info, 1 shows only
        // join info, and 3, 10 and 100 hide both. Any other value leaves both blocks as the
        // recycled row had them.
        if (itemRoom.getStatus() == 0) {
            crowdProgress.setVisibility(View.VISIBLE);
            teyueinfolayout.setVisibility(View.VISIBLE);
        } else if (itemRoom.getStatus() == 1) {
            crowdProgress.setVisibility(View.GONE);
            teyueinfolayout.setVisibility(View.VISIBLE);
        } else if (itemRoom.getStatus() == 2) {
            crowdProgress.setVisibility(View.VISIBLE);
            teyueinfolayout.setVisibility(View.VISIBLE);
        } else if (itemRoom.getStatus() == 3) {
            crowdProgress.setVisibility(View.GONE);
            teyueinfolayout.setVisibility(View.GONE);
        } else if (itemRoom.getStatus() == 10) {
            crowdProgress.setVisibility(View.GONE);
            teyueinfolayout.setVisibility(View.GONE);
        } else if (itemRoom.getStatus() == 100) {
            crowdProgress.setVisibility(View.GONE);
            teyueinfolayout.setVisibility(View.GONE);
        }
        userAvatar.setOnClickListener(v -> {
            if (checkLogin()) {
                Nav.geToWEB(mContext, "", itemRoom.getHomePage());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemRoomView.setOnClickListener(v -> {
            if (checkLogin()) {
                Nav.geToWEB(mContext, "", itemRoom.getHomePage());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemRoomView.getLayoutParams();
        // Only the row at adapter position 0 gets a 10dp top margin; all others reset it to zero.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.topMargin = BaseSystemUtils.dip2px(mContext, 10);
        } else {
            layoutParams.topMargin = 0;
        }
        itemRoomView.setLayoutParams(layoutParams);
    }

    /**
     * 设置评论内容
     *
     * @param viewFlipper viewFlipper
     * @param users
     */
    public void addCommentToViewFlip(ViewFlipper viewFlipper, List<StarRoom.User> users) {
        if (viewFlipper == null || CollectionsUtils.isEmpty(users)) {
            return;
        }
        viewFlipper.removeAllViews();
        for (StarRoom.User user : users) {
            LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.user_and_comment_view, null);
            TextView comment = view.findViewById(R.id.content);
            UserHeadView userAvatar = view.findViewById(R.id.user_head_view);
            userAvatar.setData(user.getUserImage(), user.getUserRole(), user.getUserAuraColor());
            comment.setText(user.getContent());
            viewFlipper.addView(view);
        }
    }


    /**
     * 设置评论滚动
     *
     * @param viewFlipper
     * @param commentLine
     * @param visibility  当没有评论的时候是否显示评论区域
     */
    public void checkViewFlip(ViewFlipper viewFlipper, View commentLine, int visibility) {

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
            if (commentLine != null) {
                commentLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewFlipper.setVisibility(visibility);
            if (commentLine != null) {
                commentLine.setVisibility(visibility);
            }
        }
    }

    /**
     * 设置动作
     *
     * @param textView
     * @param isStar          是否是明星或者KA
     * @param userPanelRole   作用于isStar，判断是不是开通铁粉特权
     * @param roomstatus
     * @param userFriendState
     * @param teyueStatus
     */
    public void setRoomAction(TextView textView, boolean isStar, int userPanelRole, int roomstatus, int userFriendState, int teyueStatus, String buttonText) {
        if (isStar && userPanelRole == 1) {
            if (roomstatus != 0 && roomstatus != 10) {
                if (userFriendState == 0) {
                    textView.setText("+ 好友");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.hall_item_action_bg));
                } else if (userFriendState == 1) {
                    textView.setText("私信");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.hall_item_action_bg));
                } else if (userFriendState == 2) {
                    textView.setText("等待验证");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_50_EFCC78));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.shotaction_button_unable));
                }
            } else {
                if (!TextUtils.isEmpty(buttonText)) {
                    textView.setText(buttonText);
                }
                textView.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.hall_item_action_bg));

            }
        } else {
            if (userFriendState == 0) {
                textView.setText("+ 加好友");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.hall_item_action_bg));
            } else if (userFriendState == 1) {
                textView.setText("私信");
                if (teyueStatus == 0) {
                    textView.setText("申请入座");
                } else {
                    textView.setText("约看");
                }

                textView.setTextColor(mContext.getResources().getColor(R.color.color_594B34));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.hall_item_action_bg));
            } else if (userFriendState == 2) {
                textView.setText("等待验证");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_50_EFCC78));
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.shotaction_button_unable));
            }
        }
    }

    /**
     * Hides the statistics block when the entry has none. Otherwise it fills three
     * number-and-label pairs: accepted, joined and success rate.
     */
    private void initCrowData(BaseViewHolder helper, RoomShotList.RoomShot item) {

        View crowdDataLayout = helper.getView(R.id.crowd_data);
        if (item.getStatistics() == null) {
            crowdDataLayout.setVisibility(View.GONE);
            return;
        }
        crowdDataLayout.setVisibility(View.VISIBLE);
        TextView crowdDataNumber1 = helper.getView(R.id.accept_count);
        TextView crowdDataText1 = helper.getView(R.id.accept_text);

        TextView crowdDataNumber2 = helper.getView(R.id.join_count);
        TextView crowdDataText2 = helper.getView(R.id.join_text);

        TextView crowdDataNumber3 = helper.getView(R.id.success_rate);
        TextView crowdDataText3 = helper.getView(R.id.success_text);

        crowdDataNumber1.setText(item.getStatistics().getAcceptCount());
        crowdDataText1.setText(item.getStatistics().getAcceptText());


        crowdDataNumber2.setText(item.getStatistics().getJoinCount());
        crowdDataText2.setText(item.getStatistics().getJoinText());

        crowdDataNumber3.setText(item.getStatistics().getSuccessRate());
        crowdDataText3.setText(item.getStatistics().getSuccessText());

    }

    /**
     * Returns true at once for a signed-in user. Otherwise it opens phone authentication when that
     * is enabled, or the regular login screen, both tagged with source 2. It then returns false so
     * callers skip the navigation they guarded.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        }
        if (CommentUtils.isOpenPhoneAuth(mContext)) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere", 2).navigation(mContext);
        } else {
            Nav.toLogin(mContext, 2);
        }
        return false;
    }


    /**
     * Copies status, times, progress and countdown into a new bean on every call, turning null or
     * empty times into the empty string. The countdown is also passed multiplied by 1000, so 45
     * becomes 45000. A null view or entry does nothing, which covers rows that are not bound.
     */
    private void setCrowdProgress(CrowdProgressView crowdProgress, RoomShotList.RoomShot roomShot) {
        if (crowdProgress == null || roomShot == null) {
            return;
        }
        CrowdProgressBean bean = new CrowdProgressBean();
        bean.setStatus(roomShot.getStatus());
        String beginTime = !TextUtils.isEmpty(roomShot.getBeginTime()) ? roomShot.getBeginTime() : "";
        bean.setBeginTime(beginTime);
        String endTime = !TextUtils.isEmpty(roomShot.getEndTime()) ? roomShot.getEndTime() : "";
        bean.setEndTime(endTime);
        bean.setProgress(roomShot.getProgress());
        bean.setCountdown(roomShot.getCountdown());
        crowdProgress.setData(bean);
        crowdProgress.setCountDown(roomShot.getCountdown() * 1000);
    }

    /**
     * Decrements each positive countdown by one per call and clamps negative values to zero. The
     * callback fires on the call that takes a value from 1 to 0, once per entry, so three entries
     * ending together fire it three times. Entries already at 0 never fire again. Only the data
     * changes here; views update through refreshTimeView or a rebind.
     */
    public void refreshTime() {
        for (int i = 0; i < getData().size(); i++) {
            RoomShotList.RoomShot roomShot = getData().get(i);
            if (roomShot.getCountdown() > 0) {
                roomShot.setCountdown(roomShot.getCountdown() - 1);
                if (roomShot.getCountdown() == 0 && onTimeEndCallback != null) {
                    onTimeEndCallback.onTimeEnd();
                }
            } else {
                roomShot.setCountdown(0);
            }
        }
    }

    /**
     * Walks the visible positions inclusively and skips any position beyond the data size. A null
     * view result is ignored by setCrowdProgress.
     */
    public void refreshTimeView() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // NO_POSITION means no rows are laid out, so nothing is updated.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i++) {
                if (!CollectionsUtils.isEmpty(getData()) && getData().size() > i) {
                    RoomShotList.RoomShot roomShot = getData().get(i);
                    if (roomShot != null) {
                        CrowdProgressView crowdProgress = (CrowdProgressView) getViewByPosition(i, R.id.crowd_progress);
                        setCrowdProgress(crowdProgress, roomShot);
                    }
                }
            }
        }
    }

    public void setOnTimeCallback(OnTimeEndCallback onTimeEndCallback) {
        this.onTimeEndCallback = onTimeEndCallback;
    }

    public interface OnTimeEndCallback {
        void onTimeEnd();
    }
}
