/*
 * Binds PostBean rows to PostView cells and sends video playback to the shared PostController.
 * Playback starts either from a cell's own play callback or from playSelectVideo, which the host
 * calls with a row index. Both paths give the controller the PostView's empty container and the
 * post's video URL. playSelectVideo remembers the last container and post it played so it can skip
 * repeats, and it plays only when enough of the container is on screen. Preset and share taps go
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

public class CircleMyPostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

    /**
     * Holds whichever cell convert bound most recently and is overwritten for each row, so
     * playback looks cells up by position instead.
     */
    private PostView mPostView;
    private PostController mController;
    /**
     * The last container handed to the player by this adapter, and the post played in it.
     */
    private RelativeLayout oldRelativeLayout;
    private PostBean oldPostBean;
    private int screenHeight;
    /**
     * Set to the last bound item; playSelectVideo only checks that it is non-null, which means
     * convert has bound at least one row.
     */
    private PostBean mPostBean;
    private ExtraListener mExtraListener;
    /**
     * Row index of the latest play request, or -1 until one is made; the host reads it through
     * getSelectPos.
     */
    private int selectPos = -1;

    public CircleMyPostAdapter(List<PostBean> mData, PostController mController) {
        super(R.layout.circle_my_post_item, mData);
        this.mController = mController;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        if(item == null){
            return;
        }
        mPostBean = item;
        mPostView = helper.getView(R.id.post_view);
        // Every row gets display mode 2 and the delete icon. The listener is replaced on each
        // bind, so a recycled cell always acts for its current item.
        mPostView.setData(item, 2, R.drawable.icon_delete);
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
                // Rebinds only this row so its like state is drawn again; the new state is not
                // passed to the listener.
                notifyItemChanged(helper.getAdapterPosition());
            }

            @Override
            public void comment(int mVideoId) {

            }
        });
    }

    /**
     * Does nothing when there is no data, the index is past the end, no row has been bound yet,
     * the post has no video, or the row's cell cannot be found.
     */
    public void playSelectVideo(int selectPos, boolean needStart) {
        if (mData == null || selectPos >= mData.size() || mPostBean == null) {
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
        // With needStart, a container that already received playback of the same post is not restarted.
        if (oldRelativeLayout != null && oldRelativeLayout.equals(relativeLayout) && needStart
                && mData.get(selectPos).equals(oldPostBean)) {
            return;
        }

        if (relativeLayout == null) {
            return;
        }

        // Plays only if at least two thirds of the container's measured height is on screen. With
        // a height of 600 the threshold is 400 after integer division. On a 1920 screen a top at
        // 1500 leaves 420 and plays, a top at 1600 leaves 320 and is skipped, and a top at -250
        // leaves 350 visible and is skipped.
        screenHeight = DensityUtil.getInstance().getScreenHeight(mContext);
        int[] location = new int[2];
        relativeLayout.getLocationInWindow(location);
        int start = location[1];
        int height = relativeLayout.getMeasuredHeight() * 2 / 3;
        if (screenHeight - start < height || relativeLayout.getMeasuredHeight() + start < height) {
            return;
        }

        // Container and post are remembered only after the visibility check passes, so a skipped
        // attempt never blocks a later one through the repeat check.
        oldRelativeLayout = relativeLayout;
        oldPostBean = mData.get(selectPos);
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
     * Implemented by the host to handle the preset and share taps raised by any row.
     */
    public interface ExtraListener {
        void postPreset(PostBean postBean);

        void share(PostBean postBean);
    }

    public void setExtraListener(ExtraListener mExtraListener) {
        this.mExtraListener = mExtraListener;
    }

}
