/*
 * Binds fan-square user cards: name, identity line, verification badge, online state, signature,
 * coloured avatar frame, crowd statistics and an invitation button. The enableSpecial flag
 * switches between a crowd layout chosen by status and a plain layout showing state and signature.
 * Separately, the adapter keeps CrowdCountDown timers for items whose countdown is not zero. Each
 * tick writes the remaining seconds back into the item with the same crowd id and redraws the
 * list, so convert always reads a current countdown. Call addCountDown after setting data, and
 * call clearCountDown to cancel all timers and zero their items.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.utils.CrowdTranslateUtils;
import com.pribenix.videosession.view.FanChairView;
import com.pribenix.videosession.view.FanStateView;
import com.pribenix.videosession.widget.CrowdInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TycoonAdapter extends BaseQuickAdapter<MoiveFanBean, BaseViewHolder> {
    /**
     * The context passed in is used for the dp conversion, the star background views and avatar
     * loading. Other lookups use mContext from the base adapter.
     */
    private Context context;
    /**
     * Avatar frame stroke width, converted once from 2 dp to pixels, for example 6 px on a screen
     * with density 3.
     */
    private int frameWith;
    /**
     * Reassigned in every convert, so it holds the progress view of the most recently bound row.
     * convert reads it only right after assigning it.
     */
    private CrowdProgressView crowdProgressView;

    public TycoonAdapter(List<MoiveFanBean> data, Context context) {
        super(R.layout.fan_square_item_content, data);
        this.context = context;
        frameWith = SystemUtils.dip2px(context, 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoiveFanBean item) {
        LinearLayout starLayout = helper.getView(R.id.fan_square_star_bg);
        // Clearing first is needed because holders are reused. Without it, each rebind would stack
        // another star image in the layout.
        starLayout.removeAllViews();
        starLayout.addView(getStarBg());

        helper.setText(R.id.fan_square_item_name, item.getNickname());
        helper.setTextColor(R.id.fan_square_item_name, ContextCompat.getColor(mContext, R.color.white));
        TextView fanItemSex = helper.getView(R.id.fan_square_item_sex);

        helper.setGone(R.id.broad_parent, false);
        crowdProgressView = helper.getView(R.id.crowd_progress);
        CrowdInfoView crowdInfoView = helper.getView(R.id.crowd_info);
        crowdInfoView.setIncomeVisible(false);
        TextView fanItemStarDes = helper.getView(R.id.fan_square_star_des);
        // The identity line is shown only when the text is non-empty. Otherwise it is hidden so a
        // recycled row drops the previous text.
        if (!TextUtils.isEmpty(item.getIdentity())) {
            helper.setGone(R.id.fan_square_star_des, true);
            helper.setText(R.id.fan_square_star_des, item.getIdentity());
        } else {
            helper.setGone(R.id.fan_square_star_des, false);
        }
        //大V
        if (item.getUserVerify() == 1) {
            // Bounds must be set explicitly because setCompoundDrawables draws nothing without
            // them. The else branch clears the icon so an unverified user on a reused row shows no
            // badge.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fanItemStarDes.setCompoundDrawables(drawable, null, null, null);
        } else {
            fanItemStarDes.setCompoundDrawables(null, null, null, null);
        }
        FanStateView fanStateView = helper.getView(R.id.fan_square_state);
        fanStateView.setSate(item.getState(), item.getStateName(), item.getUserOnlineStatusColor());
        helper.setImageResource(R.id.authentication, R.drawable.ic_ka_round);

        helper.setGone(R.id.fan_square_lable, false);

        helper.setGone(R.id.fan_square_des, false);
        TextView fanDes = helper.getView(R.id.fan_square_item_sign);
        View fanSquareQuotation = helper.getView(R.id.fan_square_quotation);
        // An empty signature hides both the quotation mark and the text, so the mark never appears
        // alone.
        if (StringUtill.isEmpty(item.getSignature())) {
            fanSquareQuotation.setVisibility(View.GONE);
            fanDes.setVisibility(View.GONE);
        } else {
            fanDes.setText(item.getSignature());
            fanSquareQuotation.setVisibility(View.VISIBLE);
            fanDes.setVisibility(View.VISIBLE);
        }
        CircleImageView head = helper.getView(R.id.fan_square_head);
        RelativeLayout headLayout = helper.getView(R.id.fan_square_head_frame);
        helper.addOnClickListener(R.id.fan_square_head_frame);
        // mutate gives this background its own state. Setting one row's stroke colour therefore
        // does not change other views that share the same drawable resource.
        GradientDrawable headFrame = (GradientDrawable) headLayout.getBackground().mutate();
        headFrame.setStroke(frameWith, ColorUtil.parseColor(item.getColor()));
        ImageLoadProxy.into(context, item.getPhoto(), context.getResources().getDrawable(R.drawable.ic_def_head), head);
        initCrowData(helper, item);
        FanChairView invitation_view = helper.getView(R.id.fan_square_item_invitation);
        // The invitation view is hidden on the logged-in user's own card, found by matching the
        // card's user id against the current login id.
        if (TextUtils.equals(item.getUserId(), LoginUtil.getUserId())) {
            invitation_view.setVisibility(View.GONE);
        } else {
            invitation_view.setVisibility(View.VISIBLE);
        }
        // Clicks on the invitation view and the head frame go to the adapter's child click
        // listener, which the caller registers.
        helper.addOnClickListener(R.id.fan_square_item_invitation);
        // In special mode the state and signature sections are hidden and the crowd views are
        // chosen by status. Status 2 shows progress with a countdown and the info view. Status 0
        // shows progress without setting a countdown, plus info. Status 1 shows only info, and
        // statuses 3 and 10 hide both. Any other status leaves the crowd views as the recycled
        // holder had them.
        if (item.getEnableSpecial() == 1) {
            invitation_view.setState(true, 1, item.getStatus(), item.getFriendState(), item.getState(), !TextUtils.isEmpty(item.getButtonText()) ? item.getButtonText() : "");
            helper.setGone(R.id.fan_square_state_parent, false);
            helper.setGone(R.id.fan_square_sign_parent, false);

            switch (item.getStatus()) {
                case 2:
                    crowdProgressView.setData(CrowdTranslateUtils.movieFanBeanToCrowd(item));
                    // Countdown seconds become milliseconds with a long multiply, for example 90
                    // becomes 90000L.
                    crowdProgressView.setCountDown(item.getCountdown() * 1000L);
                    helper.setGone(R.id.crowd_progress, true);
                    crowdInfoView.setData(item);
                    helper.setGone(R.id.crowd_info, true);
                    break;

                case 0:
                    crowdProgressView.setData(CrowdTranslateUtils.movieFanBeanToCrowd(item));
                    helper.setGone(R.id.crowd_progress, true);
                    crowdInfoView.setData(item);
                    helper.setGone(R.id.crowd_info, true);
                    break;

                case 1:
                    helper.setGone(R.id.crowd_progress, false);
                    crowdInfoView.setData(item);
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
        } else {
            // In the plain mode, state and signature are shown, both crowd views are hidden, and
            // the invitation view gets mode 0 instead of 1.
            helper.setGone(R.id.fan_square_state_parent, true);
            helper.setGone(R.id.fan_square_sign_parent, true);
            helper.setGone(R.id.crowd_progress, false);
            helper.setGone(R.id.crowd_info, false);
            invitation_view.setState(true, 0, item.getStatus(), item.getFriendState(), item.getState(), !TextUtils.isEmpty(item.getButtonText()) ? item.getButtonText() : "");
        }
    }

    /**
     * Hides the statistics block when the item has none and returns early. Otherwise it fills the
     * accept, join and success count and label pairs directly from the statistics object.
     */
    private void initCrowData(BaseViewHolder helper, MoiveFanBean item) {
        View crowd_data_view = helper.getView(R.id.crowd_data);
        if (item.getStatistics() == null) {
            crowd_data_view.setVisibility(View.GONE);
            return;
        }
        crowd_data_view.setVisibility(View.VISIBLE);

        TextView accept_count = helper.getView(R.id.accept_count);
        TextView accept_text = helper.getView(R.id.accept_text);
        TextView join_count = helper.getView(R.id.join_count);
        TextView join_text = helper.getView(R.id.join_text);
        TextView success_rate = helper.getView(R.id.success_rate);
        TextView success_text = helper.getView(R.id.success_text);


        accept_count.setText(item.getStatistics().getAcceptCount());
        accept_text.setText(item.getStatistics().getAcceptText());

        join_count.setText(item.getStatistics().getJoinCount());
        join_text.setText(item.getStatistics().getJoinText());

        success_rate.setText(item.getStatistics().getSuccessRate());
        success_text.setText(item.getStatistics().getSuccessText());
    }

    /**
     * Creates a fresh star image on each bind, stretched with FIT_XY to fill its parent layout.
     */
    private ImageView getStarBg() {
        ImageView st = new ImageView(context);
        st.setScaleType(ImageView.ScaleType.FIT_XY);
        st.setImageResource(R.drawable.fan_star_bg);
        return st;
    }

    //把所有需要计时的群存起来
    private List<CrowdCountDown> mCountDowns = new ArrayList<>();

    //添加数据时，添加倒计时并启动
    //refresh:是否刷新数据
    public void addCountDown(boolean refresh, List<MoiveFanBean> moiveFanBeanList) {
        // With refresh set, existing timers are cancelled first. Otherwise each call adds timers
        // while the older ones keep running. Every bean with a non-zero countdown starts a timer
        // of countdown times 1000 ms that ticks each second, so 30 seconds becomes 30000 ms.
        if (mCountDowns != null) {
            if (refresh) {
                clearCountDown();
            }
            for (MoiveFanBean bean : moiveFanBeanList) {
                if (bean.getCountdown() != 0) {
                    CrowdCountDown countDown = new CrowdCountDown(bean, bean.getCountdown() * 1000);
                    countDown.start();
                    mCountDowns.add(countDown);
                }
            }
        }
    }

    //清除倒计时
    public void clearCountDown() {
        // Each timer is cancelled and then manualFinish runs its finish logic. That sets the
        // matching item's countdown to 0 and redraws. After the loop, the list is emptied.
        if (mCountDowns != null && mCountDowns.size() > 0) {
            for (int i = 0; i < mCountDowns.size(); i++) {
                if (mCountDowns.get(i) != null) {
                    mCountDowns.get(i).cancel();
                }
                mCountDowns.get(i).manualFinish();
            }
            mCountDowns.clear();
        }
    }

    /**
     * Counts down in one-second steps for the bean captured at creation, writing the remaining
     * time back into the adapter's data.
     */
    public class CrowdCountDown extends CountDownTimer {
        MoiveFanBean moiveFanBean;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public CrowdCountDown(MoiveFanBean moiveFanBean, long millisInFuture) {
            super(millisInFuture, 1000);
            this.moiveFanBean = moiveFanBean;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, so 4500 ms gives 4.
            setSurplusTime((int) (millisUntilFinished / 1000));
            // Redraws every row, which rebinds each card from the updated countdown values.
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            setSurplusTime(0);
            notifyDataSetChanged();
        }

        /**
         * Needed because cancel stops all callbacks, so onFinish would otherwise never run after
         * clearCountDown.
         */
        public void manualFinish() {
            onFinish();
        }

        /**
         * Searches the current data for the first item with the same crowd id as the captured bean
         * and writes the value there. This means a list replaced with new objects is still
         * updated. If no item matches, nothing changes.
         */
        public void setSurplusTime(long surplusTime) {
            for (int i = 0; i < getData().size(); i++) {
                MoiveFanBean moiveFanBeanTmp = getData().get(i);
                if (moiveFanBean.getCrowdId() == moiveFanBeanTmp.getCrowdId()) {
                    moiveFanBeanTmp.setCountdown(surplusTime);
                    break;
                }
            }
        }
    }

}
