/*
 * Binds ticket room entries into a horizontal list, picking the layout by roomType: 100 uses the
 * first layout, 3 and 1 share the second layout, and every other type falls back to an empty
 * layout. convert dispatches on the holder's view type, so only types 100, 3 and 1 are bound.
 * setSecondTypeData loads a background, shows or hides the cast block for premiere versus other
 * rooms, and chooses the seat text from remainingUserNum.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketRoomData;

import java.util.List;

public class HorizontalNewBuyViewAdapter extends BaseQuickAdapter<TicketRoomData.RoomDataSecondBean, BaseViewHolder> {

    public HorizontalNewBuyViewAdapter(List<TicketRoomData.RoomDataSecondBean> data) {
        super(data);
        SparseIntArray layouts = new SparseIntArray();
        layouts.put(100, R.layout.video_detail_horizontal_new_buy_jtem_frist);
        layouts.put(3, R.layout.video_detail_horizontal_new_buy_jtem_second);
        layouts.put(1, R.layout.video_detail_horizontal_new_buy_jtem_second);
        layouts.put(-1, R.layout.empty);
        // SparseIntArray.get(key, -1) returns -1 for unregistered keys, so a roomType such as 2 or
        // 7 maps to view type -1 and the empty layout; -1 is itself registered, so that view type
        // always has a layout.
        setMultiTypeDelegate(new MultiTypeDelegate<TicketRoomData.RoomDataSecondBean>(layouts) {
            @Override
            protected int getItemType(TicketRoomData.RoomDataSecondBean roomDataSecondBean) {
                // 未注册布局的类型使用空布局
                if (layouts.get(roomDataSecondBean.roomType, -1) == -1) {
                    return -1;
                }
                return roomDataSecondBean.roomType;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketRoomData.RoomDataSecondBean item) {
        // Null holder or item binds nothing.
        if (helper == null || item == null) return;
        switch (helper.getItemViewType()) {
            case 100:
                setFristTypeData(item, helper);
                break;
            case 3:
                setSecondTypeData(item, helper, 3);
                break;
            case 1:
                setSecondTypeData(item, helper, 1);
                break;
            // View type -1 uses the empty layout, which needs no data.
            default:
                break;
        }
    }

    private void setFristTypeData(TicketRoomData.RoomDataSecondBean item, BaseViewHolder helper) {
        // Registers the buy text for the adapter's child-click listener; the host tells items
        // apart by position.
        helper.addOnClickListener(R.id.frist_buy_tv);
        helper.setText(R.id.buy_frist_price, item.price)
                .setText(R.id.buy_frist_title, item.filmType)
                .setText(R.id.buy_frist_type, item.scheduleCode)
                .setText(R.id.buy_frist_language, item.filmLanguages)
                .setText(R.id.buy_frist_time, item.filmLength);
    }

    /**
     * type is the view type, which equals item.roomType for both callers.
     */
    private void setSecondTypeData(TicketRoomData.RoomDataSecondBean item, BaseViewHolder helper, int type) {
        helper.addOnClickListener(R.id.second_content);
        ImageView background = helper.getView(R.id.second_buy_background);
        // Premiere rooms use filmPremiereImg as background; type 1 uses filmHeadImg, both with
        // default_banner while loading.
        if (3 == type) {
            ImageLoadProxy.into(mContext, item.filmPremiereImg, mContext.getResources().getDrawable(R.drawable.default_banner), background);
        } else {
            ImageLoadProxy.into(mContext, item.filmHeadImg, mContext.getResources().getDrawable(R.drawable.default_banner), background);
        }
        // Premiere rooms hide the cast block and show the premiere badge; other rooms show film
        // and room names with the special badge.
        if (item.roomType == 3) {
            helper.getView(R.id.second_star_cl).setVisibility(View.GONE);
            helper.setImageDrawable(R.id.second_buy_type, mContext.getResources().getDrawable(R.drawable.ticket_room_premiere_img));
        } else {
            helper.getView(R.id.second_star_cl).setVisibility(View.VISIBLE);
            helper.setText(R.id.second_star_name, item.filmName)
                    .setText(R.id.second_star_desc, item.roomName);
            helper.setImageDrawable(R.id.second_buy_type, mContext.getResources().getDrawable(R.drawable.ticket_room_special_bg));
            // Non-premiere rooms show the first castData entry; a null or empty list shows no
            // cast photo.
            if (item.castData != null && !item.castData.isEmpty()) {
                ImageLoadProxy.into(mContext, item.castData.get(0).image, null,(ImageView) helper.getView(R.id.second_star_img));
            } else {
                // Clearing the drawable stops a recycled view from showing the previous item's
                // cast photo.
                helper.setImageDrawable(R.id.second_star_img, null);
            }
        }

        helper.setText(R.id.second_buy_price, item.price);
        TextView second_buy_ticket = helper.getView(R.id.second_buy_ticket);
        // Checks run in order, so sold-out wins: 0 left shows 满座; a premiere with 57 left shows
        // 仅余57座; type 1 with 9 left shows 仅余9座; type 1 with 15 left shows current/max, such as
        // 85/100, in color_E4CD95.
        if (item.remainingUserNum <= 0) {
            // 已售完
            second_buy_ticket.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
            second_buy_ticket.setText("满座");
        } else if (3 == item.roomType && item.remainingUserNum < 100) {
            //首映剩余人数少于100人
            second_buy_ticket.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
            second_buy_ticket.setText("仅余" + item.remainingUserNum + "座");
        } else if ((1 == item.roomType || 2 == item.roomType) && item.remainingUserNum < 10) {
            //类型1、2剩余人数少于10人
            second_buy_ticket.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
            second_buy_ticket.setText("仅余" + item.remainingUserNum + "座");
        }else {
            second_buy_ticket.setTextColor(mContext.getResources().getColor(R.color.color_E4CD95));
            second_buy_ticket.setText(item.currentUserNum + "/" + item.maxUserNum);
        }
    }
}
