/*
 * Binds one PostBean to a post card: the author header, topic type, title and content, a video
 * cover or up to nine images, like and reply counts, and an inline reply list. setData stores the
 * bean and mode, then runs the handle* steps, and each of them reads the shared mPostBean. A
 * status of 2 switches to the mTvPostDelete layout and skips media, counts and replies. A like tap
 * swaps the icon and animates it at once, then calls the like or unlike endpoint; refreshLike
 * redraws from the bean when the reply or error arrives. Comment, share, preset and play taps are
 * handed to the PostViewListener.
 */
package com.pribenix.videosession.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ImageBean;
import com.pribenix.videosession.bean.LikeBean;
import com.pribenix.videosession.bean.PostBean;
import com.pribenix.videosession.mvp.ui.adapter.DiscussCommentListAdapter;
import com.pribenix.videosession.view.ninegridview.ImageInfo;
import com.pribenix.videosession.view.ninegridview.NineGridView;
import com.pribenix.videosession.view.ninegridview.NineGridViewClickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Callers bind a post with setData before the card is shown, because the comment, share, preset
 * and play branches of onClick read mPostBean directly.
 */
public class PostView extends LinearLayout implements View.OnClickListener {

    private Context mContext;//上下文
    private PostViewListener mViewListener;//监听

    /**
     * Picks what the line under the user name shows: MODE_ONE shows the expert title or the
     * signature, and any other value shows the comment time.
     */
    private int mMode;//模式
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * The post currently bound here; the like callbacks compare against it to tell whether this
     * view has since been rebound to another post.
     */
    private PostBean mPostBean;

    private UserHeadView mHeadView;//头像
    private TextView tvUserName;//用户名
    private ImageView ivPro;//是否为专家
    private TextView tvUserBrief;//用户简介

    //话题信息
    private TextView tvTopicType;//话题分类
    private TextView tvPostTitle;//帖子标题
    private TextView tvPostContent;//帖子内容

    //视频或图片
    private NineGridView mAutoLayout;//图片
    /**
     * One container serves both the video cover and the image grid, so its size is reset on every
     * bind in case a recycled card switches between the two.
     */
    private RelativeLayout rlEmptyView;//空布局，无图无视频
    private ImageView ivCover;//视频，封面
    private View mViewBorder;//视频，边框
    private ImageView ivPlay;//视频，播放

    //底部图标，分别是 预设开关，点赞量，评论量，分享量 评论列表
    private ImageView ivPreset;//预设开关
    private LinearLayout llLike;//点赞整行
    private ImageView ivLike;//点赞图标
    private TextView tvLike;//点赞量
    private LinearLayout llComment;//评论整行
    private TextView tvComment;//评论量
    private LinearLayout llShare;//分享整行
    private RecyclerView rvComments;//评论列表

    /**
     * Wrappers for the two alternative layouts; setData shows exactly one of them, chosen by the
     * post status.
     */
    private LinearLayout mTvPostNormal;
    private RelativeLayout mTvPostDelete;

    public PostView(Context context) {
        this(context, null);
    }

