/*
 * Binds each like notification to one row of the likes layout. convert sets the time, the name
 * (with a trailing badge drawable when userMasterType is 1) and the avatar. It then sets a message
 * line and a source area, both driven by the liked comment in sourceComment: topic comments get a
 * fixed message, others quote the comment text, and type "8" shows a topic cover while other types
 * show a room or crowd title. A null sourceComment clears the message, the title and the cover
 * area.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.RoundOvalImageView;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentReplyBean;

import java.util.List;

public class ComplimentRecyclerAdapter extends BaseQuickAdapter<CommentReplyBean.NewListBean,BaseViewHolder> {


    public ComplimentRecyclerAdapter(List<CommentReplyBean.NewListBean> data) {
        super(R.layout.compliment_adapte_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean.NewListBean item) {
        UserHeadView userHeadView = (UserHeadView) helper.getView(R.id.compliment_photo);
        RelativeLayout sourceImgLayout = (RelativeLayout) helper.getView(R.id.compliment_source_img_rl);
        RoundOvalImageView sourceImg = (RoundOvalImageView) helper.getView(R.id.compliment_source_img);
        ImageView videoStarIcon = (ImageView) helper.getView(R.id.compliment_source_videostar);
        TextView contentView = (TextView) helper.getView(R.id.compliment_content);
        TextView sourceTitle = (TextView) helper.getView(R.id.compliment_source_title);
        TextView nameView = (TextView) helper.getView(R.id.compliment_name);
        helper.setText(R.id.compliment_time,item.likeTime);

        if (item.userMasterType==1){
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
            // setCompoundDrawables draws using the drawable's own bounds, which are empty after
            // getDrawable, so they are set to its minimum size first; otherwise the badge would
            // not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null,null,drawable,null);
        }else {
            // The badge is cleared explicitly because a recycled row may still carry it from an
            // earlier item.
            nameView.setCompoundDrawables(null,null,null,null);
        }
        nameView.setText(item.userName);

        userHeadView.setData(item.userImage,item.userRole, item.userAuraColor);
        userHeadView.setAuthSize(14);

        if (item.sourceComment != null) {
            if (item.sourceComment.isTopicComment){
                contentView.setText("赞了你发布的内容！");
            }else {
                contentView.setText(String.format("赞了你得评论：%s",item.sourceComment.content));
            }
        }

        // The type is read from sourceComment rather than the item itself, and the whole image
        // container is toggled rather than the image view alone.
        if (item.sourceComment != null) {
            if ("8".equals(item.sourceComment.type)) {//拥抱的赞
                sourceImgLayout.setVisibility(View.VISIBLE);
                if (item.sourceComment.topicComment != null) {
                    // Status "2" takes priority over type: the title and cover switch to the
                    // deleted-post text and icon.
                    if ("2".equals(item.sourceComment.topicComment.status)) {
                        sourceTitle.setText("抱歉，该帖子已被删除");
                        sourceImg.setImageResource(R.drawable.compliment_delete_icon);
                        videoStarIcon.setVisibility(View.GONE);
                    } else {
                        sourceTitle.setText(item.sourceComment.topicComment.topicTitle);
                        // Only topic type "2" gets videoBgPictureUrl and the video badge here; any
                        // other type, "3" included, loads pictureUrl without the badge.
                        if ("2".equals(item.sourceComment.topicComment.type)) {//2.视频
                            ImageLoadProxy.into(mContext, item.sourceComment.topicComment.videoBgPictureUrl, mContext.getResources().getDrawable(R.drawable.default_movie_img), sourceImg);
                            videoStarIcon.setVisibility(View.VISIBLE);
                        } else {//普通帖子
                            ImageLoadProxy.into(mContext, item.sourceComment.topicComment.pictureUrl, mContext.getResources().getDrawable(R.drawable.default_movie_img), sourceImg);
                            videoStarIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } else { //别人赞了我
                sourceImgLayout.setVisibility(View.GONE);
                if ("4".equals(item.sourceComment.type)) { //合唱
                    if (item.sourceComment.crowdInfo != null) {
                        // The title is the title, a space, then playTime; a null info object
                        // leaves the title unchanged.
                        sourceTitle.setText(item.sourceComment.crowdInfo.crowdTitle + " " + item.sourceComment.crowdInfo.playTime);
                    }
                } else {//单聊
                    if (item.sourceComment.roomInfo != null) {
                        sourceTitle.setText(item.sourceComment.roomInfo.roomTitle + " " + item.sourceComment.roomInfo.playTime);
                    }
                }
            }
        } else {
            contentView.setText("");
            sourceImgLayout.setVisibility(View.GONE);
            sourceTitle.setText("");
        }

        // Registered on every bind, so the host's child-click listener receives avatar and source
        // taps for this position.
        helper.addOnClickListener(R.id.compliment_photo);
        helper.addOnClickListener(R.id.compliment_source_content);
    }
}
