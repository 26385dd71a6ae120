/*
 * Binds one card per nearby fan from MoiveFanBean. The card shows the name, favourite movie, an
 * optional broadcast line, online state, up to two labels, a coloured avatar frame, age with a sex
 * icon, and the invite button. Taps on the invite button and the card go to the adapter's child
 * click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.MoiveFanBean;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.view.FanChairView;
import com.pribenix.videosession.view.FanStateView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉圈adapter
 */
public class FanNearByAdapter extends BaseQuickAdapter<MoiveFanBean, BaseViewHolder> {
    /**
     * Used for resources and image loading instead of the adapter's own context.
     */
    private Context context;
    /**
     * A 2dp avatar frame stroke in pixels, computed once; at density 3 this is 6px.
     */
    private int frameWith;

    public FanNearByAdapter(List<MoiveFanBean> data, Context context) {
        super(R.layout.fan_nearby_item, data);
        this.context = context;
        frameWith = SystemUtils.dip2px(this.context, 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoiveFanBean item) {
        // The remark, when set, takes priority over the nickname; with neither, the name is blank.
        if (!TextUtils.isEmpty(item.getUserRemark())) {
            helper.setText(R.id.fan_nearby_item_name, item.getUserRemark());
        } else {
            helper.setText(R.id.fan_nearby_item_name, !TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
        }
        helper.setText(R.id.fan_square_nearby_des, item.getFavouriteMovie());
        TextView broadTv = helper.getView(R.id.fan_nearby_broad_tv);
        // The broadcast row shows only when state is 0 and the room has a title.
        // BaseViewHolder.setGone takes a visible flag, so true shows the row and false hides it.
        if (item.getState() == 0 && item.getRoom() != null && !StringUtill.isEmpty(item.getRoom().getTitleX())) {
            helper.setGone(R.id.broad_parent, true);
            broadTv.setText("《" + item.getRoom().getFilmName() + "》" + "  " + item.getRoom().getTitleX());
            broadTv.setSelected(true);
        } else {
            helper.setGone(R.id.broad_parent, false);
        }
        FanStateView stateView = helper.getView(R.id.fan_nearby_state);
        stateView.setSate(item.getState(), item.getStateName(), item.getUserOnlineStatusColor());
        TagContainerLayout tab_reply = helper.getView(R.id.fan_nearby_lable);

        // Shows at most the first two labels.
        tab_reply.setTags(getFilterList(item.getLabels()));

        CircleImageView headView = helper.getView(R.id.fan_nearby_head);
        // mutate() gives this view its own copy of the background, so setting the stroke colour
        // doesn't alter other views built from the same drawable.
        LinearLayout frameLayout = helper.getView(R.id.fan_nearby_head_frame);
        ((GradientDrawable) frameLayout.getBackground().mutate()).setStroke(frameWith, ColorUtil.parseColor(item.getColor()));

        TextView sexTV = helper.getView(R.id.fan_nearby_item_sex);
        int age = item.getAge();
        // An age of 0 or below shows empty text next to the icon.
        if (age > 0) {
            sexTV.setText(age + "");
        } else {
            sexTV.setText("");
        }
        // Sex 2 and 1 pick the girl and boy icons with their colours and make the view visible;
        // any other value uses the private icon and leaves visibility unchanged.
        if (item.getSex() == 2) {
            sexTV.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.gc_girl), null, null, null);
            sexTV.setTextColor(context.getResources().getColor(R.color.color_E83D88));
            sexTV.setVisibility(View.VISIBLE);
        } else if (item.getSex() == 1) {
            sexTV.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.gc_boy), null, null, null);
            sexTV.setTextColor(context.getResources().getColor(R.color.color_24B8E8));
            sexTV.setVisibility(View.VISIBLE);
        } else {
            sexTV.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_gender_private), null, null, null);
            sexTV.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }

        ImageLoadProxy.into(context, item.getPhoto(), context.getResources().getDrawable(R.drawable.ic_def_head), headView);
        FanChairView invitationView = helper.getView(R.id.fan_nearby_item_invitation);

        helper.addOnClickListener(R.id.fan_nearby_item_invitation);
        // Only the friend state and online state come from the item; the other arguments are
        // fixed.
        invitationView.setState(false, 0, 0, item.getFriendState(), item.getState(), "");
        helper.addOnClickListener(R.id.fan_nearby_card);
    }

    /**
     * Returns the same list when it is null or has two or fewer entries; otherwise returns a new
     * list of the first two, so 5 labels become the first 2.
     */
    private List<String> getFilterList(List<String> list) {
        if (list != null && list.size() > 2) {
            List<String> filterList = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                filterList.add(list.get(i));
            }
            return filterList;
        }
        return list;
    }
}
