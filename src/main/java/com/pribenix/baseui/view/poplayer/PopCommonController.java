/*
 * Decides which popups open on each page and keeps count of how often they have been shown. A
 * single shared instance fetches the popup list once, keyed by id, and splits each entry's
 * position text into page hosts. When the reported page or activity changes, it refills a queue
 * with the popups allowed there, ordered by priority. It then creates a dialog for the first one
 * whose time window is open; that dialog shows itself and asks for the next one when it is closed.
 * Lifetime and per-day counts are kept as JSON in shared preferences, loaded lazily and written
 * after each change.
 */
package com.pribenix.baseui.view.poplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.MMLog;
import com.pribenix.baseui.bean.PopDataBean;
import com.pribenix.baseui.bean.PopRecordBean;
import com.pribenix.baseui.bean.PopsBean;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.core.RouterMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class PopCommonController {
    private static String Pop_RECORD_DATA_KEY = "popRecordDataKey";
    private MMLog mmLog = new MMLog("PopLayerLog");

    private Context context;
    /**
     * Master popup records by id. Their isShowed flags last until getGeneralPopLayerData is next
     * called.
     */
    private Map<Integer, PopsBean> allPopData = new HashMap<>();
    /**
     * Stored counts by popup id; null until getPopRecordData first loads them.
     */
    private Map<Integer, PopRecordBean> popRecordData;
    /**
     * Popups for the current page, highest priority first; checkAndCreatePop consumes it from the
     * head.
     */
    private LinkedList<PopsBean> pagePopQueue = new LinkedList<>();
    /**
     * Host last handled. Reporting the same host again does nothing, and PopCommonDialog compares
     * its page with this value before showing.
     */
    private String lastHost;
    private PopCommonDialog lastDialog;

    private static class SingletonHolder{  //静态内部类
        private static PopCommonController sInstance = new PopCommonController();  //静态初始化器，由JVM来保证线程安全
    }

    // 私有化构造函数
    private PopCommonController(){
    }

    public static PopCommonController getInstance(){
        return PopCommonController.SingletonHolder.sInstance;  //返回Singleton实例
    }

    /**
     * Without a context, checkAndCreatePop returns null until a page is reported again; the
     * fetched data and lastHost are kept.
     */
    public void clear(){
        pagePopQueue.clear();
        context = null;
    }

    public boolean isEmpty(){
        return allPopData.size() == 0;
    }

    public void getGeneralPopLayerData(){
        // Resetting lastHost makes the next page report rebuild the queue, even for the same page.
        lastHost = null;
        // Once fetched, the data is kept. Later calls make no request and only clear the shown
        // flags, so popups can be queued again.
        if(allPopData != null && allPopData.size() > 0) {
            for (Map.Entry<Integer, PopsBean> entry : allPopData.entrySet()) {
                PopsBean pb = entry.getValue();
                pb.isShowed = false;
            }
            return;
        }
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .getPopData(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<PopDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(PopDataBean pBean) {
                        // Only code 0 replaces the data. An entry whose position is null throws on
                        // split and is skipped, so it never matches a page.
                        if(pBean.code == 0){
                            allPopData.clear();
                            for(PopsBean pb: pBean.data){
                                try {
                                    pb.hosts = pb.position.split(",");
                                    allPopData.put(pb.id, pb);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // Only announces that the data is ready; no queue is built until a
                            // page is reported.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DID_GOT_POPLAYER_DATA, null));
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Has no effect before any data has arrived. On a host change, a visible dialog from the old
     * host is cancelled if its activity is still running; then the queue is rebuilt and the first
     * dialog is created.
     */
    public void setCurrentHost(Context ctx, String fragment){
        mmLog.v("currentFragment " + fragment);
        if(allPopData == null || allPopData.size() <= 0) return;
        if(!TextUtils.equals(lastHost, fragment)) {
            lastHost = fragment;
            if(lastDialog != null && lastDialog.isShowing() && lastDialog.canCancel()){
                lastDialog.cancel();
            }
            context = ctx;
            loadPopDataByHost(fragment);
            checkAndCreatePop();
        }
    }

    /**
     * Maps the activity class to its host through RouterMap. Unlike setCurrentHost, it always
     * stores the activity as the context and never cancels the previous dialog.
     */
    public void setCurrentActivity(Activity activity) {
        context = activity;
        String currentActivity = RouterMap.getHostByClass(activity.getClass());
        mmLog.v("currentActivity " + currentActivity);
        if(!TextUtils.equals(lastHost, currentActivity)) {
            lastHost = currentActivity;
            loadPopDataByHost(currentActivity);
            checkAndCreatePop();
        }
    }

    private void loadPopDataByHost(String host){
        // The queue is rebuilt from scratch on every host change; an empty host leaves it empty.
        pagePopQueue.clear();
        if(TextUtils.isEmpty(host)) {
            return;
        }
        for(Map.Entry<Integer, PopsBean> entry: allPopData.entrySet()){
            PopsBean pb = entry.getValue();
            for(String h: pb.hosts){
                if(TextUtils.equals(h, host)){
                    boolean isCreate = false;
                    // Type 1 is limited only by its time window and by not having been shown since
                    // the last data reset.
                    if(pb.popNumType == 1) {
                        if(isValid(pb) && !pb.isShowed){
                            isCreate = true;
                        }
                    }else{
                        PopRecordBean record = getRecordById(pb);
                        // Type 2 caps lifetime shows: with popNum 3 and 3 recorded shows, 3 > 3
                        // fails and the popup is not queued.
                        if(pb.popNumType == 2) {
                            int num = 0;
                            if(record != null){
                                num = record.popNum;
                            }
                            isCreate = pb.popNum > num;
                        }else if(pb.popNumType == 3) {
                            int num = 0;
                            int dayNum = 0;
                            if(record != null){
                                num = record.popNum;
                                if(dateToString(new Date()).equals(record.lastShowDate)) {
                                    dayNum = record.lastShowDatePopNum;
                                }
                            }
                            isCreate = pb.popNum > num && pb.popDayNum > dayNum;
                        }
                        // Any other type leaves isCreate false, so it is never queued.
                        isCreate = isCreate && !pb.isShowed;
                    }
                    if(isCreate){
                        PopsBean newPb = new PopsBean(pb);
                        newPb.page = host;
                        pagePopQueue.add(newPb);
                    }
                    // Stopping at the first matching host means a popup listed twice for one page
                    // is queued only once.
                    break;
                }
            }
        }
        mmLog.v("pagePopQueue size " + pagePopQueue.size());
        // Higher priority comes first, and on equal priority the higher id comes first.
        Collections.sort(pagePopQueue, new PopsCompare());
    }

    /**
     * Returns a dialog that has been created but not yet shown for the next queued popup, or null
     * when there is no context or nothing is left. Each call removes the head of the queue, and
     * popups outside their time window are skipped by recursing to the next one.
     */
    public PopCommonDialog checkAndCreatePop(){
        if(context == null || pagePopQueue.size() == 0) return null;

        PopsBean pp = pagePopQueue.removeFirst();
        if(pp != null){
            // Appended with '&', so a url of .../pop?id=1 becomes .../pop?id=1&pop_position=home.
            pp.url += "&pop_position=" + pp.page;
            if(pp.popNumType == 1 || pp.popNumType == 2 || pp.popNumType == 3){
                if(isValid(pp)) {
                    return createDialog(pp);
                }else{
                    return checkAndCreatePop();
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Requires a url and requires now to lie strictly between startTime and endTime in epoch
     * milliseconds, so a popup that starts exactly now is not yet valid.
     */
    private boolean isValid(PopsBean ppb){
        long now = System.currentTimeMillis();
        if(TextUtils.isEmpty(ppb.url)) return false;
        if(now <= ppb.startTime || now >= ppb.endTime) return false;
        return true;
    }

    private PopCommonDialog createDialog(PopsBean ppb){
        String log = "createDialog id:" + ppb.id + " and position:" + ppb.position;
        mmLog.v(log);
        PopCommonDialog dialog = new PopCommonDialog(context, ppb);
        // create() runs onCreate, which loads the page while the dialog stays hidden. Below
        // Lollipop no dialog is created, and the popup already taken from the queue is not shown
        // on this visit.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
            lastDialog = dialog;
            return dialog;
        }else{
            return null;
        }
    }
    /**
     * Records one display: the lifetime count goes up by 1, and so does the daily count, which is
     * first reset if the stored day differs. For example, yesterday with 2 shows becomes today
     * with 1. A bean with popType 1 is not counted.
     */
    public void saveCountById(PopsBean pb){
        if(pb == null || pb.popType == 1) return;;
        Map<Integer, PopRecordBean> data = getPopRecordData();
        PopRecordBean pp;
        if(data != null && data.containsKey(pb.id)){
            pp = data.get(pb.id);
        }else{
            pp = new PopRecordBean();
            data.put(pb.id, pp);
        }
        pp.popNum ++;
        String today = dateToString(new Date());
        if(!today.equals(pp.lastShowDate)) {
            pp.lastShowDate = today;
            pp.lastShowDatePopNum = 0;
        }
        pp.lastShowDatePopNum ++;
        savePopRecordData();
    }

    /**
     * Zeroes both counts but keeps the stored day; a popup with no record is left alone.
     */
    public void clearCountById(PopsBean pb){
        Map<Integer, PopRecordBean> data = getPopRecordData();
        PopRecordBean pp;
        if(data != null && data.containsKey(pb.id)){
            pp = data.get(pb.id);
        }else{
            return;
        }
        pp.popNum = 0;
        pp.lastShowDatePopNum = 0;
        savePopRecordData();
    }

    /**
     * Marks the master record rather than the queued bean, so later queue rebuilds skip this
     * popup.
     */
    public void showedById(PopsBean pb){
        if(allPopData.containsKey(pb.id)) {
            PopsBean popsBean = allPopData.get(pb.id);
            if(popsBean != null) {
                popsBean.isShowed = true;
            }
        }
    }

    public String getLastHost(){
        return lastHost;
    }

    private PopRecordBean getRecordById(PopsBean pb){
        if(pb == null) return null;
        Map<Integer, PopRecordBean> data = getPopRecordData();
        PopRecordBean pp;
        if(data != null && data.containsKey(pb.id)){
            pp = data.get(pb.id);
        }else{
            return null;
        }
        return pp;
    }

    /**
     * Loaded once from shared preferences. Stored text of two characters or fewer, such as {},
     * counts as no data, and an empty map is used instead.
     */
    private Map<Integer, PopRecordBean> getPopRecordData(){
        if(popRecordData == null){
            String pds = BaseSharePreferenceUtill.getStringData(context, Pop_RECORD_DATA_KEY, null);
            if(pds != null && pds.length() > 2){
                popRecordData = new Gson().fromJson(pds, new TypeToken<Map<Integer, PopRecordBean>>(){}.getType());
            }
            if(popRecordData == null) popRecordData = new HashMap<>();
        }
        return popRecordData;
    }

    private void savePopRecordData(){
        if(popRecordData == null) return;
        String json = new Gson().toJson(popRecordData);
        // Text of two characters or fewer, such as the {} of an empty map, is not written.
        if(json != null && json.length() > 2) {
            BaseSharePreferenceUtill.saveStringData(context, Pop_RECORD_DATA_KEY, json);
        }
    }

    /**
     * Day key in yyyy-MM-dd form in the default time zone; a null date means today.
     */
    private String dateToString(Date pDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(pDate == null ? new Date() : pDate);
    }

    /**
     * Sorts in descending order: priority 5 with id 1 comes before priority 3 with id 9, and at
     * equal priority id 4 comes before id 2.
     */
    class PopsCompare  implements Comparator<PopsBean> {
        @Override
        public int compare(PopsBean pBean1, PopsBean pBean2)
        {
            if(pBean2.priority > pBean1.priority){
                return 1;
            }
            if(pBean2.priority < pBean1.priority){
                return -1;
            }
            if(pBean2.id > pBean1.id){
                return 1;
            }
            if(pBean2.id < pBean1.id){
                return -1;
            }
            return 0;
        }
    }
}
