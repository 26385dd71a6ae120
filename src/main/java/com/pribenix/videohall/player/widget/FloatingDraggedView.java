/*
 * Keeps a draggable countdown badge inside this FrameLayout and a per-second task timer behind it.
 * A ViewDragHelper captures only the badge view `layout`, keeps it inside the parent while
 * dragging, and snaps it to the left or right edge on release. Touch events reach the helper
 * through onInterceptTouchEvent and onTouchEvent, and computeScroll drives the snap animation
 * frame by frame. The badge's x/y go to SharedPreferences on every move and on detach, and each
 * layout pass reads them back so the badge reappears where it was left. startDownTimer updates the
 * text and progress bar each second, tracks progress in taskState and notifies countdownListener
 * when time runs out.
 */
package com.pribenix.videohall.player.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.passport.mvp.listener.CountdownListener;
import com.pribenix.videohall.R;
import com.pribenix.videohall.utils.DowntimeTaskState;

import java.util.HashMap;
import java.util.Map;

public class FloatingDraggedView extends FrameLayout {
    private static final String TAG = "FloatingDraggedView";
    /**
     * 视图拖拽辅助类
     */
    ViewDragHelper dragHelper;
    /**
     * Preference keys for the saved badge position; a missing key reads back as -1, which
     * restorePosition treats as never saved.
     */
    public static final String KEY_FLOATING_X = "KEY_FLOATING_X";
    public static final String KEY_FLOATING_Y = "KEY_FLOATING_Y";
    View layout;

    LinearLayout downTimeLayout;
    TextView downTimeTv;
    TextView downTimeTaskCount;
    ImageView downTimeLogo;
    ProgressBar downTimePb;
    SharedPreferences sp;
    public DowntimeTaskState taskState = DowntimeTaskState.STATE_IDLE;
    SharedPreferences.Editor editor;

    /**
     * Only set by startDownTimer; stays null until then, which cancelDowntimeTask checks for.
     */
    private CountDownTimer timer;
    private float mLastX;
    private float mLastY;
    public boolean taskIsFinish;

    public CountdownListener countdownListener;

