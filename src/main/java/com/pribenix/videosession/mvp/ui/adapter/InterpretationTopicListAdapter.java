/*
 * Binds topic cards with a title, a discussion count and a background picture loaded as a bitmap.
 * A tag on the image view ties each asynchronous result to the bean it was requested for.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicBean;

import java.util.List;

/**
 * 解读
 */
public class InterpretationTopicListAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public InterpretationTopicListAdapter(List<TopicBean> data) {
        super(R.layout.interpretation_topic_list_item, data);
    }

    protected void convert(BaseViewHolder helper, TopicBean bean) {
        if (null != bean) {
            helper.setText(R.id.tv_topic_title, !TextUtils.isEmpty(bean.getTopicTitle()) ? bean.getTopicTitle() : "");
            helper.setText(R.id.tv_other_info, String.format(mContext.getString(R.string.topic_discussion_num), bean.getTalkOverNum()));
            // The bean is stored under the view's own id as the key. A later bind of the same
            // holder overwrites it with the new bean.
            helper.getView(R.id.iv_topic_image).setTag(R.id.iv_topic_image, bean);
            ImageLoadProxy.into(mContext, !TextUtils.isEmpty(bean.getBgPictureUrl()) ? bean.getBgPictureUrl() : "", new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // Comparing by reference drops late results. If the holder was rebound from
                    // topic A to topic B before A's bitmap arrived, the tag holds B and A's bitmap
                    // is ignored.
                    if (helper.getView(R.id.iv_topic_image).getTag(R.id.iv_topic_image) != bean) {
                        return;
                    }
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageBitmap(bitmap);
                    helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Drawable drawable) {
                    // Failures go through the same check, then show the square default drawable
                    // and hide the border.
                    if (helper.getView(R.id.iv_topic_image).getTag(R.id.iv_topic_image) != bean) {
                        return;
                    }
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageResource(R.drawable.ic_default_film_square);
                    helper.getView(R.id.view_border).setVisibility(View.GONE);
                }
            });
        }

    }
}
