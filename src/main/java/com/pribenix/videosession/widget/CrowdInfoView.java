/*
 * Compound LinearLayout that inflates a crowdfunding info panel with four sections: begin info,
 * participant count with avatars, rotating comments, and income. It shows or fills these sections
 * according to a MoiveFanBean's status. The views are looked up in the constructor, so the public
 * methods work right after construction. setData stores the bean and runs initData, whose status
 * switch picks the visible sections and the fill helpers to run; those helpers read the stored
 * bean. setJoinCount and setJoinPhoto update the count and avatars later without a new bean.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.CoverView;
import com.pribenix.baseui.view.adapter.CoverAdapter;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.videosession.bean.MoiveFanBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 众筹页面展示views
 */


public class CrowdInfoView extends LinearLayout {

    private Context mContext;
    /**
     * Last bean passed to setData; the fill helpers read it without a null check, relying on
     * initData to return early when it is null.
     */
    private MoiveFanBean bean;

    private LinearLayout llBeginInfo;
    private TextView tvFilmName;
    private TextView tvBeginTime;

    private LinearLayout llCrowdCount;
    private TextView tvCrowdCount;
    private CoverView coverView;

    private LinearLayout llComment;
    private ViewFlipper vfComment;
    private LinearLayout llIncome;
    private TextView tvServiceCharge;
    private TextView tvBoxOffice;

    /**
     * Replaced by a fresh anonymous adapter each time avatars are set.
     */
    private CoverAdapter<String> coverAdapter;

    public CrowdInfoView(Context context) {
        this(context,null);
    }

