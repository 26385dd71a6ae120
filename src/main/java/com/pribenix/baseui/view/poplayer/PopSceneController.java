/*
 * Polls a scene endpoint for pop-up settings and turns each returned pop into a PopSceneDialog,
 * either at once or after a delay. setContext must run first. It stores the activity that the
 * fetch and the dialog checks read, and clearAll drops that activity, the last dialog, the entered
 * flag and any pending timer. Results arrive on the main thread and go to popDelay, which picks a
 * delay from popType. They then go to createSceneDialog, which checks orientation, an open dialog
 * and the shown count in shared preferences before createDialog builds the dialog.
 */
package com.pribenix.baseui.view.poplayer;

import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.bean.PopSceneDataBean;
import com.pribenix.baseui.bean.PopsBean;
import com.pribenix.baseui.core.BaseUiApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PopSceneController {

    private final static long MILLISECONDS_INTERVAL_POLL = 30 * 1000;

    private PopSceneController() {

    }

    /**
     * The holder class loads only on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class SingletonHolder {
        static PopSceneController sInstance = new PopSceneController();
    }

    public static PopSceneController getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * This is the most recent dialog built, and createSceneDialog refuses to build another while
     * it is showing.
     */
    private PopSceneDialog lastDialog;

    private BaseActivity context;

    private long sceneEnterTime = 0;

    /**
     * It is set once a popType 2 pop reaches createDialog, and later popType 2 pops are skipped
     * until clearAll resets it.
     */
    private boolean isPopupEnter = false;

    public void setContext(BaseActivity context) {
        this.context = context;
        sceneEnterTime = System.currentTimeMillis();
    }

    /**
     * Requests screenType 2 pops for the given hallId and spuId, and does nothing unless
     * setContext has run.
     */
    public void getBookScenePopData(String hallId, String spuId) {
        GetParamsUtill paramsUtill = new GetParamsUtill();
        paramsUtill.add("screenType", "2").add("hallId", hallId)
                .add("spuId", spuId);
        getScenePopData(paramsUtill);
    }

    public void getNameScenePopData(String skuId) {
        GetParamsUtill paramsUtill = new GetParamsUtill();
        paramsUtill.add("screenType", "1").add("skuId", skuId);
        getScenePopData(paramsUtill);
    }

    private void getScenePopData(final GetParamsUtill paramsUtill) {
        if (context == null) {
            return;
        }
        // The local copy ties the request and its lifecycle binding to this activity even if
        // clearAll or setContext later replaces the field.
        BaseActivity tempContext = context;
        ArmsUtils.obtainAppComponentFromContext(tempContext).repositoryManager().
                obtainRetrofitService(BaseUiApi.class).getScenePopData(paramsUtill.getParams()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                compose(RxLifecycleUtils.<PopSceneDataBean>bindToLifecycle(tempContext))
                // poll again after each completed request
                .repeatWhen(new Function<Observable<Object>, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Observable<Object> objectObservable) throws Exception {
                        // Each completion maps to a 30 s timer, and the fetch is subscribed again
                        // when that timer fires; an error does not pass through repeatWhen, so it
                        // ends the polling.
                        return objectObservable.flatMap(new Function<Object, ObservableSource<Long>>() {
                            @Override
                            public ObservableSource<Long> apply(Object o) throws Exception {
                                return Observable.timer(MILLISECONDS_INTERVAL_POLL, TimeUnit.MILLISECONDS);
                            }
                        });
                    }
                })
                .subscribe(new ErrorHandleSubscriber<PopSceneDataBean>
                        (ArmsUtils.obtainAppComponentFromContext(tempContext)
                                .rxErrorHandler()) {
                    @Override
                    public void onNext(PopSceneDataBean popDataBean) {
                        // Only a code 0 response with a non-empty pop list acts; any other
                        // response leaves pops that are already scheduled untouched.
                        if (popDataBean.code == 0 && popDataBean.data != null && popDataBean.data.pops != null &&
                                popDataBean.data.pops.size() > 0) {
                            RxTimerUtil.cancel();
                            for (final PopsBean popsBean : popDataBean.data.pops) {
                                popsBean.isCommon = false;
                                popDelay(popsBean);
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
     * 获取距离固定时间的时间差
     */
    private long getDelayByTiming(String timing) {
        // Today's date is joined with the HH:mm:ss timing, so the target is that clock time today;
        // for example, at 10:00:00 a timing of 10:05:00 gives 300000 ms.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale
                .CHINA);
        String date = simpleDateFormat.format(calendar.getTime());
        long startTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            startTime = format.parse(date + " " + timing).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime - System.currentTimeMillis();
    }

    /**
     * 根据popType 和 delaySeconds创建配置
     */
    private void popDelay(final PopsBean popsBean) {
        if (popsBean == null) {
            return;
        }
        // Pop types other than 1 and 2 keep a delay of 0 and show at once.
        long delayTime = 0;
        if (popsBean.popType == 1) {
            // 固定时间段，展示弹窗
            delayTime = getDelayByTiming(popsBean.timing);
        } else if (popsBean.popType == 2) {
            // For example, delaySeconds 5 gives 5000 ms, which goes to the timer.
            if (isPopupEnter) {
                return;
            }
            // 进入原场景延迟展示
            delayTime = popsBean.delaySeconds * 1000L;
        }
        // Over 1 s the pop is scheduled. Between -1 s and 1 s it shows now. At -1 s or earlier
        // (fixed time already passed) it is dropped. Exactly 1000 ms also shows now.
        if (delayTime > 1000) {
            // When the timer fires, the checks in createSceneDialog run at that moment, not when
            // the pop was scheduled.
            RxTimerUtil.timer(delayTime, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    createSceneDialog(popsBean);
                }
            });
        } else if (delayTime <= 1000 && delayTime > -1000) {
            createSceneDialog(popsBean);
        }
    }

    private PopSceneDialog createSceneDialog(PopsBean popsBean) {
        if (context == null || popsBean == null || context.isFinishing()) {
            return null;
        }
        // 是否竖屏
        if (!isPort()) {
            return null;
        }
        // Only one dialog shows at a time, and pops that arrive while it is visible are dropped,
        // not queued.
        if (lastDialog != null && lastDialog.isShowing()) {
            return null;
        }
        // popNumType为1时无限制  popNumType为2时，查找展示记录
        if (popsBean.popNumType == 1) {
            // 不限制展示次数
            if (!TextUtils.isEmpty(popsBean.url)) {
                return createDialog(popsBean);
            }
        } else if (popsBean.popNumType == 2) {
            // 限制展示次数
            int count = BaseSharePreferenceUtill.getIntegerData(context, popsBean.id +
                    "-Ad", 0);
            // The count key is the pop id plus -Ad, the same key that PopSceneDialog increments;
            // with popNum 3 the pop shows while the stored count is 0, 1 or 2.
            if (!TextUtils.isEmpty(popsBean.url) && count < popsBean.popNum) {
                return createDialog(popsBean);
            }
        }
        return null;
    }

    private PopSceneDialog createDialog(PopsBean popsBean) {
        // The flag is set before the activity check, so it also counts pops whose dialog is not
        // built below.
        if (popsBean.popType == 2) {
            isPopupEnter = true;
        }
        if (context.isFinishing()) {
            return null;
        }
        PopSceneDialog sceneDialog = new PopSceneDialog(context, popsBean);
        // The dialog is built and remembered only on API 21 or later; on older devices null
        // returns and lastDialog keeps its old value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sceneDialog.create();
            lastDialog = sceneDialog;
            return sceneDialog;
        }
        return null;
    }

    private boolean isPort() {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT;
    }

    /**
     * After this, fetch calls return early until setContext runs again, and popType 2 pops can
     * show again.
     */
    public void clearAll() {
        isPopupEnter = false;
        context = null;
        lastDialog = null;
        sceneEnterTime = 0;
        RxTimerUtil.cancel();
    }
}
