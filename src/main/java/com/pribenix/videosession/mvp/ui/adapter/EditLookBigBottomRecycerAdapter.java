/*
 * Binds a strip of image thumbnails loaded from string sources and highlights the one at the
 * selected position. setSelectPosition moves the highlight by redrawing every row, and clicks on a
 * thumbnail go to the adapter's child-click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;

import java.util.List;

public class EditLookBigBottomRecycerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 selects nothing, because no adapter position equals it.
     */
    private int selectPosition = -1;

    public EditLookBigBottomRecycerAdapter(List<String> data) {
        super(R.layout.edit_look_big_bottom_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout contentView = helper.getView(R.id.bottom_content);
        // Both branches set the background, so a recycled row loses a highlight it no longer owns.
        if (helper.getAdapterPosition() == selectPosition) {
            contentView.setBackground(mContext.getResources().getDrawable(R.drawable.edit_look_big_bottom_item_selected));
        } else {
            contentView.setBackground(null);
        }
        ImageView img = helper.getView(R.id.bottom_recycler_img);
        // The default movie drawable is passed to the loader as the fallback image.
        ImageLoadProxy.into(mContext, item, mContext.getResources().getDrawable(R.drawable.default_movie_img), img);
        helper.addOnClickListener(R.id.bottom_recycler_img);
    }

    public void setSelectPosition(int selectPosition) {
        // The whole list is redrawn because both the old and the new selected row need rebinding.
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
