/*
 * Binds recommended video posts and drives inline playback through the shared FanHomeController.
 * Each row shows a cover, title, topic name, mm:ss duration and the poster's head, and wires mute,
 * play, head and card taps. Playback starts either from the play button in a row or from
 * playSelectVideo, which the host calls with a position and which skips containers less than two
 * thirds on screen. selectPos records the last item asked to play; a card tap is reported to
 * analytics only for that item, and play events are reported through insertPoint before each play.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.player2.video_fan_home.FanHomeController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;
import com.pribenix.videosession.utils.DensityUtil;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MovieRecommendDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {

    // 最近一次自动播放所用的视频容器
    private RelativeLayout oldRelativeLayout;

    /**
     * Refreshed from the display on each playSelectVideo call that gets past the early returns.
     */
    private int screenHeight;
    /**
     * Position last chosen for playback, -1 until a play button tap or playSelectVideo sets it.
     */
    private int selectPos = -1;
    private FanHomeController controller;

    public MovieRecommendDrawAdapter(List<ItemFanBean> data, FanHomeController controller) {
        super(R.layout.fans_recommend_item, data);
        this.controller = controller;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemFanBean item) {
        UserHeadView headView = helper.getView(R.id.header_view);
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoadProxy.into(mContext, item.getVideoCover(), null, cover);
        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_content, item.getTitle());
        } else {
            helper.setText(R.id.tv_content, "");
        }

        if (!TextUtils.isEmpty(item.getTopicTypeName())) {
            helper.setText(R.id.tv_tab_title, item.getTopicTypeName());
        } else {
            helper.setText(R.id.tv_tab_title, "");
        }

        helper.setText(R.id.tv_duration, dateFormat(item.getDuration()));

        // A SessionUserBean is built from the post's own fields so the shared head view can draw
        // the poster; the image is set only when a URL is present.
        SessionUserBean userBean = new SessionUserBean();
        String userImageUrl = item.getUserImage();
        userBean.setUserId("" + item.getUserId());

        if (!TextUtils.isEmpty(userImageUrl)) {
            userBean.setUserImage(userImageUrl);
        }
        userBean.setUserPanelRole(item.getUserRole());
        userBean.setUserAuraColor(item.getUserAuraColor());

        headView.setData(userBean);
        CheckBox cbSoundControl = helper.getView(R.id.cb_sound_control);
        // A checked box means sound on, so the controller is muted when it is unchecked.
        cbSoundControl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(controller != null){
                controller.setMuted(!isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        String userLink = item.getUserLink();
        if (!TextUtils.isEmpty(userLink)) {
            // The head opens the user's web link when one exists; otherwise the listener is
            // cleared so a recycled head does not open another user's link.
            headView.setOnClickListener(v -> {
                Nav.geToWEB(mContext,"",userLink);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            headView.setOnClickListener(null);
        }

        ivPlayPause.setOnClickListener(v -> {
            // Position is looked up by indexOf at tap time, since the bound position may have
            // shifted since convert ran.
            selectPos = mData.indexOf(item);
            String video = item.getFileUrl();
            if(controller != null) {
                if (!TextUtils.isEmpty(video)) {
                    insertPoint(item, "ym_ymsy_post_play");
                    // Plays only with a controller and a non-empty file URL; no play event is
                    // reported otherwise.
                    controller.playVideo((ViewGroup) helper.getView(R.id.rl_video_view), video, true, true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        helper.getView(R.id.rl_main).setOnClickListener(v -> {
            ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId", "" + item.getCommentId()).navigation();
            // The post-click event is sent only when this card's item is the one last selected for
            // playback.
            if (selectPos == mData.indexOf(item)) {
                insertPoint(item, "ym_ymsy_post_click");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public void playSelectVideo(int position, boolean isClick) {
        // selectPos is updated before the range check, so an out-of-range position is still
        // recorded.
        selectPos = position;
        if (position >= mData.size()) {
            return;
        }

        // The container is null when the row is not laid out, which ends the call.
        RelativeLayout relativeLayout = (RelativeLayout) getViewByPosition(position, R.id.rl_video_view);
        // A click-driven request for the container already playing does nothing; a non-click
        // request replays it.
        if (oldRelativeLayout != null && oldRelativeLayout.equals(relativeLayout) && isClick) {
            return;
        }
        if (relativeLayout == null) {
            return;
        }

        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        int[] location = new int[2];
        relativeLayout.getLocationInWindow(location);
        int y = location[1];
        // 可见高度不足三分之二时不播放
        if (screenHeight - y < relativeLayout.getMeasuredHeight() * 2 / 3) {
            return;
        }
        // The container is remembered only once it passes the visibility check, so a skipped row
        // does not block a later click on it.
        oldRelativeLayout = relativeLayout;
        ItemFanBean item = mData.get(position);
        if (item != null) {
            String videoUrl = item.getFileUrl();
            if(!TextUtils.isEmpty(videoUrl) && controller != null) {
                insertPoint(item, "ym_ymsy_post_play");
                controller.playVideo(relativeLayout, videoUrl, true, false);
            }
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Minutes wrap at 60 and hours are dropped: 3725 seconds gives 2 minutes 5 seconds, shown as
     * 02:05.
     */
    private String dateFormat(int durationSeconds) {
        int seconds = durationSeconds % 60;
        int min = (durationSeconds / 60) % 60;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        formatter.format("%02d:%02d", min, seconds);
        return stringBuilder.toString();
    }


    /**
     * Builds the analytics properties for a post event; any exception is printed and swallowed so
     * tracking never breaks the tap or playback that called it.
     */
    private void insertPoint(ItemFanBean item, String point) {
        try {
            Map<String, String> params = new HashMap<>();
            //post_id:帖子ID
            params.put("post_id", "" + item.getCommentId());
            //post_type:帖子类型
            if (item.getTopicCommentType() == 3) {
                //模板id:muban_id
                params.put("muban_id", "" + item.getTemplateId());
                //模板name:muban_name
                params.put("muban_name", item.getTitle());
                params.put("post_type", "模板贴");
            } else {
                params.put("post_type", "视频贴");
            }

            //post_title:帖子标题
            params.put("post_title", TextUtils.isEmpty(item.getTopicCommentTitle()) ? "" : item.getTopicCommentTitle());

            //ht_type:话题类型名称
            params.put("ht_type", item.getTopicTypeName());
            //ht_id:话题id
            params.put("ht_id", "" + item.getCommentId());
            //ht_name:话题名称
            params.put("ht_name", item.getTitle());

            params.put("ym_user_id", "" + item.getUserId());
            params.put("ym_user_name", item.getUserName());

            PribenixAgent.montiorSensors().track(point, ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
