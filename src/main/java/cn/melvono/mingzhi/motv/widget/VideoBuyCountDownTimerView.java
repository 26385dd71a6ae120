/*
 * Counts down a remaining time in whole minutes and shows it in a text row. setTimeData starts a
 * java.util.Timer, and each background tick posts to the UI thread and subtracts 60 seconds. At
 * zero or below, the row is hidden and a TimerCompleteEvent is posted on the default EventBus.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.event.TimerCompleteEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * @Description:计时布局
 */
public class VideoBuyCountDownTimerView extends LinearLayout {

    private LinearLayout llTime;
    private TextView timeTv;
    private Timer timer;
    /**
     * Delay before the first tick; later ticks come every 60000 ms.
     */
    private int delayTime = 60000;
    private int[] left;// the running countdown; one stopped by a detach goes on at the next attach

    public VideoBuyCountDownTimerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoBuyCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_sku_timer_view, this, true);
        llTime = view.findViewById(R.id.ll_time);
        timeTv = view.findViewById(R.id.time_tv);
        timer = new Timer();
    }

    /**
     * For example, 150 shows 2分钟. One minute later 90 remains and shows 1分钟. After the second tick
     * 30 remains and shows empty text, since no whole minute is left. The third tick reaches -30
     * and ends the countdown.
     */
    public void setTimeData(int seconds) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            final Timer current = new Timer();
            timer = current;
            final int[] remaining = {seconds};//剩余时间，单位是秒
            left = remaining;
            llTime.setVisibility(View.VISIBLE);
            if (remaining[0] < 60) {
                timeTv.setText(" 小于1分钟");
                // Under a minute, the first tick waits the remaining seconds: 45 gives 45000 ms,
                // and that tick ends the countdown at -15. A negative input ticks at once.
                delayTime = Math.max(seconds, 0) * 1000;
            } else {
                delayTime = 60000;
                timeTv.setText(getStringTime(remaining[0]));
            }
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's thread, so the update is posted to the
                    // view's thread and remaining is changed only there.
                    VideoBuyCountDownTimerView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops ticks from a timer that a later setTimeData replaced or a
                            // detach cleared.
                            if (timer != current) {
                                return;
                            }
                            remaining[0] = remaining[0] - 60;
                            timeTv.setText(getStringTime(remaining[0]));
                            if (remaining[0] <= 0) {
                                // A cancelled Timer accepts no new tasks, so a later
                                // setTimeData call starts a new Timer.
                                timer.cancel();
                                llTime.setVisibility(View.GONE);
                                EventBus.getDefault().post(new TimerCompleteEvent());
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, delayTime, 60000);//每隔60000毫秒更新一次
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // At first attach the timer from initView is still set, so nothing restarts. After a
        // detach, the countdown restarts from the saved seconds with a fresh first-tick delay, not
        // the old phase.
        if (timer == null && left != null && left[0] > 0) {
            setTimeData(left[0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private String getStringTime(int cnt) {
        // Splits seconds into days, hours and minutes, skipping zero parts and dropping leftover
        // seconds; 90061 gives 1天1小时1分钟.
        int day = cnt / (24 * 3600);
        int hour = (cnt - day * 24 * 3600) / 3600;
        int minute = (cnt - day * 24 * 3600 - hour * 3600) / 60;
        StringBuffer sb = new StringBuffer();
        if (day != 0) {
            sb.append(day);
            sb.append("天");
        }
        if (hour != 0) {
            sb.append(hour);
            sb.append("小时");
        }
        if (minute != 0) {
            sb.append(minute);
            sb.append("分钟");
        }
        return sb.toString();
    }


}
