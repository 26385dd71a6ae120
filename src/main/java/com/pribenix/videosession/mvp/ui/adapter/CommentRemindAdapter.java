/*
 * Binds a comment-reminder list in which title rows carry a plain String and item rows carry a
 * CommentRemind. An item row shows the author, the comment text and time, an optional quoted
 * source comment built by getSourceContent, and an optional crowd line. Taps on the avatar, crowd
 * line or quote open a web link through Nav.geToWEB only when that link is non-empty, and the
 * comment button opens the reply-detail screen through toCommentPage. showUserDialog opens a user
 * card whose chat button routes to a chat screen for anyone other than the logged-in user.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentRemind;
import com.pribenix.videosession.bean.CrowdInfo;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.List;

/**
 * The view-type values 257 and 258 are the same numbers CommentAdapter uses, but here they select
 * the reminder title and item layouts.
 */
public class CommentRemindAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    private Context mContext;
    private int frameWith;
    private int mColorGold = Color.parseColor("#F3CE87");
    private int mColorNommal = Color.parseColor("#666666");
    /**
     * Grey used for the colon and text of the quoted source comment.
     */
    private int mSourceContentColor = Color.parseColor("#999999");
    public static final int TYPE_TITLE = 257;
    public static final int TYPE_ITEM = 258;
    private String mUserIdSelf;

    public CommentRemindAdapter(Context context, List<MultipleItemBean> data) {
        super(data);
        mContext = context;
        addItemType(TYPE_TITLE, R.layout.crowd_comment_remind_title);
        addItemType(TYPE_ITEM, R.layout.crowd_comment_remind_item);
        frameWith = SystemUtils.dip2px(context, 2);
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean multipleItemBean) {
        // Switches on the bean's own item type, the same value that chose the layout for this
        // holder.
        switch (multipleItemBean.getItemType()) {
            case TYPE_TITLE:
                if (multipleItemBean.data instanceof String) {
                    helper.setText(R.id.title, (String) multipleItemBean.data);
                }
                break;
            case TYPE_ITEM:
                if (multipleItemBean.data instanceof CommentRemind) {
                    CommentRemind item = (CommentRemind) multipleItemBean.data;
                    UserHeadView userHeadView = helper.getView(R.id.user_head_view);
                    TextView name = helper.getView(R.id.name);
                    TextView content = helper.getView(R.id.content);
                    View sourceContent = helper.getView(R.id.source_content);
                    TextView source = helper.getView(R.id.source);
                    TextView crowdInfoView = helper.getView(R.id.crowdinfo);
                    TextView comment = helper.getView(R.id.comment);

                    // Styles the avatar with a border, a margin and a 13-unit auth size before
                    // binding its image, role and aura colour.
                    userHeadView.setBorder(1.5f);
                    userHeadView.setData(item.getUserImage(), item.getUserPanelRole(), item.getUserAuraColor());
                    userHeadView.setAuthSize(13);
                    userHeadView.setHeadMargin(1.5f);
                    // The tap is always tracked, but it opens the user's link only when one is
                    // set.
                    userHeadView.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(item.getUserLink())) {
                            Nav.geToWEB(mContext, "", item.getUserLink());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    // Users with getUserVerify() 1 get the verification icon right of the name;
                    // the else clears it on recycled rows.
                    if (item.getUserVerify() == 1) {
                        name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_v), null);
                    } else {
                        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    if (item.getUserCrowd() == 1) {
                        helper.setTextColor(R.id.name, mColorGold);
                    } else {
                        helper.setTextColor(R.id.name, mColorNommal);
                    }
                    helper.setText(R.id.name, item.getUserName());
                    MoonUtil.identifyFaceExpression(mContext, content, item.getContent(), 0);
                    helper.setText(R.id.time, item.getCommentTime());
                    // getSourceContent builds a fresh builder on each call and returns null only
                    // when the remind or its source comment is null. An empty builder still shows
                    // the quote area; a source comment with no names and no content leaves the
                    // area visible but blank.
                    if (getSourceContent(item) != null) {
                        source.setText(getSourceContent(item));
                        sourceContent.setVisibility(View.VISIBLE);
                    } else {
                        source.setText("");
                        sourceContent.setVisibility(View.GONE);
                    }

                    // With crowd info present, both the crowd line and the quote open the crowd
                    // route link. Without it the crowd line is hidden and the quote's click is
                    // removed, so a recycled row cannot open a stale link.
                    if (item.getCrowdInfo() != null) {
                        CrowdInfo crowdInfo = item.getCrowdInfo();
                        crowdInfoView.setVisibility(View.VISIBLE);
                        crowdInfoView.setText(crowdInfo.getCrowdTitle() + " " + crowdInfo.getPlayTime());
                        crowdInfoView.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(crowdInfo.getCrowdRouteLink())) {
                                Nav.geToWEB(mContext, "", crowdInfo.getCrowdRouteLink());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        sourceContent.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(crowdInfo.getCrowdRouteLink())) {
                                Nav.geToWEB(mContext, "", crowdInfo.getCrowdRouteLink());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else {
                        crowdInfoView.setVisibility(View.GONE);
                        sourceContent.setOnClickListener(null);
                    }

                    // Rebound on every bind so the button always captures this row's
                    // CommentRemind.
                    comment.setOnClickListener(v -> {
                        toCommentPage(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                }
                break;
        }
    }

    public SpannableStringBuilder getSourceContent(CommentRemind commentRemind) {
        if (commentRemind == null || commentRemind.getSourceComment() == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString replyName;
        SpannableString splitView;
        if (!TextUtils.isEmpty(commentRemind.getSourceComment().getUserName())) {
            replyName = new SpannableString("@" + commentRemind.getSourceComment().getUserName());
            replyName.setSpan(new ForegroundColorSpan(mColorNommal), 0, replyName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyName);
        }else {
            replyName = null;
        }
        // 被回复的用户
        SpannableString replyContent = null;
        if (commentRemind.getSourceComment().isReply() && !TextUtils.isEmpty(commentRemind.getSourceComment().getReplyName())) {
            replyContent = new SpannableString("@" + commentRemind.getSourceComment().getReplyName());
            replyContent.setSpan(new ForegroundColorSpan(mColorNommal), 0, replyContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(replyContent);
        }

        if (replyName != null || replyContent != null){
            splitView = new SpannableString("：");
            splitView.setSpan(new ForegroundColorSpan(mSourceContentColor), 0, splitView.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(splitView);
        }

        // Content is run through MoonUtil.replaceEmoticons at 0.6 scale and coloured grey; empty
        // content adds nothing after the colon.
        if (!TextUtils.isEmpty(commentRemind.getSourceComment().getContent())) {
            SpannableString stringContent = MoonUtil.replaceEmoticons(mContext,
                    commentRemind.getSourceComment().getContent(), 0.6f, 0);
            stringContent.setSpan(new ForegroundColorSpan(mSourceContentColor), 0, stringContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(stringContent);
        }
        return builder;
    }

    /**
     * Returns early for the logged-in user's own id; userId must be non-null because equals is
     * called on it. The dialog opens only when mContext is an AppCompatActivity. Button type 1
     * routes to the chat path from ChatActivityDispatch with the target id, the name and type 1;
     * other button types and stayTime do nothing.
     */
    public void showUserDialog(final String userId, final String name) {
        String myUserId = LoginUtil.getUserId();
        if (userId.equals(myUserId)) {
            return;
        }
        if (mContext instanceof AppCompatActivity) {
            VerUserDialog verUserDialog = new VerUserDialog(mContext);
            verUserDialog.setData(userId, "").showReport(5).addButtonClickListener(new ButtonClickListener() {
                @Override
                public void clickBtn(int type, SessionUserBean sessionUserBean) {
                    switch (type) {
                        case 1:
                            // 聊天
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(mContext))
                                    .withString("targetId", userId)
                                    .withString("targetName", name)
                                    .withInt("type", 1)
                                    .navigation();
                            break;
                    }
                }

                @Override
                public void stayTime(long time, long finishTime) {

                }
            });
        }
    }

    /**
     * Opens CrowdCommentActivity in reply-detail mode with the editor flag set to "1". The comment
     * id is sent twice: as the string "commentId" and as the int "targetId". A null remind does
     * nothing.
     */
    public void toCommentPage(CommentRemind commentRemind) {
        if (commentRemind == null) {
            return;
        }
        ARouter.getInstance().build("/videosession/CrowdCommentActivity")
                .withString("host_type", "commentReplyDetails")
                .withString("commentTargetId", String.valueOf(commentRemind.getCommentTargetId()))
                .withString("commentId", String.valueOf(commentRemind.getCommentId()))
                .withString("showEditor", String.valueOf(1))
                .withInt("targetId", commentRemind.getCommentId())
                .withString("targetName", commentRemind.getUserName())
                .navigation(mContext);
    }
}
