/*
 * Binds a mixed list of coupon cards, section titles and crowd-funding user entries into
 * RecyclerView rows. The layout is chosen by each MultipleItemBean's item type, and a row is
 * skipped when its data is null or of the wrong class. Entry rows style an invitation button by
 * whether the entry is the logged-in user's own and by its special status, and show a progress bar
 * or join info by crowd status. addCountDown starts one-second timers that write the remaining
 * seconds back into the matching CrowdByCoupon in getData() and then redraw the whole list.
 * clearMessageCountDown stops these timers and runs each unfinished timer's finish path.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.Coupon;
import com.pribenix.videosession.bean.CrowdByCoupon;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.view.ExpandTextView;
import com.pribenix.videosession.widget.CrowdInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CrowdReleaseAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {
    /**
     * Item type keys that the constructor pairs with layouts; a MultipleItemBean must report one
     * of these for convert to bind it, otherwise the default branch leaves the row unbound.
     */
    public static final int TYPE_CPUPON = 0x1001;
    public static final int TYPE_SENDCE_TITLE = 0x1002;
    public static final int TYPE_SENDCE_ENTITY = 0x1003;
    /**
     * Receives the tapped entry when another user's entry with special status 1 has its invitation
     * button pressed; when null, the tap is only recorded for click tracking.
     */
    public OnApplyListener mOnApplyListener;
    private Context mContext;
    private int frameWith;

    public CrowdReleaseAdapter(Context context, List<MultipleItemBean> data) {
        super(data);
        mContext = context;
        addItemType(CrowdReleaseAdapter.TYPE_CPUPON, R.layout.crowd_item_coupon);
        addItemType(CrowdReleaseAdapter.TYPE_SENDCE_TITLE, R.layout.crowd_item_scence_title);
        addItemType(CrowdReleaseAdapter.TYPE_SENDCE_ENTITY, R.layout.crowd_item_scence);

        frameWith = SystemUtils.dip2px(context, 2);
    }

    // 倒计时集合
    private List<CrowdCountDown> mCountDowns = new ArrayList<>();


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // Each branch returns early when the data is null or not the expected class, and the
        // recycled view then keeps whatever the previous bind put in it.
        switch (item.getItemType()) {
            case TYPE_CPUPON:
                if (item.data == null) return;
                if (!(item.data instanceof Coupon)) return;
                Coupon tuncoupon = (Coupon) item.data;
                helper.setText(R.id.title, tuncoupon.getActivityName());
                helper.setText(R.id.validity, tuncoupon.getEndTime());
                helper.setText(R.id.explain, tuncoupon.getRemarks());

                TextView text1 = helper.getView(R.id.text1);
                TextView text2 = helper.getView(R.id.text2);
                TextView text3 = helper.getView(R.id.text3);
                ImageView leftimg = helper.getView(R.id.leftimg);
                ImageView rightimg = helper.getView(R.id.rightimg);

                // Special coupons (special == 1) load both side images from URLs with a default
                // head placeholder; other coupons use fixed drawables and a text color picked by
                // coupon type.
                if (tuncoupon.getSpecial() == 1) {
                    text1.setVisibility(View.GONE);
                    text2.setText(tuncoupon.getCouponName());
                    text3.setText(tuncoupon.getDiscountTypeName());
                    ImageLoadProxy.into(mContext, tuncoupon.getLeftImg(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), leftimg);
                    ImageLoadProxy.into(mContext, tuncoupon.getRightImg(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), rightimg);
                } else {

                    // Types 0 and 1 hide text1 and type 2 shows it; any other type leaves text1
                    // visibility, text3 color and both images as the recycled row had them, though
                    // the name and discount text are still set below.
                    if (tuncoupon.getCouponType() == 0) {
                        text1.setVisibility(View.GONE);
                        text3.setTextColor(Color.parseColor("#D48360"));
                        leftimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupon_leftimg_teyue));
                        rightimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_rightimg_teyue_xianyue));
                    } else if (tuncoupon.getCouponType() == 1) {
                        text1.setVisibility(View.GONE);
                        text3.setTextColor(Color.parseColor("#FF587C"));
                        leftimg.setImageDrawable(null);
                        rightimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_rightimg_teyue_yiyuan));

                    } else if (tuncoupon.getCouponType() == 2) {
                        text1.setVisibility(View.VISIBLE);
                        text3.setTextColor(Color.parseColor("#4584EA"));
                        leftimg.setImageDrawable(null);
                        rightimg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_rightimg_teyue_lijian));
                    }
                    text2.setText(tuncoupon.getCouponName());
                    text3.setText(tuncoupon.getDiscountTypeName());
                }
                break;
            case TYPE_SENDCE_TITLE:
                if (item.data == null) return;
                if (!(item.data instanceof String)) return;
                helper.setText(R.id.title, (String) item.data);
                break;
            case TYPE_SENDCE_ENTITY:
                if (item.data == null) return;
                if (!(item.data instanceof CrowdByCoupon)) return;
                CrowdByCoupon crowdByCoupon = (CrowdByCoupon) item.data;
                // Registers the invitation button for the base adapter's item-child click events.
                helper.addOnClickListener(R.id.fan_square_item_invitation);
                LinearLayout starll = helper.getView(R.id.fan_square_star_bg);
                // Cleared before adding, so that a recycled row holds only one star background
                // image.
                starll.removeAllViews();
                starll.addView(getStarBg());
                // 头像边框描边
                RelativeLayout head_frame = helper.getView(R.id.fan_square_head_frame);
                // The layout background must be a GradientDrawable for this cast. setStroke
                // changes this frame's own mutated copy of that drawable.
                GradientDrawable gd = (GradientDrawable) head_frame.getBackground().mutate();
                helper.setVisible(R.id.authentication, true);
                helper.setImageDrawable(R.id.authentication, mContext.getResources().getDrawable(R.drawable.ic_ka_round));
                // Every entry gets the same 2 dp border in color_F3CE87 and the round badge that
                // is set just above.
                gd.setStroke(SystemUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_F3CE87));

                final CircleImageView headImage = helper.getView(R.id.fan_square_head);
                ImageLoadProxy.into(mContext, crowdByCoupon.getPhoto(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), headImage);
                helper.setText(R.id.fan_square_item_name, crowdByCoupon.getNickname());
                // The second argument of setGone is true for visible, as the status branches below
                // also use it: the identity line starts hidden and the description shown, and the
                // identity line is shown again only when the entry has an identity.
                helper.setGone(R.id.fan_square_star_des, false);
                helper.setGone(R.id.fan_square_des, true);
                TextView textView = helper.getView(R.id.fan_square_star_des);
                // The verified badge becomes the identity line's left drawable;
                // setCompoundDrawables draws nothing unless the drawable has bounds, hence
                // setBounds, and the else branch clears a badge left by a recycled row.
                if (crowdByCoupon.getUserVerify() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
                if (!TextUtils.isEmpty(crowdByCoupon.getIdentity())) {
                    helper.setGone(R.id.fan_square_star_des, true);
                    helper.setText(R.id.fan_square_star_des, crowdByCoupon.getIdentity());
                } else {
                    helper.setGone(R.id.fan_square_star_des, false);
                }
                final TextView invitation = helper.getView(R.id.fan_square_item_invitation);
                // When the entry has no button text, the button keeps its previous text, which is
                // the layout default or a recycled row's text.
                if (!TextUtils.isEmpty(crowdByCoupon.getButtonText())) {
                    invitation.setText(crowdByCoupon.getButtonText());
                }
                // Ids are compared as text, so the own-entry branch applies only when LoginUtil
                // returns the same decimal string as the entry's user id.
                if (TextUtils.equals(String.valueOf(crowdByCoupon.getUserId()), LoginUtil.getUserId())) {
                    invitation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_333333));
                    invitation.setTextColor(Color.parseColor("#666666"));
                    invitation.setClickable(false);
                    // setOnClickListener makes the view clickable again, so the toast still shows
                    // even though setClickable(false) was called just before.
                    invitation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(mContext, "不可以约自己哦");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // Status 1 gets a gold button that passes the entry to mOnApplyListener, and
                    // status 0 gets a grey, unclickable one; any other value keeps the recycled
                    // row's button style.
                    if (crowdByCoupon.getSpecialStatus() == 1) {
                        invitation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.kol_header_buy_bg));
                        invitation.setTextColor(Color.parseColor("#594B34"));
                        invitation.setClickable(true);
                        invitation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnApplyListener) {
                                    mOnApplyListener.onApply(crowdByCoupon);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (crowdByCoupon.getSpecialStatus() == 0) {
                        invitation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_333333));
                        invitation.setTextColor(Color.parseColor("#666666"));
                        invitation.setClickable(false);
                    }
                }

                CrowdInfoView crowd_info = helper.getView(R.id.crowd_info);
                crowd_info.setBeginInfoVisible(false);
                CrowdProgressView crowd_progress = helper.getView(R.id.crowd_progress);
                LinearLayout expandlayout = helper.getView(R.id.expandlayout);
                // Cleared on every bind so a recycled row never holds two intro views; a fresh
                // ExpandTextView is inflated each time.
                expandlayout.removeAllViews();
                if (!TextUtils.isEmpty(crowdByCoupon.getUserIntro())) {
                    expandlayout.setVisibility(View.VISIBLE);
                    // Inflating with a null parent drops the layout root's own layout params, so
                    // the params built next are the only ones applied.
                    ExpandTextView expandTextView = (ExpandTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_expandtext, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    expandlayout.addView(expandTextView, layoutParams);
                    expandTextView.setTextSize(14);
                    expandTextView.setTextColor(Color.parseColor("#8B8B8C"));
                    expandTextView.setActionTextColor(Color.parseColor("#E4CD95"), Color.WHITE);
                    expandTextView.setText(crowdByCoupon.getUserIntro());

                    expandTextView.setOnExpandStateListener(new ExpandTextView.OnExpandStateListener() {
                        @Override
                        public void onExpandStart() {
                            // The expanded flag is stored on the data object, not the view, and a
                            // tracking point carrying the user id is then queued.
                            crowdByCoupon.setEpand(true);
                            PointMapUtils map = new PointMapUtils()
                                    .put("start", "kqb.xklist.qbbtn")
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("type", "kqb")
                                    .put("userid", crowdByCoupon.getUserId() + "");
                            PointDataUtils.getInstance().insertPointDataEntity(map.getMap());
                        }

                        @Override
                        public void onExpandEnd() {

                        }

                        @Override
                        public void onShrinkStart() {

                        }

                        @Override
                        public void onShrinkEnd() {

                        }
                    });
                    expandTextView.setOnExpandListener(new ExpandTextView.OnExpandListener() {
                        @Override
                        public void onLookMore() {
                            // Opens the entry's home page in a web page with an empty title, then
                            // queues a tracking point.
                            Nav.geToWEB(mContext, "", crowdByCoupon.getHomePage());
                            PointMapUtils map = new PointMapUtils()
                                    .put("start", "kqb.xklist.ljgdbtn")
                                    .put("event", "2")
                                    .put("end", "0")
                                    .put("type", "kqb")
                                    .put("userid", crowdByCoupon.getUserId() + "");
                            PointDataUtils.getInstance().insertPointDataEntity(map.getMap());
                        }

                        @Override
                        public void onExpand(float progess) {

                        }
                    });
                } else {
                    expandlayout.setVisibility(View.GONE);
                }

                // Statuses 0 and 2 show the progress bar and the join info, status 1 shows only
                // the join info, and 3 and 10 hide both; any other value leaves both as the
                // recycled row had them.
                switch (crowdByCoupon.getStatus()) {
                    case 0:
                        crowd_progress.setData(couponToCrowd(crowdByCoupon));
                        // The countdown is in seconds and the progress view takes milliseconds, so
                        // 90 becomes 90000.
                        crowd_progress.setCountDown(crowdByCoupon.getCountdown() * 1000L);
                        helper.setGone(R.id.crowd_progress, true);
                        crowd_info.setJoinCount(crowdByCoupon.getJoinCount());
                        crowd_info.setJoinPhoto(crowdByCoupon.getJoinPhotos());
                        helper.setGone(R.id.crowd_info, true);
                        break;
                    case 1:
                        helper.setGone(R.id.crowd_progress, false);
                        crowd_info.setJoinCount(crowdByCoupon.getJoinCount());
                        crowd_info.setJoinPhoto(crowdByCoupon.getJoinPhotos());
                        helper.setGone(R.id.crowd_info, true);
                        break;
                    case 2:
                        crowd_progress.setData(couponToCrowd(crowdByCoupon));
                        crowd_progress.setCountDown(crowdByCoupon.getCountdown() * 1000L);
                        helper.setGone(R.id.crowd_progress, true);
                        crowd_info.setJoinCount(crowdByCoupon.getJoinCount());
                        crowd_info.setJoinPhoto(crowdByCoupon.getJoinPhotos());
                        helper.setGone(R.id.crowd_info, true);
                        break;
                    case 3:
                        helper.setGone(R.id.crowd_progress, false);
                        helper.setGone(R.id.crowd_info, false);
                        break;
                    case 10:
                        helper.setGone(R.id.crowd_progress, false);
                        helper.setGone(R.id.crowd_info, false);
                        break;
                }


                break;
            default:
                break;
        }
    }

    /**
     * Starts one timer for each item with a nonzero countdown. The countdown, in seconds, is
     * converted to the duration in milliseconds. Timers are kept until clearMessageCountDown, and calling this
     * again for the same items adds a second timer for each.
     */
    public void addCountDown(List<CrowdByCoupon> list) {
        // Only entries with a countdown of exactly 0 get no timer; a negative countdown still
        // starts one, and CountDownTimer finishes at once when its duration is not positive.
        for (CrowdByCoupon crowdByCoupon : list) {
            if (crowdByCoupon.getCountdown() == 0) continue;
            CrowdCountDown crowdCountDown = new CrowdCountDown(crowdByCoupon, crowdByCoupon.getCountdown() * 1000L);
            crowdCountDown.start();
            mCountDowns.add(crowdCountDown);
        }
    }


    /**
     * Each timer is cancelled and then finished by hand, so any unfinished one sets its entry's
     * countdown to 0, refreshes the list and fires the time-down callback before the list is
     * emptied.
     */
    public void clearMessageCountDown() {
        for (int i = 0; i < mCountDowns.size(); i++) {
            mCountDowns.get(i).cancel();
            mCountDowns.get(i).manualFinish();
        }
        mCountDowns.clear();
    }


    /**
     * Ticks once per second and copies the remaining time into the adapter's data; mFinished stops
     * manualFinish from running onFinish a second time.
     */
    public class CrowdCountDown extends CountDownTimer {
        CrowdByCoupon mCrowdByCoupon;
        private boolean mFinished;

        public CrowdCountDown(CrowdByCoupon crowdByCoupon, long millisInFuture) {
            super(millisInFuture, 1000);
            mCrowdByCoupon = crowdByCoupon;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are taken by integer division, so 61500 ms left gives 61.
            setSurplusTime((int) (millisUntilFinished / 1000));
            // The whole list is rebound each second, because convert reads the countdown from the
            // data to refresh the progress view.
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            // Set before the callback runs, so a later manualFinish from clearMessageCountDown
            // does not repeat this finish.
            mFinished = true;
            setSurplusTime(0);
            notifyDataSetChanged();
            if (null != mOnTimeDownCallback) {
                mOnTimeDownCallback.timeCallback();
            }
        }

        public void manualFinish() {
            if (!mFinished) {
                onFinish();
            }
        }

        /**
         * 更新列表中对应集资的剩余秒数
         */
        public void setSurplusTime(long surplusTime) {
            // Scans every row but updates only the first CrowdByCoupon with a matching crowd id; a
            // second row with the same id keeps its old countdown.
            for (int i = 0; i < CrowdReleaseAdapter.this.getData().size(); i++) {
                if (CrowdReleaseAdapter.this.getData().get(i).data instanceof CrowdByCoupon) {
                    CrowdByCoupon crowdByCoupon = ((CrowdByCoupon) CrowdReleaseAdapter.this.getData().get(i).data);
                    if (crowdByCoupon.getCrowdId() == (mCrowdByCoupon.getCrowdId())) {
                        crowdByCoupon.setCountdown((int) surplusTime);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Typed with CrowdfuningAdapter's interface, not the one nested below, so
     * setOnTimeDownCallback takes that type; when null, a finished timer only refreshes the list.
     */
    private CrowdfuningAdapter.OnTimeDownCallback mOnTimeDownCallback;

    /**
     * 倒计时结束回调
     */
    public interface OnTimeDownCallback {
        void timeCallback();
    }

    public void setOnTimeDownCallback(CrowdfuningAdapter.OnTimeDownCallback onTimeDownCallback) {
        this.mOnTimeDownCallback = onTimeDownCallback;
    }


    /**
     * 转换为进度条数据
     *
     * @param crowdByCoupon 原始数据
     * @return 进度条数据，原始数据为空时返回 null
     */
    public static CrowdProgressBean couponToCrowd(CrowdByCoupon crowdByCoupon) {
        if (crowdByCoupon == null) {
            return null;
        }
        CrowdProgressBean crowdProgressBean = new CrowdProgressBean();
        // Null or empty times are stored as "", so the progress bean never receives null for
        // either time.
        crowdProgressBean.setBeginTime(!TextUtils.isEmpty(crowdByCoupon.getBeginTime()) ? crowdByCoupon.getBeginTime() : "");
        crowdProgressBean.setEndTime(!TextUtils.isEmpty(crowdByCoupon.getEndTime()) ? crowdByCoupon.getEndTime() : "");
        crowdProgressBean.setProgress(crowdByCoupon.getProgress());
        // The countdown is copied in seconds; convert also passes it to the progress view
        // separately in milliseconds through setCountDown.
        crowdProgressBean.setCountdown(crowdByCoupon.getCountdown());
        crowdProgressBean.setStatus(crowdByCoupon.getStatus());
        return crowdProgressBean;
    }


    /**
     * A new star image is built for every bind; FIT_XY stretches it to whatever size the star
     * container gives it.
     */
    private ImageView getStarBg() {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.fan_star_bg);
        return iv;
    }

    /**
     * 点击邀请按钮回调
     */
    public interface OnApplyListener {
        void onApply(CrowdByCoupon crowdByCoupon);
    }

    public void setOnApplyListener(OnApplyListener onApplyListener) {
        mOnApplyListener = onApplyListener;
    }
}
