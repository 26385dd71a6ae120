/*
 * Binds a horizontal list of finished rooms. convert fills one fixed-width card for each history
 * item from its ad, room, comment and guest parts, sets margins by position, and attaches a click
 * that opens the room's end page. That click also sends an analytics event built in
 * eventClickRoomHis, whose event name depends on the type passed to the constructor. Rows are
 * recycled, so the ad, guest and cover views are set in both the present and the absent branches.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.bean.StarRoom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallHistoryAdapter extends BaseQuickAdapter<RoomCompletedList.RoomHistory, BaseViewHolder> {

    /**
     * Chooses the event name: 2 and 3 each pick their own name, and any other value keeps the
     * default.
     */
    int mType;

    public HallHistoryAdapter(List<RoomCompletedList.RoomHistory> data, int type) {
        super(R.layout.hall_item_history, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomCompletedList.RoomHistory item) {
        View itemView = helper.getView(R.id.itemview);

        View hallView = helper.getView(R.id.hallview);
        ImageView hallLogo = (ImageView) helper.getView(R.id.halllogo);
        TextView hallName = (TextView) helper.getView(R.id.hallname);

        TextView sceneName = (TextView) helper.getView(R.id.scene_name);
        TextView sceneTime = (TextView) helper.getView(R.id.scene_time);

        TextView sceneCommentCount = (TextView) helper.getView(R.id.scene_commentcount);
        View coverViewLayout = helper.getView(R.id.coverviewlayout);
        CoverView hisCover = (CoverView) helper.getView(R.id.his_cover);
        TextView userName = helper.getView(R.id.user_name);
        ImageView userV = helper.getView(R.id.user_v);
        TextView userDes = (TextView) helper.getView(R.id.user_des);

        TextView coverDescView = (TextView) helper.getView(R.id.coverdescview);


        // Without ad info the ad bar is made INVISIBLE rather than GONE, so it still takes up its
        // space in the card.
        if (item.getAdInfo() != null){
            hallView.setVisibility(View.VISIBLE);
            StarRoom.AdInfo adInfo = item.getAdInfo();
            if (!TextUtils.isEmpty(adInfo.getAdImage())){
                ImageLoadProxy.into(mContext, adInfo.getAdImage(), null, hallLogo);
            }else{
                // With no image address an empty one is loaded anyway, so the load call still runs
                // for this view instead of leaving it untouched.
                ImageLoadProxy.into(mContext, "", null, hallLogo);
            }
            hallName.setText(adInfo.getAdName());
        }else{
            hallView.setVisibility(View.INVISIBLE);
        }

        // The room name and time, and below them the comment count, are written only when their
        // parts are present.
        if (item.getRoomInfo() != null){
            sceneName.setText(item.getRoomInfo().getName());
            sceneTime.setText(item.getRoomInfo().getBeginTime());
        }

        if (item.getCommentInfo() != null){
            sceneCommentCount.setText("共" + item.getCommentInfo().getCommentNum() + "条评论");
        }

        if (item.getGuestInfo() != null) {
            // A guest description takes the place of the avatar cover and name block; otherwise
            // the cover, name and identity line are shown.
            if (!TextUtils.isEmpty(item.getGuestInfo().getGuestInfoDesc())){
                coverViewLayout.setVisibility(View.GONE);
                coverDescView.setVisibility(View.VISIBLE);
                coverDescView.setText(item.getGuestInfo().getGuestInfoDesc());
            }else {
                coverViewLayout.setVisibility(View.VISIBLE);
                coverDescView.setVisibility(View.GONE);
                StarRoom.GuestInfo guestInfo = item.getGuestInfo();
                if (!CollectionsUtils.isEmpty(guestInfo.getGuestList())) {
                    hisCover.setCoverAdapter(new UserCoverAdapter(mContext, guestInfo.getGuestList()));
                } else {
                    // A missing or empty guest list gives the cover an adapter built with null.
                    hisCover.setCoverAdapter(new UserCoverAdapter(mContext, null));
                }

                if (!TextUtils.isEmpty(guestInfo.getGuestName())) {
                    userName.setText(guestInfo.getGuestName());
                } else {
                    userName.setText("");
                }

                if (!TextUtils.isEmpty(guestInfo.getGuestIdentDesc())) {
                    userDes.setText(guestInfo.getGuestIdentDesc());
                    // The badge icon shows only when an identity description exists.
                    userV.setVisibility(View.VISIBLE);
                } else {
                    userDes.setText("");
                    userV.setVisibility(View.GONE);
                }
            }
        } else {
            // With no guest info the cover block stays visible but empty: no adapter, blank texts
            // and no badge.
            coverViewLayout.setVisibility(View.VISIBLE);
            coverDescView.setVisibility(View.GONE);
            hisCover.setCoverAdapter(null);
            userName.setText("");
            userDes.setText("");
            userV.setVisibility(View.GONE);
        }

        // This cast needs the item view's layout params to be LinearLayout params; any other kind
        // throws a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = BaseSystemUtils.dip2px(mContext,  220);
        // Every card gets a 12dp left margin, and only the last card gets a 12dp right margin.
        // With three items, positions 0 and 1 end at 0 and position 2 ends at 12dp. A single item
        // is position 0, so it takes the first branch and gets no right margin.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.rightMargin = 0;
        } else if (helper.getAdapterPosition() == getData().size() - 1){
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.rightMargin = BaseSystemUtils.dip2px(mContext, 12);
        } else {
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.rightMargin = 0;
        }

        itemView.setLayoutParams(layoutParams);

        itemView.setOnClickListener(v -> {
            // The page opens and the event is sent only when the room has a non-empty end page
            // address; the click itself is tracked either way.
            if (item.getRoomInfo() != null && !TextUtils.isEmpty(item.getRoomInfo().getEndPageUrl())) {
                Nav.geToWEB(mContext, "", item.getRoomInfo().getEndPageUrl());
                eventClickRoomHis(item);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //事件上报-房间历史
    private void eventClickRoomHis(RoomCompletedList.RoomHistory roomHistory){
        try {
            // Nothing is sent when the room info is missing. Any exception while building or
            // sending the event is caught and printed, so a reporting failure does not escape the
            // click handler.
            if (roomHistory == null || roomHistory.getRoomInfo() == null)
                return;
            StarRoom.RoomInfo mRoomInfo = roomHistory.getRoomInfo();

            String eventName = "fyt_mxt_wq_click";

            if (mType == 2){
                eventName = "fyt_zyt_wq_click";
            }else if (mType == 3){
                eventName = "fyt_syt_wq_click";
            }

            Map<String, Object> map = new HashMap<String,Object>();
            map.put("room_id", String.valueOf(mRoomInfo.getId()));
            map.put("film_id", mRoomInfo.getName());
            map.put("sku_name", String.valueOf(mRoomInfo.getSkuId()));


            // cc_gms is 1 when the item has ad info and 0 otherwise; ad_plan_id and
            // advertiser_name both carry the ad name.
            if (roomHistory.getAdInfo() != null){
                map.put("cc_gms","1");
                map.put("ad_plan_id",roomHistory.getAdInfo().getAdName());
                map.put("advertiser_name",roomHistory.getAdInfo().getAdName());
            }else {
                map.put("cc_gms","0");
            }

            // user_id and user_name repeat the room's id and name.
            map.put("user_id", String.valueOf(mRoomInfo.getId()));
            map.put("user_name", mRoomInfo.getName());
            if (!CollectionsUtils.isEmpty(mRoomInfo.getActivityList())){
                StringBuilder builder = new StringBuilder();
                // Each title is followed by a comma, so titles A and B give "A,B," with a trailing
                // comma.
                for (StarRoom.ActivityInfo item : mRoomInfo.getActivityList()) {
                    builder.append(item.getTitle() + ",");
                }
                map.put("cc_bp_type", builder.toString());
            }

            PribenixAgent.montiorSensors().track(eventName, ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
