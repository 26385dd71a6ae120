/*
 * Binds VideoTemplateBean rows to circle_scene_item cells that show the template name, a like icon
 * chosen by isLike, and a preview image. The like icon is registered as a child click target, so
 * changing the like state is left to the host's item-child click listener.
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

public class CircleSceneAdapter extends BaseQuickAdapter<VideoTemplateBean, BaseViewHolder> {

    public CircleSceneAdapter(List<VideoTemplateBean> dataList) {
        super(R.layout.circle_scene_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTemplateBean item) {
        if (item == null) {
            return;
        }

        ///设置模板名称
        helper.setText(R.id.tv_template_name, TextUtils.isEmpty(item.getTemplateName()) ? "" : item.getTemplateName());

        ///按喜欢状态设置图标
        ImageView iv_template_like = helper.getView(R.id.iv_template_like);
        iv_template_like.setImageResource(item.isLike() ? R.drawable.ic_discuss_like_red : R.drawable.ic_discuss_like_white);
        // Taps on the icon reach the host through the adapter's child click listener, not as row
        // clicks.
        helper.addOnClickListener(R.id.iv_template_like);
        // Uses the dynamic picture first and falls back to the background picture; if both are
        // empty, an empty URL is passed. ic_default_film_hor is given to ImageLoadProxy as the
        // fallback drawable for the load.
        String mPic = "";
        if (!TextUtils.isEmpty(item.getDynamicPictureUrl())) {
            mPic = item.getDynamicPictureUrl();
        } else if (!TextUtils.isEmpty(item.getBgPictureUrl())) {
            mPic = item.getBgPictureUrl();
        }
        ImageLoadProxy.into(mContext, mPic, ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor), (ImageView) helper.getView(R.id.iv_template_image));
    }
}
