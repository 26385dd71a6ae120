/*
 * Binds PostBean rows to PostView cells and sends video playback to the shared PostController.
 * Playback starts either from a cell's play callback or from playSelectVideo, which the host calls
 * with a row index. Both paths pass the PostView's empty container and the post's video URL to the
 * controller. playSelectVideo skips repeats by remembering the last container and row index it
 * played, and plays only when enough of the container is visible. Preset, share and like events go
 * to an optional ExtraListener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.player2.video_post.PostController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.utils.DensityUtil;
import com.pribenix.videosession.view.PostView;

import java.util.List;

public class CirclePostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

    /**
     * Holds whichever cell convert bound most recently and is overwritten for each row, so
     * playback looks cells up by position instead.
     */
    private PostView mPostView;
    private PostController mController;
    /**
     * The last container handed to the player by this adapter.
     */
    private RelativeLayout oldRelativeLayout;
    /**
     * Row index that last received playback through playSelectVideo, or -1 before any; used with
     * oldRelativeLayout for the repeat check.
     */
    private int oldSelectPos = -1;
    private int screenHeight;
    /**
     * Set to the last bound item; playSelectVideo only checks that it is non-null, which means at
     * least one row has been bound.
     */
    private PostBean mPostBean;
    private ExtraListener mExtraListener;
    private int selectPos = -1;

    public CirclePostAdapter(List<PostBean> mData,PostController mController) {
        super(R.layout.circle_post_item, mData);
        this.mController = mController;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        if (item == null) {
            return;
        }
        mPostBean = item;
        mPostView = helper.getView(R.id.post_view);
        // Posts with status 1 pass 0 as the icon resource; every other status gets the delete
        // icon.
        mPostView.setData(item, 2, item.getStatus() == 1 ? 0 : R.drawable.icon_delete);
        mPostView.setPostViewListener(new PostView.PostViewListener() {
            @Override
            public void play(String url) {
                // indexOf matches by equals, so if beans are duplicated the first matching
                // position is used.
                selectPos = mData.indexOf(item);
                String mVideo = "";
                if (!TextUtils.isEmpty(item.getVideoUrl())) {
                    mVideo = item.getVideoUrl();
                }
                if (mController != null && !TextUtils.isEmpty(mVideo)) {
                    // The cell is looked up again by position so the video goes into the container
                    // now shown for that row.
                    mController.playVideo(((PostView) getViewByPosition(selectPos, R.id.post_view)).getEmptyView(), mVideo, true);
                }
            }

            @Override
            public void preset(PostBean postBean) {
                if (mExtraListener != null) {
                    mExtraListener.postPreset(postBean);
                }
            }

            @Override
            public void share(PostBean postBean) {
                if (mExtraListener != null) {
                    mExtraListener.share(postBean);
                }
            }

            @Override
            public void isLike(boolean isLike) {
                // Rebinds this row so its like state is redrawn, then passes the new state to the
                // host through clickLike.
                notifyItemChanged(helper.getAdapterPosition());
                if(mExtraListener!=null){
                    mExtraListener.clickLike(isLike);
                }
            }

            @Override
            public void comment(int mVideoId) {

            }
        });
    }

    /**
     * Does nothing when no row has been bound yet, there is no data, the index is past the end,
     * the post has no video, or the row's cell cannot be found.
     */
    public void playSelectVideo(int selectPos, boolean needStart) {
        if (mPostBean == null || mData == null || mData.size() <= selectPos) {
            return;
        }

        if (TextUtils.isEmpty(mData.get(selectPos).getVideoUrl())) {
            return;
        }
        // The index is stored before the view and visibility checks, so getSelectPos reports the
        // request even when nothing plays.
        this.selectPos = selectPos;
        if (selectPos >= mData.size()) {
            return;
        }
        if (getViewByPosition(selectPos, R.id.post_view) == null) {
            return;
        }
        RelativeLayout relativeLayout = ((PostView) getViewByPosition(selectPos, R.id.post_view)).getEmptyView();
        // When needStart is true and this container already got the player for this row, nothing is restarted.
        if (oldRelativeLayout != null && oldRelativeLayout.equals(relativeLayout) && oldSelectPos == selectPos && needStart) {
            return;
        }

        if (relativeLayout == null) {
            return;
        }

        // Plays only if at least two thirds of the measured height is on screen. With a height of
        // 600 the threshold is 400. On a 1920 screen a top at 1500 leaves 420 and plays, while a
        // top at 1600 leaves 320 and is skipped.
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        int[] location = new int[2];
        relativeLayout.getLocationInWindow(location);
        int start = location[1];
        int height = relativeLayout.getMeasuredHeight() * 2 / 3;
        if (screenHeight - start < height || relativeLayout.getMeasuredHeight() + start < height) {
            return;
        }

        // Container and index are remembered only after visibility passes, so a skipped attempt
        // does not block a later one.
        oldRelativeLayout = relativeLayout;
        oldSelectPos = selectPos;
        PostBean item = mData.get(selectPos);
        if (item != null) {
            String videoUrl = item.getVideoUrl();
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            if (mController != null) {
                mController.playVideo(relativeLayout, videoUrl, true);
            }

        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Implemented by the host; clickLike receives the new like state after the row has been
     * redrawn.
     */
    public interface ExtraListener {
        void postPreset(PostBean postBean);

        void share(PostBean postBean);

        void clickLike(boolean isLike);
    }

    public void setExtraListener(ExtraListener mExtraListener) {
        this.mExtraListener = mExtraListener;
    }
}
