/*
 * Renders one room's banner card: either a live hours-minutes-seconds countdown or the room title,
 * a line with a ticket or attendee count, and an action button whose label decides where a tap
 * goes. setData stores the bean in mBean and drives every format method from its roomStatus and
 * countDown (seconds). The countdown then rewrites mBean.countDown on each tick, redraws the count
 * line and button when two hours remain, and at zero switches the card to roomStatus 1. The class
 * also offers a login check that routes to phone auth or login, and a ticket check request that
 * opens the room when the server reports state 1.
 */
package com.pribenix.mainticket.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.SCTopBannerTextView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.api.TicketApi;
import com.pribenix.mainticket.bean.CheckTicketBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.view.banner.VerticalScrollView;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SellTicketTopBannerSelectView extends LinearLayout {

    private TextView selectBuyNum;
    private TextView selectBuyNumLeft;
    private TextView selectBuyNumName;
    private RelativeLayout selectBuyRl;
    private VerticalScrollView selectScrollView;
    private RelativeLayout selectTimerRl;
    private ImageView selectTimerHourBg;
    private SCTopBannerTextView selectTimerHour;
    private SCTopBannerTextView selectTimerMinute;
    private SCTopBannerTextView selectTimerSecond;
    private RelativeLayout selectNormalRl;
    private TextView selectNormalTv;
    private TextView selectNextBtn;
    private BannerSlideHeadImgView mSelectSlideImg;
    /**
     * At most one countdown runs per view, because formatTimeData cancels this timer before it
     * starts another.
     */
    private CountDownTimer timer;
    private Context mContext;
    /**
     * scrollToTop starts auto-scroll only when this list holds more than one entry.
     */
    private List<TicketShowBean.IndexBean> rightList = new ArrayList<>();
    /**
     * Is 0 while the hour background has its narrow 28dp width and 1 while it has the wide 38dp
     * width used above 99 hours, so onTick sets layout params only when the width must change.
     */
    private int bgFlagInteger=0;
    private boolean isShowUserImg = false;
    /**
     * Holds the room shown. setData sets it and the countdown changes its countDown and
     * roomStatus, so later format calls and clicks read the current state.
     */
    private TicketShowBean.IndexBean mBean;

    public SellTicketTopBannerSelectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SellTicketTopBannerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SellTicketTopBannerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {

        // The layout is inflated with no parent, so the root's layout attributes are not applied
        // until addView attaches it with this LinearLayout's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sell_ticket_top_banner_select_view, null);
        selectBuyRl = (RelativeLayout) view.findViewById(R.id.select_buy_rl);
        selectBuyNumLeft = (TextView) view.findViewById(R.id.select_has_tv);
        selectBuyNum = (TextView) view.findViewById(R.id.select_buy_num);
        selectBuyNumName = (TextView) view.findViewById(R.id.select_buy_num_name);
        selectTimerRl = (RelativeLayout) view.findViewById(R.id.select_timer_rl);
        selectScrollView = (VerticalScrollView) view.findViewById(R.id.select_scroll_view);
        selectTimerHourBg = (ImageView) view.findViewById(R.id.select_timer_hour_bg);
        selectTimerHour = (SCTopBannerTextView) view.findViewById(R.id.select_timer_hour);
        selectTimerMinute = (SCTopBannerTextView) view.findViewById(R.id.select_timer_minute);
        selectTimerSecond = (SCTopBannerTextView) view.findViewById(R.id.select_timer_second);
        selectNormalRl = (RelativeLayout) view.findViewById(R.id.select_normal_rl);
        selectNormalTv = (TextView) view.findViewById(R.id.select_normal_tv);
        selectNextBtn = (TextView) view.findViewById(R.id.select_next_btn);
        mSelectSlideImg = (BannerSlideHeadImgView) view.findViewById(R.id.select_slide_img);
        addView(view);
    }
    /**
     * Expects a non-null bean. roomStatus 0 shows the countdown and any other value shows
     * roomTitle. imageAllView's click listener is replaced on every call and reads mBean at click
     * time, so it always follows the latest bean.
     */
    public void setData(TicketShowBean.IndexBean bean,RelativeLayout imageAllView) {
        this.mBean = bean;

        if (bean.roomStatus == 0) {
            //未开始
            formatTimeData(mBean.countDown);
            selectTimerRl.setVisibility(View.VISIBLE);
            selectNormalRl.setVisibility(View.GONE);
        } else {
            //正在直播 或者 已结束 都做正常显示即可
            selectTimerRl.setVisibility(View.GONE);
            selectNormalRl.setVisibility(View.VISIBLE);
            selectNormalTv.setText(mBean.roomTitle);
        }

        //左侧售票人数格式化
        formatLeftAllDataShow(mBean.roomStatus, mBean.countDown);
        formatRightFriendAndCastDataShow(mBean.roomStatus, mBean.countDown);
        //btn展示处理
        formatBtnShow(mBean.roomStatus, mBean.countDown);
        imageAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mBean.jumpLink)) {
                    Nav.toUri(mContext, mBean.jumpLink);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * countDown is in seconds and becomes a timer of countDown*1000 ms that ticks every second. A
     * value of 0 or less starts no timer and leaves the time fields as they were. Any earlier
     * timer is cancelled first, so two timers never write the same fields.
     */
    private void formatTimeData(long countDown) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDown > 0) {
            timer = new CountDownTimer(countDown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A destroyed screen ends the countdown, so the timer no longer holds it.
                    if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                        cancel();
                        return;
                    }
                    // Example: 3725 s left gives hour 1, minute 2 and second 5, shown as 01:02:05.
                    // Hours are not capped, so 120 hours shows as 120.
                    int remainTime = (int) (millisUntilFinished / 1000);
                    int hour = (remainTime / 3600) ;
                    int minute = (remainTime % 3600) / 60 ;
                    int second = (remainTime % 3600) % 60;
                    selectTimerHour.setText(hour < 10 ? String.format("0%d", hour) : String.valueOf(hour));
                    selectTimerMinute.setText(minute < 10 ? String.format("0%d", minute) : String.valueOf(minute));
                    selectTimerSecond.setText(second < 10 ? String.format("0%d", second) : String.valueOf(second));
                    // Hours above 99 need three digits, so the hour background widens from 28dp to
                    // 38dp. The flag makes each crossing of that limit set the params once rather
                    // than on every tick.
                    if(hour>99&&bgFlagInteger==0) {
                        //bg 适配
                        bgFlagInteger=1;
                        int width = SystemUtils.dip2px(mContext,38);
                        int height = SystemUtils.dip2px(mContext,30);
                        RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(width,height);
                        params.setMargins(SystemUtils.dip2px(mContext,6),0,0,0);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        selectTimerHourBg.setLayoutParams(params);
                    } else if(hour<=99&&bgFlagInteger==1) {
                        //bg 适配
                        bgFlagInteger=0;
                        int width = SystemUtils.dip2px(mContext,28);
                        int height = SystemUtils.dip2px(mContext,30);
                        RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(width,height);
                        params.setMargins(SystemUtils.dip2px(mContext,6),0,0,0);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        selectTimerHourBg.setLayoutParams(params);
                    }
                    // The count line and the button branch on countDown > 7200. They are redrawn
                    // once when the time left first reaches two hours to switch to the within-two-hours layout.
                    if (remainTime <= 7200 && mBean.countDown > 7200) {
                        formatLeftAllDataShow(mBean.roomStatus, 7200);
                        formatRightFriendAndCastDataShow(mBean.roomStatus, 7200);
                        formatBtnShow(mBean.roomStatus, 7200);
                    }
                    // This is written after the two-hour check, so the check compares against the
                    // previous tick's value, and later format calls see the time still left.
                    mBean.countDown = remainTime;
                }

                @Override
                public void onFinish() {
                    timer.cancel();
                    selectTimerRl.setVisibility(View.GONE);
                    selectNormalRl.setVisibility(View.VISIBLE);
                    selectNormalTv.setText(mBean.roomTitle);
                    //本地先写死下面数据
                    mBean.roomStatus = 1;
                    mBean.countDown = 100;
                    //刷新下界面
                    formatLeftAllDataShow(mBean.roomStatus, mBean.countDown);
                    formatRightFriendAndCastDataShow(mBean.roomStatus, mBean.countDown);
                    formatBtnShow(mBean.roomStatus, mBean.countDown);
                    mBean.countDown = 0;
                }
            }.start();
        }
    }

    /**
     * A room with no ticket (hasTicket 0) and a room that has not started both get the join label.
     * A room with a ticket that has started gets the play label. The click listener is set again
     * on each call.
     */
    private void formatBtnShow(int roomStatus, long countDown) {
        if(mBean.hasTicket == 0){
            //未购票
            if (countDown > 7200 && roomStatus == 0) {
                //未开始 两小时之外
                selectNextBtn.setText(mContext.getString(R.string.sell_ticket_select_join));
            } else {
                //已开始 或者 未开始 两小时之内
                selectNextBtn.setText(mContext.getString(R.string.sell_ticket_select_join));
            }
        }else {
            if(roomStatus == 0) {
                selectNextBtn.setText(mContext.getString(R.string.sell_ticket_select_join));
            } else {
                selectNextBtn.setText(mContext.getString(R.string.sell_ticket_select_play));
            }
        }

        selectNextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToNext();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Chooses the target from the button's current label: the join label opens commentJumpLink and
     * any other label opens jumpLink. A blank link or a null mBean does nothing. The method is
     * public, so it can be triggered from outside as well as by the button.
     */
    public void clickToNext() {
        CharSequence text = selectNextBtn.getText();
        if (text.equals(mContext.getString(R.string.sell_ticket_select_join))) {
            if(mBean!=null){
                if (!TextUtils.isEmpty(mBean.commentJumpLink)) {
                    Nav.toUri(mContext, mBean.commentJumpLink);
                }
            }
        } else if (text.equals(mContext.getString(R.string.sell_ticket_select_play))) {
            if(mBean!=null){
                if (!TextUtils.isEmpty(mBean.jumpLink)) {
                    Nav.toUri(mContext, mBean.jumpLink);
                }
            }
        } else {
            if(mBean!=null){
                if (!TextUtils.isEmpty(mBean.jumpLink)) {
                    Nav.toUri(mContext, mBean.jumpLink);
                }
            }
        }
    }

    /**
     * The count line is hidden when allSize and currentUserNum are both 0 or less. Otherwise, a
     * room that has not started and is more than two hours out shows, in order of priority, sold
     * out, the remaining tickets when 10 or fewer, allSize for roomType 4, or else currentUserNum.
     * Within two hours it shows allSize online with the avatar slider. Once started it shows
     * allSize participating.
     */
    private void formatLeftAllDataShow(int roomStatus, long countDown) {
        if(mBean.allSize<=0 && mBean.currentUserNum<=0) {
            selectBuyRl.setVisibility(View.GONE);
        } else {
            selectBuyRl.setVisibility(View.VISIBLE);
            if (roomStatus == 0) {
                //未开始 两小时的话 影响后面的 tv 和 size 的摆放
                if (countDown > 7200) {
                    selectBuyNumLeft.setVisibility(View.GONE);
                    mSelectSlideImg.setVisibility(View.GONE);
                    if(1==mBean.hasSoldOut) {
                        selectBuyNum.setText("");
                        selectBuyNumName.setText("已售罄");
                    } else if(mBean.remainingUserNum<=10) {
                        selectBuyNumLeft.setVisibility(View.VISIBLE);
                        selectBuyNum.setText(String.valueOf(mBean.remainingUserNum));
                        selectBuyNumName.setText(" 张票");
                    } else if(mBean.roomType==4) {
                        selectBuyNumName.setText(" 人已特约");
                        selectBuyNum.setText(String.valueOf(mBean.allSize));
                    } else {
                        selectBuyNumName.setText(" 人已领票");
                        selectBuyNum.setText(String.valueOf(mBean.currentUserNum));
                    }
                }  else {
                    selectBuyNumLeft.setVisibility(View.GONE);
                    mSelectSlideImg.setVisibility(View.VISIBLE);
                    selectBuyNum.setText(String.valueOf(mBean.allSize));
                    if(mBean.roomType==4){
                        selectBuyNumName.setText(" 人在线，等待入场");
                    } else {
                        selectBuyNumName.setText(" 人在线");
                    }

                    // The slider keeps its earlier data when allData is null or empty.
                    if(mBean.allData!=null&&mBean.allData.size()>0) {
                        mSelectSlideImg.setSlideData(mBean.allData);
                    }
                }
            } else {
                //已经开始  就不需要显示头像了
                selectBuyNumLeft.setVisibility(View.GONE);
                mSelectSlideImg.setVisibility(View.GONE);
                selectBuyNum.setText(String.valueOf(mBean.allSize));
                selectBuyNumName.setText(" 人正在参与");
            }
            // The 260dp width and 20dp left margin are set on every call that shows the line,
            // replacing the layout's own params.
            RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(SystemUtils.dip2px(mContext,260), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(SystemUtils.dip2px(mContext,20),0,0,0);
            selectBuyRl.setLayoutParams(params);
        }
    }

    private void formatRightFriendAndCastDataShow(int roomStatus, long countDown) {
    }


    /**
     * Starts auto-scroll only when the scroll view exists and rightList has more than one entry.
     */
    public void scrollToTop() {
        if(selectScrollView!=null&&rightList.size()>1){
            selectScrollView.startAutoScroll();
        }
    }

    /**
     * Returns true only when a user is logged in. Otherwise it opens the phone auth screen when
     * that is enabled, or else the login screen, both with source 2, and returns false, so callers
     * should stop their action on false.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        } else {
            if(CommentUtils.isOpenPhoneAuth(getContext())){
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getContext());
            }else{
                Nav.toLogin(getContext(), 2);
            }
        }
        return false;
    }

    /**
     * Sends roomId to the check-ticket endpoint on the io scheduler and handles the result on the
     * main thread. A failed request is retried up to 2 times by RetryWithDelay before onError
     * runs.
     */
    public void checkTicket(String roomId) {
        // 发起网络请求
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(TicketApi.class)
                .checkTicket(new GetParamsUtill().add("roomId", roomId).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CheckTicketBean>>(
                        ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<CheckTicketBean> mCheckTicketBean) {
                        // A null body or null data leaves the screen unchanged and shows no toast.
                        if (mCheckTicketBean != null && mCheckTicketBean.data != null) {
                            if (mCheckTicketBean.data.state == 1) {
                                // Casts mContext to Activity, so the view must be built with an
                                // Activity context. It opens mBean.roomId, so setData must have
                                // run first.
                                new LivePlayerRequestCotroller((Activity) mContext, String.valueOf(mBean.roomId)).roomAccess();
                            } else {
                                ToastUtil.showToast(mContext, "检票失败!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the failure to the app's rx error handler before
                        // the toast is shown.
                        super.onError(t);
                        ToastUtil.showToast(mContext, "检票失败!");
                    }
                });
    }
}
