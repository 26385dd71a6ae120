/*
 * Binds a topic's comments into the small horizontal cards shown inside a popular-column row. Each
 * card shows the comment title and a cover image, and the image load result decides between the
 * loaded bitmap with a visible border and a default square cover with the border hidden. Tapping a
 * card opens the post detail page by comment id and then records a post-click event. That event
 * combines the comment's fields with topic fields from the parent bean passed to the constructor.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicHomeDrawChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomePopularColumnChildAdapter extends BaseQuickAdapter<TopicHomeDrawChildBean.CommentListBean, BaseViewHolder> {

    /**
     * The parent topic of every comment in this list. Only insertPostClick reads it, for the topic
     * id, name and type.
     */
    private TopicHomeDrawChildBean mDrawChildBean;

    public TopicHomePopularColumnChildAdapter(List<TopicHomeDrawChildBean.CommentListBean> data,TopicHomeDrawChildBean drawBean) {
        super(R.layout.topic_home_popular_column_child_item, data);
        mDrawChildBean = drawBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicHomeDrawChildBean.CommentListBean bean) {
        if(bean != null){
            // A missing title shows as empty text rather than leaving a recycled card's old title.
            helper.setText(R.id.tv_post_title,!TextUtils.isEmpty(bean.getCommentName())? bean.getCommentName() : "");
            // Both outcomes of the load set the cover and the border together, so a card never
            // keeps a border from an earlier successful load after a failed one.
            ImageLoadProxy.into(mContext, !TextUtils.isEmpty(bean.getCommentImage()) ? bean.getCommentImage() : "", new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    ((ImageView)helper.getView(R.id.iv_cover)).setImageBitmap(bitmap);
                    helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Drawable errorDrawable) {
                    ((ImageView)helper.getView(R.id.iv_cover)).setImageResource(R.drawable.ic_default_film_square);
                    // On failure the default square cover replaces any old bitmap, and the border
                    // stays hidden.
                    helper.getView(R.id.view_border).setVisibility(View.GONE);
                }
            });
            // The whole card root is the tap target. The listener is replaced on each bind, so it
            // always uses the comment currently bound.
            helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the comment id is sent to the detail page, with no seek position,
                    // unlike the card tap in TopicHomePopularPostAdapter.
                    ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId",String.valueOf(bean.getCommentId())).navigation();
                    insertPostClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Builds the post-click event from the comment's id, type, title, template and author, plus
     * the parent topic's type, id and name. Any exception, including one from a null parent bean,
     * is printed and swallowed, and then no event is sent.
     */
    private void insertPostClick(TopicHomeDrawChildBean.CommentListBean bean){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("post_id",String.valueOf(bean.getCommentId()));
            String postType = "";
            // Comment types 0-3 map to fixed labels, and any other value sends an empty post type.
            if(bean.getCommentType() == 0){
                postType = "短文图贴";
            } else if(bean.getCommentType() == 1){
                postType = "长文图贴";
            } else if(bean.getCommentType() == 2){
                postType = "视频贴";
            } else if(bean.getCommentType() == 3){
                postType = "模板贴";
            }
            map.put("post_type",postType);
            map.put("post_title",!TextUtils.isEmpty(bean.getCommentName()) ? bean.getCommentName() : "");
            String htType = "";
            // Same topic-type-to-label mapping as in
            // TopicHomePopularColumnAdapter.insertTopicClick, applied here to the parent bean.
            if(mDrawChildBean.getTopicType() == 1){
                htType = "身临其境";
            } else if(mDrawChildBean.getTopicType() == 2){
                htType = "光影解码";
            } else if(mDrawChildBean.getTopicType() == 3){
                htType = "电影说";
            }
            map.put("ht_type",htType);
            map.put("ht_id",String.valueOf(mDrawChildBean.getTopicId()));
            map.put("ht_name",!TextUtils.isEmpty(mDrawChildBean.getTopicName()) ? mDrawChildBean.getTopicName() : "");
            map.put("muban_id",String.valueOf(bean.getTemplateId()));
            map.put("muban_name",!TextUtils.isEmpty(bean.getTemplateName()) ? bean.getTemplateName() : "");
            map.put("ym_user_id",String.valueOf(bean.getUserId()));
            map.put("ym_user_name",!TextUtils.isEmpty(bean.getUserName()) ? bean.getUserName() : "");
            // Sent under the post-click event name that TopicHomePopularPostAdapter also uses for
            // its card taps.
            PribenixAgent.montiorSensors().track("ym_ht_post_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
