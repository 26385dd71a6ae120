/*
 * Binds a list of expert posts into four row types that share two layouts: short and long
 * image-text posts use one layout, and custom and template video posts use the other. Each bind
 * fills a shared info line from the stats text and the time, then fills the views for the row's
 * type, then attaches a click handler. A click opens the post detail screen by topicCommentId. It
 * then records an analytics event that combines the expert passed at construction with the clicked
 * post's fields.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ExpertProductionBean;
import com.pribenix.videosession.bean.FilmExpertBean;
import com.pribenix.videosession.view.horizontalrefresh.SmartRefreshHorizontal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmExpertProductionListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //Item_type
    public static final int TYPE_SHORT_IMAGE_TEXT = 0;
    public static final int TYPE_LONG_IMAGE_TEXT = 1;
    public static final int TYPE_CUSTOM_VIDEO_TEXT = 2;
    public static final int TYPE_TEMPLATE_VIDEO_TEXT = 3;
    private SmartRefreshHorizontal horizontal;
    private FilmExpertBean mExpertBean;

    /**
     * The data list must hold ExpertProductionBean items, because convert casts each one. bean may
     * be null, in which case the analytics event simply omits the expert fields.
     */
    public FilmExpertProductionListAdapter(List data, FilmExpertBean bean) {
        super(data);
        this.mExpertBean = bean;
        addItemType(TYPE_SHORT_IMAGE_TEXT, R.layout.film_expert_production_image_text_item);
        addItemType(TYPE_LONG_IMAGE_TEXT, R.layout.film_expert_production_image_text_item);
        addItemType(TYPE_CUSTOM_VIDEO_TEXT, R.layout.film_expert_production_video_item);
        addItemType(TYPE_TEMPLATE_VIDEO_TEXT, R.layout.film_expert_production_video_item);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Marking the holder non-recyclable keeps RecyclerView from putting it in the recycled
        // pool, so each row's views stay tied to the item they were bound with.
        holder.setIsRecyclable(false);
        ExpertProductionBean bean = (ExpertProductionBean) item;
        String statsText = !TextUtils.isEmpty(bean.getStatsText()) ? bean.getStatsText() : "";
        String time = !TextUtils.isEmpty(bean.getTime()) ? bean.getTime() : "";
        //时间和热度的样式
        if (!TextUtils.isEmpty(statsText) && TextUtils.isEmpty(time)) {
            // Three cases pick the info text. Only statsText fills expert_duration with it, only
            // time fills the same string with the time, and both fill expert_read_duration with
            // statsText then time. When both are empty, tv_info is left as it was.
            holder.setText(R.id.tv_info, String.format(mContext.getString(R.string.expert_duration), statsText));
        } else if (TextUtils.isEmpty(statsText) && !TextUtils.isEmpty(time)) {
            holder.setText(R.id.tv_info, String.format(mContext.getString(R.string.expert_duration), time));
        } else if (!TextUtils.isEmpty(statsText) && !TextUtils.isEmpty(time)) {
            holder.setText(R.id.tv_info, String.format(mContext.getString(R.string.expert_read_duration), statsText, time));
        }
        // The switch uses the holder's view type rather than the bean, so the view ids touched
        // below exist in the layout inflated for that type.
        switch (holder.getItemViewType()) {
            case TYPE_SHORT_IMAGE_TEXT:
            case TYPE_LONG_IMAGE_TEXT:
                holder.setText(R.id.tv_title, !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "")
                        .setText(R.id.tv_content, !TextUtils.isEmpty(bean.getContent()) ? bean.getContent() : "");
                // The video cover wins over fileUrl. When neither is set, the whole cover
                // container is hidden rather than showing the placeholder.
                if (!TextUtils.isEmpty(bean.getVideoCover())) {
                    holder.getView(R.id.rl_cover).setVisibility(View.VISIBLE);
                    ImageLoadProxy.into(mContext, bean.getVideoCover(), ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_square), (ImageView) holder.getView(R.id.iv_cover));
                } else if (!TextUtils.isEmpty(bean.getFileUrl())) {
                    holder.getView(R.id.rl_cover).setVisibility(View.VISIBLE);
                    ImageLoadProxy.into(mContext, bean.getFileUrl(), ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_square), (ImageView) holder.getView(R.id.iv_cover));
                } else {
                    holder.getView(R.id.rl_cover).setVisibility(View.GONE);
                }
                break;
            case TYPE_CUSTOM_VIDEO_TEXT:
            case TYPE_TEMPLATE_VIDEO_TEXT:
                // Video rows always request a cover, passing an empty URL when videoCover is
                // missing. They use the horizontal default drawable rather than the square one
                // used for image-text rows.
                ImageLoadProxy.into(mContext, !TextUtils.isEmpty(bean.getVideoCover()) ? bean.getVideoCover() : "", ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor), (ImageView) holder.getView(R.id.iv_cover));
                String topicTypeName = !TextUtils.isEmpty(bean.getTopicTypeName()) ? bean.getTopicTypeName() : "";
                String templateName = !TextUtils.isEmpty(bean.getTemplateName()) ? bean.getTemplateName() : "";
                // The dot between the topic type and the template name appears only when both
                // labels are present. For example, a type with no template name shows the type
                // alone, without a separator.
                if (!TextUtils.isEmpty(topicTypeName) && !TextUtils.isEmpty(templateName)) {
                    holder.setVisible(R.id.view_point, true);
                } else {
                    holder.setVisible(R.id.view_point, false);
                }
                holder.setText(R.id.tv_topic_type_name, topicTypeName)
                        .setText(R.id.tv_template_name, templateName);
                holder.setText(R.id.tv_duration, CommentUtils.stringForTime(bean.getDuration()));
                break;
        }
        // The listener captures the bean from this bind, so a click opens the post that was shown
        // when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPostDetail(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void toPostDetail(ExpertProductionBean productionBean) {
        // Navigation comes first and the analytics event second, so an exception inside
        // insertPostClick, which is caught there, cannot stop the screen from opening. The id is
        // sent as a string extra.
        ARouter.getInstance().build("/videosession/PosterDetailActivity")
                .withString("topicCommentId", String.valueOf(productionBean.getTopicCommentId()))
                .navigation();
        insertPostClick(productionBean);
    }

    private void insertPostClick(ExpertProductionBean productionBean) {
        try {
            Map<String, Object> map = new HashMap<>();
            if (mExpertBean != null) {
                map.put("ym_user_id", String.valueOf(mExpertBean.getUserId()));
                map.put("ym_user_name", !TextUtils.isEmpty(mExpertBean.getUserName()) ? mExpertBean.getUserName() : "");
                map.put("user_dr_certificate", !TextUtils.isEmpty(mExpertBean.getUserIdentity()) ? mExpertBean.getUserIdentity() : "");
            }
            if (productionBean != null) {
                map.put("ht_id", String.valueOf(productionBean.getTopicId()));
                map.put("ht_type", !TextUtils.isEmpty(productionBean.getTopicTypeName()) ? productionBean.getTopicTypeName() : "");
                map.put("ht_name", !TextUtils.isEmpty(productionBean.getTopicTitle()) ? productionBean.getTopicTitle() : "");
                map.put("post_id", String.valueOf(productionBean.getTopicCommentId()));
                // commentType values 0 to 3 map to the four fixed post labels, in the same order
                // as the TYPE_ constants. Any other value is tracked as an empty string.
                map.put("post_type", productionBean.getCommentType() == 0 ? "短文图贴" : productionBean.getCommentType() == 1 ? "长文图贴" : productionBean.getCommentType() == 2 ? "视频贴" : productionBean.getCommentType() == 3 ? "模板贴" : "");
                map.put("post_title", !TextUtils.isEmpty(productionBean.getTitle()) ? productionBean.getTitle() : "");
            }
            // The map is passed through ArmsUtils.warpMap before being tracked under the
            // ym_dr_post event. Any exception while building or sending it is printed and
            // swallowed.
            PribenixAgent.montiorSensors().track("ym_dr_post", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
