/*
 * Topic card that inflates a large and a small variant from view_create and animates between them.
 * setTopicInfo stores the topic and picks the icons, and may hide the whole card. A tap on the
 * root requires a logged-in user and a stored topic. It then opens one of three screens depending
 * on the topic type and records an analytics event. Every click path ends with
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.pribenix.videosession.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题创作/发布 卡片
 */
public class CreateView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private ImageView ivIconLarge;//大卡片的图标
    private ImageView ivIconSmall;//小卡片的图标

    private RelativeLayout rlLarge;//大卡片
    private RelativeLayout rlSmall;//小卡片

    private TopicDetailBean mDetailBean;


    /**
     * switchShape compares against SHAPE_TYPE_SMALL only, so any other value, not just
     * SHAPE_TYPE_LARGE, selects the large card.
     */
    public static int SHAPE_TYPE_SMALL = 1; //小卡片形状
    public static int SHAPE_TYPE_LARGE = 2;//大卡片形状


    public CreateView(Context context) {
        this(context, null);
    }

    public CreateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Only rl_root gets the click listener, so taps on either card reach onClick only if they fall
     * through to the root.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_create, this);
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        rlLarge = findViewById(R.id.rl_large);
        rlSmall = findViewById(R.id.rl_small);

        ivIconLarge = findViewById(R.id.iv_icon_large);
        ivIconSmall = findViewById(R.id.iv_icon_small);
        rlRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the null check, so logged-out users are sent to login even
        // when no topic is set yet.
        if(v.getId()==R.id.rl_root){
            if(!LoginUtil.haveUser()){
                Nav.toLogin(mContext, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if(mDetailBean==null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Topic type 1 opens the in-movie creation screen with an empty templateId, type 2
            // opens the long-poster editor, and any other type opens the post editor. All three
            // receive the topicId as a string.
            if(mDetailBean.getTopicType()==1){
                ARouter.getInstance()
                        .build("/videosession/CreateInMovieSelectModelActivity")
                        .withString("topicId", String.valueOf(mDetailBean.getTopicId()))
                        .withString("templateId", "")
                        .navigation(mContext);
            }else if(mDetailBean.getTopicType() == 2){
                    ARouter.getInstance().build("/videosession/EditLongPosterPushActivity")
                            .withString("topicId",mDetailBean.getTopicId()+"")
                            .withString("topicName",!TextUtils.isEmpty(mDetailBean.getTopicTitle())?mDetailBean.getTopicTitle():"")
                            .withString("topicType", !TextUtils.isEmpty(mDetailBean.getTopicTypeName())?mDetailBean.getTopicTypeName():"")
                            .navigation(mContext);//发布+话题

            }else{
                    ARouter.getInstance()
                            .build("/videosession/EditReleasePostActivity")
                            .withString("topicId",mDetailBean.getTopicId()+"")
                            .withString("topicName",!TextUtils.isEmpty(mDetailBean.getTopicTitle())?mDetailBean.getTopicTitle():"")
                            .withString("topicType", !TextUtils.isEmpty(mDetailBean.getTopicTypeName())?mDetailBean.getTopicTypeName():"")
                            .navigation(mContext);//发布+话题

            }
            // Only reached after one of the three navigations, so the event is never sent for
            // logged-out users or a null topic.
            insertCreateClick();//神策打点 点击+发布
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The topic is stored even when it is null, which makes later taps return early; the icons
     * then keep their previous images.
     */
    public void setTopicInfo(TopicDetailBean data) {
        mDetailBean = data;
        if(data==null)return;
        if(data.getTopicType()==1){//创作
            ivIconLarge.setImageResource(R.drawable.ic_post_large_create);
            ivIconSmall.setImageResource(R.drawable.ic_post_small_create);

        }else if(mDetailBean.getTopicType()==2){
            // A type-2 topic shows the card only when getUserMasterType is 1. The other branches
            // never set visibility, so a card hidden by an earlier type-2 topic stays hidden.
            if(mDetailBean.getUserMasterType()==1){
                ivIconLarge.setImageResource(R.drawable.ic_post_large_publish);
                ivIconSmall.setImageResource(R.drawable.ic_post_small_publish);
                setVisibility(VISIBLE);
            }else{
                setVisibility(GONE);
            }
        }else{//发布
            ivIconLarge.setImageResource(R.drawable.ic_post_large_publish);
            ivIconSmall.setImageResource(R.drawable.ic_post_small_publish);
        }
    }
    /**
     * 制定 卡片变化类型
     * @param shapeType
     */
    public void switchShape(int shapeType){
        // Shrinking: the large card scales and fades from 1 to 0, while the small card is made
        // visible and grows from 0 to 1. The reverse branch never changes visibility, so the small
        // card stays VISIBLE at scale 0 and alpha 0.
        if(shapeType==SHAPE_TYPE_SMALL){//变化形状 小
            ObjectAnimator animatorLargeScaleX  = ObjectAnimator.ofFloat(rlLarge, "scaleX", 1.0f, 0.0f);
            ObjectAnimator animatorLargeScaleY = ObjectAnimator.ofFloat(rlLarge, "scaleY", 1.0f, 0.0f);
            ObjectAnimator animatorLargeAlpha = ObjectAnimator.ofFloat(rlLarge, "alpha", 1.0f, 0.0f);//透明度
            animatorSet(animatorLargeScaleX,animatorLargeScaleY,animatorLargeAlpha);

            rlSmall.setVisibility(VISIBLE);
            ObjectAnimator animatorSmallScaleX  = ObjectAnimator.ofFloat(rlSmall, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorSmallScaleY = ObjectAnimator.ofFloat(rlSmall, "scaleY", 0.0f, 1.0f);
            ObjectAnimator animatorSmallAlpha = ObjectAnimator.ofFloat(rlSmall, "alpha", 0.0f, 1.0f);//透明度
            animatorSet(animatorSmallScaleX,animatorSmallScaleY,animatorSmallAlpha);

        }else{
            ObjectAnimator animatorLargeScaleX  = ObjectAnimator.ofFloat(rlLarge, "scaleX", 0.0f, 1.0f);
            ObjectAnimator animatorLargeScaleY = ObjectAnimator.ofFloat(rlLarge, "scaleY", 0.0f, 1.0f);
            ObjectAnimator animatorLargeAlpha = ObjectAnimator.ofFloat(rlLarge, "alpha", 0.0f, 1.0f);//透明度
            animatorSet(animatorLargeScaleX,animatorLargeScaleY,animatorLargeAlpha);

            ObjectAnimator animatorSmallScaleX  = ObjectAnimator.ofFloat(rlSmall, "scaleX", 1.0f, 0.0f);
            ObjectAnimator animatorSmallScaleY = ObjectAnimator.ofFloat(rlSmall, "scaleY", 1.0f, 0.0f);
            ObjectAnimator animatorSmallAlpha = ObjectAnimator.ofFloat(rlSmall, "alpha", 1.0f, 0.0f);//透明度
            animatorSet(animatorSmallScaleX,animatorSmallScaleY,animatorSmallAlpha);

        }
    }

    /**
     * Plays scale X, scale Y and alpha together over 300 ms; each call creates and starts a new
     * set without cancelling one already running.
     */
    private void animatorSet(ObjectAnimator animatorScaleX,ObjectAnimator animatorScaleY,ObjectAnimator animatorAlpha){
        AnimatorSet animSet2 = new AnimatorSet();
        animSet2.setDuration(300);
        animSet2.playTogether(animatorScaleX, animatorScaleY,animatorAlpha);
        animSet2.start();
    }

    /**
     * mDetailBean is non-null here because onClick returns early on null. Any exception is caught
     * and printed so a failed analytics call does not break the click.
     */
    private void insertCreateClick() {
        try {
            Map<String, String> mapDatas = new HashMap<String, String>();
            mapDatas.put("ht_id", String.valueOf(mDetailBean.getTopicId()));
            mapDatas.put("ht_type", !TextUtils.isEmpty(mDetailBean.getTopicTypeName()) ? mDetailBean.getTopicTypeName() : "");
            mapDatas.put("ht_name", !TextUtils.isEmpty(mDetailBean.getTopicTitle()) ? mDetailBean.getTopicTitle() : "");
            PribenixAgent.montiorSensors().track("ym_ht_detail_postact_click",ArmsUtils.warpMap(mapDatas));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
