/*
 * Builds a right-hand column of action icons for a playing video from a list of ScoreBean.FilmBean
 * entries, in list order. The four-argument setData stores the film id, player and
 * SuperLikeLayout; two seconds later the handler reads the playback second, calls createView and
 * starts a five-second Timer that refreshes the praise count. The praise icon (actionType 2) gets
 * a counter label and a touch handler that tells quick taps from long presses with delayed handler
 * messages, and every finger lift posts a praise report. Countdown icons show remaining seconds
 * fed by setProgressTime, and taps go out through IClickRepportData.
 */
package com.pribenix.player2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.widget.timer.DownTimer;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.view.slike.SuperLikeLayout;
import com.pribenix.player.R;
import com.pribenix.player2.bean.PraiseNumBean;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.service.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 视频右侧Icon布局控件
 */
public class RightControlShowLL extends RelativeLayout
{
    /**
     * Entries to render, kept so the delayed START_COUNT_DOWN message can call createView with
     * them.
     */
    private List<ScoreBean.FilmBean> filmBeans;
    /**
     * Held per instance. It is set by the four-argument
     * setData, and the touch handling and showPraisePop both use it.
     */
    private SuperLikeLayout superLikeLayout;
    /**
     * action2 holds the praise icon created in createView; showPraisePop reads its window position
     * and does nothing while it is null.
     */
    private ImageView action2,action3;
    //按下与抬起的时间,用于区分点击和长按
    private long downTime,upTime;
    /**
     * Handler message codes: FIRST_DOWN repeats the like animation while the finger is held,
     * LONG_DOWN ends a tap streak, START_COUNT_DOWN builds the icons and starts count polling.
     */
    private static final int FIRST_DOWN = 1;
    private static final int LONG_DOWN = 2;
    private static final int START_COUNT_DOWN=3;
    private MyHandler myHandler;
    /**
     * Tap-streak flag. The first quick tap shows the big praise popup; later taps in the
     * same streak launch SuperLikeLayout. LONG_DOWN sets it back to true.
     */
    private boolean isClick=true;
    /**
     * Tap/long-press threshold in milliseconds: a lift sooner than this after the press counts as
     * a quick tap, and the first FIRST_DOWN fires after it. It is static, so every instance shares
     * it.
     */
    private static long interval =500;
    private Context context;
    /**
     * Film id sent with both the count request and the praise report; set only by the
     * four-argument setData.
     */
    private String filmId;
    private DownTimer countDownTimer;
    private TextView praiseNumTv;
    private Timer timer;
    private ScoreBean.FilmBean filmBean2,filmBean3;
    /**
     * Player read for the current position; START_COUNT_DOWN builds nothing without it, and
     * addPraise then reports progress 0.
     */
    private SVideoView sVideoView;
    /**
     * Receiver for click and control-visibility reports; every call site checks it for null.
     */
    private IClickRepportData clickRepportData;
    private int selectStatus;
    /**
     * Streak counter sent as clickNum. It grows once per quick tap and LONG_DOWN resets it
     * to 1.
     */
    private int clickContinueNum=1;//点赞连击数

    public RightControlShowLL(Context context) {
        this(context,null);
    }


    public RightControlShowLL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * Builds at once with position -1, which makes createView treat countdown icons as plain ones,
     * and installs no touch handler on the praise icon unless a handler already exists from an
     * earlier four-argument setData.
     */
    public void setData(List<ScoreBean.FilmBean> filmBeans){
        this.filmBeans=filmBeans;
        createView(filmBeans,-1);
    }