    public FloatingDraggedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated badge is added as this view's child, so it is the view the drag helper may
        // capture.
        layout = LayoutInflater.from(context).inflate(R.layout.downtime_layout, this, false);
        addView(layout);
        init();
    }

    public FloatingDraggedView(Context context, View item) {
        super(context);
        // Unlike the attribute constructor, the given view is not passed to addView here; it only
        // becomes the view that findViewById and tryCaptureView work on.
        layout = item;
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout puts the child back at its default place, so the saved position is
        // applied after every layout pass. Because savePosition runs on every drag move, a
        // relayout mid-drag lands on the latest position.
        restorePosition();
    }

    void init() {
        // The preference file name is fixed, so every instance reads and writes the same saved
        // position.
        sp = getContext().getSharedPreferences("FloatingDraggedView", Context.MODE_PRIVATE);
        editor = sp.edit();
        downTimeLayout = layout.findViewById(R.id.ll_down);
        downTimeTv = layout.findViewById(R.id.tv_downtime);
        downTimeLogo = layout.findViewById(R.id.iv_downtime_logo);
        downTimePb = layout.findViewById(R.id.time_progress);
        downTimeTaskCount = layout.findViewById(R.id.tv_task_count);
        //初始化,参数是灵敏度
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            /**
             * 尝试捕获子View
             * @param child 触摸到的View
             * @param pointerId 触摸点Id
             * @return
             */
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                //返回true表示捕获触摸到的View，设置可拖动
                LogUtils.i(TAG, "tryCaptureView:" + child + "," + pointerId);
                // Any other child touched is ignored, so only the badge can be dragged.
                return child == layout;//只能拖动子控件
            }

            /**
             * 修正子View的竖直坐标值
             * @param child 拖动的View
             * @param top 建议的值
             * @param dy 位移变化率
             * @return top表示不修正
             */
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                LogUtils.i(TAG, "clampViewPositionVertical:" + child + "," + top + "," + dy);
                // Keeps the badge fully inside the parent, e.g. parent height 1000 and badge 100:
                // a proposed top of 950 becomes 900, and -20 becomes 0.
                if (top > getHeight() - child.getMeasuredHeight()) {
                    top = getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    top = 0;
                }
                return top;
            }

            /**
             * 修正子View的水平坐标值
             * @param child 拖动的View
             * @param left 建议的值
             * @param dx 位移变化率
             * @return left表示不修正
             */
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                LogUtils.i(TAG, "clampViewPositionHorizontal:" + child + "," + left + dx);
                // Same clamp on the x axis, against the parent width and the badge width.
                if (left > getWidth() - child.getMeasuredWidth()) {
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }
                return left;
            }

            /**
             * 设置View拖动的范围，返回一个大于0的值即可
             * @param child 拖动的View
             * @return
             */
            @Override
            public int getViewVerticalDragRange(View child) {
                LogUtils.i(TAG, "getViewVerticalDragRange:" + child);
                // ViewDragHelper starts a drag past the touch slop only when this range is above
                // zero, so a badge as tall as the parent cannot be dragged vertically.
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            /**
             * 拖动时会回调（可以做一些监听的事件）
             * @param changedView 位置改变的View
             * @param left 更新的左边距
             * @param top 更新的上边距
             * @param dx 水平位置的变化量
             * @param dy 竖直位置的变化量
             */
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                LogUtils.i(TAG, "onViewPositionChanged:" + changedView + "," + left + "," + top + "," + dx + "," + dy);
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Runs for finger moves and for each frame of the snap animation, so the final
                // snapped spot is what ends up stored.
                savePosition();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                LogUtils.i(TAG, "onViewDragStateChanged:" + state);
                super.onViewDragStateChanged(state);
                // STATE_SETTLING has no case, so the shrunken, text-less look stays during the
                // snap animation and the full badge returns only at idle.
                switch (state) {
                    case ViewDragHelper.STATE_IDLE:
                        downTimeLayout.setBackgroundResource(R.drawable.down_time_rectange_yellow);
                        downTimeTv.setVisibility(VISIBLE);
                        downTimeTaskCount.setVisibility(VISIBLE);
                        downTimeLogo.setAlpha(1f);
                        downTimeLogo.setScaleX(1f);
                        downTimeLogo.setScaleY(1f);

                        break;
                    case ViewDragHelper.STATE_DRAGGING:
                        downTimeLayout.setBackground(null);
                        downTimeTv.setVisibility(GONE);
                        downTimeTaskCount.setVisibility(GONE);
                        downTimeLogo.setAlpha(0.5f);
                        downTimeLogo.setScaleX(0.8f);
                        downTimeLogo.setScaleY(0.8f);
                }
            }

            /**
             * 手指抬起时回调，用于自动吸附到边缘
             * @param releasedChild 手指松开时的子View
             * @param xvel x方向的速度，像素/s
             * @param yvel y方向的速度，像素/s
             */
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                LogUtils.i(TAG, "onViewReleased:" + releasedChild + "," + xvel + "," + yvel);
                super.onViewReleased(releasedChild, xvel, yvel);
                if (releasedChild == layout) {
                    float finalLeft;
                    int finalTop;
                    float getX = layout.getX();
                    float getY = layout.getY();
                    // Compares the badge's x with the parent midpoint minus half the badge width,
                    // i.e. centre against centre. With parent 1080 and badge 200 the threshold is
                    // 440: x 300 snaps to 0, x 500 snaps to 880.
                    if (getX < (getMeasuredWidth() / 2f - releasedChild.getMeasuredWidth() / 2f)) {
                        finalLeft = 0;
                        // Near the top (less than two badge heights) the badge is pinned 120dp
                        // down. Near the bottom it sits 100dp above the bottom edge. Otherwise it
                        // keeps its current y.
                        if (getY < releasedChild.getMeasuredHeight() * 2) {
                            finalTop = DensityUtil.dp2px(120);
                        } else if (getY > getMeasuredHeight() - releasedChild.getMeasuredHeight() * 2) {
                            finalTop = getMeasuredHeight() - releasedChild.getMeasuredHeight() - DensityUtil.dp2px(100);
                        } else {
                            finalTop = (int) getY;
                        }
                    } else {
                        // Right edge: parent width minus badge width.
                        finalLeft = getMeasuredWidth() - releasedChild.getMeasuredWidth();
                        if (getY < releasedChild.getMeasuredHeight() * 2) {
                            finalTop = DensityUtil.dp2px(120);
                        } else if (getY > getMeasuredHeight() - releasedChild.getMeasuredHeight() * 2) {
                            finalTop = getMeasuredHeight() - releasedChild.getMeasuredHeight() - DensityUtil.dp2px(100);
                        } else {
                            finalTop = (int) getY;
                        }
                    }
                    // smoothSlideViewTo only starts the scroller; invalidate leads to
                    // computeScroll, which moves the view step by step.
                    dragHelper.smoothSlideViewTo(releasedChild, (int) finalLeft, finalTop);
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also saves when the view leaves the window, so the last position is stored even without
        // a drag.
        savePosition();
    }

    void savePosition() {
        float X = layout.getX();
        float Y = layout.getY();
        editor.putFloat(KEY_FLOATING_X, X);
        editor.putFloat(KEY_FLOATING_Y, Y);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    public void setCountDownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(TAG, "onAttachedToWindow");
    }

    /**
     * 恢复小悬浮窗的位置
     */
    public void restorePosition() {
        // -1 means nothing was saved. The default is only used when both coordinates are -1.
        float X = sp.getFloat(KEY_FLOATING_X, -1);
        float Y = sp.getFloat(KEY_FLOATING_Y, -1);
        if (X == -1 && Y == -1) {
            // Default is the right edge, two thirds down. E.g. parent 1080x1920 and badge 200 wide
            // gives X 880, Y 1280.
            X = getMeasuredWidth() - layout.getMeasuredWidth();
            Y = (getMeasuredHeight() * 2 / 3);
        }
        // Places the badge directly at its measured size, overriding whatever position FrameLayout
        // gave it.
        layout.layout((int) X, (int) Y, (int) X + layout.getMeasuredWidth(), (int) Y + layout.getMeasuredHeight());
    }

    //--------------------------------------触摸分发到dragHelper----------------------------------------------------------------------------------------------

    /**
     * 由dragHelper，判断是否拦截？
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // The result of super is ignored; only the helper decides whether this view takes over the
        // gesture from the badge.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 由dragHelper，处理触摸
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 不断调用平滑移动View
     */
    @Override
    public void computeScroll() {
        // continueSettling(true) moves the view one step and returns false once the snap has
        // ended, which stops the invalidate loop.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * 开启倒计时任务
     */
    public void startDownTimer(int total, String taskName) {
        LogUtils.i(TAG, "totaltime-->" + total);
        // Progress runs from 0 to total, counting elapsed seconds.
        downTimePb.setMax(total);
        // total is in seconds; the timer runs total*1000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //更新倒计时tv进度
                int time = (int) millisUntilFinished / 1000;
                int progress = total - time;
                LogUtils.i(TAG, "onTick-->" + progress);
                setTaskShowTv(String.format(getResources().getString(R.string.downtime_text), time));
                downTimePb.setProgress(progress);
                // The state becomes running on the first tick, not when start() is called.
                taskState = DowntimeTaskState.STATE_RUNNING;
            }

            @Override
            public void onFinish() {
                // taskState becomes STATE_FINISH only when a listener is set; otherwise it stays
                // STATE_RUNNING after the timer ends.
                if (countdownListener != null) {
                    countdownListener.timeOnFinish("");
                    taskState = DowntimeTaskState.STATE_FINISH;
                }
            }

        };
        timer.start();
        Map<String, Object> map = new HashMap<>();
        map.put("task_name", taskName);
        // The analytics event fires once per start, carrying the task name.
        PribenixAgent.montiorSensors().track("task_timing_begin", ArmsUtils.warpMap(map));
    }

    //更新倒计时tv
    public void setTaskShowTv(String message) {
        downTimeTv.setText(message);
    }

    //更新任务完成
    public void controlTaskCount(int complete, int allTaskCount) {
        downTimeTaskCount.setText(String.format(getResources().getString(R.string.downtime_task_count), complete, allTaskCount));
        // Equal counts mark the task done, including 0 of 0. The bar is filled to its max and
        // taskIsFinish is set.
        if (complete == allTaskCount) {
            downTimeTv.setText("任务完成");
            downTimePb.setProgress(downTimePb.getMax());
            taskIsFinish = true;
        }
    }

    //断开任务
    public void cancelDowntimeTask() {
        // The state is reset even when no timer was ever started; the progress reset and cancel
        // happen only if one was.
        taskState = DowntimeTaskState.STATE_IDLE;
        if (timer != null) {
            downTimePb.setProgress(0);
            timer.cancel();
        }
    }
}
