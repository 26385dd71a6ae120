/*
 * Binds topic beans into scene cards showing the topic name, template count, comment count and a
 * background image with a horizontal default placeholder. Tapping a card opens the topic detail
 * page by topic id and then records a topic-click event through insertTopicClick.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicHomeDrawChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomePopularSceneAdapter extends BaseQuickAdapter<TopicHomeDrawChildBean , BaseViewHolder> {

    public TopicHomePopularSceneAdapter(List<TopicHomeDrawChildBean> data) {
        super(R.layout.topic_home_popular_scene_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicHomeDrawChildBean bean) {
        if(bean != null){
            // The counts arrive as strings and are shown as is. A null or empty value shows blank
            // text so a recycled card never keeps old numbers.
            helper.setText(R.id.tv_topic_name , !TextUtils.isEmpty(bean.getTopicName()) ? bean.getTopicName() : "")
                    .setText(R.id.tv_template_num , !TextUtils.isEmpty(bean.getTemplateNum()) ? bean.getTemplateNum() : "")
                    .setText(R.id.tv_talk_num , !TextUtils.isEmpty(bean.getCommentNum()) ? bean.getCommentNum() : "");
            // A missing image URL is passed as an empty string, and the horizontal default film
            // drawable is the placeholder.
            ImageLoadProxy.into(mContext , !TextUtils.isEmpty(bean.getTopicImage()) ? bean.getTopicImage() : "" , ContextCompat.getDrawable(mContext , R.drawable.ic_default_film_hor),(ImageView)helper.getView(R.id.iv_bg));

            // The whole card root is the tap target. The listener is replaced on each bind, so it
            // captures the bean currently shown.
            helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/videosession/TopicDetailActivity").withString("topicId",String.valueOf(bean.getTopicId())).navigation(mContext);
                    insertTopicClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Same event as TopicHomePopularColumnAdapter.insertTopicClick: topic types 1-3 map to labels
     * and any other value sends an empty type. Exceptions are printed and swallowed after
     * navigation has already run.
     */
    private void insertTopicClick(TopicHomeDrawChildBean bean){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("ht_id",String.valueOf(bean.getTopicId()));
            map.put("ht_name",!TextUtils.isEmpty(bean.getTopicName()) ? bean.getTopicName() : "");
            String htType = "";
            if(bean.getTopicType() == 1){
                htType = "身临其境";
            } else if(bean.getTopicType() == 2){
                htType = "光影解码";
            } else if(bean.getTopicType() == 3){
                htType = "电影说";
            }
            map.put("ht_type",htType);
            PribenixAgent.montiorSensors().track("ym_ht_ht_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
