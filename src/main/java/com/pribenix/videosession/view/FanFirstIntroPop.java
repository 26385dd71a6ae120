/*
 * Shows a full-screen popup with a transparent background that walks a new user through a
 * three-step introduction to the private room screen. Each tap on the next button advances
 * clickTime. The first tap swaps the title hints for the top-right menu hints and saves a
 * preference flag. The second tap swaps those hints for a sample room row and relabels the button,
 * and the third tap closes the popup. Callers can fill the sample row beforehand through
 * setIntroThreeData, which shows a countdown, playback progress or a finished state for the film.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NewFanBean;

/**
 * 影迷对话首次介绍
 *
 */
public class FanFirstIntroPop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TextView nextTv, createTv, notice1Tv, notice2Tv;
    private ImageView rightTopMenuIv, leftArrowIv, rightIntroIv;
    /**
     * Step counter for the next button: 0 before the first tap, 1 after it, 2 after the second;
     * only onClick changes it.
     */
    private int clickTime = 0;
    private RelativeLayout itemRl;
    private TextView userNameTv, filmNameTv, timeTv;
    private ImageView filmIv, statusIv;

    public FanFirstIntroPop(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's own layout_* params are ignored and
        // the MATCH_PARENT size set below decides the popup's extent.
        View head = LayoutInflater.from(context).inflate(R.layout.pop_new_private_room_first, null);
        createTv = head.findViewById(R.id.tv_title_private_room);
        rightTopMenuIv = head.findViewById(R.id.iv_top_menu);
        leftArrowIv = head.findViewById(R.id.iv_left_arrow);
        notice1Tv = head.findViewById(R.id.tv_notice1);
        rightIntroIv = head.findViewById(R.id.pop_right_menu);
        notice2Tv = head.findViewById(R.id.tv_notice2);
        nextTv = head.findViewById(R.id.tv_next);
        itemRl = head.findViewById(R.id.rl_item_top);
        userNameTv = head.findViewById(R.id.tv_user_name);
        filmNameTv = head.findViewById(R.id.tv_file_name);
        filmIv = head.findViewById(R.id.iv_film_cover);
        statusIv = head.findViewById(R.id.iv_play_state);
        timeTv = head.findViewById(R.id.tv_progress);

        setContentView(head);
        // With clipping off the overlay may extend past the screen bounds, and with outside touch
        // off, touches outside are not treated as a reason to close; the button flow is what ends
        // it.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
        nextTv.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // A fast repeat tap is still reported to analytics but returns before the step changes, so
        // a double tap cannot skip a step.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_next) {
            if (clickTime == 0) {
                setIntroFirst();
                rightTopMenuIv.setVisibility(View.VISIBLE);
                rightIntroIv.setVisibility(View.VISIBLE);
                notice2Tv.setVisibility(View.VISIBLE);
                clickTime++;
                // The welcome flag is saved on the first tap, not on closing, so a user who leaves
                // after step one is still recorded as having seen it.
                BaseSharePreferenceUtill.saveBooleanData(context, "first_private_room_welcome", true);
            } else if (clickTime == 1) {
                setIntroSecond();
                itemRl.setVisibility(View.VISIBLE);
                nextTv.setText("进入影迷世界");
                clickTime++;
            } else if (clickTime == 2) {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //设置介绍-标题部分
    private void setIntroFirst() {
        // The title becomes INVISIBLE rather than GONE, so it keeps its space in the layout; the
        // arrow and first notice are removed entirely.
        createTv.setVisibility(View.INVISIBLE);
        leftArrowIv.setVisibility(View.GONE);
        notice1Tv.setVisibility(View.GONE);
    }

    private void setIntroSecond() {
        rightTopMenuIv.setVisibility(View.GONE);
        rightIntroIv.setVisibility(View.GONE);
        notice2Tv.setVisibility(View.GONE);
    }


    /**
     * Fills the sample room row shown in step three; a null bean leaves the row with its layout
     * defaults. The film name is wrapped in Chinese title brackets, and film_default_pic is passed
     * as the placeholder for the cover load.
     */
    public void setIntroThreeData(NewFanBean itemFanBean) {
        if (itemFanBean != null) {
            userNameTv.setText(itemFanBean.getRoomName());
            filmNameTv.setText("《" + itemFanBean.getFilmName() + "》");
            ImageLoadProxy.into(context, itemFanBean.getVideoCoverUrl(),
                    context.getResources().getDrawable(R.drawable.film_default_pic), filmIv);
            setPlayState(itemFanBean, timeTv, statusIv);
        }
    }

    /**
     * A positive countdown takes priority over progress. With countdown 0 the row shows progress
     * while watchTime is below totalTime and the finished state otherwise. A negative countdown
     * matches neither branch and leaves the icon and text unchanged.
     */
    private void setPlayState(NewFanBean itemFanBean, TextView tvTime, ImageView ivStatus) {
        int watchTime = itemFanBean.getPlayProgress();
        int countdownTime = itemFanBean.getSeconds();
        int totalTime = itemFanBean.getFilmLength();
        //倒计时
        if (countdownTime > 0) {
            ivStatus.setImageResource(R.drawable.file_count_down_pot);
            tvTime.setText(context.getString(R.string.fan_count_down_time, countdownTime));
            tvTime.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        } else if (countdownTime == 0) {
            if (watchTime < totalTime) {
                // Splits seconds into hours, minutes and seconds: 3725 gives hour 1, minute (3725
                // - 3600) / 60 = 1, second 5, formatted as 01, 01, 05; hours have no upper limit,
                // so 360000 seconds prints 100.
                int hour = watchTime / 3600;
                int minute = (watchTime - hour * 3600) / 60;
                int second = watchTime - hour * 3600 - minute * 60;
                String hourStr = String.format("%02d", hour);
                String minuteStr = String.format("%02d", minute);
                String secondStr = String.format("%02d", second);
                //播放进度
                ivStatus.setImageResource(R.drawable.file_playing_redpot);
                tvTime.setText(context.getString(R.string.fan_play_progress_time, hourStr, minuteStr, secondStr));
                tvTime.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            } else {
                //播放结束
                ivStatus.setImageResource(R.drawable.fan_play_end);
                tvTime.setText(context.getString(R.string.fan_play_end));
                tvTime.setTextColor(context.getResources().getColor(R.color.color_808080));
            }
        }
    }
}
