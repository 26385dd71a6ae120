/*
 * Binds a mixed list of section titles and watch-room rows to two layouts, and keeps each room's
 * countdown or play-progress label ticking once a second. convert picks the branch from the
 * holder's view type: title rows show a String, and room rows read a NewFanBean to fill the film
 * name, the audience or statistics panel, the state label, the enter button, the ticket number and
 * the hall badge. After startTimeDown, a self-reposting Handler message calls refreshData to
 * advance every room's seconds and progress, then refreshTime to redraw only the visible labels
 * through setTime. Room clicks are reported to the OnRoomEnterClick listener, and clearTimeDown
 * ends the ticking.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.view.MarqueeRecyclerView;

import java.util.List;

public class RoomHistoryMeAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * View-type keys for the two layouts. ITEM_TITLE is also reused as the what-code of the
     * one-second tick message in mHandler.
     */
    public static final int ITEM_TITLE = 0x1001;
    public static final int ITEM_ROOM = 0x1002;


    /**
     * Optional receiver for enter and details clicks; every click path checks it for null, so a
     * room row can be clicked before a listener is set.
     */
    private OnRoomEnterClick mOnRoomEnterClick;

    public void setOnRoomEnterClick(OnRoomEnterClick mOnRoomEnterClick) {
        this.mOnRoomEnterClick = mOnRoomEnterClick;
    }

    public RoomHistoryMeAdapter(List<MultipleItemBean> data) {
        super(data);
        addItemType(ITEM_TITLE, R.layout.room_historyme_title);
        addItemType(ITEM_ROOM, R.layout.room_historyme_room);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // The holder's view type picks the branch; a row of any other type binds nothing.
        int nViewType = helper.getItemViewType();

        switch (nViewType) {
            case ITEM_TITLE: {
                if (item.data != null && item.data instanceof String) {
                    String title = (String) item.data;
                    helper.setText(R.id.title, title);
                }
            }
            break;
            case ITEM_ROOM: {
                if (item.data != null && item.data instanceof NewFanBean) {
                    NewFanBean room = (NewFanBean) item.data;
                    View headerview = helper.getView(R.id.headerview);
                    View dataview = helper.getView(R.id.dataview);

                    TextView tvTimeDown = helper.getView(R.id.timedown);

                    TextView joinaction = helper.getView(R.id.joinaction);
                    TextView joinText = helper.getView(R.id.join_text);

                    View rightArrow = helper.getView(R.id.right_arrow);
                    ImageView adImage = helper.getView(R.id.iv_ad);
                    TextView adTitle = helper.getView(R.id.tv_ad_title);
                    TextView tvTicket = helper.getView(R.id.tv_ticket_num);
                    // The ticket number's long click is only registered with the base adapter's
                    // child long-click mechanism, so a host listener on the adapter handles it,
                    // not this class.
                    helper.addOnLongClickListener(R.id.tv_ticket_num);
                    helper.setText(R.id.time, room.getRoomTime());


                    String filmName = "";
                    if (!TextUtils.isEmpty(room.getFilmName())) {

                        // Names longer than five characters keep the first four plus "...", so a
                        // seven-character name shows four characters and "...". A five-character
                        // name is shown whole. An empty name clears filmname.
                        if (room.getFilmName().length() > 5) {
                            filmName = room.getFilmName().substring(0, 4) + "...";
                        } else {
                            filmName = room.getFilmName();
                        }
                        helper.setText(R.id.filmname, "《" + filmName + "》");
                    } else {
                        helper.setText(R.id.filmname, "");
                    }


                    // Status 0 or 1 shows the audience header and hides the statistics panel;
                    // every other status does the reverse. Status 1 takes this branch even when
                    // progress has reached film length.
                    if (room.getStatus() == 1 || room.getStatus() == 0) {

                        dataview.setVisibility(View.GONE);

                        CoverView coverView = helper.getView(R.id.cover_view);
                        MarqueeRecyclerView scrollView = helper.getView(R.id.scroll_view);
                        View scroll_view_line = helper.getView(R.id.scroll_view_line);
                        // When friends, shots and user images are all empty, the join text
                        // replaces the header and the avatar cover.
                        if (CollectionsUtils.isEmpty(room.getFriends()) && CollectionsUtils.isEmpty(room.getShots()) && CollectionsUtils.isEmpty(room.getUserImages())) {
                            headerview.setVisibility(View.GONE);
                            coverView.setVisibility(View.GONE);
                            joinText.setVisibility(View.VISIBLE);
                        } else {
                            headerview.setVisibility(View.VISIBLE);
                            coverView.setVisibility(View.VISIBLE);
                            joinText.setVisibility(View.GONE);
                            // A new CoverAdapter is set on each bind; it loads each avatar string
                            // into its image with the default head drawable as placeholder.
                            coverView.setAdapter(new CoverAdapter<String>() {
                                @Override
                                public void onDisplayImage(Context context, ImageView imageView, String str) {
                                    ImageLoadProxy.into(mContext, str, mContext.getResources().getDrawable(com.pribenix.baseui.R.drawable.ic_def_head), imageView);
                                }
                            });

                            coverView.setData(room.getUserImages());


                            if (CollectionsUtils.isEmpty(room.getFriends()) && CollectionsUtils.isEmpty(room.getShots())) {
                                scrollView.setVisibility(View.GONE);
                            } else {
                                scrollView.setVisibility(View.VISIBLE);
                                scrollView.setData(room);
                            }

                            // The divider appears only when the avatar cover and the scrolling row
                            // are both shown: images plus shots shows it, while images alone or
                            // shots alone hides it.
                            if (!CollectionsUtils.isEmpty(room.getUserImages()) && (!CollectionsUtils.isEmpty(room.getFriends()) || !CollectionsUtils.isEmpty(room.getShots()))) {
                                scroll_view_line.setVisibility(View.VISIBLE);
                            } else {
                                scroll_view_line.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        // Reached for status 2, 3 and any other value: shows chat and entry counts
                        // with their labels.
                        dataview.setVisibility(View.VISIBLE);
                        headerview.setVisibility(View.GONE);
                        helper.setText(R.id.interact_title, room.getChatNumText());
                        helper.setText(R.id.interact_count, String.valueOf(room.getChatNum()));
                        helper.setText(R.id.join_title, room.getEnterNumText());
                        helper.setText(R.id.join_count, String.valueOf(room.getEnterNum()));
                        rightArrow.setOnClickListener(v -> {
                            // Because && binds tighter than ||, this reads (status 1 and progress
                            // below film length) or status 2 or status 0. A status-1 room at 7200
                            // of 7200 seconds fails and falls to the URL branch. The lambda reads
                            // room when clicked, so a status changed by refreshData since binding
                            // is seen.
                            if (room.getStatus() == 1 && room.getPlayProgress() < room.getFilmLength() || room.getStatus() == 2 ||
                                    room.getStatus() == 0) {

                                if (mOnRoomEnterClick != null) {
                                    mOnRoomEnterClick.roomEnterClick(OnRoomEnterClick.TYPE_MORE, room.getRoomId(), room.getFilmName());
                                }

                            } else {
                                // Closed rooms open packEndUrl in a web page when it is non-empty
                                // and do nothing when it is empty; the click is tracked on every
                                // path.
                                if (TextUtils.isEmpty(room.getPackEndUrl())) {
                                } else {
                                    Nav.geToWEB(mContext, "", room.getPackEndUrl());
                                }
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        });
                        // Same enterable-or-URL rule as the arrow, for taps on the entry label.
                        helper.getView(R.id.join_title).setOnClickListener(v -> {
                            if (room.getStatus() == 1 && room.getPlayProgress() < room.getFilmLength()||
                                    room.getStatus() == 2||
                                    room.getStatus() == 0) {

                                if (mOnRoomEnterClick != null) {
                                    mOnRoomEnterClick.roomEnterClick(OnRoomEnterClick.TYPE_MORE, room.getRoomId(), room.getFilmName());
                                }

                            } else {
                                if (TextUtils.isEmpty(room.getPackEndUrl())) {
                                } else {
                                    Nav.geToWEB(mContext, "", room.getPackEndUrl());
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        // Same rule again, for taps on the entry count.
                        helper.getView(R.id.join_count).setOnClickListener(v -> {

                            if (room.getStatus() == 1 && room.getPlayProgress() < room.getFilmLength() || room.getStatus() == 2 ||
                                    room.getStatus() == 0) {

                                if (mOnRoomEnterClick != null) {
                                    mOnRoomEnterClick.roomEnterClick(OnRoomEnterClick.TYPE_MORE, room.getRoomId(), room.getFilmName());
                                }

                            } else {
                                if (TextUtils.isEmpty(room.getPackEndUrl())) {
                                } else {
                                    Nav.geToWEB(mContext, "", room.getPackEndUrl());
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        });
                    }


                    // The state label is drawn here on bind and redrawn each tick by refreshTime,
                    // both through setTime.
                    setTime(tvTimeDown, room);


                    // Enterable rooms get the active button style and report TYPE_ENTER. Others
                    // get the grey style and a null listener, so a recycled holder drops the click
                    // handler of a previously bound enterable room.
                    if (room.getStatus() == 1 && room.getPlayProgress() < room.getFilmLength() || room.getStatus() == 2 ||
                            room.getStatus() == 0) {

                        joinaction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_login_submit));
                        joinaction.setTextColor(Color.parseColor("#594B34"));
                        joinaction.setOnClickListener(v -> {
                            if (mOnRoomEnterClick != null) {
                                mOnRoomEnterClick.roomEnterClick(OnRoomEnterClick.TYPE_ENTER, room.getRoomId(), room.getFilmName());
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else {
                        joinaction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_login_submit_unclick));
                        joinaction.setTextColor(Color.parseColor("#666666"));
                        joinaction.setOnClickListener(null);
                    }
                    // Concatenation with an empty string turns the int room id into its decimal
                    // text.
                    tvTicket.setText(room.getRoomId() + "");


                    // Hall type 1 shows the hall logo, loaded with no placeholder, and the hall
                    // name, cleared when empty; any other hall type hides both views.
                    if (room.getHallType() == 1) {
                        adImage.setVisibility(View.VISIBLE);
                        adTitle.setVisibility(View.VISIBLE);
                        ImageLoadProxy.into(mContext, room.getHallLogoUrl(), null, adImage);
                        String hallName = room.getHallName();
                        if (!TextUtils.isEmpty(hallName)) {
                            adTitle.setText(hallName);
                        } else {
                            adTitle.setText("");

                        }
                    } else {
                        adImage.setVisibility(View.GONE);
                        adTitle.setVisibility(View.GONE);
                    }
                }
            }
            break;

        }

    }


    /**
     * Resets the label's text and left drawable first, so a label redrawn every tick or on a
     * recycled holder never keeps the previous state. Status 0 shows the ready dot with the
     * countdown, status 1 below film length or status 2 shows the live dot with progress, and
     * everything else shows the closed dot with the ended text.
     */
    public void setTime(TextView tvTimeDown, NewFanBean room) {
        tvTimeDown.setText("");
        tvTimeDown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (room.getStatus() == 0) {
            tvTimeDown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_ready), null, null, null);
            // Negative seconds leave the ready dot with no text, while 0 still shows "倒计时 0s".
            if (room.getSeconds() < 0) {
            } else {
                tvTimeDown.setText("倒计时 " + room.getSeconds() + "s");
            }
        } else if (room.getStatus() == 1 && room.getPlayProgress() < room.getFilmLength() || room.getStatus() == 2) {
            tvTimeDown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_live), null, null, null);
            // A status-2 room whose progress exceeds film length gets the live dot but an empty
            // label.
            if (room.getPlayProgress() <= room.getFilmLength()) {
                tvTimeDown.setText(getPlayProgressStr(room.getPlayProgress()));
            }
        } else if (room.getStatus() == 3) {
            tvTimeDown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            tvTimeDown.setText("已结束");
        } else {
            tvTimeDown.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            tvTimeDown.setText("已结束");
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * construction must happen on a looper thread such as the main one. Ticks then run there,
     * which keeps data changes and view updates on one thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Order matters: the data advances first, the visible labels are redrawn from the new
            // values, and only then is the next tick queued.
            if (msg.what == ITEM_TITLE) {
                refreshData();
                refreshTime();
                startTimeDown();
            }
        }
    };

    public void startTimeDown() {
        // Each call starts a chain that reposts itself every 1000 ms, so two calls give two ticks
        // per second; only clearTimeDown stops a chain.
        mHandler.sendEmptyMessageDelayed(ITEM_TITLE, 1000);
    }

    public void clearTimeDown() {
        // A null token removes every pending message and callback on this handler, which breaks
        // the repost chain.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For 3725: hour 1,
     * minutes (3725−3600)/60 = 2, seconds 3725−3600−120 = 5, giving "01", "02", "05" for the
     * string resource to place.
     */
    public String getPlayProgressStr(int playProgress) {
        int hour = playProgress / 3600;
        int min = (playProgress - hour * 3600) / 60;
        int second = playProgress - (hour * 3600) - (min * 60);
        String hourStr = String.format("%02d", hour);
        String minStr = String.format("%02d", min);
        String secondStr = String.format("%02d", second);


        return mContext.getString(R.string.fan_play_progress_time, hourStr, minStr, secondStr);
    }


    // 每秒推进倒计时和播放进度，到点时切换状态
    public void refreshData() {
        // Walks every row, not only the visible ones, so off-screen rooms stay current when
        // scrolled back into view.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof MultipleItemBean) {
                MultipleItemBean bean = getData().get(i);
                if (bean.data != null && bean.data instanceof NewFanBean) {
                    NewFanBean data = (NewFanBean)bean.data;

                    if (data != null) {
                        // A countdown at 0 flips to status 1 in this tick, and the status-1 check
                        // below runs in the same pass. With seconds 1: the first tick makes it 0,
                        // and the second sets status 1 and moves progress from 0 to 1 if the film
                        // length is positive.
                        if (data.getStatus() == 0) {
                            if (data.getSeconds() > 0) {
                                data.setSeconds(data.getSeconds() - 1);
                            } else {
                                data.setStatus(1);
                            }
                        }

                        if (data.getStatus() == 1) {
                            // Progress below zero or at or past film length ends the room. With
                            // length 3 and progress 2: one tick makes 3, the next sets status 3.
                            if (data.getPlayProgress() >= 0 && data.getPlayProgress() < data.getFilmLength()) {
                                data.setPlayProgress(data.getPlayProgress() + 1);
                            } else {
                                data.setStatus(3);
                            }
                        }
                    }


                }
            }
        }

    }

    /**
     * Cached on the first refreshTime call and reused on every later tick.
     */
    private LinearLayoutManager mLayoutManager;

    public void refreshTime() {

        if (mLayoutManager == null) {
            // Requires the adapter to be attached to a RecyclerView whose layout manager is a
            // LinearLayoutManager, or the cast fails.
            mLayoutManager = ((LinearLayoutManager) getRecyclerView().getLayoutManager());
        }

        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            // The last visible position is inclusive, hence the +1.
            for (int i = firstVisibleItem; i < lastVisibleItem + 1; i++) {
                if (getData().get(i) instanceof MultipleItemBean) {
                    MultipleItemBean bean = getData().get(i);
                    if (bean.data != null && bean.data instanceof NewFanBean) {
                        NewFanBean data = (NewFanBean) bean.data;
                        if (data != null) {
                            // Only the label view is redrawn, not the whole row, so panels and
                            // listeners are not rebound every second.
                            TextView timeDown = (TextView) getViewByPosition(i, R.id.timedown);
                            setTime(timeDown, data);
                        }
                    }
                }
            }
        }



    }


    /**
     * TYPE_ENTER comes from the join button; TYPE_MORE comes from the statistics panel's arrow,
     * label and count.
     */
    public interface OnRoomEnterClick {

        public static final int TYPE_ENTER = 1;
        public static final int TYPE_MORE = 2;

        public void roomEnterClick(int type, int roomId, String filmName);
    }
}
