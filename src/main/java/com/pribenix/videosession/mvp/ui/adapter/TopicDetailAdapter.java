/*
 * Binds a topic's detail list, where each row is either a post shown in a PostView or a video
 * template card, and starts post videos through a shared PostController. convert dispatches on the
 * row's view type; post rows wire play, like, comment, preset and share callbacks, and template
 * rows open the template flow. The public playSelectVideo takes an adapter position and plays that
 * post's video only if enough of its player container is on screen. Adapter positions run one
 * ahead of data indices, so position p reads mData.get(p - 1). The last started container and bean
 * are kept so the same row is not restarted, and tracked actions go to the analytics agent through
 * insertPoint.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.bean.VideoTemplateBean;
import com.pribenix.videosession.utils.DensityUtil;
import com.pribenix.videosession.view.PostView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types reported by each MultiItemEntity; each must match the bean class convert casts
     * to, PostBean for 0 and VideoTemplateBean for 1.
     */
    public static final int ITEM_TYPE_POST = 0;
    public static final int ITEM_TYPE_TEMPLATE = 1;

    /**
     * Belongs to this adapter instance. It holds the container that
     * auto-play last started in, so the same row is not restarted while scrolling.
     */
    private RelativeLayout oldRelativeLayout;
    /**
     * Bean that was playing when oldRelativeLayout was recorded; both must match before a repeated
     * call is skipped, since a recycled container can show a different post.
     */
    private PostBean oldPlayBean;
    private int screenHeight;
    /**
     * Adapter position of the last play request, -1 until one happens; set both by a tap on a
     * post's play control and by playSelectVideo, and read through getSelectPos.
     */
    private int selectPos = -1;
    private PostController mController;
    /**
     * mPostView and mPostBean are overwritten on every post bind, so they hold the most recently
     * bound row, not the playing one.
     */
    private PostView mPostView;
    private PostBean mPostBean;

    /**
     * Callbacks the hosting screen supplies through setExtraListener; when none is set, preset and
     * share taps are ignored.
     */
    public interface ExtraListener {
        void postPreset(PostBean bean);

        void share(PostBean bean);
    }

    private ExtraListener mExtraListener;

    public TopicDetailAdapter(List<MultiItemEntity> data, PostController controller) {
        super(data);
        mController = controller;
        addItemType(ITEM_TYPE_POST, R.layout.topic_detail_post_item);
        addItemType(ITEM_TYPE_TEMPLATE, R.layout.topic_detail_template_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // There is no default branch, so a row whose view type is neither constant is left
        // unbound.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_POST:
                handlePost(helper, (PostBean) item);
                break;

            case ITEM_TYPE_TEMPLATE:
                handleTemplate(helper, (VideoTemplateBean) item);
                break;
        }
    }

    /**
     * 处理动态
     *
     * @param helper
     * @param bean
     */
    private void handlePost(BaseViewHolder helper, PostBean bean) {
        if (bean == null)
            return;

        mPostBean = bean;
        mPostView = helper.getView(R.id.post_view);
        mPostView.setData(bean, PostView.MODE_ONE, 0);

        mPostView.setPostViewListener(new PostView.PostViewListener() {
            @Override
            public void play(String url) {

                // indexOf matches by equals and returns the first hit; adding one turns the data
                // index into an adapter position, e.g. the bean at index 2 plays in position 3,
                // and a bean no longer in the list gives -1 and so position 0.
                int pos = mData.indexOf(bean);
                selectPos = pos + 1;

                // The bean's own video URL is what gets played; without one nothing starts and
                // nothing is tracked.
                String videoUrl = "";
                if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                    videoUrl = bean.getVideoUrl();
                }

                if (mController != null && !TextUtils.isEmpty(videoUrl)) {
                    // getViewByPosition looks the row up in the bound RecyclerView and gives null
                    // for a row that is not laid out, in which case requireNonNull throws.
                    mController.playVideo(((PostView) Objects.requireNonNull(getViewByPosition(selectPos, R.id.post_view))).getEmptyView(), videoUrl, true);
                    insertPoint("ym_ht_detail_post_play", bean);
                }
            }

            @Override
            public void preset(PostBean postBean) {
                if (mExtraListener != null) {
                    mExtraListener.postPreset(postBean);
                }
            }

            @Override
            public void isLike(boolean isUserLike) {
                // Rebinding the row redraws it with the bean's updated like state; only a like,
                // not an unlike, is tracked.
                notifyItemChanged(helper.getAdapterPosition());
                if (isUserLike) {
                    insertPoint("ym_ht_detail_like_click", bean);
                }
            }

            @Override
            public void comment(int postId) {
                insertPoint("ym_ht_detail_pl_click", bean);
            }

            @Override
            public void share(PostBean postBean) {
                if (mExtraListener != null) {
                    mExtraListener.share(postBean);
                }
            }
        });


        mPostView.setOnClickListener(view -> {
            // Resume offset for the detail screen: for post types 2 and 3 it is read from the
            // controller's current video view, otherwise it stays 0, and it is cast to int for the
            // route extra.
            long currentPos = 0;
            if (bean.getType() == 2 || bean.getType() == 3) {
                if (mController.getVideoView() != null){
                    currentPos = mController.getVideoView().getCurrentPosition();
                }
            }

            ARouter.getInstance()
                    .build("/videosession/PosterDetailActivity")
                    .withString("topicCommentId", String.valueOf(bean.getTopicCommentId()))
                    .withInt("seek", (int) currentPos)
                    .navigation();

            insertPoint("ym_ht_detail_post_click", bean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
    }

    /**
     * 处理模版
     *
     * @param helper
     * @param bean
     */
    private void handleTemplate(BaseViewHolder helper, VideoTemplateBean bean) {
        // Empty template name or text is written as an empty string so a recycled card does not
        // keep the previous card's text.
        helper.setText(R.id.tv_template_name, TextUtils.isEmpty(bean.getTemplateName()) ? "" : bean.getTemplateName())
                .setText(R.id.tv_use_num, String.valueOf(bean.getUseTemplateNum()))
                .setText(R.id.tv_use_text, TextUtils.isEmpty(bean.getUseTemplateText()) ? "" : bean.getUseTemplateText());

        // The animated picture is preferred; without it the background picture is loaded, both
        // with the default film drawable as placeholder.
        if (!TextUtils.isEmpty(bean.getDynamicPictureUrl())) {
            ImageLoadProxy.into(mContext,
                    bean.getDynamicPictureUrl(),
                    ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor),
                    (ImageView) helper.getView(R.id.iv_cover));
        } else {
            ImageLoadProxy.into(mContext,
                    TextUtils.isEmpty(bean.getBgPictureUrl()) ? "" : bean.getBgPictureUrl(),
                    ContextCompat.getDrawable(mContext, R.drawable.ic_default_film_hor),
                    (ImageView) helper.getView(R.id.iv_cover));
        }

        helper.getView(R.id.rl_root).setOnClickListener(view -> {
            // Without a logged-in user the tap opens login instead of the template flow, and the
            // click is still reported to the auto-track helper before returning.
            if (!LoginUtil.haveUser()) {
                Nav.toLogin(mContext, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ARouter.getInstance()
                    .build("/videosession/CreateInMovieSelectModelActivity")
                    .withString("topicId", String.valueOf(bean.getTopicId()))
                    .withString("templateId", String.valueOf(bean.getTemplateId()))
                    .navigation(mContext);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Starts the video in the post row at adapter position pos when that row's bean has a video
     * URL and at least two-thirds of its player container is visible. With isCheckPos true, a call
     * for the container and bean that already started is ignored, so repeated scroll callbacks do
     * not restart playback; with false the same row is played again.
     */
    public void playSelectVideo(int pos, boolean isCheckPos) {
        int itemViewType = getItemViewType(pos);
        boolean isPlay = (itemViewType == ITEM_TYPE_POST) ? true : false;

        if (isPlay) {
            // selectPos is recorded before any of the checks below, even when the row then does
            // not play.
            selectPos = pos;

            // Valid positions are 1 to mData.size() because row pos reads data index pos - 1; pos
            // equal to mData.size() is the last bean.
            if (pos < 1 || pos > mData.size()) {
                Log.d("Jersay44", "setAutoPlay: " + pos);
                return;
            }

            if (!TextUtils.isEmpty(((PostBean) mData.get(pos - 1)).getVideoUrl())) {
                if (getViewByPosition(pos, R.id.post_view) == null) {
                    return;
                }

                RelativeLayout relativeLayout = ((PostView) Objects.requireNonNull(getViewByPosition(pos, R.id.post_view))).getEmptyView();

                if (oldRelativeLayout != null && oldRelativeLayout.equals(relativeLayout) && mData.get(pos - 1).equals(oldPlayBean) && isCheckPos) {
                    Log.d("Jersay55", "setAutoPlay: " + pos);
                    return;
                }

                if (relativeLayout == null) {
                    Log.d("Jersay66", "setAutoPlay: " + pos);
                    return;
                }

                Log.d("Jersay77", "setAutoPlay: " + pos);

                // top is the container's y in the window; the row is skipped when less than
                // two-thirds of its height fits above the screen bottom or more than a third lies
                // above the top. E.g. height 300 and screen 2000: top 1850 leaves 150 < 200 and
                // returns, top -120 gives 300 - 120 = 180 < 200 and returns, top 500 plays.
                screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
                int[] locations = new int[2];
                relativeLayout.getLocationInWindow(locations);
                int top = locations[1];

                if (((screenHeight - top) < relativeLayout.getMeasuredHeight() * 2 / 3)
                        || relativeLayout.getMeasuredHeight() + top < relativeLayout.getMeasuredHeight() * 2 / 3) //显示至2/3
                {
                    return;
                }
                // Recorded only after the visibility test passes, so a row that was too far off
                // screen is tried again on the next call.
                oldRelativeLayout = relativeLayout;
                oldPlayBean = (PostBean) mData.get(pos - 1);

                PostBean bean = (PostBean) mData.get(pos - 1);
                if (bean != null) {
                    String videoUrl = bean.getVideoUrl();
                    if (!TextUtils.isEmpty(videoUrl) && mController != null) {
                        Log.d("Jersay88", "setAutoPlay: " + pos);
                        mController.playVideo(relativeLayout, videoUrl, true);
                        insertPoint("ym_ht_detail_post_play", bean);
                    }
                }
            }
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setExtraListener(ExtraListener listener) {
        mExtraListener = listener;
    }


    /**
     * Builds the event properties from the post: empty text fields become empty strings, post
     * types 0 to 3 map to fixed labels and any other type to an empty string. Any exception, such
     * as one from a null bean, is printed and the event is dropped.
     */
    private void insertPoint(String insertEvent, PostBean mPostBean) {
        try {
            Map<String, Object> pageMap = new HashMap<>();
            pageMap.put("ht_id", String.valueOf(mPostBean.getTopicId()));
            pageMap.put("ht_type", TextUtils.isEmpty(mPostBean.getTopicTypeName()) ? "" : mPostBean.getTopicTypeName());
            pageMap.put("ht_name", TextUtils.isEmpty(mPostBean.getTopicTitle()) ? "" : mPostBean.getTopicTitle());
            pageMap.put("post_id", String.valueOf(mPostBean.getTopicCommentId()));
            pageMap.put("post_type", mPostBean.getType() == 0 ? "短文图贴" : mPostBean.getType() == 1 ? "长文图贴" : mPostBean.getType() == 2 ? "视频贴" : mPostBean.getType() == 3 ? "模板贴" : "");
            pageMap.put("post_title", TextUtils.isEmpty(mPostBean.getTitle()) ? "" : mPostBean.getTitle());
            pageMap.put("muban_id", String.valueOf(mPostBean.getTemplateId()));
            pageMap.put("muban_name", TextUtils.isEmpty(mPostBean.getTemplateName()) ? "" : mPostBean.getTemplateName());
            pageMap.put("ym_user_id", String.valueOf(mPostBean.getUserId()));
            pageMap.put("ym_user_name", TextUtils.isEmpty(mPostBean.getUserName()) ? "" : mPostBean.getUserName());

            PribenixAgent.montiorSensors().track(insertEvent, ArmsUtils.warpMap(pageMap));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
