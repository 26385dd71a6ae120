/*
 * Binds followed-topic rows showing a cover image, title, summary and a follow button whose text,
 * color and background follow the item's follow flag. The button is tagged with its TopicBean and
 * registered as a child click, so the host's child-click listener handles the follow action and
 * can then call setTopicFollow to update the list. Taps on the cover or the content area open the
 * topic's detail route.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicBean;

import java.util.List;

public class TopicFollowsAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
    public TopicFollowsAdapter(List<TopicBean> data) {
        super(R.layout.topic_follow_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        ImageView topicImg = helper.getView(R.id.topic_img);
        TextView topicTitle = helper.getView(R.id.topic_title);
        TextView topicSummary = helper.getView(R.id.topic_summary);
        TextView followView = helper.getView(R.id.topic_follow);
        // The views are fetched first, but a null item returns before binding, leaving the
        // recycled row showing its previous values.
        if (item == null) {
            return;
        }
        ImageLoadProxy.into(mContext, item.getBgPictureUrl(), mContext.getResources().getDrawable(R.drawable.default_movie_img), topicImg);
        // An empty title or summary clears whatever text the recycled row already had.
        if (!TextUtils.isEmpty(item.getTopicTitle())) {
            topicTitle.setText(item.getTopicTitle());
        } else {
            topicTitle.setText("");
        }
        if (!TextUtils.isEmpty(item.getTopicDescInfo())) {
            topicSummary.setText(item.getTopicDescInfo());
        } else {
            topicSummary.setText("");
        }
        // Every bind sets text, color and background in both branches, so a recycled row never
        // keeps the other state's look.
        if (item.isFollow()) {
            followView.setText("已关注");
            followView.setTextColor(Color.parseColor("#999999"));
            followView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_follow_unclick));
        } else {
            followView.setText("关注");
            followView.setTextColor(Color.parseColor("#40373E"));
            followView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_follow));
        }
        // Tagging the button with its bean lets the child-click handler read the topic straight
        // from the view.
        followView.setTag(item);
        helper.addOnClickListener(R.id.topic_follow);
        topicImg.setOnClickListener(v ->{
            ARouter.getInstance()
                    .build("/videosession/TopicDetailActivity")
                    .withString("topicId", String.valueOf(item.getTopicId()))
                    .navigation(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.getView(R.id.content).setOnClickListener(v ->{
            ARouter.getInstance()
                    .build("/videosession/TopicDetailActivity")
                    .withString("topicId", String.valueOf(item.getTopicId()))
                    .navigation(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Updates only the first item whose topicId matches; with no match nothing changes, but the
     * whole list is still redrawn.
     */
    public void setTopicFollow(int topicId, boolean isFollow) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getTopicId() == topicId) {
                getData().get(i).setFollow(isFollow);
                break;
            }
        }
        notifyDataSetChanged();
    }

}
