/*
 * Shows queued push messages one at a time in a popup placed above a given button view.
 * pullMessage replaces the queue and addMessage appends to it. loopShowBubble starts a background
 * thread that takes one bean roughly every 7 seconds and posts setBubbleData and showBubble to the
 * UI thread, where each popup dismisses itself after 5 seconds. The volatile isLoop flag, changed
 * by pause/start and by navigating button actions, stops the consumer. loopGeneration makes each
 * new thread retire older ones. The Context must be an Activity, because the thread casts it to
 * call runOnUiThread, and parseJumpRoom casts it to BaseActivity.
 */
package cn.melvono.mingzhi.motv.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class MainShowBubble {
    //上下文
    private Context mContext;
    //主按键控件
    private View mBtView;
    //气泡弹框
    private PopupWindow popupWindow;
    //气泡布局
    private View popBubbleView;
    //推送图片
    private ImageView bubbleOther;
    //推送卡券相关控件
    private RelativeLayout bubbleTicketRl;
    private ImageView bubbleTicket;
    private ImageView bubbleTicketMore;
    //推送用户相关控件
    private RelativeLayout bubbleUserRl;
    private CircleImageView bubbleUser;
    private ImageView bubbleUserMore;
    //推送标题
    private TextView bubbleTitle;
    //推送详情
    private TextView bubbleDetail;
    //右侧按钮
    private TextView bubbleRightClick;
    //左侧按钮（可无）
    private TextView bubbleLeftClick;
    //是否正在弹框
    private volatile boolean isLoop = true;
    //当前消费线程的序号
    private volatile int loopGeneration;
    //队列
    private BlockingQueue<ReadPointBean> blockingQueue = new LinkedBlockingDeque<>();

    /**
     * The popup starts empty; its content view, size and animation are only set the first time a
     * bubble is shown.
     */
    public MainShowBubble(Context context, View btView) {
        this.mContext = context;
        this.mBtView = btView;
        popupWindow = new PopupWindow();
        //初始化布局
        initBubbleView();
    }

    /**
     * 初始化布局
     */
    private void initBubbleView() {
        // Inflated without a parent; the PopupWindow supplies width and height later in
        // showMainBubblePopView.
        popBubbleView = LayoutInflater.from(mContext).inflate(R.layout.main_bubble_layout, null);
        bubbleOther = popBubbleView.findViewById(R.id.bubble_other);
        bubbleTicketRl = popBubbleView.findViewById(R.id.bubble_ticket_rl);
        bubbleTicket = popBubbleView.findViewById(R.id.bubble_ticket);
        bubbleTicketMore = popBubbleView.findViewById(R.id.bubble_ticket_more);
        bubbleUserRl = popBubbleView.findViewById(R.id.bubble_user_rl);
        bubbleUser = popBubbleView.findViewById(R.id.bubble_user);
        bubbleUserMore = popBubbleView.findViewById(R.id.bubble_user_more);
        bubbleTitle = popBubbleView.findViewById(R.id.bubble_title);
        bubbleDetail = popBubbleView.findViewById(R.id.bubble_detail);
        bubbleRightClick = popBubbleView.findViewById(R.id.bubble_right_click);
        bubbleLeftClick = popBubbleView.findViewById(R.id.bubble_left_click);
    }

    /**
     * 放入消息进队列
     */
    public void pullMessage(List<ReadPointBean> beans, boolean isResumed) {
        // Clears the queue before checking the list, so an empty list empties the queue, starts
        // nothing, and makes a running thread exit at its next size check.
        blockingQueue.clear();
        if (beans.size() < 1) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            try {
                blockingQueue.put(beans.get(i));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If isLoop is false after a pause, the new thread stops at its first check and the
        // messages wait for startShwoBubble.
        if (isResumed) {
            loopShowBubble();
        }
    }

    /**
     * 循环取出队列中的数据
     */
    private void loopShowBubble() {
        // Each call starts a new thread and retires any earlier one. It ends once the queue is
        // empty, a newer thread has been started, or isLoop is false at the top of an iteration.
        final int generation = ++loopGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The size is checked before poll, so the queue can be emptied in between, for
                // example by clearBubbleList; the null check below covers that case.
                while (blockingQueue.size() > 0 && generation == loopGeneration) {
                    if (isLoop) {
                        try {
                            ReadPointBean bean = blockingQueue.poll();
                            if (bean == null) {
                                break;
                            }
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Content is filled before the popup is shown, so showBubble
                                    // opens with this bean's data.
                                    setBubbleData(bean);
                                    showBubble(bean);
                                }
                            });
                            // Logs how many messages are left after this one was taken.
                            LogUtils.e("MainShowBubble", "" + blockingQueue.size());
                            //7秒间隔
                            Thread.sleep(7000);
                        } catch (InterruptedException e) {
                            // An interrupt only logs; the loop goes on to its next check.
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 为弹框设置数据
     */
    private void setBubbleData(ReadPointBean bean) {
        // iconType 3 shows the ticket image, 2 the round user avatar, and any other value the
        // plain image. Within the ticket and user layouts, tipType 2 adds the "more" icon.
        switch (bean.iconType) {
            case 3:
                bubbleOther.setVisibility(View.GONE);
                bubbleTicketRl.setVisibility(View.VISIBLE);
                bubbleUserRl.setVisibility(View.GONE);
                if (2 == bean.tipType) {
                    bubbleTicketMore.setVisibility(View.VISIBLE);
                } else {
                    bubbleTicketMore.setVisibility(View.GONE);
                }
                ImageLoadProxy.into(mContext, bean.iconUrl, null, bubbleTicket);
                break;
            case 2:
                bubbleOther.setVisibility(View.GONE);
                bubbleTicketRl.setVisibility(View.GONE);
                bubbleUserRl.setVisibility(View.VISIBLE);
                if (2 == bean.tipType) {
                    bubbleUserMore.setVisibility(View.VISIBLE);
                } else {
                    bubbleUserMore.setVisibility(View.GONE);
                }
                ImageLoadProxy.into(mContext, bean.iconUrl, null, bubbleUser);
                break;
            default:
                bubbleOther.setVisibility(View.VISIBLE);
                bubbleTicketRl.setVisibility(View.GONE);
                bubbleUserRl.setVisibility(View.GONE);
                ImageLoadProxy.into(mContext, bean.iconUrl, null, bubbleOther);
                break;
        }
        // An empty title or content leaves the text from the previous bubble in place, because
        // these views are reused.
        if (!TextUtils.isEmpty(bean.title)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bubbleTitle.setText(Html.fromHtml(bean.title, Html.FROM_HTML_MODE_COMPACT));
            } else {
                bubbleTitle.setText(Html.fromHtml(bean.title));
            }
        }
        if (!TextUtils.isEmpty(bean.content)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bubbleDetail.setText(Html.fromHtml(bean.content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                bubbleDetail.setText(Html.fromHtml(bean.content));
            }
        }

        // Only buttonType 2 shows the secondary button. The main button text is always set.
        if (2 == bean.buttonType) {
            bubbleLeftClick.setVisibility(View.VISIBLE);
            bubbleLeftClick.setText(bean.subButtonText);
        } else {
            bubbleLeftClick.setVisibility(View.GONE);
        }
        bubbleRightClick.setText(bean.mainButtonText);
        // The listeners are replaced for every bean and capture that bean. A fast repeat click is
        // only tracked and ignored. Action 2 stops the loop before navigating. Action 1 or any
        // other value only dismisses.
        bubbleLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!TextUtils.isEmpty(bean.subButtonTarget)) {
                    switch (bean.subButtonAction) {
                        case 1:
                            break;
                        case 2:
                            isLoop = false;
                            Nav.toUri(mContext, bean.subButtonTarget);
                            break;
                    }
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same flow as the left button, except action 2 goes through parseJumpRoom instead of
        // Nav.toUri.
        bubbleRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!TextUtils.isEmpty(bean.mainButtonTarget)) {
                    switch (bean.mainButtonAction) {
                        case 1:
                            break;
                        case 2:
                            isLoop = false;
                            parseJumpRoom(bean.mainButtonTarget);
                            break;
                    }
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void parseJumpRoom(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost())) {
            // Returns before the tracking point below is recorded.
            return;
        }
        switch (uri.getHost()) {
            case "premiereFieldPlayer"://播放器
            case "specialFieldPlayer"://播放器
            case "kolMovieHall"://明星见面会
            case "privateMovieHall"://私密见面会
            case "privateMovieField"://私密影院
            case "kolCelebrate"://庆功宴
            case "premiereCelebrate"://庆功宴
            case "specialCelebrateEcho"://庆功宴
            case "specialCelebrate"://庆功宴
            case "kolEcho"://独家回音
            case "premiereEcho"://独家回音
            case "specialMovieFieldEcho"://独家回音
            case "kolMovieField"://独家首映
            case "premiereField"://独家首映
            case "specialMovieField"://独家首映
                // The roomId query parameter is null if the URL has none.
                LivePlayerRequestCotroller livePlayerRequestCotroller = new LivePlayerRequestCotroller(((BaseActivity) mContext), uri.getQueryParameter("roomId"));
                livePlayerRequestCotroller.roomAccess();
                break;
            default:
                Nav.toUri(mContext, url);
                break;
        }
        // Recorded after either branch, but not when the host is empty.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "spt").put("start", "spt.xbxxt").put("event", "1").put("end", "0").getMap());
    }

    /**
     * 显示在主按钮上方
     */
    private void showBubble(ReadPointBean bean) {
        // The 5-second dismiss is shorter than the 7-second loop interval, so each bubble normally
        // closes before the next arrives. If the popup is still showing, the new data is applied
        // but no new timer starts.
        if (!popBubbleView.isShown()) {
            showMainBubblePopView();
            //5s后消失
            RxScheduler.doOnUIThreadDelay(5 * 1000, new RxScheduler.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // Checked again because a button click may already have dismissed the popup.
                    if (popBubbleView.isShown()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    private void showMainBubblePopView() {
        popupWindow.setContentView(popBubbleView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.main_bubble_anim);
        // Adds 7dp of padding above the content and 25dp below it.
        popBubbleView.setPadding(0, BaseSystemUtils.dip2px(mContext, 7f), 0, BaseSystemUtils.dip2px(mContext, 25f));
        // Positioning is deferred with post so the button has been laid out before its screen
        // position is read.
        mBtView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mBtView.getLocationOnScreen(location);
                // Full-width popup at x 0, with its top 120dp above the button's top on screen.
                popupWindow.showAtLocation(mBtView, Gravity.NO_GRAVITY, 0, location[1] - BaseSystemUtils.dip2px(mContext, 120f));
            }
        });
    }

    /**
     * 暂停弹出推送
     */
    public void pauseShowBubble() {
        // Only clears the flag. A running thread sees it after its current 7-second sleep, and a
        // bubble already posted still shows.
        isLoop = false;
    }

    /**
     * 开始弹出推送
     */
    public void startShwoBubble() {
        // The flag is set true again right away, so the earlier thread is retired by the
        // generation change in loopShowBubble, not by the pause.
        pauseShowBubble();
        isLoop = true;
        loopShowBubble();
    }

    /**
     * 放入最新消息
     */
    public void addMessage(ReadPointBean targetBean, boolean isResumed) {
        // Adds the message to the existing queue without clearing it, then starts or pauses the
        // loop.
        try {
            blockingQueue.put(targetBean);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The new thread polls the head of the queue, which is this message only if the queue was
        // otherwise empty.
        if (isResumed) {
            startShwoBubble();
        } else {
            pauseShowBubble();
        }
    }

    /**
     * 清空待弹出的消息队列
     */
    public void clearBubbleList() {
        // A running thread exits at its next size check once the queue is empty.
        blockingQueue.clear();
    }

    /**
     * 获取是否正在弹框
     */
    public boolean isLooping() {
        // Returns the flag alone. It starts true and can be true when no thread is running or the
        // queue is empty.
        return isLoop;
    }

    public void dismissPopWindow() {
        // Dismisses only when the content is on screen; otherwise does nothing.
        if (popBubbleView.isShown()) {
            popupWindow.dismiss();
        }
    }
}
