/*
 * Binds one finished-room history entry into a list row with four separate sections: an optional
 * activity banner, the room name and start time, a comment count, and guest avatars with their
 * joined names. convert runs for each bound row and sets or clears every view in every branch, so
 * a recycled row never keeps text or images from the item it showed before. Row margins depend on
 * the item's position in the adapter data. Tapping the row opens the room's end page in a web
 * screen when a URL is present.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.bean.StarRoom;

import java.util.List;

public class ScenceListAdapter extends BaseQuickAdapter<RoomCompletedList.RoomHistory, BaseViewHolder> {

    public ScenceListAdapter(List<RoomCompletedList.RoomHistory> data) {
        super(R.layout.scence_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomCompletedList.RoomHistory item) {
        View itemRoomView = helper.getView(R.id.itemview);
        View hallview = helper.getView(R.id.hallview);
        ImageView halllogo = helper.getView(R.id.halllogo);
        TextView hallname = helper.getView(R.id.hallname);
        TextView sceneName = helper.getView(R.id.scene_name);
        TextView sceneTime = helper.getView(R.id.scene_time);
        TextView sceneCommentCount = helper.getView(R.id.scene_commentcount);
        CoverView hisCover = helper.getView(R.id.his_cover);
        TextView userName = helper.getView(R.id.user_name);
        ImageView userv = helper.getView(R.id.user_v);
        TextView userdes = helper.getView(R.id.user_des);
        //是否有活动
        if (item.getAdInfo() != null) {
            StarRoom.AdInfo adInfo = item.getAdInfo();
            hallview.setVisibility(View.VISIBLE);
            // The cast assumes the banner's parent is a LinearLayout. With an activity present,
            // the banner grows to fit its content.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hallview.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hallview.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(adInfo.getAdImage())) {
                ImageLoadProxy.into(mContext, adInfo.getAdImage(), null, halllogo);

            } else {
                // Clearing the image keeps a recycled row from showing the previous item's logo
                // when this ad has no image.
                halllogo.setImageDrawable(null);
            }
            hallname.setText(adInfo.getAdName());
        } else {
            // INVISIBLE rather than GONE, with a fixed 15dp height, so rows without an activity
            // still keep a small gap where the banner would sit.
            hallview.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hallview.getLayoutParams();
            layoutParams.height = SystemUtils.dip2px(mContext, 15);
            hallview.setLayoutParams(layoutParams);
        }
        //场次
        if (item.getRoomInfo() != null) {
            sceneName.setText(item.getRoomInfo().getName());
            sceneTime.setText(item.getRoomInfo().getBeginTime());
        } else {
            sceneName.setText("");
            sceneTime.setText("");
        }
        //评论数量
        if (item.getCommentInfo() != null) {
            // The count is wrapped in the Chinese phrase; a count of 12 gives 共12条评论.
            sceneCommentCount.setText("共" + item.getCommentInfo().getCommentNum() + "条评论");
        } else {
            sceneCommentCount.setText("");
        }

        //KA和嘉宾
        if (item.getGuestInfo() != null) {
            StarRoom.GuestInfo guestInfo = item.getGuestInfo();
            // The cover adapter is set whenever guest info exists, even when its list is null or
            // empty. Only the name text depends on the list having entries.
            hisCover.setCoverAdapter(new UserCoverAdapter(mContext, guestInfo.getGuestList()));
            if (!CollectionsUtils.isEmpty(guestInfo.getGuestList())) {
                StringBuilder stringBuilder = new StringBuilder();
                // Names are joined with the Chinese enumeration comma and no trailing separator.
                // Guests A, B and C give A、B、C, and a single guest gives just that name.
                for (int i = 0; i < guestInfo.getGuestList().size(); i++) {
                    stringBuilder.append(guestInfo.getGuestList().get(i).getUserName());
                    if (i != guestInfo.getGuestList().size() - 1) {
                        stringBuilder.append("、");
                    }
                }
                userName.setText(stringBuilder);
            } else {
                userName.setText("");
            }
            if (!TextUtils.isEmpty(item.getGuestInfo().getGuestIdentDesc())) {
                userdes.setText(item.getGuestInfo().getGuestIdentDesc());
                userv.setVisibility(View.VISIBLE);
            } else {
                userdes.setText("");
                userv.setVisibility(View.GONE);
            }
        } else {
            hisCover.setCoverAdapter(null);
            userName.setText("");
            userdes.setText("");
            userv.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemRoomView.getLayoutParams();
        // Every row gets 12dp above it, and only the last item in the data also gets 12dp below,
        // so gaps between rows are not doubled. With 5 items, position 4 gets both margins.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.topMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.bottomMargin = BaseSystemUtils.dip2px(mContext, 12);
        } else {
            layoutParams.topMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.bottomMargin = 0;
        }

        itemRoomView.setLayoutParams(layoutParams);

        // The listener captures this item and is replaced on each bind. The web screen opens only
        // for a non-empty end-page URL, but the tap is reported to the analytics helper either
        // way.
        itemRoomView.setOnClickListener(v -> {
            if (item.getRoomInfo() != null && !TextUtils.isEmpty(item.getRoomInfo().getEndPageUrl())) {
                Nav.geToWEB(mContext, "", item.getRoomInfo().getEndPageUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
