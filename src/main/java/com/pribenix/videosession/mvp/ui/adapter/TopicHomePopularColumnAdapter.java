/*
 * Binds each topic bean into a column card showing the topic name, stats text, a horizontal nested
 * list of the topic's comments, a row of photo avatars and a tappable topic name. The nested list
 * gets a new TopicHomePopularColumnChildAdapter built from the same bean, so child cards can send
 * the parent topic's fields with their own clicks. Tapping the name routes to the topic detail
 * page by topic id, records a topic-click event through insertTopicClick, and then reports the
 * click to the Sensors Data auto-track helper.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.AvatarListLayout;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicHomeDrawChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomePopularColumnAdapter extends BaseQuickAdapter<TopicHomeDrawChildBean , BaseViewHolder> {

    public TopicHomePopularColumnAdapter(List<TopicHomeDrawChildBean> data) {
        super(R.layout.topic_home_popular_column_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicHomeDrawChildBean bean) {
        // A null bean binds nothing, so the row keeps whatever a previous bind left in its views.
        if(bean != null){
            // Null or empty name and stats fall back to an empty string, so a recycled row never
            // shows the previous topic's text.
            helper.setText(R.id.tv_topic_name , !TextUtils.isEmpty(bean.getTopicName()) ? bean.getTopicName() : "")
                    .setText(R.id.tv_stats,!TextUtils.isEmpty(bean.getStatsText()) ? bean.getStatsText() : "");
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A new layout manager and child adapter are built on every bind, so a recycled row
            // drops the old topic's comments. A null or empty list hides the nested list instead.
            if(bean.getCommentList() != null && bean.getCommentList().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Handing over the parent bean lets each child card report this topic's id, name
                // and type with its post click.
                TopicHomePopularColumnChildAdapter columnChildAdapter = new TopicHomePopularColumnChildAdapter(bean.getCommentList(),bean);
                recyclerView.setAdapter(columnChildAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            AvatarListLayout al_star = helper.getView(R.id.al_star);
            // The avatar row shows only when there is at least one photo. Otherwise it is hidden
            // and no listener is set on this bind.
            if (bean.getPhotos() != null && bean.getPhotos().size() > 0){
                al_star.setVisibility(View.VISIBLE);
                // Photos are shown in reverse order, right-aligned; unused avatar slots are hidden
                al_star.setAvatarListListener(avatars -> {
                    // Example: with 5 avatar slots and 3 photos, offset is 2, so slots 0-1 are
                    // hidden and slots 2, 3 and 4 get photos 2, 1 and 0. With 3 slots and 5
                    // photos, offset is -2, so every slot is filled and slots 0-2 get photos 2, 1
                    // and 0, leaving photos 3 and 4 unshown.
                    int imgViewNums = avatars.size();
                    int size = bean.getPhotos().size();
                    int offset = imgViewNums - size;
                    for(int index = 0 ; index < imgViewNums ; index++){
                        if(index >= offset){
                            // The image is loaded with a null placeholder. The cast below assumes
                            // every slot the layout hands over is a CircleImageView.
                            ImageLoadProxy.into(mContext,bean.getPhotos().get(size - (index - offset) - 1),null,avatars.get(index));
                            ((CircleImageView)avatars.get(index)).setVisibility(View.VISIBLE);
                        } else {
                            ((CircleImageView)avatars.get(index)).setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                al_star.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this bind's bean, so a recycled
            // row always opens the topic it currently shows.
            helper.getView(R.id.tv_topic_name).setOnClickListener(new View.OnClickListener() {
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
     * Sends the topic id, the name (empty when missing) and a fixed type label. Any exception is
     * printed and swallowed, so a tracking failure does not disturb the navigation that already
     * ran.
     */
    private void insertTopicClick(TopicHomeDrawChildBean bean){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("ht_id",String.valueOf(bean.getTopicId()));
            map.put("ht_name",!TextUtils.isEmpty(bean.getTopicName()) ? bean.getTopicName() : "");
            String htType = "";
            // Topic types 1, 2 and 3 each map to one label, and any other value sends an empty
            // label. The same mapping is repeated in TopicHomePopularSceneAdapter and
            // TopicHomePopularColumnChildAdapter, so keep all three in step.
            if(bean.getTopicType() == 1){
                htType = "身临其境";
            } else if(bean.getTopicType() == 2){
                htType = "光影解码";
            } else if(bean.getTopicType() == 3){
                htType = "电影说";
            }
            map.put("ht_type",htType);
            // Every value is already a String. The map goes through ArmsUtils.warpMap before it is
            // tracked under the topic-click event name.
            PribenixAgent.montiorSensors().track("ym_ht_ht_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
