/*
 * Binds each NewFanBean into a private-room card for a RecyclerView, picking a video card or a
 * user card by cardType. convert fills the shared texts, the activity icons, the playback status
 * and the hall advert for every row, then the layout branch for the card type. setPlayState holds
 * the status logic so that upDateTime can rerun it on the visible rows alone, refreshing
 * countdowns and progress without a full rebind. upDateTime needs the adapter attached to a
 * RecyclerView whose layout manager is a LinearLayoutManager, and it caches that manager on first
 * use.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ActivityBean;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.bean.NewFanRoomBean;
import com.pribenix.videosession.view.MarqueeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewPrivateRoomFanAdapter extends BaseQuickAdapter<NewFanBean, BaseViewHolder> {

    /**
     * Stays null until the first upDateTime call fills it.
     */
    private LinearLayoutManager layoutManager;


    public NewPrivateRoomFanAdapter(List<NewFanBean> data) {
        super(R.layout.adapter_new_private_room_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFanBean item) {
        helper.setText(R.id.tv_file_name, "《" + item.getFilmName()).//影片名
                setText(R.id.tv_user_name, item.getRoomName())//房间名
                .setText(R.id.tv_fan_square_item_name, item.getUserName());//昵称

        // Registers the enter-room button so its taps reach the adapter's item-child click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.tv_entry_room);

        TextView tvProgress = helper.getView(R.id.tv_progress);
        ImageView ivPlayState = helper.getView(R.id.iv_play_state);
        RelativeLayout rlVideo = helper.getView(R.id.rl_video);
        ImageView ivAd = helper.getView(R.id.iv_ad);
        TextView tvAdTitle = helper.getView(R.id.tv_ad_title);

        // Runs before the card-type branches, so the status text is set for every card type.
        setPlayState(item, tvProgress, ivPlayState, rlVideo);

        //处理红包或抽奖活动图标
        List<ActivityBean> activities = item.getActivities();
        // Both icons are hidden first because rows are recycled; without this a row could keep an
        // icon from an earlier item. Activity types other than 1 and 2 show nothing.
        helper.getView(R.id.iv_lottery_activity).setVisibility(View.GONE);
        helper.getView(R.id.iv_packet_activity).setVisibility(View.GONE);
        for (ActivityBean bean : activities) {
            if (bean.type == 2) {
                //抽奖
                ((ImageView) helper.getView(R.id.iv_lottery_activity)).setVisibility(View.VISIBLE);
            } else if (bean.type == 1) {
                //红包
                ((ImageView) helper.getView(R.id.iv_packet_activity)).setVisibility(View.VISIBLE);
            }
        }

        //cardType 卡片样式类型 1：视频播放卡片
        //        2：用户信息卡片

        if (item.getCardType() == 1) {
            // BaseViewHolder.setGone(id, true) makes a view visible and false makes it gone, so
            // the video card shows cover, video and sound button and hides the message panel. A
            // cardType other than 1 or 2 touches none of these views and leaves what the last bind
            // set.
            helper.setGone(R.id.iv_film_cover, true) //封面
                    .setGone(R.id.rl_message, false)
                    .setGone(R.id.rl_video, true) //视频
                    .setGone(R.id.iv_control_sound, true)
                    .addOnClickListener(R.id.iv_control_sound);//控制声音


            //加载影片封面
            ImageLoadProxy.into(mContext, item.getVideoCoverUrl()
                    , mContext.getResources().getDrawable(R.drawable.room_loading_span1),
                    (ImageView) helper.getView(R.id.iv_film_cover));
        } else if (item.getCardType() == 2) {
            // The user card is the inverse of the video card: cover, video and sound hidden,
            // message panel shown, and the avatar registered for child clicks in place of the
            // sound button.
            helper.setGone(R.id.iv_film_cover, false)//封面
                    .setGone(R.id.iv_control_sound, false)//控制声音
                    .setGone(R.id.rl_message, true)
                    .setGone(R.id.rl_video, false) //视频
                    .addOnClickListener(R.id.iv_fan_square_head);//头像点击

            //列表样式
            CircleImageView ivFanSquareHead = helper.getView(R.id.iv_fan_square_head);//头像
            RelativeLayout container = helper.getView(R.id.rl_owner_header);
            // mutate() gives this row its own drawable state, so the stroke set below does not
            // spread to other views that share the same background resource.
            GradientDrawable myGrad = (GradientDrawable) container.getBackground().mutate();
            TextView tvFanSquareStarDes = helper.getView(R.id.tv_fan_square_star_des);
            // The aura stroke is 1dp when a colour is given, else the frame's own 1dp #33FFFFFF. A star (role 2)
            // always gets the fixed gold stroke below, which overwrites this one.
            if (!TextUtils.isEmpty(item.getUserAuraColor()))
                myGrad.setStroke(SystemUtils.dip2px(mContext, 1),
                        ColorUtil.parseColor(item.getUserAuraColor()));
            else
                myGrad.setStroke(SystemUtils.dip2px(mContext, 1), Color.parseColor("#33FFFFFF"));

            //头像
            ImageLoadProxy.into(mContext, item.getUserImage()
                    , mContext.getResources().getDrawable(R.drawable.ic_def_head), ivFanSquareHead);
            //名字
            helper.setText(R.id.tv_fan_square_item_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());
            //星级、等级和认证
            TextView tvFanSquareItemSex = helper.getView(R.id.tv_fan_square_item_sex);
            TagContainerLayout tagContainerLayout = helper.getView(R.id.fan_square_lable);
            CoverView coverView = helper.getView(R.id.cover_view);
            MarqueeRecyclerView autoScroll = helper.getView(R.id.auto_scroll);

            // Verified users get the V icon in front of the identity text; otherwise the drawables
            // are cleared so a recycled row loses an earlier icon.
            if (item.getUserVerify() == 1) {
                //v认证
                tvFanSquareStarDes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_v), null, null, null);
            } else {
                tvFanSquareStarDes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (!TextUtils.isEmpty(item.getUserIdentity())) {
                tvFanSquareStarDes.setText(item.getUserIdentity());
            } else {
                tvFanSquareStarDes.setText("");
            }


            //角色2->明星，其余展示性别、年龄和标签
            if (item.getUserRole() == 2) {
                // Star rows hide the sex badge and the tags and always show the identity line.
                helper.setGone(R.id.iv_authentication, true);
                tvFanSquareItemSex.setVisibility(View.GONE);
                tagContainerLayout.setVisibility(View.GONE);
                helper.setGone(R.id.tv_fan_square_star_des, true);
                helper.setText(R.id.tv_fan_square_star_des, item.getUserIdentity());
                myGrad.setStroke(SystemUtils.dip2px(mContext, 1), mContext.getResources().getColor(R.color.color_F3CE87));
            } else {
                // Non-star rows: the tag list is cut to at most two entries before it is shown.
                helper.setGone(R.id.iv_authentication, false);
                List<String> userTags = item.getUserTags();
                userTags = getFilterList(userTags);//只能是2个标签
                int age = item.getAge();
                //性别标签：蓝色男、粉色女，无性别展示私密图标
                //标签：最多只能展示2个标签（未认证用户展示）
                //年龄：无年龄不展示
                if (item.getUserVerify() != 1) {
                    // For unverified users the description line and the tags share one slot: tags
                    // are shown when any exist, otherwise the description line comes back, holding
                    // the identity or an empty string.
                    tvFanSquareStarDes.setVisibility(View.GONE);
                    if (userTags != null && userTags.size() > 0) {
                        tagContainerLayout.setVisibility(View.VISIBLE);
                        tagContainerLayout.setTags(userTags);
                    } else {
                        tvFanSquareStarDes.setVisibility(View.VISIBLE);
                        tagContainerLayout.setVisibility(View.GONE);
                    }
                }

                tvFanSquareItemSex.setVisibility(View.VISIBLE);
                // An age of 0 or below leaves the text empty, but the badge itself stays visible
                // for its gender icon.
                if (age > 0)
                    tvFanSquareItemSex.setText(age + "");
                else
                    tvFanSquareItemSex.setText("");
                // Gender 2 gets the girl icon in pink, 1 the boy icon in blue, and any other value
                // the private icon in white; the text colour is set on every bind so a recycled
                // row does not keep an old one.
                if (item.getGender() == 2) {
                    tvFanSquareItemSex.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.gc_girl), null, null, null);
                    tvFanSquareItemSex.setTextColor(mContext.getResources().getColor(R.color.color_E83D88));
                } else if (item.getGender() == 1) {
                    tvFanSquareItemSex.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.gc_boy), null, null, null);
                    tvFanSquareItemSex.setTextColor(mContext.getResources().getColor(R.color.color_24B8E8));
                } else {
                    tvFanSquareItemSex.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_gender_private), null, null, null);
                    tvFanSquareItemSex.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                }

            }


            //房间信息
            List<String> userImages = item.getUserImages();
            List<NewFanRoomBean> friends = item.getFriends();
            List<NewFanRoomBean> shots = item.getShots();

            // With no avatars, friends or shots at all, the whole user row is replaced by the tip
            // text; a null list counts as empty.
            if ((userImages == null || userImages.size() == 0) &&
                    (friends == null || friends.size() == 0) &&
                    (shots == null || shots.size() == 0)) {
                helper.setGone(R.id.rl_user, false);//用户头像列表
                helper.setGone(R.id.tv_no_people, true);//温馨提示
            } else {
                helper.setGone(R.id.rl_user, true);
                helper.setGone(R.id.tv_no_people, false);
                if (userImages != null && userImages.size() > 0) {
                    coverView.setVisibility(View.VISIBLE);
                    helper.setGone(R.id.view_vertical_fenge, true);
                    // A new CoverAdapter is set on each bind; it loads every avatar URL with the
                    // default head drawable as placeholder.
                    coverView.setAdapter(new CoverAdapter<String>() {
                        @Override
                        public void onDisplayImage(Context context, ImageView itemImageView, String imgUrl) {
                            ImageLoadProxy.into(NewPrivateRoomFanAdapter.this.mContext, imgUrl,
                                    NewPrivateRoomFanAdapter.this.mContext.getResources()
                                            .getDrawable(com.pribenix.baseui.R.drawable.ic_def_head), itemImageView);
                        }
                    });
                    coverView.setData(userImages);
                } else {
                    helper.setGone(R.id.view_vertical_fenge, false);
                    coverView.setVisibility(View.GONE);
                }

                // && binds tighter than ||, so this reads (friends non-empty) || (shots
                // non-empty). The divider shows only when both the avatar stack and the marquee
                // are visible: 0 avatars and 3 friends shows the marquee alone with no divider.
                if (friends != null && friends.size() != 0 ||
                        shots != null && shots.size() != 0) {
                    if (userImages != null && userImages.size() != 0) {
                        helper.setGone(R.id.view_vertical_fenge, true);
                    } else {
                        helper.setGone(R.id.view_vertical_fenge, false);
                    }
                    autoScroll.setVisibility(View.VISIBLE);
                    // The marquee receives the whole bean, not a single list.
                    autoScroll.setData(item);
                } else {
                    //gone掉没有数据的recycleView
                    autoScroll.setVisibility(View.GONE);
                    helper.setGone(R.id.view_vertical_fenge, false);
                }
            }


        }

        // Only hallType 1 shows the logo and the title; any other value hides both, so a recycled
        // row never keeps an old advert.
        if (item.getHallType() == 1) {
            //派单厅
            ivAd.setVisibility(View.VISIBLE);
            tvAdTitle.setVisibility(View.VISIBLE);

            // The logo loads with no placeholder drawable.
            ImageLoadProxy.into(mContext, item.getHallLogoUrl(), null, ivAd);
            //广告的title
            String title = item.getHallName();
            if (!TextUtils.isEmpty(title)) {
                tvAdTitle.setText(title);
            } else {
                tvAdTitle.setText("");
            }
        } else {
            ivAd.setVisibility(View.GONE);
            tvAdTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three states from seconds (countdown), playProgress and filmLength. A positive
     * countdown wins; at zero the progress is compared with the film length. A negative countdown
     * matches no branch, so the icon and text keep whatever they showed before.
     */
    private void setPlayState(NewFanBean item, TextView tvProgress, ImageView ivPlayState, RelativeLayout rlVideo) {
        int playProgress = item.getPlayProgress();
        int countDown = item.getSeconds();
        int totalProgress = item.getFilmLength();
        if (countDown > 0) {
            //倒计时显示
            ivPlayState.setImageResource(R.drawable.file_count_down_pot);
            tvProgress.setText(mContext.getString(R.string.fan_count_down_time, countDown));
            tvProgress.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else if (countDown == 0) {
            // Progress equal to or past the film length counts as ended.
            if (playProgress < totalProgress) {
                //进度显示
                int hour = playProgress / 3600;//时
                int mins = (playProgress - hour * 3600) / 60;//分
                int second = playProgress - hour * 3600 - mins * 60;//秒
                String timeFormat = "%02d";//两位整数时间表示
                String hourFormat = String.format(timeFormat, hour); //时
                String minsFormat = String.format(timeFormat, mins); //分
                String secondFormat = String.format(timeFormat, second); //秒


                ivPlayState.setImageResource(R.drawable.file_playing_redpot);
                tvProgress.setText(mContext.getString(R.string.fan_play_progress_time
                        , hourFormat, minsFormat, secondFormat));
                tvProgress.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            } else {
                //已结束显示
                ivPlayState.setImageResource(R.drawable.fan_play_end);
                tvProgress.setText(mContext.getString(R.string.fan_play_end));
                tvProgress.setTextColor(mContext.getResources().getColor(R.color.color_808080));
            }
        }
    }

    /**
     * Keeps at most the first two tags: a longer list is copied into a new two-element list, so
     * [a, b, c] becomes [a, b]; a list of two or fewer, or null, is returned as it is.
     */
    private List<String> getFilterList(List<String> userTags) {
        if (userTags != null && userTags.size() > 2) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                list.add(userTags.get(i));
            }
            return list;
        }
        return userTags;
    }

    /**
     * 更新可视区域的时间
     */
    public void upDateTime() {
        // The cast needs a LinearLayoutManager, and getRecyclerView() needs the adapter bound to a
        // RecyclerView before the first call.
        if (layoutManager == null)
            layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // -1 means no row is laid out, as with an empty or not yet measured list, so there is
        // nothing to refresh.
        if (first == -1 || last == -1) {
            return;
        }
        // The bound is last + 1 because last is inclusive. Each visible row's views are fetched
        // from the RecyclerView and updated in place without going through convert; i serves as
        // both the data index and the view position.
        for (int i = first; i < last + 1; i++) {
            setPlayState(mData.get(i)
                    , (TextView) getViewByPosition(i, R.id.tv_progress)
                    , (ImageView) getViewByPosition(i, R.id.iv_play_state)
                    , (RelativeLayout) getViewByPosition(i, R.id.rl_video));
        }

    }

}
