/*
 * Binds one list that mixes section titles, running crowd items and history items, each row type
 * with its own layout. It also runs a countdown timer for every crowd with a non-zero countdown.
 * Each tick writes the remaining seconds back into the matching Crowd in the adapter data and
 * redraws the whole list. When a timer ends, naturally or through clearMessageCountDown, the
 * registered OnTimeDownCallback is told. addCountDown should run after the data holding those
 * crowds is set, because each tick finds its row by crowd id in getData().
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.CrowdProgressView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.Crowd;
import com.pribenix.videosession.bean.MultipleItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CrowdfuningAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Row type codes. The constructor maps each one to a layout, and convert switches on the
     * holder's view type to pick the binding branch.
     */
    public static final int TYPE_TITLE = 0x101;
    public static final int TYPE_MAKEING = 0x102;
    public static final int TYPE_HISTROY = 0x103;
    private Context mContext;
    /**
     * A single listener, replaced on each set, that hears about every finished timer.
     */
    private OnTimeDownCallback mOnTimeDownCallback;

    /**
     * Every timer started by addCountDown, kept so that clearMessageCountDown can stop them all.
     */
    private List<CrowdCountDown> mCountDowns = new ArrayList<>();

    public CrowdfuningAdapter(Context mContext, List<MultipleItemBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TYPE_TITLE, R.layout.crowdfunding_title);
        addItemType(TYPE_MAKEING, R.layout.crowdfunding_makeing_item);
        addItemType(TYPE_HISTROY, R.layout.crowdfunding_complete_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        // A row whose data does not match its type, or is null, is left with whatever a recycled
        // view last showed.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                if (item.data == null) {
                    return;
                }
                // Only String data sets the title. Other data leaves the recycled text unchanged.
                if (item.data instanceof String) {
                    TextView title = helper.getView(R.id.title);
                    title.setText((String) item.data);
                }
                break;
            case TYPE_MAKEING:
                if (item.data == null) {
                    return;
                }
                if (item.data instanceof Crowd) {
                    Crowd data = (Crowd) item.data;
                    View viewItem = helper.getView(R.id.item);
                    CircleImageView head = helper.getView(R.id.conversation_item_photo);
                    ImageLoadProxy.into(mContext, data.getUserInfo().getUserImage(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), head);
                    RelativeLayout headF = helper.getView(R.id.conversation_item_frame);
                    // The cast requires the frame's background to be a shape drawable. The stroke
                    // set below changes this frame's own mutated copy of that drawable.
                    GradientDrawable gradientDrawable = (GradientDrawable) headF.getBackground().mutate();
                    // Role 2 gets the badge and a fixed-colour 2dp ring. Other roles hide the
                    // badge and get a 2dp ring in their aura colour, else the layout's 1dp ring.
                    if (data.getUserInfo().getUserRole() == 2) {
                        helper.setVisible(R.id.authentication, true);
                        helper.setImageDrawable(R.id.authentication, mContext.getResources().getDrawable(R.drawable.ic_ka_round));
                        gradientDrawable.setStroke(SystemUtils.dip2px(mContext, 2), mContext.getResources().getColor(R.color.color_F3CE87));
                    } else {
                        helper.setVisible(R.id.authentication, false);
                        if (!TextUtils.isEmpty(data.getUserInfo().getUserAuraColor())) {
                            gradientDrawable.setStroke(SystemUtils.dip2px(mContext, 2), ColorUtil.parseColor(data.getUserInfo().getUserAuraColor()));
                        } else {
                            gradientDrawable.setStroke(SystemUtils.dip2px(mContext, 1), Color.parseColor("#33FFFFFF"));
                        }
                    }
                    helper.setText(R.id.name, data.getCrowdName());
                    CrowdProgressView mUserProgressView = helper.getView(R.id.crowd_progress);
                    View roomLayout = helper.getView(R.id.roomlayout);

                    // Statuses 0 and 2 show the progress view and hide the room layout, and status
                    // 1 does the reverse. Any other status changes neither view, so both keep the
                    // visibility of the recycled row.
                    if (data.getStatus() == 0 || data.getStatus() == 2) {
                        //更新UI
                        CrowdProgressBean bean = new CrowdProgressBean();
                        bean.setStatus(data.getStatus());
                        bean.setBeginTime(!TextUtils.isEmpty(data.getBeginTime()) ? data.getBeginTime() : "");
                        bean.setEndTime(!TextUtils.isEmpty(data.getEndTime()) ? data.getEndTime() : "");
                        bean.setProgress(data.getProgress());
                        mUserProgressView.setData(bean);
                        // The countdown is stored in seconds, so 90 becomes 90000 ms for the
                        // progress view. The value is the one the timers rewrite on every tick.
                        mUserProgressView.setCountDown(data.getCountdown() * 1000);
                        roomLayout.setVisibility(View.GONE);
                        mUserProgressView.setVisibility(View.VISIBLE);
                    } else if (data.getStatus() == 1) {
                        //更新UI
                        TextView mRoomName = helper.getView(R.id.roomname);
                        TextView mRoomTime = helper.getView(R.id.roomtime);
                        mRoomName.setText(data.getRoomName());
                        mRoomTime.setText(data.getRoomPlayTime());
                        // The listener is set again on every bind so that it captures this row's
                        // Crowd rather than one from an earlier binding of the recycled view.
                        roomLayout.setOnClickListener(v -> {
                            SystemUtils.jumpRoute(mContext, data.getRoomInviteUrl());
                        });
                        roomLayout.setVisibility(View.VISIBLE);
                        mUserProgressView.setVisibility(View.GONE);
                    }
                    TextView comment = helper.getView(R.id.comment);
                    // The comment button shows for statuses 0 to 2. Any other status makes it
                    // INVISIBLE, so it still takes space and the row layout does not shift.
                    if (data.getStatus() == 0 || data.getStatus() == 1 || data.getStatus() == 2) {
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.INVISIBLE);
                    }
                    // A row click opens the detail screen keyed by record id, then records an
                    // analytics point tagged with the crowd id.
                    viewItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/videosession/CrowdfundingDetialActivity")
                                    .withString("recordId", String.valueOf(data.getRecordId()))
                                    .navigation();
                            PointDataUtils.getInstance().insertPointDataEntity(
                                    new PointMapUtils()
                                            .put("type", "ty")
                                            .put("start", "wdty-ty")
                                            .put("event", "1")
                                            .put("end", "tyxq")
                                            .put("tyid", String.valueOf(data.getCrowdId()))
                                            .getMap());
                        }
                    });
                    // A comment click opens the comment screen for this crowd id with type "4",
                    // then records its own analytics point.
                    comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/videosession/CrowdCommentActivity")
                                    .withString("commentTargetId", String.valueOf(data.getCrowdId()))
                                    .withString("type", String.valueOf(4))
                                    .navigation();

                            PointDataUtils.getInstance().insertPointDataEntity(
                                    new PointMapUtils()
                                            .put("type", "ty")
                                            .put("start", "wdty.qpl")
                                            .put("event", "1")
                                            .put("end", "kapl")
                                            .put("tyid", String.valueOf(data.getCrowdId()))
                                            .getMap());
                        }
                    });
                }
                break;
            case TYPE_HISTROY:
                if (item.data == null) {
                    return;
                }
                if (item.data instanceof Crowd) {
                    Crowd data = (Crowd) item.data;
                    TextView nameTextView = helper.getView(R.id.name);
                    View viewItem = helper.getView(R.id.item);
                    ImageView img = helper.getView(R.id.img);
                    // The ">" is appended to the name for display only. The Crowd keeps its plain
                    // name.
                    nameTextView.setText(data.getCrowdName() + ">");
                    // Status 3 gets grey text and the grey done icon. Every other status gets
                    // white text and the yellow icon, and both branches set their values so
                    // recycled rows are overwritten.
                    if (data.getStatus() == 3) {//置灰
                        nameTextView.setTextColor(Color.parseColor("#8B8B8C"));
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_done_gray));
                    } else {
                        nameTextView.setTextColor(Color.WHITE);
                        img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_done_yellow));
                    }
                    helper.setText(R.id.des, data.getCrowdTime());
                    // The divider is hidden only when this holder's position equals the last index
                    // of the data list. With 5 rows, only position 4 hides it.
                    if (helper.getAdapterPosition() == getData().size() - 1) {
                        helper.setVisible(R.id.line, false);
                    } else {
                        helper.setVisible(R.id.line, true);
                    }
                    // History rows only navigate to the detail screen and record no analytics
                    // point.
                    viewItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build("/videosession/CrowdfundingDetialActivity")
                                    .withString("recordId", String.valueOf(data.getRecordId()))
                                    .navigation();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置倒计时回调
     */
    public void setOnTimeDownCallback(OnTimeDownCallback onTimeDownCallback) {
        // Passing null stops notifications, because onFinish checks for null before calling.
        mOnTimeDownCallback = onTimeDownCallback;
    }

    /**
     * Called once per timer that finishes, whether it ran out or was ended by manualFinish.
     */
    public interface OnTimeDownCallback {
        void timeCallback();
    }


    /**
     * Crowds with a countdown of 0 get no timer. Each timer starts at once. Passing the same crowd
     * twice creates two timers that both update the same row.
     */
    public void addCountDown(List<Crowd> list) {
        for (Crowd tmp : list) {
            if (tmp.getCountdown() != 0) {
                // countdown is in seconds, the timer expects milliseconds
                CrowdCountDown tmpCountDown = new CrowdCountDown(tmp, tmp.getCountdown() * 1000L);
                tmpCountDown.start();
                mCountDowns.add(tmpCountDown);
            }
        }
    }

    /**
     * An inner class, so it reaches the adapter's data, its refresh and its callback. The interval
     * is fixed at one second.
     */
    public class CrowdCountDown extends CountDownTimer {

        /**
         * Used only for its crowd id. The Crowd that gets updated is the one found in the current
         * data, which may be a different object.
         */
        Crowd mCrowd;
        /**
         * Set only in onFinish, so manualFinish does not finish the same timer twice.
         */
        private boolean mFinished;

        public CrowdCountDown(Crowd mCrowd, long millisInFuture) {
            super(millisInFuture, 1000);
            this.mCrowd = mCrowd;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is cut down to whole seconds, so 4500 ms becomes 4. Every tick
            // refreshes the whole list, not only this row.
            setSurplusTime((int) (millisUntilFinished / 1000));
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            mFinished = true;
            // Zero is written so that the row shows an ended countdown before the callback runs.
            setSurplusTime(0);
            notifyDataSetChanged();
            if (mOnTimeDownCallback != null) {
                mOnTimeDownCallback.timeCallback();
            }
        }

        /**
         * Cancelling first stops further ticks. onFinish still runs unless it already has, so the
         * row shows 0 and the callback fires.
         */
        public void manualFinish() {
            cancel();
            if (!mFinished) {
                onFinish();
            }
        }

        public void setSurplusTime(long surplusTime) {
            // A linear scan that updates only the first Crowd with an equal id. If no row matches,
            // as after the data has been replaced, nothing changes.
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).data instanceof Crowd) {
                    Crowd crowd = (Crowd) getData().get(i).data;
                    if (crowd.getCrowdId() == mCrowd.getCrowdId()) {
                        crowd.setCountdown((int) surplusTime);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each timer that has not finished runs onFinish here. Three running timers therefore give
     * three refreshes and three callbacks before the list is emptied.
     */
    public void clearMessageCountDown() {
        for (int i = 0; i < mCountDowns.size(); i++) {
            mCountDowns.get(i).manualFinish();
        }
        mCountDowns.clear();
    }
}
