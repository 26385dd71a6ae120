/*
 * Binds video-production rows from VideoMadeProcess items into a swipe-to-delete layout. Each row
 * shows a cover, topic tag, title and time, plus an overlay with the user's photo when the
 * production status is 1. Taps on the main area and the delete button go through the base
 * adapter's child-click listener. delVideo removes the first item matching a template video id and
 * refreshes the list.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.VideoMadeProcess;

import java.util.List;

/**
 * 视频制作列表，支持滑动删除
 */
public class VideoMadeAdapter extends BaseMultiItemQuickAdapter<VideoMadeProcess, BaseViewHolder> {

  /**
   * The only registered view type; items of any other type bind nothing in convert.
   */
  public static final int TYPE_VIDEO = 1;

  public VideoMadeAdapter( List<VideoMadeProcess> data) {
    super(data);
    addItemType(TYPE_VIDEO, R.layout.circle_video_made_item);
  }

  @Override
  protected void convert(BaseViewHolder holder, VideoMadeProcess madeProcess) {
    switch (holder.getItemViewType()) {
      case TYPE_VIDEO:
        ((SwipeMenuLayout) holder.getView(R.id.sil_container)).smoothClose();
        ImageView mIvCover = holder.getView(R.id.iv_cover);
        TextView mTvTag = holder.getView(R.id.tv_tag);
        TextView mTvIntro = holder.getView(R.id.tv_intro);
        TextView mTvCount = holder.getView(R.id.tv_count);

        View mLayoutState = holder.getView(R.id.made_statelayout);
        ImageView mIvPic = holder.getView(R.id.made_stateimg);
        // Both branches pass the same placeholder. An empty URL is passed as "" rather than
        // skipped, so the cover view is re-bound on every bind.
        if (!TextUtils.isEmpty(madeProcess.getVideoBgPictureUrl())) {
          ImageLoadProxy.into(mContext, madeProcess.getVideoBgPictureUrl(),
              mContext.getResources().getDrawable(R.drawable.default_movie_img), mIvCover);
        } else {
          ImageLoadProxy
              .into(mContext, "", mContext.getResources().getDrawable(R.drawable.default_movie_img), mIvCover);
        }
        if (!TextUtils.isEmpty(madeProcess.getTopicTypeName())) {
          mTvTag.setText(madeProcess.getTopicTypeName());
        } else {
          // Text fields are cleared rather than left alone, so recycled rows don't show stale
          // values.
          mTvTag.setText("");
        }
        if (!TextUtils.isEmpty(madeProcess.getTopicTitle())) {
          mTvIntro.setText(madeProcess.getTopicTitle());
        } else {
          mTvIntro.setText("");
        }
        if (!TextUtils.isEmpty(madeProcess.getMadeTime())) {
          mTvCount.setText(madeProcess.getMadeTime());
        } else {
          mTvCount.setText("");
        }

        // 制作状态为 1 时显示状态遮罩和用户头像
        if (madeProcess.getMadeStatus() == 1) {
          mLayoutState.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(madeProcess.getUserPhoto())) {
            ImageLoadProxy.into(mContext, madeProcess.getUserPhoto(),
                mContext.getResources().getDrawable(R.drawable.default_movie_img), mIvPic);
          } else {
            ImageLoadProxy
                .into(mContext, "", mContext.getResources().getDrawable(R.drawable.default_movie_img), mIvPic);
          }

        } else {
          // INVISIBLE rather than GONE keeps the overlay's space in the layout.
          mLayoutState.setVisibility(View.INVISIBLE);
        }

        // Registering these child ids lets the host tell a row tap from a delete tap in its
        // child-click handler.
        holder.addOnClickListener(R.id.rl_main);
        holder.addOnClickListener(R.id.delete);
        break;
      default:
        break;
    }
  }

  public void delVideo(int modedvideoId) {
    // Stops at the first match, so duplicate ids need repeated calls. An unmatched id removes
    // nothing but still refreshes the list.
    for (int i = 0; i < getData().size(); i++) {
      if (modedvideoId == getData().get(i).getTemplateVideoId()) {
        getData().remove(i);
        break;
      }
    }
    notifyDataSetChanged();
  }
}
