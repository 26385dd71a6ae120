/*
 * Binds each star entry to a square card: nickname, an optional broadcast line, an online-state
 * badge, the identity text, the signature, a colored ring around the avatar, the invitation chair
 * view and a star background image. Rows are recycled, so every conditional view is set in both
 * branches, and the background container is emptied before its single image is added. Taps on the
 * invitation view and on the card go to the adapter's child click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.view.FanChairView;
import com.pribenix.videosession.view.FanStateView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarAdapter extends BaseQuickAdapter<MoiveFanBean,BaseViewHolder> {

    private Context context;
    /**
     * Width of the avatar ring's stroke, converted once from 2dp to pixels in the constructor.
     */
    private int frameWith;


    public StarAdapter(List<MoiveFanBean> data, Context context) {
        super(R.layout.fan_square_item_content, data);
        this.context = context;
        frameWith = SystemUtils.dip2px(context,2);
    }
    @Override
    protected void convert(BaseViewHolder helper, MoiveFanBean item) {

        helper.setText(R.id.fan_square_item_name, item.getNickname());
        TextView broadTv=helper.getView(R.id.fan_square_broad_tv);
        LinearLayout parentView=helper.getView(R.id.fan_square_star_bg);
        // A recycled row still holds the star image from its last binding; clearing it first keeps
        // exactly one image after the addView at the end.
        parentView.removeAllViews();
        // The broadcast row shows only when state is 0 and the room has a non-empty title, e.g.
        // film "A" with title "B" reads "《A》  B"; otherwise it is hidden so a reused row drops old
        // text.
        if(item.getState()==0&& item.getRoom()!=null && !StringUtill.isEmpty(item.getRoom().getTitleX())) {
            helper.setGone(R.id.broad_parent,true);
            broadTv.setText("《"+item.getRoom().getFilmName()+"》"+"  "+item.getRoom().getTitleX());
            // A TextView scrolls a marquee only while it is selected.
            broadTv.setSelected(true);
        }else{
            helper.setGone(R.id.broad_parent,false);
        }
        FanStateView stateView=helper.getView(R.id.fan_square_state);
        stateView.setSate(item.getState(),item.getStateName(),item.getUserOnlineStatusColor());

        // Every star card gets the same badge and label setup: the gold bubble badge, the label
        // invisible, the generic description gone and the star description shown.
        helper.setBackgroundRes(R.id.authentication,R.drawable.ic_bubble_head_vip_jin);
        helper.setVisible(R.id.fan_square_lable,  false);
        helper.setGone(R.id.fan_square_des,false);
        helper.setGone(R.id.fan_square_star_des,true);

        helper.setText(R.id.fan_square_star_des,item.getIdentity());
        TextView signTv=helper.getView(R.id.fan_square_item_sign);
        View quotationView=helper.getView(R.id.fan_square_quotation);
        // With an empty signature, both the quotation mark and the text are hidden so no bare
        // quote mark is left.
        if(StringUtill.isEmpty(item.getSignature())){
            quotationView.setVisibility(View.GONE);
            signTv.setVisibility(View.GONE);
        }else{
            quotationView.setVisibility(View.VISIBLE);
            signTv.setVisibility(View.VISIBLE);
            signTv.setText(item.getSignature());
        }

        if (item.getIsBuildRoom()==1) {
            TextView sexTv = helper.getView(R.id.fan_square_item_sex);
            sexTv.setBackgroundResource(R.drawable.ic_ka_new);
        } else {
            TextView sexTv = helper.getView(R.id.fan_square_item_sex);
            // Resource 0 removes the badge a recycled row may still show from an item with
            // isBuildRoom 1.
            sexTv.setBackgroundResource(0);
        }
        CircleImageView circleImageView = helper.getView(R.id.fan_square_head);
        RelativeLayout headFrame=helper.getView(R.id.fan_square_head_frame);
        // mutate() gives this row its own drawable state, so the stroke color set next does not
        // spread to other rows sharing the same background.
        GradientDrawable background = (GradientDrawable) headFrame.getBackground().mutate();
        background.setStroke(frameWith, ColorUtil.parseColor(item.getColor()));


        ImageLoadProxy.into(context, item.getPhoto(),context.getResources().getDrawable(R.drawable.ic_def_head),circleImageView);



        FanChairView chairView=helper.getView(R.id.fan_square_item_invitation);
        helper.addOnClickListener(R.id.fan_square_item_invitation);
        // Only the friend state and online state vary per item; the other arguments are fixed.
        chairView.setState(false,0,0, item.getFriendState(),item.getState(),"");

        helper.addOnClickListener(R.id.fan_nearby_card);
        parentView.addView(getStarBg());
    }


    /**
     * Builds a new ImageView for each binding; convert adds it to the container it has just
     * cleared.
     */
    private ImageView getStarBg() {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.fan_star_bg);
        return imageView;
    }

}
