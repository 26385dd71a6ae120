/*
 * Keeps one shared queue of in-app notice bars and shows them one at a time as MessageBarView
 * dialogs on the current activity. setContext must be called as each activity comes forward. It
 * records the activity, checks whether the activity's route host is on a stored block list, and
 * refetches the notice list when moving from a blocked page to an allowed one. Fetched or pushed
 * notices go into a top queue or a normal queue, and each bar calls back when it closes so the
 * next one is shown. While a fetched batch is still being shown, single pushed notices are dropped
 * until its count reaches zero.
 */
package com.pribenix.baseui.view.messgebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseui.bean.MessageBarBean;
import com.pribenix.baseui.bean.MessageBarBean.NotifiactionListBean;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.view.utils.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MessageBarController {

    /**
     * Whether the previous page passed to setContext was blocked; compared with toPageFlag to spot
     * a move from a blocked page to an allowed one.
     */
    private boolean fromPageFlag = false;
    /**
     * True when the current activity's host is in the block list; while true, loopMessageBarList
     * shows nothing and queued notices wait.
     */
    private boolean toPageFlag = false;

    /**
     * Number of bars from the last fetched batch not yet closed; each close decrements it, and
     * reaching zero reopens single-notice intake.
     */
    private int tipListSize = 0;
    /**
     * Gate for the single-notice addMessage: when false, pushed notices are dropped, not queued.
     */
    private boolean openMessageList = false;
    private static volatile MessageBarController instance = null;

    /**
     * Top notices are appended and taken from the front, so they show first-in first-out and
     * always before any normal notice.
     */
    private List<NotifiactionListBean> topQueue;//置顶队列
    /**
     * Normal notices are inserted at index 0 and also taken from index 0, so the newest normal
     * notice shows first.
     */
    private List<NotifiactionListBean> normalQueue;//普通队列
    /**
     * Every created bar is added here, and only clearCache removes entries, matching them to an
     * activity via MessageBarView.getTag.
     */
    private List<MessageBarView> softList; //已显示的队列

    private Context mContext;
    /**
     * Notice most recently taken from a queue for display.
     */
    private NotifiactionListBean bean;

    /**
     * Counts global layout passes seen while waiting to show bars on the main page.
     */
    private int invalidateStatusBarHeight = 0;

    private MessageBarController() {
        try {
            topQueue = new ArrayList<>();
            normalQueue = new ArrayList<>();
            softList = new ArrayList<>();
            topQueue.clear();
            normalQueue.clear();
            softList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取消息条实例
    public static MessageBarController getInstance() {
        if (null == instance) {
            // Double-checked locking on a class object; instance is volatile, so the second null
            // check sees a fully built controller.
            synchronized (Singleton.class) {
                if (null == instance) {
                    instance = new MessageBarController();
                }
            }
        }
        return instance;
    }


    /**
     * Empties both waiting queues, leaving bars already shown alone, and reopens single-notice
     * intake.
     */
    public void clearBlockingQueueList() {
        topQueue.clear();
        normalQueue.clear();
        openMessageList = true;
    }

    public void setContext(Activity activity) {
        this.mContext = activity;
        LogUtils.e("MessageBarView", "mContext============" + mContext.getClass().getSimpleName());

        // Example: going from a blocked page (fromPageFlag true) to one whose host is not listed
        // (toPageFlag false) triggers a fresh fetch; any other pair only updates the flags.
        toPageFlag = canShowActivity();
        if (fromPageFlag && !toPageFlag) {
            loadMessageBarViewData();
        }
        fromPageFlag = toPageFlag;
    }

    /**
     * 用户显示提示条
     * 置顶Tip 应该加入置顶队列
     * 普通Tip 应该加入普通队列
     *
     * @param list
     */
    public void addMessage(List<NotifiactionListBean> list) {
        // Bars are dialogs and need an activity, so setContext must have run before this.
        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("The MessageBar Need Activity Context");
        }
        // Top notices keep list order; normal notices are each put at the front, so a list with
        // normal A then B shows B before A. An empty list returns before any display.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                NotifiactionListBean listBean = list.get(i);
                if (1 == listBean.noticeType) {
                    topQueue.add(listBean);
                } else {
                    normalQueue.add(0, listBean);
                }
            }
        } else {
            return;
        }
        // On the page whose host is "main", display waits for layout to settle; elsewhere the
        // first bar is shown at once.
        if ("main".equals(RouterMap.getHostByClass(mContext.getClass()))) {
            adaptationSomePhoneInvalidate(list);
        } else {
            loopMessageBarList();
        }
    }

    private void adaptationSomePhoneInvalidate(List<NotifiactionListBean> list) {
        final Activity layoutActivity = (Activity) mContext;
        layoutActivity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        invalidateStatusBarHeight++;
                        // Looks up the platform status_bar_height dimension by name.
                        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                                "dimen", "android");
                        int height = mContext.getResources().getDimensionPixelSize(resourceId);
                        // The first bar appears only on the fourth or later layout pass with a
                        // positive status bar height; the listener then removes itself, so it
                        // fires once.
                        if (height > 0 && invalidateStatusBarHeight > 3) {
                            LogUtils.e("MessageBarContoller", "height ======" + height) ;
                            loopMessageBarList();
                            layoutActivity.getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });

    }

    /**
     * 接收的消息加入队列并在界面线程展示
     *
     * @param messageBarBean
     */
    public void addMessage(NotifiactionListBean messageBarBean) {
        // Dropped while a fetched batch is still being shown or after refuseAddListModel.
        if (!openMessageList) {
            return;
        }
        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("The MessageBar Need Activity Context");
        }
        // A zero dwellTime becomes 3; MessageBarView multiplies it by 1000, so the bar stays 3000
        // ms.
        if (0 == messageBarBean.dwellTime) {
            messageBarBean.dwellTime = 3;
        }

        if (1 == messageBarBean.noticeType) {
            topQueue.add(messageBarBean);
        } else {
            normalQueue.add(0, messageBarBean);
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is a dialog, so building and showing it is posted to the activity's UI
                // thread.
                loopMessageBarList();
            }
        });
    }

    /**
     * Dismisses and forgets every bar created on an activity with the same simple class name as
     * the given one; bars from other activities stay listed.
     */
    public void clearCache(Activity activity) {
        try {
            LogUtils.e("MessageBarContoller", "start ====" + softList.size()) ;
            for (int i = 0; i < softList.size(); i++) {
                String className = softList.get(i).getTag().getClass().getSimpleName();
                String getClassName = activity.getClass().getSimpleName();

                LogUtils.e("MessageBarContoller", getClassName.equals(className) + "") ;
                if (getClassName.equals(className)) {
                    MessageBarView barView = softList.get(i);
                    if (barView != null && barView.isShowing()) {
                        barView.dismiss();
                    }
                    softList.remove(i);
                    // Steps back after removal so the element that shifted into index i is not
                    // skipped.
                    i--;
                }
            }
            LogUtils.e("MessageBarContoller", "end ====" + softList.size()) ;

        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * 设置添加列表模式
     */
    public void refuseAddListModel() {
        // Closes single-notice intake until a fetched batch finishes or clearBlockingQueueList
        // runs.
        openMessageList = false;
    }


    /**
     * 当前页面不在屏蔽列表时展示队列中的下一条消息
     */
    private void loopMessageBarList() {
        try {

            // On a blocked page nothing is shown and queued notices stay where they are.
            if (toPageFlag) {
                return;
            }
            LoopShowMeaagerBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one bar per call, and the next is shown from that bar's close callback. The
     * top queue is drained before the normal queue.
     */
    private void LoopShowMeaagerBar() {
        //循环展示当前队列
        if (topQueue.size() > 0 || normalQueue.size() > 0) {
            if (topQueue.size() > 0) {
                bean = topQueue.get(0);
                topQueue.remove(0);
            } else if (normalQueue.size() > 0) {
                bean = normalQueue.get(0);
                normalQueue.remove(0);
            }
            MessageBarView messageBarView = initMessageBarView();
            messageBarView.setMessageBarViewData(bean);
        }
    }

    private MessageBarView initMessageBarView() {
        MessageBarView messageBarView = new MessageBarView(mContext);
        softList.add(messageBarView);
        // Both callbacks fire after the bar has dismissed itself; each counts the close against
        // the batch and then shows the next queued notice.
        messageBarView.setMessageBarListener(new MessageBarView.MessageBarListener() {
            @Override
            public void isTopClose() {
                Log.e("MessageBarContoller", "isTopClose");
                calculationSizeOpen();
                loopMessageBarList();
            }

            @Override
            public void isNormalShow() {
                Log.e("MessageBarContoller", "isNormalShow");
                calculationSizeOpen();
                loopMessageBarList();
            }
        });

        return messageBarView;
    }


    /**
     * Returns true when the current activity's host appears in the stored comma-separated notice
     * block list or in the extra entry "disabilityZone".
     */
    private boolean canShowActivity() {
        String clickUris = BaseSharePreferenceUtill.getStringData(mContext, "noticeBlackList","");
        clickUris+=",disabilityZone";
        // Substring test on the joined string: with list "a,b" the text is "a,b,disabilityZone",
        // and host "b" matches, as would any host that is part of an entry.
        if (clickUris.contains(RouterMap.getHostByClass(mContext.getClass()))) {
            return true;
        }

        return false;
    }

    public void loadMessageBarViewData() {
        LogUtils.e("MessageBarContoller", "LoadFrist") ;
        // No fetch runs without both a login token and a user id.
        if (TextUtils.isEmpty(LoginUtil.getUserToken()) || TextUtils.isEmpty(LoginUtil.getUserId())) {
            return;
        }
        // Fetches the notice list keyed by the stored noticeId on an IO thread and delivers it on
        // the main thread, retrying up to twice two seconds apart.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .getUserNotificationList(new GetParamsUtill()
                        .add("id", BaseSharePreferenceUtill.getStringData(mContext, "noticeId", ""))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MessageBarBean>>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<MessageBarBean> baseDataBean) {

                        // Only code 0 counts as success; other codes are ignored without a
                        // message.
                        if (baseDataBean.code == 0) {
                            judgeOpenList(baseDataBean.data.notices);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                });
    }

    /**
     * Replaces both queues with the fetched batch; while the batch has items, pushed single
     * notices are refused until every fetched bar has closed.
     */
    private void judgeOpenList(List<NotifiactionListBean> notices) {
        // Clearing also sets openMessageList to true, which the next lines then overwrite.
        clearBlockingQueueList();
        tipListSize = notices.size();
        if (tipListSize > 0) {
            openMessageList = false;
        } else {
            openMessageList = true;
        }
        addMessage(notices);
    }

    /**
     * Example: a batch of 2 gives tipListSize 2; the first close leaves 1, and the second leaves 0
     * and reopens intake. At 0, closes change nothing.
     */
    private void calculationSizeOpen() {
        try {
            if (tipListSize > 0) {
                tipListSize--;
                if (tipListSize == 0) {
                    openMessageList = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
