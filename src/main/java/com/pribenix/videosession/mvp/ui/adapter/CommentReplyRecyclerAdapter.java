/*
 * Binds each reply entry to one row of the reply layout, in a mode fixed at construction: the
 * string "reply" shows a forward arrow on every row, and any other value, null included, shows a
 * delete icon. convert fills the author header, name, time and text, then a source area chosen by
 * the item's type, then an optional quoted line from the replied-to comment. Four child views are
 * registered as click targets, so the host's child-click listener acts on arrow, delete, avatar
 * and source taps.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.RoundOvalImageView;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentReplyBean;

import java.util.List;

public class CommentReplyRecyclerAdapter extends BaseQuickAdapter<CommentReplyBean.NewListBean, BaseViewHolder> {
    private String mSendOrReply;

    //sendOrReply reply 为我收到的回复 其余为我发出的回复
    public CommentReplyRecyclerAdapter(List<CommentReplyBean.NewListBean> data, String sendOrReply) {
        super(R.layout.comment_reply_adapte_item_layout, data);
        this.mSendOrReply = sendOrReply;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean.NewListBean item) {
        UserHeadView userHeadView = (UserHeadView) helper.getView(R.id.comment_reply_photo);
        RoundOvalImageView sourceImg = (RoundOvalImageView) helper.getView(R.id.comment_reply_source_img);
        ImageView videoStarIcon = (ImageView) helper.getView(R.id.comment_reply_source_videostar);
        TextView sourceTitle = (TextView) helper.getView(R.id.comment_reply_source_title);
        TextView detailView = (TextView) helper.getView(R.id.comment_reply_detail);
        ImageView nextView = (ImageView) helper.getView(R.id.comment_reply_next);
        ImageView deleteView = (ImageView) helper.getView(R.id.comment_reply_delete);

        // 添加子View的监听事件
        helper.addOnClickListener(R.id.comment_reply_next);
        helper.addOnClickListener(R.id.comment_reply_delete);
        helper.addOnClickListener(R.id.comment_reply_photo);
        helper.addOnClickListener(R.id.comment_reply_source_content);

        // 右边显示小箭头还是删除按钮，我收到的回复，右侧显示向右箭头，我回复出去的，右边显示删除小图标
        if ("reply".equals(mSendOrReply)) {
            nextView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            nextView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        }

        userHeadView.setData(item.userImage, item.userRole, item.userAuraColor);
        userHeadView.setAuthSize(14);
        helper.setText(R.id.comment_reply_name, item.userName)
                .setText(R.id.comment_reply_time, item.createTime)
                .setText(R.id.comment_reply_content, item.content);

        // Type "8" is the only case that shows the source image. The image is made visible before
        // topicComment is checked, so even a missing topic shows the default cover.
        if ("8".equals(item.type)) {
            sourceImg.setVisibility(View.VISIBLE);
            if (item.topicComment != null) {
                // A topic status of "2" replaces the title and cover with the deleted-post text
                // and icon, whatever the topic's type.
                if ("2".equals(item.topicComment.status)) {
                    sourceTitle.setText("抱歉，该帖子已被删除");
                    sourceImg.setImageResource(R.drawable.compliment_delete_icon);
                    videoStarIcon.setVisibility(View.GONE);
                } else {
                    sourceTitle.setText(item.topicComment.topicTitle);
                    if ("2".equals(item.topicComment.type) || "3".equals(item.topicComment.type)) {//2.视频，3.直播
                        // Topic types "2" and "3" load videoBgPictureUrl and show the video badge;
                        // every other type loads pictureUrl. Both pass default_movie_img as the
                        // fallback drawable.
                        ImageLoadProxy.into(mContext, item.topicComment.videoBgPictureUrl, mContext.getResources().getDrawable(R.drawable.default_movie_img), sourceImg);
                        videoStarIcon.setVisibility(View.VISIBLE);
                    } else {//普通帖子
                        ImageLoadProxy.into(mContext, item.topicComment.pictureUrl, mContext.getResources().getDrawable(R.drawable.default_movie_img), sourceImg);
                        videoStarIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no topic data, the title is cleared and the default cover is shown, so a
                // recycled row keeps nothing from its previous item.
                sourceTitle.setText("");
                sourceImg.setImageResource(R.drawable.default_movie_img);
                videoStarIcon.setVisibility(View.GONE);
            }
        } else {
            // Types other than "8" hide both the image and the badge and show only a title built
            // as the title, a space, then playTime. Type "4" reads crowdInfo and anything else
            // reads roomInfo; a null info object leaves the title untouched.
            sourceImg.setVisibility(View.GONE);
            videoStarIcon.setVisibility(View.GONE);
            if ("4".equals(item.type)) { //合唱
                if (item.crowdInfo != null) {
                    sourceTitle.setText(item.crowdInfo.crowdTitle + " " + item.crowdInfo.playTime);
                }
            } else {//单聊
                if (item.roomInfo != null) {
                    sourceTitle.setText(item.roomInfo.roomTitle + " " + item.roomInfo.playTime);
                }
            }
        }

        if (item.isTopicComment) { //帖子的评论
            detailView.setVisibility(View.GONE);
        } else {  //拥抱上面的回复
            if (item.sourceComment == null) {
                detailView.setVisibility(View.GONE);
                return;
            } else {
                detailView.setVisibility(View.VISIBLE);
                // The text is cleared before the checks below, so if a name or content is empty
                // and the method returns, the visible line shows no text from a previously bound
                // item.
                detailView.setText("");
            }
            // isReply picks which name is quoted: replyName when true, otherwise the source's own
            // userName. Both branches need the name and the content to be non-empty.
            if (item.sourceComment.isReply) {
                if (TextUtils.isEmpty(item.sourceComment.replyName) || TextUtils.isEmpty(item.sourceComment.content)) {
                    return;
                }
                SpannableString spanStr = new SpannableString("@" + item.sourceComment.replyName + ": " + item.sourceComment.content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#80999999"));
                // The tint covers "@", the name and the colon, which is the name length + 2
                // characters. For "@Ann: hi" the span is [0, 5), covering "@Ann:" and leaving the
                // space and content untinted. INCLUSIVE_EXCLUSIVE makes text inserted at the start
                // take the tint too.
                spanStr.setSpan(colorSpan, 0, item.sourceComment.replyName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                detailView.setText(spanStr);
            } else {
                if (TextUtils.isEmpty(item.sourceComment.userName) || TextUtils.isEmpty(item.sourceComment.content)) {
                    return;
                }
                SpannableString spanStr = new SpannableString("@" + item.sourceComment.userName + ": " + item.sourceComment.content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#80999999"));
                spanStr.setSpan(colorSpan, 0, item.sourceComment.userName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                detailView.setText(spanStr);
            }
        }
    }
}
