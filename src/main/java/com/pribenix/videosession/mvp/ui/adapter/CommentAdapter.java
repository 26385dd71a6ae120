/*
 * Binds a mixed list of comments and replies to two row layouts. The header row shows the comment
 * whose replies are being listed, and an ordinary row holds either a top-level CrowdComment (with
 * at most two inline reply previews built by setReplyContent) or a single CrowdCommentReply.
 * convert picks a branch by the holder's view type and then by the runtime class of item.data.
 * Root, comment and like taps go to the base adapter's child-click mechanism with the bean as the
 * view tag, while delete and "more replies" taps go to the OnDeleteListener and OnEventListener
 * the host sets. setLike changes like state in the held beans and redraws, so like state lives in
 * the data rather than in the views.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.MultipleItemBean;

import java.util.List;

/**
 * Each MultipleItemBean must report TYPE_COMMENT or TYPE_COMMENT_HEADER as its item type, because
 * only those two layouts are registered in the constructor.
 */
public class CommentAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * View-type ids passed to addItemType; the base adapter uses them to choose which layout to
     * inflate for a bean.
     */
    public static final int TYPE_COMMENT = 257;
    public static final int TYPE_COMMENT_HEADER  = 258;
    private Context context;
    private int frameWith;
    /**
     * Gold marks names of users whose getUserCrowd() is 1 and the "more replies" link; the grey
     * below marks other names and @-mentions.
     */
    private int mColorGold = Color.parseColor("#F3CE87");
    private int mColorNommal = Color.parseColor("#666666");
    /**
     * Logged-in user id, read once at construction; rows compare String.valueOf(bean user id)
     * against it to decide whether the delete button appears.
     */
    private String mUserIdSelf;

    public CommentAdapter(Context context, List<MultipleItemBean> data) {
        super(data);
        addItemType(TYPE_COMMENT, R.layout.crowd_comment_item);
        addItemType(TYPE_COMMENT_HEADER, R.layout.crowd_comment_reply_header);
        this.context = context;
        // Converts 2 dp to pixels for the current screen density.
        frameWith = SystemUtils.dip2px(context, 2);
        mUserIdSelf = LoginUtil.getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Dispatches on the holder's view type, which the base adapter derived from the bean's
        // item type when it chose the layout.
        switch (helper.getItemViewType()) {
            case TYPE_COMMENT_HEADER:
                if (item.data instanceof CrowdComment) {
                    CrowdComment data = (CrowdComment) item.data;
                    // Registering these ids routes their taps to the adapter's item-child click
                    // listener; the tags below let that listener read the bound CrowdComment
                    // straight from the clicked view.
                    helper.addOnClickListener(R.id.root);
                    helper.addOnClickListener(R.id.comment);
                    helper.addOnClickListener(R.id.like);
                    helper.setTag(R.id.root, data);
                    helper.setTag(R.id.comment, data);
                    helper.setTag(R.id.like, data);
                    UserHeadView userHeadView = helper.getView(R.id.conversation_item_photo);
                    userHeadView.setData(data.getUserImage(), data.getUserRole(), data.getUserAuraColor());
                    userHeadView.setAuthSize(12);
                    TextView titleView = helper.getView(R.id.name);
                    // Views are recycled, so the name colour is set on both branches; otherwise a
                    // reused row could keep a previous user's gold colour.
                    if (data.getUserCrowd() == 1) {
                        helper.setTextColor(R.id.name, mColorGold);
                    } else {
                        helper.setTextColor(R.id.name, mColorNommal);
                    }
                    titleView.setText(data.getUserName());
                    if (data.getUserMasterType() == 1) {
                        // setCompoundDrawables draws nothing without bounds, so the badge gets
                        // bounds equal to its minimum size before being placed to the right of the
                        // name.
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        titleView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        // Clears a badge left on a recycled row by a previous master-type user.
                        titleView.setCompoundDrawables(null, null, null, null);
                    }
                    // Only the author of the comment sees the delete button; its click reports the
                    // comment id through deleteCommentId.
                    if(String.valueOf(data.getUserId()).equals(mUserIdSelf)){
                        helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                        helper.getView(R.id.delete).setOnClickListener(v -> {
                            if(mOnDeleteListener!=null){
                                mOnDeleteListener.deleteCommentId(data.getCommentId());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }else{
                        helper.getView(R.id.delete).setVisibility(View.GONE);
                    }


                    TextView textView = helper.getView(R.id.content);

                    // Content goes through MoonUtil.identifyFaceExpression, which writes into the
                    // text view itself instead of a plain setText.
                    MoonUtil.identifyFaceExpression(mContext, textView, data.getContent(), 0);
                    helper.setText(R.id.like, data.getTotalNumText());
                    helper.setText(R.id.time, data.getCommentTime());
                    TextView tvlike = helper.getView(R.id.like);
                    // The intrinsic-bounds variant sizes the icon itself, unlike the badge above,
                    // which needed explicit bounds.
                    if (data.isLike()) {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like_yes), null, null, null);
                    } else {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like), null, null, null);
                    }
                    // The header's total label is built by appending getTotalAll() to a fixed
                    // prefix.
                    helper.setText(R.id.total_all,"全部回复｜"+data.getTotalAll());
                    View empty = helper.getView(R.id.empty_reply);
                    // The empty-reply placeholder is shown exactly when isHasReply() is false.
                    if(data.isHasReply()){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case TYPE_COMMENT:
                // A comment row can hold either a CrowdComment or a CrowdCommentReply; the two
                // branches differ in how content is drawn and which delete callback fires.
                if (item.data instanceof CrowdComment) {
                    CrowdComment data = (CrowdComment) item.data;
                    helper.addOnClickListener(R.id.root);
                    helper.addOnClickListener(R.id.comment);
                    helper.addOnClickListener(R.id.like);
                    helper.setTag(R.id.root, data);
                    helper.setTag(R.id.comment, data);
                    helper.setTag(R.id.like, data);
                    UserHeadView userHeadView = helper.getView(R.id.conversation_item_photo);
                    userHeadView.setData(data.getUserImage(), data.getUserRole(), data.getUserAuraColor());
                    userHeadView.setAuthSize(12);
                    TextView titleView = helper.getView(R.id.name);
                    if (data.getUserCrowd() == 1) {
                        helper.setTextColor(R.id.name, mColorGold);
                    } else {
                        helper.setTextColor(R.id.name, mColorNommal);
                    }
                    titleView.setText(data.getUserName());
                    if (data.getUserMasterType() == 1) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        titleView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        titleView.setCompoundDrawables(null, null, null, null);
                    }

                    TextView textView = helper.getView(R.id.content);
                    MoonUtil.identifyFaceExpression(mContext, textView, data.getContent(), 0);
                    LinearLayout replyView = helper.getView(R.id.reply_content);
                    // The inline preview block appears only when the comment carries a non-empty
                    // reply list; setReplyContent then rebuilds its children from that list.
                    if(!CollectionsUtils.isEmpty(data.getReplyList())){
                        replyView.setVisibility(View.VISIBLE);
                        setReplyContent(replyView,data,data.getReplyList());
                    }else {
                        replyView.setVisibility(View.GONE);
                    }

                    helper.setText(R.id.like, data.getTotalNumText());
                    helper.setText(R.id.time, data.getCommentTime());
                    TextView tvlike = helper.getView(R.id.like);
                    if (data.isLike()) {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like_yes), null, null, null);
                    } else {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like), null, null, null);
                    }
                    if(String.valueOf(data.getUserId()).equals(mUserIdSelf)){
                        helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                        helper.getView(R.id.delete).setOnClickListener(v -> {
                            if(mOnDeleteListener!=null){
                                mOnDeleteListener.deleteCommentId(data.getCommentId());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }else{
                        helper.getView(R.id.delete).setVisibility(View.GONE);
                    }
                }else if(item.data instanceof CrowdCommentReply){
                    // Reply row: it shares its layout with comment rows but never shows the inline
                    // preview block.
                    CrowdCommentReply data = (CrowdCommentReply) item.data;
                    helper.addOnClickListener(R.id.root);
                    helper.addOnClickListener(R.id.comment);
                    helper.addOnClickListener(R.id.like);
                    helper.setTag(R.id.root, data);
                    helper.setTag(R.id.comment, data);
                    helper.setTag(R.id.like, data);
                    UserHeadView userHeadView = helper.getView(R.id.conversation_item_photo);
                    userHeadView.setData(data.getUserImage(), data.getUserRole(), data.getUserAuraColor());
                    userHeadView.setAuthSize(12);
                    TextView titleView = helper.getView(R.id.name);
                    if (data.getUserCrowd() == 1) {
                        helper.setTextColor(R.id.name, mColorGold);
                    } else {
                        helper.setTextColor(R.id.name, mColorNommal);
                    }
                    titleView.setText(data.getUserName());
                    if (data.getUserMasterType() == 1) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        titleView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        titleView.setCompoundDrawables(null, null, null, null);
                    }

                    helper.setText(R.id.content, data.getContent());

                    TextView textView = helper.getView(R.id.content);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString replyNameView = null;
                    // The @-mention is added only when the reply targets someone and that name is
                    // non-empty. For example, replyName "Ann" with content "hi" gives "@Ann hi",
                    // with "@Ann" in grey and "hi" in light grey.
                    if (data.isReply() && !TextUtils.isEmpty(data.getReplyName())) {
                        replyNameView = new SpannableString("@" + data.getReplyName());
                        replyNameView.setSpan(new ForegroundColorSpan(mColorNommal), 0, replyNameView.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // replaceEmoticons returns a span string sized at 0.6 of the text, so the
                    // colour span can be applied over its full length.
                    SpannableString stringContent = MoonUtil.replaceEmoticons(mContext,
                            data.getContent(), 0.6f, 0);
                    stringContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ECECEC")), 0, stringContent.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//#ECECEC
                    if (replyNameView != null) {
                        //回复用户
                        builder.append(replyNameView);
                        builder.append(" ");
                    }
                    //回复的内容
                    builder.append(stringContent);
                    textView.setText(builder);
                    LinearLayout replyView = helper.getView(R.id.reply_content);
                    // Hidden explicitly, because a recycled holder may previously have shown a
                    // comment with previews.
                    replyView.setVisibility(View.GONE);

                    helper.setText(R.id.like, data.getTotalNumText());
                    helper.setText(R.id.time, data.getCommentTime());
                    TextView tvlike = helper.getView(R.id.like);
                    if (data.isLike()) {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like_yes), null, null, null);
                    } else {
                        tvlike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_like), null, null, null);
                    }
                    if(String.valueOf(data.getUserId()).equals(mUserIdSelf)){
                        helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                        helper.getView(R.id.delete).setOnClickListener(v -> {
                            if(mOnDeleteListener!=null){
                                // Reply deletion uses the separate deleteCommentRepplyId callback,
                                // passing the reply's own getCommentId().
                                mOnDeleteListener.deleteCommentRepplyId(data.getCommentId());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }else{
                        helper.getView(R.id.delete).setVisibility(View.GONE);
                    }
                }
                // The bottom divider is hidden only on the row whose adapter position equals the
                // last index of the data list, and shown on all others.
                if (helper.getAdapterPosition() == getData().size() - 1){
                    helper.setVisible(R.id.bottomline,false);
                }else {
                    helper.setVisible(R.id.bottomline,true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the preview block. It adds one TextView for each of the first two replies in list,
     * then a gold "view N replies" line when crowdComment.getReplyNum() exceeds 2. The count comes
     * from getReplyNum(), not list.size(): a replyNum of 5 with 3 replies in the list gives two
     * preview lines plus a link reading 5.
     */
    public void setReplyContent(LinearLayout view, CrowdComment crowdComment, List<CrowdCommentReply> list){
        // The LinearLayout comes from a recycled holder, so old previews must be removed first or
        // lines would pile up on each bind.
        if (view.getChildCount() > 0){
            view.removeAllViews();
        }
        for (int i=0 ; i < list.size() ; i++){
            CrowdCommentReply crowdCommentReply = list.get(i);
            // The loop walks the whole list but only indices 0 and 1 produce views.
            if (i<2){
                TextView textView = new TextView(mContext);
                textView.setTextSize(14);
                textView.setTextColor(mColorNommal);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // When the user name is empty the line starts directly with the full-width colon.
                if (!TextUtils.isEmpty(crowdCommentReply.getUserName())){
                    SpannableString name = new SpannableString(crowdCommentReply.getUserName());
                    if (crowdCommentReply.getUserCrowd() == 1) {
                        name.setSpan(new ForegroundColorSpan(mColorGold), 0, name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        name.setSpan(new ForegroundColorSpan(mColorNommal), 0, name.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // 姓名
                    spannableStringBuilder.append(name);
                }
                // 被回复的用户
                SpannableString content = null;
                if (crowdCommentReply.isReply() && !TextUtils.isEmpty(crowdCommentReply.getReplyName())) {
                    content = new SpannableString("@" + crowdCommentReply.getReplyName());
                    content.setSpan(new ForegroundColorSpan(mColorNommal), 0, content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // 内容
                SpannableString message = MoonUtil.replaceEmoticons(mContext,
                        crowdCommentReply.getContent(), 0.6f, 0);
                message.setSpan(new ForegroundColorSpan(Color.parseColor("#ECECEC")), 0, message.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Resulting line format is name, colon, optional "@target ", then message; for
                // example "Bo：@Ann ok".
                spannableStringBuilder.append("：");
                if (content != null) {
                    spannableStringBuilder.append(content);
                    spannableStringBuilder.append(" ");
                }
                //回复的内容
                spannableStringBuilder.append(message);
                textView.setText(spannableStringBuilder);
                view.addView(textView);
            }
        }
        // 如果回复数大于2，展示查看更多回复
        if (crowdComment.getReplyNum() > 2){
            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setTextColor(mColorGold);
            textView.setText("查看" +crowdComment.getReplyNum() +"条回复>");
            view.addView(textView);
            // The listener is set on the whole preview container, so tapping any preview line
            // opens the full reply list for this comment id.
            view.setOnClickListener(v -> {
                if(mOnEventListener!=null){
                    mOnEventListener.openCommentReplyList(String.valueOf(crowdComment.getCommentId()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // Clears the listener and clickability a recycled container may still carry from a
            // comment that had more than two replies.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }


    /**
     * Implemented by the host to open the complete reply list; it receives the comment id as a
     * string.
     */
    public interface OnEventListener {
        void openCommentReplyList(String commentId);
    }

    private OnEventListener mOnEventListener;

    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    /**
     * Both callbacks receive an int id: deleteCommentId is fired from comment rows and the header,
     * and deleteCommentRepplyId is fired from reply rows.
     */
    public interface OnDeleteListener {
        void deleteCommentId(int commentId);
        void deleteCommentRepplyId(int commentId);
    }

    private OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.mOnDeleteListener = deleteListener;
    }

    /**
     * Scans every bean and updates each CrowdComment or CrowdCommentReply whose id, as a string,
     * equals commnetId; a comment and a reply sharing that id would both change. The count moves
     * once per call whatever the current flag, so each like change should be passed in exactly
     * once.
     */
    public void setLike(String commnetId,boolean like){
        for(int i=0;i<getData().size();i++){
            MultipleItemBean multipleItemBean = getData().get(i);
            if(multipleItemBean.data!=null&&(multipleItemBean.data instanceof CrowdComment)){
                CrowdComment crowdComment = (CrowdComment) multipleItemBean.data;
                if(String.valueOf(crowdComment.getCommentId()).equals(commnetId)){
                    crowdComment.setLike(like);
                    if(like){
                        crowdComment.totelNumAdd();
                    }else{
                        crowdComment.totelNumReduce();
                    }
                }
            }else if(multipleItemBean.data!=null&&(multipleItemBean.data instanceof CrowdCommentReply)){
                CrowdCommentReply crowdCommentReply = (CrowdCommentReply) multipleItemBean.data;
                if(String.valueOf(crowdCommentReply.getCommentId()).equals(commnetId)){
                    crowdCommentReply.setLike(like);
                    if(like){
                        crowdCommentReply.totelNumAdd();
                    }else{
                        crowdCommentReply.totelNumReduce();
                    }
                }
            }
        }
        // Redraws all rows, since the matching rows' positions are not tracked.
        notifyDataSetChanged();
    }
}