    public CrowdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
    }
    private void initView() {
        // Inflates with this view as the root, so the layout's children attach here before the
        // findViewById lookups below run.
        LayoutInflater.from(mContext).inflate(R.layout.layout_crowd_info,this);
        llBeginInfo = (LinearLayout) findViewById(R.id.ll_begin_info);
        tvFilmName = (TextView) findViewById(R.id.tv_film_name);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);

        llCrowdCount = (LinearLayout) findViewById(R.id.ll_crowd_count);
        tvCrowdCount = (TextView) findViewById(R.id.tv_crowd_count);
        coverView = (CoverView) findViewById(R.id.cover_view);

        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        vfComment = findViewById(R.id.vf_comment);

        llIncome = (LinearLayout) findViewById(R.id.ll_income);
        tvServiceCharge = (TextView) findViewById(R.id.tv_service_charge);
        tvBoxOffice = (TextView) findViewById(R.id.tv_box_office);
    }

    public void setData(MoiveFanBean bean) {
        this.bean = bean;

        initData();
    }

    /**
     * 根据状态设置各模块的显示
     */
    private void initData() {

        // A null bean leaves every section as it was. Statuses 0 and 2 show the count and
        // comments, 1 also shows the begin info, 3 and 10 hide all sections, and any other status
        // changes nothing; income stays hidden in each handled case. Example: status 1 with a null
        // room ends with the begin info hidden, because initBeginInfoData hides it again.
        if(bean == null) {
            return;
        }
        switch (bean.getStatus()) {
            case 0:
                setBeginInfoVisible(false);
                setCrowdCountVisible(true);
                setCommentVisible(true);
                setIncomeVisible(false);
                initCrowdCountData();
                initCommentData();
                break;

            case 1:
                setBeginInfoVisible(true);
                setCrowdCountVisible(true);
                setCommentVisible(true);
                setIncomeVisible(false);
                initBeginInfoData();
                initCommentData();
                initCrowdCountData();
                break;

            case 2:
                setBeginInfoVisible(false);
                setCrowdCountVisible(true);
                setCommentVisible(true);
                setIncomeVisible(false);
                initCommentData();
                initCrowdCountData();
                break;

            case 3:
            case 10:
                setBeginInfoVisible(false);
                setCrowdCountVisible(false);
                setCommentVisible(false);
                setIncomeVisible(false);
                break;
            default:
                break;

        }


    }

    /**
     * 开厅信息 view data
     */
    private void initBeginInfoData() {

        // A missing room hides the section even though the status turned it on; an empty title or
        // time keeps whatever text was there before.
        if (bean.getRoom() != null) {
            MoiveFanBean.RoomBean room = bean.getRoom();

            if (room == null) return;
            //电影名
            if (!TextUtils.isEmpty(room.getTitleX())) {
                tvFilmName.setText(room.getTitleX());
            }
            //开厅时间
            if (!TextUtils.isEmpty(room.getPlayTime())) {
                tvBeginTime.setText(room.getPlayTime());
            }
        } else {
            setBeginInfoVisible(false);
        }
    }

    /**
     *众筹人数  头像data
     */
    private void initCrowdCountData() {

        // Appends a space after the count, so 12 joiners shows "12 ".
        tvCrowdCount.setText(String.valueOf(bean.getJoinCount() + " "));
        // Avatars need a non-empty list; otherwise the cover view is removed from layout with
        // GONE.
        if (bean.getJoinPhotos() != null && bean.getJoinPhotos().size() > 0 ) {

            coverView.setVisibility(View.VISIBLE);
            //设置头像
            coverAdapter = new CoverAdapter<String>() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String url) {
                    // Loads each avatar url with ic_def_head passed as the default drawable.
                    ImageLoadProxy.into(CrowdInfoView.this.getContext(), url, CrowdInfoView.this.getContext().getResources().getDrawable(R.drawable.ic_def_head), imageView);
                }
            };
            coverView.setAdapter(coverAdapter);
            coverView.setData(bean.getJoinPhotos());
        } else {

            coverView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置最新众筹人数
     * @param joinCount
     */
    public void setJoinCount(int joinCount) {
        // Same formatting as initCrowdCountData, for updates after setData; only the text changes,
        // not the stored bean.
        tvCrowdCount.setText(String.valueOf(joinCount + " "));
    }

    /**
     * 设置头像
     * @param joinPhoto
     */
    public void setJoinPhoto(List<String> joinPhoto) {
        // Mirrors the avatar branch of initCrowdCountData for a list given directly; a null or
        // empty list hides the cover view.
        if (joinPhoto != null && joinPhoto.size() > 0 ) {
            coverView.setVisibility(View.VISIBLE);
            coverAdapter = new CoverAdapter<String>() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String url) {
                    ImageLoadProxy.into(CrowdInfoView.this.getContext(), url, CrowdInfoView.this.getContext().getResources().getDrawable(R.drawable.ic_def_head), imageView);
                }
            };
            coverView.setAdapter(coverAdapter);
            coverView.setData(joinPhoto);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }
    /**
     *展示评论
     */
    private void initCommentData() {
        // Clearing the old pages and stopping the flip first keeps repeated setData calls from
        // stacking comments or leaving an animation running.
        vfComment.removeAllViews();
        vfComment.stopFlipping();
        if (bean.getComments() != null && bean.getComments().size() > 0 ) {
            for (int i = 0; i < bean.getComments().size(); i++) {

                MoiveFanBean.CommentsBean commentsBean = bean.getComments().get(i);
                if (commentsBean == null) return;
                // Inflated with no parent; the ViewFlipper becomes its parent through addView
                // below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_crowd_info_user_comment,null);
                CircleImageView ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
                TextView tvName = (TextView)view.findViewById(R.id.tv_name);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

                //设置头像
                ImageLoadProxy.into(getContext(), TextUtils.isEmpty(commentsBean.getUserImage())?"":commentsBean.getUserImage(), getContext().getResources().getDrawable(R.drawable.ic_def_head), ivAvatar);

                //昵称优先级
                if (commentsBean.getUserRole() == 2) {

                    // Role 2 uses the user name; other roles prefer a non-empty remark and fall
                    // back to the name. The chosen text gets a full-width colon, and a missing
                    // name gives empty text with no colon.
                    tvName.setText(TextUtils.isEmpty(commentsBean.getUserName())?"":(commentsBean.getUserName()+ "："));
                } else {
                    if (!TextUtils.isEmpty(commentsBean.getUserRemark())) {//有备注的时候
                        tvName.setText(commentsBean.getUserRemark() + "："); //这个地方拼接上冒号
                    } else {
                        tvName.setText(TextUtils.isEmpty(commentsBean.getUserName())?"":(commentsBean.getUserName()+ "："));
                    }
                }
                // Null or empty content is passed on as an empty string.
                MoonUtil.identifyFaceExpression(mContext, tvContent,
                        TextUtils.isEmpty(commentsBean.getContent())?"":commentsBean.getContent(), 0);
                vfComment.addView(view);
            }
            // A single comment stays still; with two or more, the flipper advances every 3000 ms.
            if (bean.getComments().size() > 1) {//多于一条 开启动画
                vfComment.setFlipInterval(3000);
                vfComment.startFlipping();
            }
            llComment.setVisibility(VISIBLE);
        } else {
            // A null or empty list hides the comment section even after the status switch showed
            // it.
            setCommentVisible(false);
        }

    }


    /**
     * 展示收入
     */
    private void initIncomeData() {
        // Each line is formatted from a string resource only when its value is non-empty;
        // otherwise the previous text stays.
        if (!TextUtils.isEmpty(bean.getTotalServiceFee())) {
            tvServiceCharge.setText(String.format(mContext.getString(R.string.crowd_service_change), bean.getTotalServiceFee()));
        }
        if (!TextUtils.isEmpty(bean.getEstimateBoxOffice())) {
            tvBoxOffice.setText(String.format(mContext.getString(R.string.crowd_box_office), bean.getEstimateBoxOffice()));
        }
    }
    /**
     * 各个模块 visi 设置
     */
    public void setBeginInfoVisible(boolean isVisible) {
        // These setters use GONE rather than INVISIBLE, so a hidden section takes no space and the
        // sections around it close up.
        llBeginInfo.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public void setCrowdCountVisible(boolean isVisible) {
        llCrowdCount.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public void setCommentVisible(boolean isVisible) {
        llComment.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
    public void setIncomeVisible(boolean isVisible) {
        llIncome.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
}
