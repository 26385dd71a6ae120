/*
 * Builds the topic home page from TopicHomeDrawBean rows: one kind of row is a header with the
 * page name, description, counts and background image, the other hosts a nested RecyclerView. A
 * section's drawType picks the nested adapter, orientation, margins and whether its title bar
 * shows; a visible title bar binds the section name and an optional more button that navigates by
 * jump type and reports the click. The popular-post section gets a TopicHomePopularPostAdapter
 * that shares the PostController, and its preset and share callbacks are passed on to the listener
 * set through setExtraListener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.TopicHomeDrawBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_TYPE_HEAD = 1;     //头部视图
    public static final int ITEM_TYPE_RECYCLER = 2;//用于多类型

    /**
     * Values of TopicHomeDrawBean.getDrawType that choose how a section row is drawn; only the
     * post value is public.
     */
    private static final int DRAW_TYPE_POPULAR_TEMPLATE = 0;//热门模板，横向列表
    private static final int DRAW_TYPE_POPULAR_SCENE = 1;//热门场景，纵向列表
    private static final int DRAW_TYPE_POPULAR_COLUMN = 2;//栏目领跑员，纵向列表
    private static final int DRAW_TYPE_POPULAR_TOPIC = 3;//推荐热门话题，纵向列表
    public static final int DRAW_TYPE_POPULAR_POST = 4;//热门帖子，纵向列表

    /**
     * Player controller handed to the nested post adapter, so videos in the popular-post section
     * play through it.
     */
    private PostController mController;
    /**
     * Replaced on every bind of a popular-post section, so it points at the nested adapter created
     * most recently.
     */
    private TopicHomePopularPostAdapter postAdapter;

    public interface ExtraListener {
        void postPreset(PostBean bean);

        void share(PostBean postBean);
    }

    private ExtraListener mExtraListener;

    /**
     * Registers the header and section layouts; the controller is kept only to pass to the
     * popular-post section.
     */
    public TopicHomeAdapter(List<MultiItemEntity> data, PostController controller) {
        super(data);
        mController = controller;
        addItemType(ITEM_TYPE_HEAD, R.layout.topic_home_head_item);
        addItemType(ITEM_TYPE_RECYCLER, R.layout.topic_home_recycler_item);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Every item, header or section, must be a TopicHomeDrawBean, because the cast happens
        // before the view type is checked.
        TopicHomeDrawBean bean = (TopicHomeDrawBean) item;

        switch (helper.getItemViewType()) {
            case ITEM_TYPE_HEAD:
                handleTypeHead(helper, bean);
                break;

            case ITEM_TYPE_RECYCLER:
                handleTypeRecycler(helper, bean);
                break;
        }
    }

    /**
     * 处理头部视图
     *
     * @param helper
     * @param bean
     */
    private void handleTypeHead(BaseViewHolder helper, TopicHomeDrawBean bean) {
        helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(bean.getTopicPageName()) ? "" : bean.getTopicPageName())
                .setText(R.id.tv_topic_brief, TextUtils.isEmpty(bean.getTopicPageDesc()) ? "" : bean.getTopicPageDesc())
                .setText(R.id.tv_topic_num, TextUtils.isEmpty(bean.getTopicNum()) ? "" : bean.getTopicNum())
                .setText(R.id.tv_talk_num, TextUtils.isEmpty(bean.getTopicCommentNum()) ? "" : bean.getTopicCommentNum());

        // No placeholder drawable is passed for the header background.
        ImageLoadProxy.into(mContext,
                TextUtils.isEmpty(bean.getTopicPageImage()) ? "" : bean.getTopicPageImage(),
                null,
                (ImageView) helper.getView(R.id.iv_bg));
    }

    /**
     * 处理多类型列表
     *
     * @param helper
     * @param bean
     */
    private void handleTypeRecycler(BaseViewHolder helper, TopicHomeDrawBean bean) {

        // The nested list's parent must be a LinearLayout, since its layout params are cast to
        // LinearLayout.LayoutParams so the margins can be set per section.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        RelativeLayout relTitle = helper.getView(R.id.rl_draw_title);
        TextView tvTitle = helper.getView(R.id.tv_draw_title);
        LinearLayout llMore = helper.getView(R.id.ll_draw_more);
        TextView tvMore = helper.getView(R.id.tv_draw_more);

        int drawType = bean.getDrawType();
        // Each bind creates a new layout manager and nested adapter from the bean's list; an
        // unknown drawType matches no case and leaves the recycled row's margins, title bar and
        // adapter as they were.
        switch (drawType) {
            case DRAW_TYPE_POPULAR_TEMPLATE:
                // The horizontal template strip has a left margin and no right margin.
                params.leftMargin = SystemUtils.dip2px(mContext, 10f);
                params.rightMargin = SystemUtils.dip2px(mContext, 0f);
                recyclerView.setLayoutParams(params);

                relTitle.setVisibility(View.GONE);

                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                TopicHomePopularTemplateAdapter templateAdapter = new TopicHomePopularTemplateAdapter(bean.getList());
                recyclerView.setAdapter(templateAdapter);

                break;

            case DRAW_TYPE_POPULAR_SCENE:
                params.leftMargin = SystemUtils.dip2px(mContext, 15f);
                params.rightMargin = SystemUtils.dip2px(mContext, 15f);
                recyclerView.setLayoutParams(params);

                // The title bar ends up visible for the scene section, as for the column and topic
                // sections.
                relTitle.setVisibility(View.GONE);
                relTitle.setVisibility(View.VISIBLE);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                TopicHomePopularSceneAdapter sceneAdapter = new TopicHomePopularSceneAdapter(bean.getList());
                recyclerView.setAdapter(sceneAdapter);

                break;

            case DRAW_TYPE_POPULAR_COLUMN:
                params.leftMargin = SystemUtils.dip2px(mContext, 15f);
                params.rightMargin = SystemUtils.dip2px(mContext, 15f);
                recyclerView.setLayoutParams(params);

                relTitle.setVisibility(View.VISIBLE);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                TopicHomePopularColumnAdapter columnAdapter = new TopicHomePopularColumnAdapter(bean.getList());
                recyclerView.setAdapter(columnAdapter);

                break;

            case DRAW_TYPE_POPULAR_TOPIC:
                params.leftMargin = SystemUtils.dip2px(mContext, 15f);
                params.rightMargin = SystemUtils.dip2px(mContext, 15f);
                recyclerView.setLayoutParams(params);

                relTitle.setVisibility(View.VISIBLE);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                TopicHomePopularTopicAdapter topicAdapter = new TopicHomePopularTopicAdapter(bean.getList());
                recyclerView.setAdapter(topicAdapter);

                break;

            case DRAW_TYPE_POPULAR_POST:
                params.leftMargin = SystemUtils.dip2px(mContext, 0f);
                params.rightMargin = SystemUtils.dip2px(mContext, 0f);
                recyclerView.setLayoutParams(params);

                relTitle.setVisibility(View.GONE);

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The post section reads getCommentList rather than getList.
                postAdapter = new TopicHomePopularPostAdapter(bean.getCommentList(), mController);

                postAdapter.setExtraListener(new TopicHomePopularPostAdapter.ExtraListener() {
                    @Override
                    public void postPreset(PostBean bean) {
                        if (mExtraListener != null) {
                            mExtraListener.postPreset(bean);
                        }
                    }

                    @Override
                    public void share(PostBean postBean) {
                        if (mExtraListener != null){
                            mExtraListener.share(postBean);
                        }
                    }
                });

                // bindToRecyclerView gives the nested adapter its RecyclerView, which
                // BaseQuickAdapter needs for lookups such as getViewByPosition.
                postAdapter.bindToRecyclerView(recyclerView);
                recyclerView.setAdapter(postAdapter);

                break;
        }

        // Title data and the more button are bound only for sections whose title bar is visible:
        // scene, column and topic.
        if (relTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setText(TextUtils.isEmpty(bean.getDrawName()) ? "" : bean.getDrawName());
            // drawButton 1 shows the more button; any other value hides it.
            llMore.setVisibility(bean.getDrawButton() == 1 ? View.VISIBLE : View.GONE);
            tvMore.setText(TextUtils.isEmpty(bean.getDrawButtonText()) ? "" : bean.getDrawButtonText());

            helper.getView(R.id.ll_draw_more).setOnClickListener(view -> {

                // Jump type 0 opens the URL as an in-app link and 1 as a web page; other types or
                // an empty URL navigate nowhere, but the click is tracked either way.
                if (!TextUtils.isEmpty(bean.getDrawButtonJumpUrl())) {
                    switch (bean.getDrawButtonJumpType()) {
                        case 0://APP
                            Nav.toUri(mContext, bean.getDrawButtonJumpUrl());
                            break;

                        case 1://H5
                            Nav.geToWEB(mContext, "", bean.getDrawButtonJumpUrl());
                            break;
                    }
                }

                insertDrawMoreClick(bean);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Receives preset and share taps passed up from the nested post adapter; without a listener
     * those taps are ignored.
     */
    public void setExtraListener(ExtraListener listener) {
        mExtraListener = listener;
    }


    /**
     * 打点
     *
     * @param bean
     */
    private void insertDrawMoreClick(TopicHomeDrawBean bean) {
        // Sends the more-button click with its URL and page name; empty values become empty
        // strings, and any exception is printed and the event dropped.
        try {
            Map<String, Object> pageMap = new HashMap<>();
            pageMap.put("htgd_url", TextUtils.isEmpty(bean.getDrawButtonJumpUrl()) ? "" : bean.getDrawButtonJumpUrl());
            pageMap.put("ht_type", TextUtils.isEmpty(bean.getTopicPageName()) ? "" : bean.getTopicPageName());

            PribenixAgent.montiorSensors().track("ym_ht_htgd_click", ArmsUtils.warpMap(pageMap));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
