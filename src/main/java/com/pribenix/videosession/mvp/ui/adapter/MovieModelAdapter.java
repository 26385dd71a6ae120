/*
 * Binds movie template thumbnails where the selected item, marked by its isCheck flag, gets a
 * highlighted background and shows a tag label. Taps on the row go through the library's child
 * click mechanism, so the host updates isCheck and refreshes the list.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.InMovieModelBean;

import java.util.List;

public class MovieModelAdapter extends BaseQuickAdapter<InMovieModelBean, BaseViewHolder> {

    public MovieModelAdapter(List<InMovieModelBean> data) {
        super(R.layout.adapter_movie_model_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InMovieModelBean item) {

        // Loads the background picture with the default film picture as placeholder.
        ImageLoadProxy.into(mContext,item.getVideoBgPictureUrl(),mContext.getResources().getDrawable(R.drawable.film_default_pic),(ImageView)helper.getView(R.id.iv_show));
        TextView tvTangle = helper.getView(R.id.tv_tangle);

        // Checked rows get the highlight colour and the label; unchecked rows get a translucent
        // background and hide it, so recycled rows are always reset.
        if (item.isCheck()) {
            helper.getView(R.id.rl_main).setBackgroundColor(mContext.getResources().getColor(R.color.color_E8BF8F));
            tvTangle.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_main).setBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tvTangle.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rl_main);

    }

}