    /**
     * 创建视图
     * @param filmBeans 控制列表
     * @param currentPosition 当前播放时长
     */
    private void createView(List<ScoreBean.FilmBean> filmBeans, long currentPosition) {

        // belowCount counts icons already placed below the praise label (id 17), spacing them 60
        // dp apart: the first gets a 20 dp top margin, the next 80 dp, then 140 dp.
        int belowCount=0;
        for (int i = 0; i < filmBeans.size(); i++) {
            ScoreBean.FilmBean filmBean = filmBeans.get(i);
            ImageView imageView = new ImageView(context);
            // Every icon is 40 dp tall with wrap-content width; the same 40 dp is reused as the
            // labels' width so their centred text lines up under the icon.
            int px = DensityUtil.dp2px(40);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, px);
            // Icons placed before the praise label have no vertical rule, so they sit at the
            // parent's top with only this 20 dp margin.
            if (i!=0){
                params.topMargin=DensityUtil.dp2px(20);
            }
            params.addRule(ALIGN_PARENT_RIGHT);
            // Once the praise counter (id 17) exists, later icons are stacked below it in order
            // instead of at the top.
            if (praiseNumTv!=null&& praiseNumTv.getId()!=0){
                params.addRule(BELOW,praiseNumTv.getId());
                params.topMargin=DensityUtil.dp2px(20+60*belowCount);
                belowCount++;
            }
            addView(imageView, params);

            // actionType 2 is the praise icon: it starts with the selected artwork and gets fixed
            // id 2 so the counter label can be placed BELOW it.
            if (filmBean.actionType==2){
                imageView.setOnClickListener(new IconClick(filmBean));
                ImageLoadProxy.into(context,filmBean.iconSelected,null,imageView);
                action2 =imageView;
                imageView.setId(2);
                filmBean2 =filmBean;

                // The counter label is a field so the network callbacks can update it and later
                // loop iterations can stack below it through id 17.
                praiseNumTv = new TextView(context);
                praiseNumTv.setTextSize(10);
                praiseNumTv.setTextColor(ColorUtil.parseColor("#E8BF8F"));
                LayoutParams textLayoutParams = new LayoutParams(px, LayoutParams.WRAP_CONTENT);
                textLayoutParams.topMargin=DensityUtil.dp2px(4);

                praiseNumTv.setSingleLine(true);
                praiseNumTv.setGravity(Gravity.CENTER);
                textLayoutParams.addRule(BELOW,2);
                textLayoutParams.addRule(ALIGN_PARENT_RIGHT);
                praiseNumTv.setId(17);

                addView(praiseNumTv ,textLayoutParams);


                // The touch handler is attached only when a handler already exists; it returns
                // false so the IconClick listener still receives the click.
                if (myHandler!=null){
                    imageView.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            //获取控件屏幕坐标
                            int[] location=new int[2];
                            v.getLocationOnScreen(location);
                            // The launch point is the icon's screen position shifted 30 px left
                            // and 20 px up; it travels to FIRST_DOWN in arg1 and arg2.
                            int screenPosX = location[0] - 30;
                            int screenPosY = location[1]- 20;
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    LogUtils.i("onTouch","--->ActionDown");
                                    downTime =System.currentTimeMillis();
                                    Message message = myHandler.obtainMessage();
                                    message.arg1=screenPosX;
                                    message.arg2=screenPosY;
                                    message.what=FIRST_DOWN;
                                    // If the finger is still down after 500 ms, FIRST_DOWN fires
                                    // and keeps reposting itself until ACTION_UP or ACTION_CANCEL
                                    // removes it.
                                    myHandler.sendMessageDelayed(message, interval);

                                    //显示控制
                                    if (clickRepportData!=null){
                                        clickRepportData.showControlView(true);
                                    }
                                    break;

                                case MotionEvent.ACTION_UP:
                                    LogUtils.i("onTouch","--->ACTION_UP");
                                    upTime =System.currentTimeMillis();
                                    // Worked streak: a 200 ms tap with isClick true shows the big
                                    // popup and moves clickContinueNum from 1 to 2, so addPraise
                                    // reports 2; another tap within a second launches
                                    // SuperLikeLayout, cancels the pending LONG_DOWN and reports
                                    // 3; a second with no quick tap lets LONG_DOWN reset both.
                                    if (upTime - downTime < interval) {

                                        if (isClick){
                                            isClick=false;
                                            showPraisePop();
                                            clickContinueNum++;
                                        }else {
                                            superLikeLayout.launch(screenPosX,screenPosY);
                                            clickContinueNum++;
                                            myHandler.removeMessages(LONG_DOWN);

                                        }
                                        // Reposted after every quick tap, so the streak lasts
                                        // until one second passes without one.
                                        myHandler.sendEmptyMessageDelayed(LONG_DOWN,1000);
                                    }

                                    // Removing FIRST_DOWN stops the repeating long-press
                                    // animation; the praise report below is sent on every lift,
                                    // long presses included, with the streak number unchanged for
                                    // a long press.
                                    myHandler.removeMessages(FIRST_DOWN);
                                    addPraise();

                                    break;

                                case MotionEvent.ACTION_CANCEL:
                                    // A cancelled gesture stops the repetition but sends no praise
                                    // report.
                                    myHandler.removeMessages(FIRST_DOWN);
                                    break;
                            }

                            return false;
                        }
                    });
                }


            }else if (filmBean.countDown>0&& currentPosition!=-1){
                imageView.setOnClickListener(new IconClick(filmBean));
                // Example: countDown 30 at second 12 shows the plain icon with a seconds label; at
                // second 35 the selected icon is shown at once with no label.
                if (currentPosition<filmBean.countDown){
                    filmBean.isCountDown=true;
                    // Fixed id 3 anchors the label's ALIGN_LEFT and ALIGN_RIGHT rules so it spans
                    // the icon's width.
                    imageView.setId(3);
                    ImageLoadProxy.into(context,filmBean.icon,null,imageView);
                    TextView timerTv = new TextView(context);
                    timerTv.setTextSize(12);
                    timerTv.setTextColor(ColorUtil.parseColor("#FD464B"));
                    LayoutParams textLayoutParams = new LayoutParams(px, LayoutParams.WRAP_CONTENT);
                    textLayoutParams.topMargin=DensityUtil.dp2px(5);
                    timerTv.setSingleLine(true);
                    timerTv.setGravity(Gravity.CENTER);
                    textLayoutParams.addRule(ALIGN_LEFT,3);
                    textLayoutParams.addRule(ALIGN_RIGHT,3);
                    addView(timerTv,textLayoutParams);
                    // countTotalTime and the listener are single fields, so with several countdown
                    // icons only the last one built is driven by setProgressTime.
                    countTotalTime = filmBean.countDown;
                    setCountDownTimerListener(new ICountDownTimerListener() {
                        @Override
                        public void onInterval(long millisUntilFinished) {
                            // Receives the remaining count as a number; %02d pads it, so 7 becomes
                            // "07".
                            String format = String.format("%02d",millisUntilFinished);
                            timerTv.setText(format);
                        }

                        @Override
                        public void onFinish() {
                            // On finish the icon switches to its selected artwork when one is
                            // given, taps stop showing the countdown tip, and the label is
                            // removed.
                            if (!TextUtils.isEmpty(filmBean.iconSelected)){
                                ImageLoadProxy.into(context,filmBean.iconSelected,null,imageView);
                            }
                            filmBean.isCountDown=false;
                            removeView(timerTv);

                        }

                    });

                }else {
                    if (!TextUtils.isEmpty(filmBean.iconSelected)){
                        ImageLoadProxy.into(context,filmBean.iconSelected,null,imageView);
                    }
                }
            }else {
                imageView.setOnClickListener(new IconClick(filmBean));
                ImageLoadProxy.into(context,filmBean.icon,null,imageView);
            }

        }

    }

    /**
     * Does nothing for a null or empty list. The handler is created before START_COUNT_DOWN is
     * posted, so createView, run by that message two seconds later, installs the praise touch
     * handler.
     */
    public void setData(List<ScoreBean.FilmBean> filmBeans,SuperLikeLayout superLikeLayout,String filmId,SVideoView sVideoView ){
        if (filmBeans!=null&&filmBeans.size()>0){
            myHandler = new MyHandler();
            this.filmId=filmId;
            this.sVideoView=sVideoView;
            this.filmBeans=filmBeans;
            this.superLikeLayout=superLikeLayout;
            myHandler.sendEmptyMessageDelayed(START_COUNT_DOWN,2000);

        }

    }

    public void setChildClickListener(IClickRepportData clickRepportData) {
        this.clickRepportData=clickRepportData;
    }

    /**
     * Handles taps on any icon: reports the tap, then shows the countdown tip while isCountDown is
     * set, otherwise hands the bean to ControlScoreBeanShow.controlShow.
     */
    class IconClick implements OnClickListener {

        private ScoreBean.FilmBean filmBean;
        public IconClick(ScoreBean.FilmBean filmBean) {
            this.filmBean=filmBean;
        }
        @Override
        public void onClick(View v) {
            // Fast repeat clicks are dropped but still logged to the SensorsData click tracker.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (clickRepportData!=null){
                clickRepportData.clickRightEdgeButton(filmBean.title);
                // Only the praise icon sends its title as the good/bad report; the others send an
                // empty string.
                if (filmBean.actionType==2){
                    clickRepportData.clickGoodOrBad(filmBean.title);
                }else {
                    clickRepportData.clickGoodOrBad("");
                }

            }

            if (filmBean.isCountDown){
                if (!TextUtils.isEmpty(filmBean.countDownTip)){
                    ToastUtil.showToast(context,filmBean.countDownTip);
                }
                if (clickRepportData!=null){
                    clickRepportData.clickEdgeChildButton(filmBean.title,"");
                }

            }else {
                // The callback's title is forwarded as the child title together with the icon's
                // own title.
                ControlScoreBeanShow.controlShow(context, filmBean, null, new ControlScoreBeanShow.IButtonClick() {
                    @Override
                    public void onClick(String postion, String title) {
                        if (clickRepportData!=null){
                            clickRepportData.clickEdgeChildButton(filmBean.title,title);
                        }
                    }

                    @Override
                    public void onAlertCancelClick() {

                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has nulled the handler, a reattach recreates it if the four-argument
        // setData ran; messages posted before the detach are not restored.
        if (myHandler==null&&superLikeLayout!=null){
            myHandler = new MyHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching resets the tap streak and removes all pending FIRST_DOWN, LONG_DOWN and
        // START_COUNT_DOWN messages before dropping the handler; the Timer is cancelled to stop
        // count polling.
        isClick=true;
        clickContinueNum=1;
        if (myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
            myHandler=null;
        }
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }


    /**
     * Fetches the film's praise count and writes it to the counter label on the main thread;
     * called every five seconds from the Timer thread.
     */
    public void getPraiseNum() {
        //获取点赞数
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getInteractionInfo(new GetParamsUtill().add("filmId",filmId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PraiseNumBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<PraiseNumBean> s) {
                        if (s!=null&&s.success()){
                            int praiseNum = s.data.praiseNum;
                            if (praiseNumTv!=null){
                                // Counts above 9999 are shown in units of 10000 with one truncated
                                // decimal: 123456 gives i 12, j 3 and "12.3w+"; 50000 gives j 0
                                // and "5w+".
                                if (praiseNum>9999){
                                    int i = praiseNum / 10000;
                                    int j = praiseNum % 10000/1000 ;
                                    if (j==0){
                                        praiseNumTv.setText(String.format("%dw+",i));
                                    }else {
                                        praiseNumTv.setText(String.format("%d.%dw+",i,j));
                                    }
                                }else {
                                    praiseNumTv.setText(String.valueOf(praiseNum));
                                }


                            }

                        }

                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Reports one praise with film id, playback second and streak number, then adds 1 to the label
     * locally instead of refetching.
     */
    public void addPraise() {
        long videoProgress;
        if (sVideoView!=null){
            // Divided by 1000 and truncated, the same unit createView compares against countDown.
            videoProgress = sVideoView.getCurrentPosition()/1000;
        }else {
            videoProgress=0;
        }
        //点赞上报
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .goToInteraction(new GetParamsUtill().add("filmId",filmId)
                        .add("type","1").add("progress",""+ videoProgress)
                        .add("clickNum",""+clickContinueNum)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean s) {


                        if (praiseNumTv!=null){
                            String string = praiseNumTv.getText().toString();
                            // Only a plain number is incremented, e.g. "42" becomes "43"; a "w+"
                            // label stays as is, and text that does not parse, such as an empty
                            // label before the first fetch, is caught and left unchanged.
                            if (!string.contains("w")){
                                try {
                                    Integer integer = Integer.valueOf(string);
                                    praiseNumTv.setText(""+(integer+1));
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    //点赞动画
    public void showPraisePop() {
        // A new popup is built per call and dismissed by the animator listener when the 1.5 s
        // animation ends or is cancelled.
        PopupWindow popupWindow = new PopupWindow(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.big_praise);


        AnimatorSet bouncer = new AnimatorSet();
        // Both axes scale from 0 to 1, overshoot to 1.2 and settle at 1 while alpha fades in and
        // back out, all over the same 1500 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX",0,1, 1.2f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY",0, 1, 1.2f, 1);
        ObjectAnimator animatorH = ObjectAnimator.ofFloat(imageView, "alpha", 0F, 1F,0F);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(imageView);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        int[] pos=new int[2];
        if (action2!=null){
            action2.getLocationInWindow(pos);
            int i = pos[0];
            ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(imageView, "translationX", 0, -400, -300);
            bouncer.setDuration(1500);
            bouncer.playTogether(animatorX,animatorY,animatorH);
            LogUtils.e("pos",action2.getMeasuredWidth()+"--->"+pos[0]+"--->"+pos[1]+"---"+ ScreentUtils.getScreenWidth(context));
            // Anchored to superLikeLayout at top-right: the x offset is this layout's measured
            // width plus 100 px from the right edge, and y is the praise icon's top in the window.
            popupWindow.showAtLocation(superLikeLayout, Gravity.RIGHT|Gravity.TOP, getMeasuredWidth()+100, pos[1]);

            bouncer.start();
            bouncer.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }

    }

    /**
     * Processes the three message codes; it shares isClick and clickContinueNum with the touch
     * handler and builds the icons for START_COUNT_DOWN.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case FIRST_DOWN:
                    LogUtils.i("MyHandler","--->FIRST_DOWN");
                    // While the finger stays down this reposts itself every 100 ms, so a long
                    // press launches about ten like animations per second until ACTION_UP or
                    // ACTION_CANCEL removes it.
                    superLikeLayout.launch(msg.arg1,msg.arg2);
                    Message message = obtainMessage();
                    message.what=msg.what;
                    message.arg1=msg.arg1;
                    message.arg2=msg.arg2;
                    sendMessageDelayed(message,100);
                    break;

                case LONG_DOWN:
                    isClick=true;
                    clickContinueNum=1;
                    break;

                case START_COUNT_DOWN:
                    // Without a player nothing is built or polled.
                    if (sVideoView!=null){
                        long videoProgress = sVideoView.getCurrentPosition() / 1000;
                        //创建View
                        createView(filmBeans,videoProgress);
                        // The Timer fires at once and then every 5000 ms on its own thread;
                        // getPraiseNum moves the label update to the main thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //获取点赞数
                                getPraiseNum();
                            }
                        }, new Date(),1000*5);
                    }

                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Countdown length in the same unit as the playback second passed to createView; 0 means no
     * countdown icon was built.
     */
    private long countTotalTime=0;
    /**
     * Pauses only while playback is still before the countdown's end; resumeCountDown uses the
     * same test.
     */
    public void pauseCountDown(){
        if (countDownTimer!=null){
            if (sVideoView!=null&&sVideoView.getCurrentPosition()/1000<countTotalTime){
                countDownTimer.pause();
            }

        }
    }

    public void resumeCountDown(){
        if (countDownTimer!=null){
            if (sVideoView!=null&&sVideoView.getCurrentPosition()/1000<countTotalTime){
                countDownTimer.resume();
            }

        }

    }

    /**
     * Example: with countTotalTime 30, progress 12 sends 18 to onInterval; progress 30 or more
     * calls onFinish once and clears the listener, so later calls do nothing.
     */
    public void setProgressTime(long progress) {

        LogUtils.e("countdown","--->"+progress);

        if (countDownTimerListener!=null){
            if (countTotalTime>0){
                if (countTotalTime>progress){
                    countDownTimerListener.onInterval((countTotalTime-progress));
                }else {
                    // 倒计时结束,回调完成后不再回调
                    countDownTimerListener.onFinish();
                    LogUtils.e("countdown","--->+onFinish");
                    countDownTimerListener=null;
                }
            }
        }
    }

    /**
     * Single listener slot, set by createView for the countdown label.
     */
    private ICountDownTimerListener countDownTimerListener;
    private void setCountDownTimerListener(ICountDownTimerListener listener) {
        this.countDownTimerListener=listener;
    }
    public interface ICountDownTimerListener{
        void onInterval(long l);
        void onFinish();
    }

    /**
     * Report callbacks set by setChildClickListener: icon taps, child choices, good/bad titles,
     * and showControlView(true) on each press of the praise icon.
     */
    public interface IClickRepportData{
        void clickRightEdgeButton(String title);
        void clickEdgeChildButton( String title,String childTitle);
        void clickGoodOrBad(String title);
        void showControlView(boolean show);
    }
}