    public PostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass through here, so the children and click listeners are ready
     * as soon as the view exists, whether it was built in code or from XML.
     */
    public PostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化控件及监听
     */
    private void initView() {
        // Inflates with this view as parent and attaches the children to it, so the findViewById
        // calls below search the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.view_post, this);
        mHeadView = findViewById(R.id.user_head);
        tvUserName = findViewById(R.id.tv_user_name);
        ivPro = findViewById(R.id.iv_pro);
        tvUserBrief = findViewById(R.id.tv_user_brief);

        tvTopicType = findViewById(R.id.tv_topic_type);
        tvPostTitle = findViewById(R.id.tv_post_title);
        tvPostContent = findViewById(R.id.tv_post_content);

        ivPreset = findViewById(R.id.iv_preset);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        mAutoLayout = findViewById(R.id.auto_layout);
        ivCover = findViewById(R.id.iv_cover);
        mViewBorder = findViewById(R.id.view_border);
        ivPlay = findViewById(R.id.iv_play);

        llLike = findViewById(R.id.ll_like);
        ivLike = findViewById(R.id.iv_like);
        tvLike = findViewById(R.id.tv_like);
        llComment = findViewById(R.id.ll_comment);
        tvComment = findViewById(R.id.tv_comment);
        llShare = findViewById(R.id.ll_share);
        rvComments = findViewById(R.id.recycler_view_comments);
        mTvPostNormal = findViewById(R.id.tv_post_normal);
        mTvPostDelete = findViewById(R.id.tv_post_delete);

        // Each of these six children shares this view's onClick, which tells them apart by object
        // identity.
        mHeadView.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivPreset.setOnClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param postBean         数据
     * @param mode             类型
     * @param presetSwitchIcon 预设开关图标
     */
    public void setData(PostBean postBean, int mode, int presetSwitchIcon) {
        // Stored before the handle* steps run, because each step reads mPostBean and mMode instead
        // of taking parameters.
        mPostBean = postBean;
        mMode = mode;
        handleUserInfo();
        // Status 2 shows only the mTvPostDelete wrapper plus the preset icon and topic type;
        // title, media, counts and replies are not touched, so they keep whatever an earlier bind
        // left there.
        if (mPostBean.getStatus()==2){
            mTvPostDelete.setVisibility(VISIBLE);
            mTvPostNormal.setVisibility(GONE);

            // Unlike handleIcons, this branch applies the icon even when presetSwitchIcon is 0.
            ivPreset.setImageResource(presetSwitchIcon);
            tvTopicType.setVisibility(!TextUtils.isEmpty(mPostBean.getTopicTypeName()) ? VISIBLE : GONE);
            tvTopicType.setText(!TextUtils.isEmpty(mPostBean.getTopicTypeName()) ? mPostBean.getTopicTypeName() : "");
        }else{
            mTvPostNormal.setVisibility(VISIBLE);
            mTvPostDelete.setVisibility(GONE);

            handleTopicInfo();
            handleVideoOrImage();
            handleIcons(presetSwitchIcon);
            handleComments();
        }

    }

    /**
     * 头像、用户名、简介
     */
    private void handleUserInfo() {
        if (mPostBean == null) {
            return;
        }

        // A fresh SessionUserBean carries only the fields the head view needs, and a null or empty
        // image or aura colour is passed as an empty string.
        SessionUserBean userDTO = new SessionUserBean();
        userDTO.setUserImage(!TextUtils.isEmpty(mPostBean.getUserImage()) ? mPostBean.getUserImage() : "");
        userDTO.setUserRole(mPostBean.getUserRole());
        userDTO.setUserPanelRole(mPostBean.getUserPanelRole());
        userDTO.setUserAuraColor(!TextUtils.isEmpty(mPostBean.getUserAuraColor()) ? mPostBean.getUserAuraColor() : "");
        mHeadView.setData(userDTO);
        tvUserName.setText(!TextUtils.isEmpty(mPostBean.getUserName()) ? mPostBean.getUserName() : "");
        // Example: in MODE_ONE with userMasterType 1 and an empty master description, the brief
        // line is hidden; in MODE_TWO the same post shows its comment time instead.
        if (mMode == MODE_ONE) {
            if (mPostBean.getUserMasterType() == 1) {//专家，显示专家头衔
                tvUserBrief.setVisibility(!TextUtils.isEmpty(mPostBean.getUserMasterDesc()) ? VISIBLE : GONE);
                tvUserBrief.setText(!TextUtils.isEmpty(mPostBean.getUserMasterDesc()) ? mPostBean.getUserMasterDesc() : "");
            } else {//不是专家，显示签名
                tvUserBrief.setVisibility(!TextUtils.isEmpty(mPostBean.getUserSignature()) ? VISIBLE : GONE);
                tvUserBrief.setText(!TextUtils.isEmpty(mPostBean.getUserSignature()) ? mPostBean.getUserSignature() : "");
            }
        } else {//显示评论时间
            tvUserBrief.setVisibility(!TextUtils.isEmpty(mPostBean.getCommentTime()) ? VISIBLE : GONE);
            tvUserBrief.setText(!TextUtils.isEmpty(mPostBean.getCommentTime()) ? mPostBean.getCommentTime() : "");
        }
        // The expert badge depends only on userMasterType, not on the mode.
        ivPro.setVisibility(mPostBean.getUserMasterType() == 1 ? VISIBLE : GONE);
    }

    /**
     * 话题信息，帖子分类、标题、内容
     */
    private void handleTopicInfo() {
        if (mPostBean == null) {
            return;
        }
        tvTopicType.setVisibility(!TextUtils.isEmpty(mPostBean.getTopicTypeName()) ? VISIBLE : GONE);
        tvTopicType.setText(!TextUtils.isEmpty(mPostBean.getTopicTypeName()) ? mPostBean.getTopicTypeName() : "");

        tvPostTitle.setVisibility(!TextUtils.isEmpty(mPostBean.getTitle()) ? VISIBLE : GONE);
        tvPostTitle.setText(!TextUtils.isEmpty(mPostBean.getTitle()) ? mPostBean.getTitle() : "");

        // The content line stays visible when only the topic title is set, because the title is
        // put in front of the content below.
        tvPostContent.setVisibility(!TextUtils.isEmpty(mPostBean.getTopicTitle()) || !TextUtils.isEmpty(mPostBean.getContent()) ? VISIBLE : GONE);
        tvPostContent.setText(!TextUtils.isEmpty(mPostBean.getContent()) ? mPostBean.getContent() : "");

        // Example: topic title "#Tips" and content "hello" give "#Tipshello", and the span below
        // colours characters 0 to 5, the title part, in white.
        String content = (!TextUtils.isEmpty(mPostBean.getTopicTitle()) ? mPostBean.getTopicTitle() : "") + (!TextUtils.isEmpty(mPostBean.getContent()) ? mPostBean.getContent() : "");
        SpannableString spannableString = new SpannableString(content);
        if (!TextUtils.isEmpty(mPostBean.getTopicTitle())) {
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, mPostBean.getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvPostContent.setText(spannableString);
    }

    /**
     * 处理视频或图片
     */
    private void handleVideoOrImage() {
        if (mPostBean == null) {
            return;
        }
        // A non-empty video URL takes precedence, and the picture list is ignored for such posts.
        if (!TextUtils.isEmpty(mPostBean.getVideoUrl())) {//视频
            // The cast holds while rlEmptyView sits inside a LinearLayout in view_post; the fixed
            // 211dp height gives the cover a box of its own before the bitmap arrives.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rlEmptyView.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;//宽
            params1.height = BaseSystemUtils.dip2px(mContext, 211);//高
            rlEmptyView.setLayoutParams(params1);

            // The cover loads asynchronously. The border appears only on success, and a failed
            // load falls back to the default film drawable with no border.
            ImageLoadProxy.into(mContext, !TextUtils.isEmpty(mPostBean.getVideoBgPictureUrl()) ? mPostBean.getVideoBgPictureUrl() : "", new CallBitmapListener() {
                @Override
                public void onCall(Bitmap bitmap) {
                    ivCover.setImageBitmap(bitmap);
                    mViewBorder.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Drawable drawable) {
                    ivCover.setImageResource(R.drawable.ic_default_film_hor);
                    mViewBorder.setVisibility(View.GONE);
                }
            });
            rlEmptyView.setVisibility(VISIBLE);
            ivCover.setVisibility(VISIBLE);
            ivPlay.setVisibility(VISIBLE);
            mAutoLayout.setVisibility(GONE);
        } else {//图片
            // Height returns to WRAP_CONTENT so a card that was last bound to a video does not
            // keep the 211dp box.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rlEmptyView.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rlEmptyView.setLayoutParams(params1);
            if (mPostBean.getPictureList() != null && mPostBean.getPictureList().size() > 0) {//有图片
                rlEmptyView.setVisibility(VISIBLE);
                ivCover.setVisibility(GONE);
                ivPlay.setVisibility(GONE);
                mAutoLayout.setVisibility(VISIBLE);
                List<ImageBean> postImagesDTOList = new ArrayList<>();
                postImagesDTOList.clear();
                // The grid takes at most nine images: for 12 pictures, subList(0, 9) keeps the
                // first nine and drops the rest.
                if (mPostBean.getPictureList().size() > 9) {
                    postImagesDTOList.addAll(mPostBean.getPictureList().subList(0, 9));
                } else {
                    postImagesDTOList.addAll(mPostBean.getPictureList());
                }
                ArrayList<ImageInfo> nineArrayList = new ArrayList<>();
                if (postImagesDTOList.size() > 0) {
                    for (ImageBean postImagesDTO : postImagesDTOList) {
                        ImageInfo imageInfo = new ImageInfo();
                        // A URL that contains this host marker gets a processing query asking the
                        // server for a 200 by 200 filled thumbnail, while the big image keeps the
                        // plain URL; any other URL is used as is for both.
                        if (!TextUtils.isEmpty(postImagesDTO.getUrl()) && postImagesDTO.getUrl().contains("aliyuncs")) {
                            imageInfo.setThumbnailUrl(postImagesDTO.getUrl() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        } else {
                            imageInfo.setThumbnailUrl(!TextUtils.isEmpty(postImagesDTO.getUrl()) ? postImagesDTO.getUrl() : "");
                        }
                        imageInfo.setBigImageUrl(!TextUtils.isEmpty(postImagesDTO.getUrl()) ? postImagesDTO.getUrl() : "");
                        nineArrayList.add(imageInfo);
                    }
                    // A new adapter on each bind replaces the images the grid showed for an
                    // earlier post.
                    mAutoLayout.setAdapter(new NineGridViewClickAdapter(mContext, nineArrayList));
                }
            } else {
                rlEmptyView.setVisibility(GONE);
            }
        }
    }

    /**
     * 处理底部图标，预设开关，赞、评论、分享的图标及数量
     *
     * @param presetSwitchIcon 预设图标
     */
    private void handleIcons(int presetSwitchIcon) {
        // A value of 0 names no resource, so in that case the current preset image is left as it
        // is.
        if (presetSwitchIcon != 0) {
            ivPreset.setImageResource(presetSwitchIcon);
        }

        if (mPostBean == null) {
            return;
        }

        //点赞图标
        ivLike.setImageResource(mPostBean.isLike() ? R.drawable.ic_discuss_like_red : R.drawable.ic_discuss_like_white);
        //点赞量
        tvLike.setText(String.valueOf(mPostBean.getTotalLikeNum()));
        //评论量
        tvComment.setText(String.valueOf(mPostBean.getReplyNum()));
    }

    /**
     * 评论列表
     */
    private void handleComments() {
        if (mPostBean == null) {
            return;
        }
        // Replies show only when the list is non-empty. A new layout manager and adapter are set
        // on every bind, so a recycled card does not keep another post's replies.
        if (mPostBean.getReplyList() != null && mPostBean.getReplyList().size() > 0) {
            rvComments.setVisibility(VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvComments.setLayoutManager(linearLayoutManager);
            DiscussCommentListAdapter commentListAdapter = new DiscussCommentListAdapter(mPostBean.getReplyList());
            rvComments.setAdapter(commentListAdapter);
        } else {
            rvComments.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches compare identity against the stored children. Every path, early returns
        // included, records the click with the analytics helper exactly once.
        if (v == mHeadView) {//头像
            if (mPostBean == null) {//必须有用户信息
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return;
            }

            // An empty user link makes a head tap do nothing.
            if (!TextUtils.isEmpty(mPostBean.getUserLink())) {
                Nav.geToWEB(mContext, "", mPostBean.getUserLink());
            }

        } else if (v == llLike) {//点赞
            // Signed-out users are sent to login before any icon change or request.
            if (!LoginUtil.haveUser()) {
                Nav.toLogin(mContext, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return;
            }

            if (mPostBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                return;
            }

            // The icon flips and animates at once from the bean's current state, but isLike itself
            // changes only after the server confirms. A failed request is undone when refreshLike
            // redraws the old icon.
            if (mPostBean.isLike()) {
                ivLike.setImageResource(R.drawable.ic_discuss_like_white);
                startAnimation(ivLike);
                // loadFlag is false here, so a tap shows no loading dialog.
                communityCommentUnLike(mPostBean.getTopicCommentId(), false);
            } else {
                ivLike.setImageResource(R.drawable.ic_discuss_like_red);
                startAnimation(ivLike);
                communityCommentLike(mPostBean.getTopicCommentId(), false);
            }
        } else if (v == llComment) {
            // Opens the detail screen by route path with the post id as a string extra, then tells
            // the listener the same id.
            ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId", String.valueOf(mPostBean.getTopicCommentId())).navigation();
            if (mViewListener != null) {
                mViewListener.comment(mPostBean.getTopicCommentId());
            }
        } else if (v == llShare) {
            if (mViewListener != null) {
                mViewListener.share(mPostBean);
            }
        } else if (v == ivPreset) {
            if (mViewListener != null) {
                mViewListener.preset(mPostBean);
            }
        } else if (v == ivPlay) {
            if (mViewListener != null) {
                // Passes an empty string, not null, when the post has no video URL.
                mViewListener.play(!TextUtils.isEmpty(mPostBean.getVideoUrl()) ? mPostBean.getVideoUrl() : "");
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 点赞动画
     *
     * @param view 点赞图标
     */
    private void startAnimation(View view) {
        // Each axis scales from 1.0 to 1.3 and back; played together over 300 ms, this gives the
        // like icon a single pulse.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    /**
     * 为当前帖子点赞
     *
     * @param commentId 帖子Id
     * @param loadFlag  是否显示进度
     */
    private void communityCommentLike(int commentId, boolean loadFlag) {
        // Captures the bean at request time, so the reply updates that post even if the view is
        // rebound meanwhile; refreshLike then skips the redraw.
        final PostBean postBean = mPostBean;
        if (loadFlag) {
            showLoading();
        }
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // view updates in the callbacks need. doFinally runs after both success and error.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .communityCommentLike(new GetParamsUtill()
                        .add("likeTargetId", String.valueOf(commentId))
                        .add("likeTargetType", "1")
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LikeBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LikeBean> replyBeanResultBaseBean) {
                        // Code 0 is the success case. Any other code shows the server message and
                        // redraws from the unchanged bean, which undoes the optimistic icon.
                        if (replyBeanResultBaseBean.code == 0) {
                            postBean.setLike(true);
                            // The count comes from the server's total rather than being
                            // incremented locally. tvLike is redrawn while this post is bound.
                            postBean.setTotalLikeNum(replyBeanResultBaseBean.data.getTotal());
                            refreshLike(postBean);
                            if (mViewListener != null) {
                                // The listener learns the new state only after the server has
                                // accepted it.
                                mViewListener.isLike(true);
                            }
                        } else {
                            ToastUtil.showToast(mContext, replyBeanResultBaseBean.msg);
                            refreshLike(postBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the throwable to the shared RxErrorHandler before
                        // the toast and the redraw.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        refreshLike(postBean);
                    }
                });
    }

    /**
     * 取消点赞
     *
     * @param commentId 帖子Id
     * @param loadFlag  是否显示进度
     */
    public void communityCommentUnLike(int commentId, boolean loadFlag) {
        // Follows the same flow as communityCommentLike but calls the unlike endpoint and sets
        // isLike to false on success. It is public, unlike the like method.
        final PostBean postBean = mPostBean;
        if (loadFlag) {
            showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class).
                communityCommentUnLike(new GetParamsUtill().add("likeTargetId", String.valueOf(commentId)).add("likeTargetType", "1").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LikeBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<LikeBean> replyBeanResultBaseBean) {
                        if (replyBeanResultBaseBean.code == 0) {
                            postBean.setLike(false);
                            postBean.setTotalLikeNum(replyBeanResultBaseBean.data.getTotal());
                            refreshLike(postBean);
                            if (mViewListener != null) {
                                mViewListener.isLike(false);
                            }
                        } else {
                            ToastUtil.showToast(mContext, replyBeanResultBaseBean.msg);
                            refreshLike(postBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        refreshLike(postBean);
                    }
                });
    }

    /**
     * Holds the dialog from the latest showLoading so that hideLoading closes that one; each
     * showLoading creates a new dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * 显示请求数据进度框
     */
    private void showLoading() {
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext, mContext.getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    /**
     * 隐藏请求数据进度框
     */
    private void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    /**
     * 按帖子数据刷新点赞图标及数量，仅当该帖子仍绑定在此控件上
     */
    private void refreshLike(PostBean postBean) {
        // Identity check: if the view now shows a different post, only the captured bean was
        // updated, and the visible icon and count stay as they are.
        if (postBean != null && postBean == mPostBean) {
            ivLike.setImageResource(postBean.isLike() ? R.drawable.ic_discuss_like_red : R.drawable.ic_discuss_like_white);
            tvLike.setText(String.valueOf(postBean.getTotalLikeNum()));
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns off the comment, share,
     * preset, play and like callbacks.
     */
    public void setPostViewListener(PostViewListener viewListener) {
        mViewListener = viewListener;
    }

    /**
     * Callbacks for actions the card hands to its host; isLike fires only after a confirmed like
     * or unlike.
     */
    public interface PostViewListener {
        void isLike(boolean isLike);

        void comment(int commentId);

        void share(PostBean postBean);

        void preset(PostBean postBean);

        void play(String videoUrl);
    }

    /**
     * 获取空布局
     *
     * @return 返回空布局
     */
    public RelativeLayout getEmptyView() {
        // Returns the media container that is shared by the video cover and the image grid.
        return rlEmptyView;
    }

}
