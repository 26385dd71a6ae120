/*
 * Binds topic cards that show a title, a template use count and a picture. A border view is shown
 * only once the picture has actually loaded.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicBean;

import java.util.List;

public class ImmersiveTopicListAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public ImmersiveTopicListAdapter(List<TopicBean> data) {
        super(R.layout.immersive_topic_list_item, data);
    }

    protected void convert(BaseViewHolder helper, TopicBean bean) {
        if (null != bean) {
            helper.setText(R.id.tv_topic_title, !TextUtils.isEmpty(bean.getTopicTitle()) ? bean.getTopicTitle() : "");
            helper.setText(R.id.tv_use_num, String.valueOf(bean.getUseTemplateNum()));
            // setGone hides the whole count row when the count is 0, while the number text is
            // still set.
            helper.setGone(R.id.ll_use_num, bean.getUseTemplateNum() == 0 ? false : true);
            // The dynamic picture is preferred over the background picture. With neither, an empty
            // URL is still passed to loadImage.
            if (!TextUtils.isEmpty(bean.getDynamicPictureUrl())) {
                loadImage(helper, bean.getDynamicPictureUrl());
            } else {
                loadImage(helper, !TextUtils.isEmpty(bean.getBgPictureUrl()) ? bean.getBgPictureUrl() : "");
            }
        }

    }

    /**
     * Loads the picture through Glide with a listener that toggles view_border: gone on failure,
     * visible when the drawable is ready.
     */
    private void loadImage(BaseViewHolder helper, String url) {
        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        helper.getView(R.id.view_border).setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide go on to set the image or
                        // error drawable on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into((ImageView) helper.getView(R.id.iv_topic_image));
    }
}
