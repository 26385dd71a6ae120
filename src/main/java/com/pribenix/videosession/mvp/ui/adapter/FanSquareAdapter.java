/*
 * Binds a sectioned list of MoiveFanBean rows: header rows get a title and an optional "more"
 * link, and content rows get a bordered avatar, a statistics block, a state view and a body that
 * depends on the row type. Type 2 rows show a crowd card whose chair button, progress bar and info
 * block follow enableSpecial and status. Other rows show a person card with name, broadcast line,
 * age and sex badge, source or favourite movie, and at most two tags. Countdowns run as timers
 * kept in mCountDowns. Each tick writes the remaining seconds back into the matching bean in the
 * adapter data and redraws the list, so convert always reads the current countdown.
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

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.utils.CrowdTranslateUtils;
import com.pribenix.videosession.view.FanChairView;
import com.pribenix.videosession.view.FanStateView;
import com.pribenix.videosession.widget.CrowdInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FanSquareAdapter extends BaseSectionQuickAdapter<MoiveFanBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Value of enableSpecial that selects the crowd layout for type 2 rows; it is also passed to
     * FanChairView.setState as its mode.
     */
    private static final int APPLY_ENABLE_SPECIAL = 1;

    private String TAG = FanSquareAdapter.class.getSimpleName();
    /**
     * Reassigned on every bind of a content row, so it only ever points at the progress view of
     * the most recently bound row.
     */
    private CrowdProgressView crowdProgressView;
    private Context context;
    /**
     * Avatar border width: 2dp converted to pixels once in the constructor.
     */
    private int frameWith;
    /**
     * Timers started by addCountDown; clearMessageCountDown cancels, finishes and removes them.
     */
    private List<CrowdCountDown> mCountDowns = new ArrayList<>();

    public FanSquareAdapter(List<MoiveFanBean> data, Context c) {
        // The first layout is used for content rows and the second for section header rows.
        super(R.layout.fan_square_item_content, R.layout.fan_square_item_head, data);
        this.context = c;
        frameWith = SystemUtils.dip2px(c, 2);
    }

    @Override
    public void onClick(View v) {
        // The click is only reported to the analytics helper; the adapter takes no action of its
        // own here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MoiveFanBean item) {
        helper.setText(R.id.fan_square_head_text, item.getTitle());
        TextView tv = helper.getView(R.id.fan_square_head_more);
        // A header of type 0 hides the "more" link; any other type shows it.
        if (item.getType() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MoiveFanBean item) {
        CircleImageView view = helper.getView(R.id.fan_square_head);
        RelativeLayout rl = helper.getView(R.id.fan_square_head_frame);
        helper.addOnClickListener(R.id.fan_square_head_frame);
        // mutate() gives this row's background its own drawable state, so changing the stroke
        // colour does not recolour other rows that share the same background resource.
        GradientDrawable shape = (GradientDrawable) rl.getBackground().mutate();
        shape.setStroke(frameWith, ColorUtil.parseColor(item.getColor()));
        ImageLoadProxy.into(context, item.getPhoto(), context.getResources().getDrawable(R.drawable.ic_def_head), view);

        initCrowData(helper, item);

        initDifference(helper, item);

        FanStateView fanStateView = helper.getView(R.id.fan_square_state);
        helper.addOnClickListener(R.id.fan_square_item_invitation);
        fanStateView.setSate(item.getState(), item.getStateName(),item.getUserOnlineStatusColor());
        helper.addOnClickListener(R.id.root);
    }

    private void initCrowData(BaseViewHolder helper, MoiveFanBean item) {
        View view;
        view = helper.getView(R.id.crowd_data);

        // A null statistics object hides the whole block; otherwise all six count and label fields
        // are filled from it.
        if (item.getStatistics() == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            TextView acceptCount = helper.getView(R.id.accept_count);
            TextView acceptText = helper.getView(R.id.accept_text);
            TextView joinCount = helper.getView(R.id.join_count);
            TextView joinText = helper.getView(R.id.join_text);
            TextView successRate = helper.getView(R.id.success_rate);
            TextView successText = helper.getView(R.id.success_text);
            acceptCount.setText(item.getStatistics().getAcceptCount());
            acceptText.setText(item.getStatistics().getAcceptText());
            joinCount.setText(item.getStatistics().getJoinCount());
            joinText.setText(item.getStatistics().getJoinText());
            successRate.setText(item.getStatistics().getSuccessRate());
            successText.setText(item.getStatistics().getSuccessText());
        }
    }

    private void initDifference(BaseViewHolder helper, MoiveFanBean item) {
        TextView textView = helper.getView(R.id.fan_square_broad_tv);
        crowdProgressView = helper.getView(R.id.crowd_progress);
        CrowdInfoView crowdInfoView = helper.getView(R.id.crowd_info);
        crowdInfoView.setIncomeVisible(false);

        FanChairView fanChairView = helper.getView(R.id.fan_square_item_invitation);
        TextView sex = helper.getView(R.id.fan_square_item_sex);

        TagContainerLayout mTagContainerLayout2 = (TagContainerLayout) helper.getView(R.id.fan_square_lable);
        LinearLayout outBg = helper.getView(R.id.fan_square_star_bg);
        // Holders are recycled, so old children must be removed here; otherwise each bind of a
        // type 2 row would stack another star background.
        outBg.removeAllViews();
        TextView quotationText = helper.getView(R.id.fan_square_star_des);


        // Type 2 rows show the crowd card; every other type falls through to the person card in
        // the else branch.
        if (item.getType() == 2) {
            if (!TextUtils.isEmpty(item.getNickname())) {
                helper.setText(R.id.fan_square_item_name, item.getNickname());
            } else {
                helper.setText(R.id.fan_square_item_name, "");
            }
            helper.setGone(R.id.broad_parent, false);

            // The chair button is hidden on the logged-in user's own card.
            if (!TextUtils.equals(item.getUserId(), LoginUtil.getUserId()))
                fanChairView.setVisibility(View.VISIBLE);
            else fanChairView.setVisibility(View.GONE);
            outBg.addView(getStarBg());
            helper.setVisible(R.id.fan_square_quotation, true);
            if (!TextUtils.isEmpty(item.getIdentity())) {
                helper.setGone(R.id.fan_square_star_des, true);
                helper.setText(R.id.fan_square_star_des, item.getIdentity());
            } else {
                helper.setGone(R.id.fan_square_star_des, false);
            }
            // A userVerify of 1 puts the ic_v icon to the left of the quotation text, using the
            // icon's minimum size as bounds. Any other value clears it, so a recycled view does
            // not keep the icon.
            if (item.getUserVerify() == 1) {
                Drawable dra = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
                dra.setBounds(0, 0, dra.getMinimumWidth(), dra
                        .getMinimumHeight());
                quotationText.setCompoundDrawables(dra, null, null, null);
            } else {
                quotationText.setCompoundDrawables(null, null, null, null);
            }
            helper.setGone(R.id.fan_square_des, false);
            helper.setGone(R.id.authentication, true);
            helper.setBackgroundRes(R.id.authentication, R.drawable.ic_ka_round);
            sex.setVisibility(View.VISIBLE);
            sex.setText("");
            sex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // When enableSpecial is 1, the status picks what is shown: 0 shows progress and info,
            // 1 shows info only, 2 shows progress with its countdown plus info, and 3 or 10 hide
            // both. Any other status changes neither view's visibility.
            if (item.getEnableSpecial() == APPLY_ENABLE_SPECIAL) {
                helper.setGone(R.id.fan_square_state_parent, false);
                helper.setGone(R.id.fan_square_sign_parent,false);
                fanChairView.setState(true, APPLY_ENABLE_SPECIAL, item.getStatus(), item.getFriendState(), item.getState(), !TextUtils.isEmpty(item.getButtonText()) ? item.getButtonText() : "");
                switch (item.getStatus()) {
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
                    case 2:
                        crowdProgressView.setData(CrowdTranslateUtils.movieFanBeanToCrowd(item));
                        // The countdown is held in seconds and the view takes milliseconds, e.g.
                        // 90 becomes 90000.
                        crowdProgressView.setCountDown(item.getCountdown() * 1000L);
                        helper.setGone(R.id.crowd_progress, true);
                        crowdInfoView.setData(item);
                        helper.setGone(R.id.crowd_info, true);
                        break;
                    case 3:
                    case 10:
                        helper.setGone(R.id.crowd_progress, false);
                        helper.setGone(R.id.crowd_info, false);
                        break;
                }
            } else {
                // Without the special mode, the state and sign areas are shown, both crowd views
                // are hidden, and the chair gets mode 0.
                helper.setGone(R.id.fan_square_state_parent, true);
                helper.setGone(R.id.fan_square_sign_parent,true);
                helper.setGone(R.id.crowd_progress, false);
                helper.setGone(R.id.crowd_info, false);
                fanChairView.setState(true, 0, item.getStatus(), item.getFriendState(), item.getState(), !TextUtils.isEmpty(item.getButtonText()) ? item.getButtonText() : "");
            }
            mTagContainerLayout2.setVisibility(View.GONE);
        } else {
            // The name falls back from the user remark to the nickname, and then to an empty
            // string.
            if (!TextUtils.isEmpty(item.getUserRemark())) {
                helper.setText(R.id.fan_square_item_name, item.getUserRemark());
            } else {
                if (!TextUtils.isEmpty(item.getNickname())) {
                    helper.setText(R.id.fan_square_item_name, item.getNickname());
                } else {
                    helper.setText(R.id.fan_square_item_name, "");
                }
            }

            // The broadcast line appears only when state is 0 and the room has a non-empty titleX.
            // The text is built as 《filmName》 followed by two spaces and titleX.
            if (item.getState() == 0) {
                if (null != item.getRoom()) {
                    if (!StringUtill.isEmpty(item.getRoom().getTitleX())) {
                        helper.setGone(R.id.broad_parent, true);
                        textView.setText("《" + item.getRoom().getFilmName() + "》" + "  " + item.getRoom().getTitleX());
                        textView.setSelected(true);
                    } else {
                        helper.setGone(R.id.broad_parent, false);
                    }
                } else {
                    helper.setGone(R.id.broad_parent, false);
                }
            } else {
                helper.setGone(R.id.broad_parent, false);
            }

            // On person cards the chair is never in crowd mode: mode 0, status 0 and empty button
            // text.
            fanChairView.setState(false, 0, 0, item.getFriendState(), item.getState(), "");
            fanChairView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.crowd_progress, false);
            helper.setGone(R.id.crowd_info, false);
            helper.setGone(R.id.fan_square_state_parent, true);
            helper.setGone(R.id.fan_square_quotation, false);
            helper.setGone(R.id.fan_square_item_sign, false);
            helper.setGone(R.id.authentication, false);
            sex.setVisibility(View.VISIBLE);
            int age = item.getAge();
            // The age text is shown only for positive ages; zero or negative leaves it empty.
            if (age > 0) {
                sex.setText("" + age);
            } else {
                sex.setText("");
            }
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(0);
            // Sex 2 gets the girl icon with pink text and sex 1 the boy icon with blue text. Any
            // other value gets the private icon with white text.
            if (item.getSex() == 2) {
                sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.gc_girl), null, null, null);
                sex.setTextColor(context.getResources().getColor(R.color.color_E83D88));
            } else if (item.getSex() == 1) {
                sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.gc_boy), null, null, null);
                sex.setTextColor(context.getResources().getColor(R.color.color_24B8E8));
            } else {
                sex.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_gender_private), null, null, null);
                sex.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            }
            helper.setGone(R.id.fan_square_star_des, false);
            helper.setGone(R.id.fan_square_des, true);

            boolean isFriend = item.isFriend();//是否是好友
            if (isFriend) {//是好友则显示来源
                helper.setTextColor(R.id.fan_square_des, context.getResources().getColor(R.color.color_F7DC9C));
                helper.setText(R.id.fan_square_des, item.getSourceName());
            } else {
                helper.setTextColor(R.id.fan_square_des, context.getResources().getColor(R.color.color_999999));
                helper.setText(R.id.fan_square_des, item.getFavouriteMovie());
            }

            mTagContainerLayout2.setVisibility(View.VISIBLE);
            // Only the first two labels are shown. Null labels clear the tags.
            if (null != getFilterList(item.getLabels())) {
                mTagContainerLayout2.setTags(getFilterList(item.getLabels()));
            } else {
                mTagContainerLayout2.setTags(new ArrayList<String>());
            }
        }
    }

    /**
     * Lists longer than two are copied into a new list of their first two entries, e.g. [a, b, c]
     * gives [a, b]. Shorter lists and null are returned as the same reference.
     */
    private List<String> getFilterList(List<String> list) {
        //只取list中前两个元素返回
        if (null != list && list.size() > 2) {
            List<String> mList = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                mList.add(list.get(i));
            }
            return mList;
        } else return list;
    }


    /**
     * A fresh view is built on each bind, and FIT_XY stretches the star image to fill its
     * container.
     */
    private ImageView getStarBg() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.fan_star_bg);
        return imageView;
    }


    /**
     * A full refresh first cancels and finishes every running timer. Otherwise the new timers are
     * added alongside the existing ones. Each item gets a timer of countdown seconds times 1000
     * milliseconds.
     */
    public void addCountDown(boolean isFullRefresh, List<MoiveFanBean> list) {
        if (mCountDowns != null) {
            if (isFullRefresh) clearMessageCountDown();
            for (MoiveFanBean item : list) {
                // Only a countdown of exactly zero is skipped.
                if (item.getCountdown() == 0) continue;
                CrowdCountDown mCountDown = new CrowdCountDown(item, item.getCountdown() * 1000L);
                mCountDown.start();
                mCountDowns.add(mCountDown);
            }
        }
    }

    /**
     * Each timer is cancelled and then finished by hand, which writes 0 into its bean and redraws
     * the list once per timer. The list is emptied afterwards.
     */
    public void clearMessageCountDown() {
        if (mCountDowns != null && mCountDowns.size() > 0) {
            for (int i = 0; i < mCountDowns.size(); i++) {
                if (mCountDowns.get(i) != null) {
                    mCountDowns.get(i).cancel();
                }
                // A cancelled CountDownTimer never calls onFinish itself, so this call is what
                // sets the bean's countdown to 0.
                mCountDowns.get(i).manualFinish();
            }
            mCountDowns.clear();
        }
    }

    /**
     * An inner class, so it can reach the adapter's getData and notifyDataSetChanged.
     */
    public class CrowdCountDown extends CountDownTimer {
        MoiveFanBean moiveFanBean;

        public CrowdCountDown(MoiveFanBean moiveFanBean, long millisInFuture) {
            // Ticks arrive once per second.
            super(millisInFuture, 1000);
            this.moiveFanBean = moiveFanBean;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59999 ms left becomes 59 seconds.
            setSurplusTime(millisUntilFinished / 1000);
            // Every tick of every timer redraws the whole list so the rows pick up the new
            // countdown.
            FanSquareAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            setSurplusTime(0);
            FanSquareAdapter.this.notifyDataSetChanged();
        }

        public void manualFinish() {
            onFinish();
        }

        /**
         * Looks up the bean in the adapter's current data by crowdId rather than writing to the
         * captured bean, and stops at the first match. If no row matches, nothing changes.
         */
        public void setSurplusTime(long countdown) {
            for (int i = 0; i < getData().size(); i++) {
                MoiveFanBean bean = getData().get(i);
                if (moiveFanBean.getCrowdId() == bean.getCrowdId()) {
                    bean.setCountdown(countdown);
                    break;
                }
            }
        }
    }

}
