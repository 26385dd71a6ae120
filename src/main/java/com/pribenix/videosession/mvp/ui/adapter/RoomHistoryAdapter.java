/*
 * Binds one card per room: the room and film name, host avatar with identity or tags, age and
 * gender, visitor count, a state-dependent join button and status line, and an optional hall
 * banner. Room state is an int (wait, living, pause, finish) plus a countdown in seconds and a
 * play progress measured against the film length. startTimeDown starts a once-per-second loop on a
 * Handler. On each tick, refreshData advances countdowns and progress in place, moves rooms from
 * waiting to living to finished, and rebinds every row. The loop runs until clearTimeDown is
 * called.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewFanBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RoomHistoryAdapter extends BaseQuickAdapter<NewFanBean, BaseViewHolder> {
    public RoomHistoryAdapter(List<NewFanBean> data) {
        super(R.layout.room_history_item, data);
    }
    /**
     * 待播状态常量
     */
    private static final int LIVE_STATUS_WAIT = 0;

    /**
     * 直播状态常量
     */
    private static final int LIVE_STATUS_LIVING = 1;

    /**
     * 暂停状态常量
     */
    private static final int LIVE_STATUS_PAUSE = 2;

    /**
     * 结束状态常量
     */
    private static final int LIVE_STATUS_FINISH = 3;

    /**
     * Receives the room id when the join button is tapped; when null, taps are only tracked.
     */
    private OnRoomEnterClick mOnRoomEnterClick;

    /**
     * 外部调用入口
     *
     * @param roomEnterClick OnRoomEnterClick实例
     */
    public void setOnRoomEnterClick(OnRoomEnterClick roomEnterClick) {
        this.mOnRoomEnterClick = roomEnterClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFanBean item) {
        if (item == null) {
            return;
        }
        // Most views are reset in explicit else branches because rows are recycled and would
        // otherwise keep another room's values.
        View roomview = helper.getView(R.id.roomlayout);
        TextView roomname = (TextView) helper.getView(R.id.roomname);
        TextView roomnametag = (TextView) helper.getView(R.id.roomnametag);
        TextView filmname = (TextView) helper.getView(R.id.filmname);
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.avatar);
        TextView username = (TextView) helper.getView(R.id.username);
        TextView userdes = (TextView) helper.getView(R.id.userdes);
        TextView joincount = (TextView) helper.getView(R.id.joincount);
        TextView timedown = (TextView) helper.getView(R.id.timedown);
        TextView joinaction = (TextView) helper.getView(R.id.joinaction);
        TagContainerLayout userTag = (TagContainerLayout) helper.getView(R.id.usertag);

        ImageView ivAd = (ImageView) helper.getView(R.id.iv_ad);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_ad_title);

        roomname.setText(item.getRoomName());
        roomnametag.setText("包场");
        if (!TextUtils.isEmpty(item.getFilmName())) {
            String mname = item.getFilmName();
            // Names longer than 5 characters keep their first 4 plus "...": a 6-letter name ABCDEF
            // shows as ABCD..., while a 5-letter name is shown whole.
            if (item.getFilmName().length() > 5) {
                mname = item.getFilmName().substring(0, 4) + "...";
            }
            filmname.setText("《" + mname + "》");
        }

        UserHeadView frame =  (UserHeadView) helper.getView(R.id.frame);
        // UserHeadView takes a SessionUserBean, so one is built from the room's image, aura colour
        // and panel role.
        SessionUserBean user = new SessionUserBean();
        user.setUserImage(item.getUserImage());
        user.setUserAuraColor(item.getUserAuraColor());
        user.setUserPanelRole(item.getUserPanelRole());
        frame.setData(user);
        // An identity text replaces the tags, and the verified mark is drawn only when
        // getUserVerify is 1. Without an identity, tags show only if there are any.
        if (!TextUtils.isEmpty(item.getUserIdentity())) {
            userdes.setVisibility(View.VISIBLE);
            userTag.setVisibility(View.GONE);
            userdes.setText(item.getUserIdentity());
            if (item.getUserVerify() == 1) {
                userdes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_v), null, null, null);
            }else{
                userdes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            userdes.setVisibility(View.GONE);
            if (!CollectionsUtils.isEmpty(item.getUserTags())) {
                userTag.setVisibility(View.VISIBLE);
                userTag.setGravity(Gravity.CENTER);
                List<String> tagList = new ArrayList<>();
                for (String tag : item.getUserTags()) {
                    tagList.add(tag);
                }

                // This LEFT gravity is the one in effect when the copied tags are set.
                userTag.setGravity(Gravity.LEFT);
                userTag.setTags(tagList);
            } else {
                userTag.setVisibility(View.GONE);
            }
        }
        username.setText(item.getUserName());
        // 获取用户年龄控件
        TextView tvAge = helper.getView(R.id.tv_age);
        // Ages of zero or below keep the view visible with empty text, so the gender drawable
        // still shows.
        if (item.getAge() > 0) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(String.valueOf(item.getAge()));
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText("");
        }

        // Role 2 hides age and gender entirely; any other role shows them.
        if(item.getUserRole()==2){
            tvAge.setVisibility(View.GONE);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            tvAge.setVisibility(View.VISIBLE);
            // A gender that is not a numeric string counts as unknown. Values other than
            // 0, 1 and 2 clear the drawable.
            int gender = -1;
            try {
                gender = Integer.valueOf(item.getGender());
            } catch (NumberFormatException e) {
                gender = -1;
            }
            switch (gender) {
                case 1:
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_blue_male), null, null, null);
                    break;
                case 2:
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_pink_female), null, null, null);
                    break;
                case 0:
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_gender_private), null, null, null);
                    break;
                default:
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
            }
        }

        if (!TextUtils.isEmpty(item.getInsideUserNumText())) {
            joincount.setText(item.getInsideUserNumText());
        } else {
            joincount.setText("");
        }

        // A room is joinable when it is waiting, paused, or living with progress below the film
        // length. Joinable rows get the active button and no row click. Other rows get a greyed
        // button with no listener and a row click that opens the end page when a URL exists. E.g.
        // a living room with progress 5400 and length 5400 is not joinable.
        if (item.getStatus() == LIVE_STATUS_WAIT || item.getStatus() == LIVE_STATUS_PAUSE || (item.getStatus() == LIVE_STATUS_LIVING && item.getPlayProgress() < item.getFilmLength())) {
            joinaction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_login_submit));
            joinaction.setTextColor(Color.parseColor("#594B34"));
            joinaction.setOnClickListener(v ->

            {
                if (mOnRoomEnterClick != null) {
                    mOnRoomEnterClick.roomEnterClick(item.getRoomId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            roomview.setOnClickListener(null);
        } else {
            joinaction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_login_submit_unclick));
            joinaction.setTextColor(Color.parseColor("#666666"));
            joinaction.setOnClickListener(null);
            roomview.setOnClickListener(v -> {
                /*跳转包场结束H5页*/
                if(!TextUtils.isEmpty(item.getPackEndUrl())){
                    Nav.geToWEB(mContext,"",item.getPackEndUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Cleared first so a state that sets no text never shows a recycled row's value.
        timedown.setText("");
        timedown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (item.getStatus() == LIVE_STATUS_WAIT) {
            timedown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_ready), null, null, null);
            // A negative countdown shows only the dot, without text.
            if (item.getSeconds() >= 0) {
                timedown.setText("倒计时 " + item.getSeconds() + "s");
            }
        } else if (item.getStatus() == LIVE_STATUS_LIVING && item.getPlayProgress() < item.getFilmLength() || item.getStatus() == LIVE_STATUS_PAUSE) {
            timedown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_live), null, null, null);
            if (item.getPlayProgress() <= item.getFilmLength()) {
                // 直播中显示播放时间
                String result = getPlayProgressStr(item.getPlayProgress());
                timedown.setText(result);
            }
        } else if (item.getStatus() == LIVE_STATUS_FINISH) {
            timedown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            timedown.setText("已结束");
        } else {
            timedown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            timedown.setText("已结束");
        }

        // Hall type 1 shows the hall logo and name; any other type hides both.
        if(item.getHallType()==1){
            ivAd.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext, item.getHallLogoUrl(), null, ivAd);
            String hallName = item.getHallName();
            if(!TextUtils.isEmpty(hallName)) {
                tvTitle.setText(hallName);
            }else {
                tvTitle.setText("");
            }
        }else {
            ivAd.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新倒计时
     */
    public void refreshData() {
        // Null entries are skipped. A waiting room counts down one second per call and turns
        // living at 0; the living check follows in the same pass, so progress starts moving on
        // that tick. Progress rises while it lies within 0..length, reaching length + 1 before the
        // next call marks the room finished. E.g. length 3, progress 3: this call sets 4, the next
        // sets finished.
        for (int i = 0; i < getData().size(); i++) {
            NewFanBean item = getData().get(i);
            if (item == null) {
                continue;
            }
            if (item.getStatus() == LIVE_STATUS_WAIT) {
                if (item.getSeconds() > 0) {//刷新计时
                    item.setSeconds(item.getSeconds() - 1);
                } else {
                    item.setStatus(LIVE_STATUS_LIVING);
                }
            }
            if (item.getStatus() == LIVE_STATUS_LIVING) {
                if (item.getPlayProgress() >= 0 && item.getPlayProgress() <= item.getFilmLength()) {
                    //每秒刷新一次播放进度，超出影片时长就停
                    item.setPlayProgress(item.getPlayProgress() + 1);
                } else {//超出影片时长，变状态为3(结束)
                    item.setStatus(LIVE_STATUS_FINISH);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Schedules one tick after 1000 ms, and the handler calls this again after each tick, so a
     * single call keeps the loop going. Calling it while a loop is already running adds a second
     * chain of ticks.
     */
    public void startTimeDown() {
        mHandler.sendEmptyMessageDelayed(  WHAT_REFRESH, 1000L);
    }

    /**
     * Removes every pending message and callback on the handler, which ends the loop.
     */
    public void clearTimeDown() {
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 房间进入点击回调
     */
    public interface OnRoomEnterClick {
        /**
         * 进入房间
         *
         * @param roomid 房间id
         */
        void roomEnterClick(int roomid);
    }

    /**
     * Built with the no-argument constructor, so ticks and rebinds run on the looper of the thread
     * that creates the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_REFRESH:
                    refreshData();
                    startTimeDown();
                    break;
            }
        }

    };
    /**
     * The only message code the handler acts on; other codes are ignored.
     */
    private  static  final  int  WHAT_REFRESH = 0x1001;

    /**
     * Splits seconds into zero-padded hours, minutes and seconds and fills the string template.
     * E.g. 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, so "01", "02", "05".
     * Hours above 99 print with more digits.
     */
    public String getPlayProgressStr(int playSecond) {
        //以 时:分:秒 显示
        int hour = playSecond / 3600;
        int minute = (playSecond - 3600 * hour) / 60;
        int second = (playSecond - 3600 * hour - 60 * minute);

        String strHour = String.format("%02d", hour);
        String strMinute = String.format("%02d", minute);
        String strSecond = String.format("%02d", second);

                return mContext.getString(R.string.fan_play_progress_time, strHour, strMinute,strSecond);
    }

}
