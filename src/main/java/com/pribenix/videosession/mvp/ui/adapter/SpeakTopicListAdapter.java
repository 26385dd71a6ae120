/*
 * Shows speaking topics with a title, a discussion count and a background picture. The picture
 * loads through a bitmap callback that can arrive after the holder has been rebound to another
 * topic. The URL is stored as a tag on the image view, and the callback applies its result only if
 * the tag still matches.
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

public class SpeakTopicListAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public SpeakTopicListAdapter(List<TopicBean> dataList) {
        super(R.layout.speak_topic_list_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        if (item != null) {
            // A missing title shows as empty text; the count is formatted into the
            // topic_discussion_num string resource.
            helper.setText(R.id.tv_topic_title, !TextUtils.isEmpty(item.getTopicTitle()) ? item.getTopicTitle() : "")
                    .setText(R.id.tv_discuss_num, String.format(mContext.getString(R.string.topic_discussion_num), item.getTalkOverNum()));

            // A missing URL becomes an empty string, so the tag and the comparisons below always
            // use a non-null value.
            final String url = !TextUtils.isEmpty(item.getBgPictureUrl()) ? item.getBgPictureUrl() : "";
            helper.getView(R.id.iv_topic_image).setTag(R.id.iv_topic_image, url);
            ImageLoadProxy.into(mContext, url, new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    // A mismatch means this holder now shows a different topic, so the late bitmap
                    // is dropped instead of overwriting the newer image.
                    if (!url.equals(helper.getView(R.id.iv_topic_image).getTag(R.id.iv_topic_image))) {
                        return;
                    }
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageBitmap(bitmap);
                    // The border shows only around a loaded picture and is hidden on the fallback.
                    helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Drawable drawable) {
                    if (!url.equals(helper.getView(R.id.iv_topic_image).getTag(R.id.iv_topic_image))) {
                        return;
                    }
                    ((ImageView) helper.getView(R.id.iv_topic_image)).setImageResource(R.drawable.ic_default_film_square);
                    helper.getView(R.id.view_border).setVisibility(View.GONE);
                }
            });
        }
    }
}
