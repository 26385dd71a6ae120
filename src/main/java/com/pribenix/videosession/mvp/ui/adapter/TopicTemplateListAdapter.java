/*
 * Shows video template rows with a name, a use count, a use text and a cover image. The cover is
 * loaded through the image proxy, with a horizontal default film drawable given as the fallback.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.VideoTemplateBean;

import java.util.List;

/**
 * 话题广场 视频模板列表
 */

public class TopicTemplateListAdapter extends BaseQuickAdapter<VideoTemplateBean, BaseViewHolder> {

    public TopicTemplateListAdapter(List<VideoTemplateBean> data) {
        super(R.layout.topic_template_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTemplateBean item) {
        if (item != null) {
            // The use count is numeric, so it is converted with String.valueOf. Otherwise the int
            // overload of setText would treat the count as a resource id.
            helper.setText(R.id.tv_template_name, !TextUtils.isEmpty(item.getTemplateName()) ? item.getTemplateName() : "")
                    .setText(R.id.tv_use_num, String.valueOf(item.getUseTemplateNum()))
                    .setText(R.id.tv_use_text, !TextUtils.isEmpty(item.getUseTemplateText()) ? item.getUseTemplateText() : "");
            loadImage(helper, !TextUtils.isEmpty(item.getBgPictureUrl())?item.getBgPictureUrl():"");
        }
    }

    /**
     * The icon already arrives non-null from convert, and the empty check is repeated here for any
     * other caller. The default drawable is resolved from mContext on each bind.
     */
    private void loadImage(BaseViewHolder helper, String icon) {
        ImageLoadProxy.into(mContext
                , TextUtils.isEmpty(icon) ? "" : icon
                , ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor)
                , (ImageView) helper.getView(R.id.iv_cover));
    }

}
