/*
 * Shows one notice as a non-focusable dialog pinned to the top of the activity and closes it after
 * the notice's dwell time. setMessageBarViewData must come first: it stores the notice, and show
 * then builds the layout from it and schedules a delayed Handler message whose what is the notice
 * type. That message, or an earlier one sent by an upward swipe or a tap, dismisses the dialog and
 * calls the listener so the owner can show the next bar. Showing reports the notice as read "0" to
 * the server and a tap reports "1"; each also sends an analytics event.
 */
package com.pribenix.baseui.view.messgebar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.R;
import com.pribenix.baseui.bean.MessageBarBean.NotifiactionListBean;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.view.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MessageBarView extends Dialog {

    private MessageBarListener myMessageBarListener;
    private NotifiactionListBean msgData;
    /**
     * The owning context; getTag returns it so the controller can match bars to an activity.
     */
    private Context mContext;
    private Window window;

    private RelativeLayout megBarContent;
    private RelativeLayout msgBarUserRl;
    private CircleImageView msgBarUserimg;
    private TextView msgBarUsername;
    private TextView msgBarTime;
    private RelativeLayout msgBarAll;
    private TextView msgBarAllTv;
    private RelativeLayout msgBarAlone;
    private CardView msgBarCardview;
    private ImageView magBarImg;
    private TextView msgBarTitle;
    private TextView msgBarDetail;

    private int upY;
    private int downY;
    private GestureDetector mGestureDetector;


    public MessageBarView(Context context) {
        // Each bar is a new dialog using its own animation style.
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
        mGestureDetector = new GestureDetector(context, new ViewGestureListener());
    }

    /**
     * Returns the context the bar was built with, not a View tag.
     */
    public Context getTag() {
        return mContext;
    }

    /**
     * Runs on the first show, so msgData must already be set, because initView calls initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_bar_layout);

        initView();
    }

    private void initView() {
        megBarContent = (RelativeLayout) findViewById(R.id.meg_bar_content);//全部

        msgBarUserRl = findViewById(R.id.msg_bar_user_rl);//用户信息
        msgBarUserimg = findViewById(R.id.msg_bar_userimg);//头像
        msgBarUsername = findViewById(R.id.msg_bar_username);//用户
        msgBarTime = findViewById(R.id.msg_bar_time);//时间

        msgBarAll = findViewById(R.id.msg_bar_all);//只有一行文本
        msgBarAllTv = findViewById(R.id.msg_bar_all_tv);//单文本

        msgBarAlone = findViewById(R.id.msg_bar_alone);//有图片文本
        msgBarCardview = findViewById(R.id.msg_bar_cardview);//图片包裹
        magBarImg = findViewById(R.id.mag_bar_img);//图片
        msgBarTitle = findViewById(R.id.msg_bar_title);//标题
        msgBarDetail = findViewById(R.id.msg_bar_detail);//内容
        LogUtils.e("MessageBarView", "initView_End") ;
        initData();
    }

    private void initData() {
        ImageLoadProxy.into(mContext, msgData.senderImage, mContext.getResources().getDrawable(R.drawable.video_buy_commentary_img_def), msgBarUserimg);
        // Falls back to a fixed sender name when senderName is empty.
        msgBarUsername.setText(TextUtils.isEmpty(msgData.senderName) ? "移动电影院" : msgData.senderName);
        // sendTime is in seconds; formatTime turns it into relative or clock text.
        msgBarTime.setText(formatTime(msgData.sendTime));

        //绑定数据
        if (2 == msgData.noticeType) {
            // Type 2 uses the single-text row; every other type uses the title, detail and image
            // block.
            msgBarAll.setVisibility(View.VISIBLE);
            msgBarAlone.setVisibility(View.GONE);
            msgBarAllTv.setText(msgData.noticeContent);
        } else {
            msgBarAlone.setVisibility(View.VISIBLE);
            msgBarAll.setVisibility(View.GONE);
            // Without content, the title may take two lines and the detail row is hidden; with
            // content, the title is limited to one line.
            if (TextUtils.isEmpty(msgData.noticeContent)) {
                msgBarTitle.setMaxLines(2);
                msgBarDetail.setVisibility(View.GONE);
            } else {
                msgBarTitle.setMaxLines(1);
                msgBarDetail.setVisibility(View.VISIBLE);
            }
            msgBarTitle.setText(msgData.noticeTitle);
            msgBarDetail.setText(msgData.noticeContent);
            ImageLoadProxy.into(mContext, msgData.noticeImage, mContext.getResources().getDrawable(R.drawable.message_bar_normal_img), magBarImg);
        }
        LogUtils.e("MessageBarView", msgData.dwellTime*1000+"") ;

    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * dialog; message what values are notice types.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Type 1 reports isTopClose and types 0 and 2 report isNormalShow; any other what
            // value matches no case and does nothing.
            switch (msg.what) {
                case 1://置顶
                    dismiss();
                    if (myMessageBarListener != null) {
                        myMessageBarListener.isTopClose();
                    }
                    break;

                case 0:
                case 2://普通
                    dismiss();
                    if (myMessageBarListener != null) {
                        myMessageBarListener.isNormalShow();
                    }
                    break;
            }
        }
    };


    /**
     * 显示样式
     */
    private void showMessageBar() {

        try {
            // The window sits at the top, spans the full width and is not focusable, so key focus
            // and touches outside its bounds stay with the activity.
            window = getWindow();
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setWindowAnimations(R.style.main_bubble_anim);
            show();
            // Reports the notice as shown but unread once show has run.
            sendMessageBarIsRead("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts read state for the notice's id and chatId, with "0" on display and "1" on tap. It
     * retries up to twice two seconds apart; errors are logged and passed to the shared error
     * handler.
     */
    private void sendMessageBarIsRead(String read) {
        try {
            ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                    .obtainRetrofitService(BaseUiApi.class)
                    .setUserNotificationRead(new GetParamsUtill()
                            .add("id", msgData.id)
                            .add("chatId", msgData.chatId)
                            .add("isRead", read)
                            .getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                            .rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean baseDataBean) {
                            LogUtils.e("setUserTipRead", baseDataBean.msg);

                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtils.i("setUserTipRead", t.toString());

                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化时间
     *
     * @param sendTime 秒
     */
    private String formatTime(long sendTime) {
        // Non-positive times read as now.
        if (sendTime <= 0) {
            return "现在";
        }

        // Example differences in seconds: 30 gives now, 120 gives HH:mm and 90000 gives MM-dd
        // HH:mm; exactly 60 fails both tests and takes the MM-dd HH:mm branch. The absolute value
        // makes future times behave the same.
        long spaceTime = Math.abs(sendTime - SystemUtils.getCurrentTimeMillis() / 1000);
        if (spaceTime < 60) {
            return "现在";
        } else if (spaceTime > 60 && spaceTime < 3600 * 24L) {
            // Seconds are converted to milliseconds before formatting.
            return DateUtil.getStringByFormat(sendTime * 1000L, "HH:mm");
        } else {
            return DateUtil.getStringByFormat(sendTime * 1000L, "MM-dd HH:mm");
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Schedules the auto-close: what is the notice type and the delay is dwellTime
            // seconds, e.g. dwellTime 5 gives 5000 ms.
            mHandler.sendEmptyMessageDelayed(msgData.noticeType, msgData.dwellTime * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // An IllegalArgumentException from dismissing is logged instead of thrown.
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置对话框数据源
     */
    public void setMessageBarViewData(NotifiactionListBean msgData) {
        try {
            // Must precede showMessageBar, since show builds the layout from msgData.
            this.msgData = msgData;
            showMessageBar();
            Map<String, String> sensorData = new HashMap<>();
            sensorData.put("display_type", String.valueOf(this.msgData.noticeType));
            sensorData.put("content_type", this.msgData.templateCode);
            // Tracks a message_popup event with the notice type and template code.
            PribenixAgent.montiorSensors().track("message_popup", ArmsUtils.warpMap(sensorData));
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Ignores the argument, so touching outside never cancels the bar.
        super.setCanceledOnTouchOutside(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, and its result is returned as handled or not.
        return mGestureDetector.onTouchEvent(event);
    }

    class ViewGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e("OnGestureListener", "onDown");
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.e("OnGestureListener", "onFling");
            LogUtils.e("OnGestureListener", " e1.getRawY()" + e1.getRawY()) ;
            LogUtils.e("OnGestureListener", " e2.getRawY()" + e2.getRawY()) ;

            // Only an upward motion (start raw Y larger than end) closes early: the pending timed
            // message is removed and sent now, so the close callback runs once.
            if (e1.getRawY() > e2.getRawY()) {
                try {
                    mHandler.removeMessages(msgData.noticeType);
                    mHandler.sendEmptyMessage(msgData.noticeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.e("OnGestureListener", "onLongPress");
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.e("OnGestureListener", "onScroll");
            // Same upward check during a scroll, so dragging up closes the bar without waiting for
            // a fling.
            if (e1.getRawY() > e2.getRawY()) {
                try {
                    mHandler.removeMessages(msgData.noticeType);
                    mHandler.sendEmptyMessage(msgData.noticeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }


        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.e("OnGestureListener", "onShowPress");
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.e("OnGestureListener", "onSingleTapUp");
            // Opens the notice's skipLink, then closes the bar 500 ms later in place of the timed
            // close, reports it read and tracks a message_click event.
            Nav.toUri(mContext, msgData.skipLink);

            try {
                mHandler.removeMessages(msgData.noticeType);
                mHandler.sendEmptyMessageDelayed(msgData.noticeType,500);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            sendMessageBarIsRead("1");
            //埋点
            Map<String, String> sensorData = new HashMap<>();
            sensorData.put("display_type", String.valueOf(msgData.noticeType));
            sensorData.put("content_type", msgData.templateCode);
            PribenixAgent.montiorSensors().track("message_click", ArmsUtils.warpMap(sensorData));

            return false;
        }
    }


    public void setMessageBarListener(MessageBarListener messageBarListener) {
        myMessageBarListener = messageBarListener;
    }

    /**
     * Both callbacks are called after the dialog has dismissed; which one runs depends on notice
     * type 1 versus 0 or 2.
     */
    public interface MessageBarListener {
        void isTopClose();

        void isNormalShow();
    }


}
