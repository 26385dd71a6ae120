/*
 * Binds full post cards into PostView widgets and drives inline video playback through a
 * PostController supplied by the host. Each bind sets a listener that PostView calls for play,
 * preset, like, comment and share. Play and card taps use the controller, preset and share go to
 * an optional ExtraListener, and like, comment, card tap and auto-play each send a tracking event
 * through insertPoint. The host calls playSelectVideo to auto-play one position's video when
 * enough of its player area is on screen. It calls getSelectPos to read the last position chosen.
 * Two static fields remember the last auto-played container and bean across every instance of this
 * adapter.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.utils.DensityUtil;
import com.pribenix.videosession.view.PostView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomePopularPostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    /**
     * Player controller given at construction. The play callback and playSelectVideo check it for
     * null before playing.
     */
    private PostController mController;
    /**
     * Stays -1 until a play callback or playSelectVideo sets it.
     */
    private int selectPos = -1;

    /**
     * Static, so the last auto-played container and bean are shared by every instance and outlive
     * any one adapter. playSelectVideo reads them to avoid restarting the same video.
     */
    private static RelativeLayout oldRelativeLayout;
    private static PostBean oldPlayBean;
    /**
     * Refreshed from DensityUtil on each playSelectVideo call that reaches the visibility check.
     */
    private int screenHeight;
    private ExtraListener mExtraListener;
    /**
     * Holds only the most recently bound row's view. Row-specific work looks views up by position
     * instead.
     */
    private PostView mPostView;

    /**
     * Most recently bound bean. playSelectVideo uses it only to tell whether any row has been
     * bound yet.
     */
    private PostBean mPostBean;

    public TopicHomePopularPostAdapter(List<PostBean> data , PostController postController) {
        super(R.layout.topic_home_popular_post_item, data);
        mController = postController;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostBean bean) {
        if(bean != null){
            mPostBean = bean;
            mPostView = helper.getView(R.id.post_view);
            mPostView.setData(bean,PostView.MODE_ONE,0);
            mPostView.setPostViewListener(new PostView.PostViewListener() {
                @Override
                public void play(String videoUrl) {

                    // The position is found by equality at click time, not captured at bind, so it
                    // follows later list changes. Equal beans resolve to the first match.
                    selectPos = mData.indexOf(bean);
                    String url = "";
                    // The URL comes from the bound bean rather than from the videoUrl argument. An
                    // empty URL skips playback.
                    if(!TextUtils.isEmpty(bean.getVideoUrl())){
                        url = bean.getVideoUrl();
                    }

                    if(mController != null && !TextUtils.isEmpty(url)){
                        // Plays into the empty container inside the PostView found at that
                        // position, so the video lands in the row that was tapped.
                        mController.playVideo(((PostView)getViewByPosition(selectPos,R.id.post_view)).getEmptyView(),url,true);
                    }

                }

                @Override
                public void preset(PostBean postBean) {
                    // Without a registered ExtraListener, preset requests are dropped.
                    if(mExtraListener != null){
                        mExtraListener.postPreset(postBean);
                    }
                }

                @Override
                public void isLike(boolean isLike) {
                    // Re-binds this row so the like state redraws. The like event is sent only
                    // when a post becomes liked, not when it is unliked.
                    notifyItemChanged(helper.getAdapterPosition());
                    if(isLike){
                        insertPoint("ym_ht_like_click", bean);
                    }
                }

                @Override
                public void comment(int commentNum) {
                    // Only tracks the action. The comment count argument is not used here.
                    insertPoint("ym_ht_pl_click", bean);
                }

                @Override
                public void share(PostBean postBean) {
                    if(mExtraListener != null){
                        mExtraListener.share(postBean);
                    }
                }
            });

            mPostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Types other than 2 and 3 open the detail page with seek 0. For video and
                    // template posts the controller's current playback position is sent, narrowed
                    // from long to int.
                    long seek = 0;
                    if(bean.getType() == 2 || bean.getType() == 3){//视频帖或者模板帖
                        if(mController.getVideoView() != null){
                            seek = mController.getVideoView().getCurrentPosition();
                        }
                    }

                    // The card tap opens the post detail page by topic comment id and then tracks
                    // a post-click event.
                    ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId",String.valueOf(bean.getTopicCommentId())).withInt("seek", (int) seek).navigation();
                    insertPoint("ym_ht_post_click", bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Plays the video at pos, or returns early in any of these cases: no row bound yet, pos out of
     * range or without a URL, no PostView laid out at pos, a repeat of the last auto-play while
     * isCheck is true, or too little of the container on screen. A started video is recorded in
     * the static fields and tracked as a post-play event.
     */
    public void playSelectVideo(int pos , boolean isCheck){
        if(mPostBean != null && pos < mData.size() && !TextUtils.isEmpty(mData.get(pos).getVideoUrl())){
            selectPos = pos;

            if(pos >= mData.size()){
                return;
            }

            if(getViewByPosition(selectPos, R.id.post_view) == null) return;
            RelativeLayout relativeLayout = ((PostView) getViewByPosition(selectPos, R.id.post_view)).getEmptyView();
            // isCheck false skips this test, so the same video is started again.
            if (oldRelativeLayout != null && oldRelativeLayout.equals(relativeLayout) && mData.get(pos).equals(oldPlayBean) && isCheck) {
                return;
            }
            if (relativeLayout == null) {
                return;
            }

            // Only play when at least two thirds of the video area is visible on screen
            screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
            int[] initPointXParent = new int[2];
            relativeLayout.getLocationInWindow(initPointXParent);
            // Example: with a 2000 px screen and a 600 px container, the threshold is 600*2/3 =
            // 400. Playback then needs the container's top y in the window between -200 and 1600,
            // so at least 400 px of it lies between the screen's top and bottom.
            if (screenHeight - initPointXParent[1] < (relativeLayout.getMeasuredHeight() * 2 / 3)
                    || relativeLayout.getMeasuredHeight() + initPointXParent[1] < (relativeLayout.getMeasuredHeight() * 2 / 3)) {
                return;
            }
            // Recorded before playback starts, so the next call with isCheck true treats this
            // container and bean as already playing.
            oldRelativeLayout = relativeLayout;
            oldPlayBean = mData.get(pos);


            PostBean postBean = mData.get(pos);
            if(postBean != null){
                String videoUrl = postBean.getVideoUrl();
                if(!TextUtils.isEmpty(videoUrl) && mController != null){
                    mController.playVideo(relativeLayout,videoUrl,true);
                    insertPoint("ym_ht_post_play",postBean);
                }
            }

        }
    }

    /**
     * Last position chosen by a play callback or playSelectVideo, or -1 before either has run.
     */
    public int getSelectPos(){
        return selectPos;
    }

    public void setExtraListener(ExtraListener extraListener) {
        this.mExtraListener = extraListener;
    }

    /**
     * Host callbacks for preset and share actions. Each is called only when a listener has been
     * set.
     */
    public interface ExtraListener{
        void postPreset(PostBean postBean);

        void share(PostBean postBean);

    }

    /**
     * Builds the tracking map for the given event name. Any exception is printed and swallowed so
     * tracking cannot break playback or navigation.
     */
    private void insertPoint(String event, PostBean postBean){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("post_id",String.valueOf(postBean.getTopicCommentId()));
            String postType = "";
            if(postBean.getType() == 0){
                postType = "短文图贴";
            } else if(postBean.getType() == 1){
                postType = "长文图贴";
            } else if(postBean.getType() == 2){
                postType = "视频贴";
            } else if(postBean.getType() == 3){
                postType = "模板贴";
            }
            map.put("post_type",postType);
            map.put("post_title",!TextUtils.isEmpty(postBean.getTitle()) ? postBean.getTitle() : "");
            // Unlike the other adapters' number-to-label mapping, the topic type name here is read
            // ready-made from the bean.
            map.put("ht_type",!TextUtils.isEmpty(postBean.getTopicTypeName()) ? postBean.getTopicTypeName() : "");
            map.put("ht_id",String.valueOf(postBean.getTopicId()));
            map.put("ht_name",!TextUtils.isEmpty(postBean.getTopicTitle()) ? postBean.getTopicTitle() : "");
            map.put("muban_id",String.valueOf(postBean.getTemplateId()));
            map.put("muban_name",!TextUtils.isEmpty(postBean.getTemplateName()) ? postBean.getTemplateName() : "");
            map.put("ym_user_id",String.valueOf(postBean.getUserId()));
            map.put("ym_user_name",!TextUtils.isEmpty(postBean.getUserName()) ? postBean.getUserName() : "");
            PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
