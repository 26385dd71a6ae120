/*
 * Lays out the images chosen for a post as square cells in three columns, sized from the screen
 * width. An item equal to "addImg" is drawn as an add tile instead of an image. Taps on delete and
 * add are passed to the adapter's child click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;

import java.util.List;

public class EditPushPostAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EditPushPostAdapter(List<String> data){
        super(R.layout.edit_push_post_recycler_item,data);
    }
    @Override
    protected void convert( BaseViewHolder helper, String item) {
        RelativeLayout all_content = helper.getView(R.id.push_all_content);
        RelativeLayout push_img_rl = helper.getView(R.id.push_img_rl);
        ImageView push_img_iv = helper.getView(R.id.push_img);
        helper.getView(R.id.push_delete);
        RelativeLayout add_img_rl = helper.getView(R.id.push_add_img);

        // Three cells share the screen width minus 42dp; on a 1080px screen at density 3, (1080 -
        // 126) / 3 = 318px per side.
        int imgDisplayWidth = (SystemUtils.getDisplayWidth(mContext)- SystemUtils.dip2px(mContext,42))/3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgDisplayWidth,imgDisplayWidth);
        // Positions 2, 5, 8 and so on are the right-hand column, so they get no right margin.
        if(helper.getAdapterPosition()%3==2){
            layoutParams.rightMargin = 0;
        }else{
            layoutParams.rightMargin = SystemUtils.dip2px(mContext,6);
        }
        layoutParams.topMargin = SystemUtils.dip2px(mContext,6);
        all_content.setLayoutParams(layoutParams);
        // "addImg" is a marker item, not a path; it swaps the image cell for the add tile.
        if("addImg".equals(item)){
            add_img_rl.setVisibility(View.VISIBLE);
            push_img_rl.setVisibility(View.GONE);
        }else{
            add_img_rl.setVisibility(View.GONE);
            push_img_rl.setVisibility(View.VISIBLE);
            ImageLoadProxy.into(mContext,item,mContext.getResources().getDrawable(R.drawable.default_movie_img),push_img_iv);
        }
        helper.addOnClickListener(R.id.push_delete);
        helper.addOnClickListener(R.id.push_add_img);
    }
}
