/*
 * Tracks how often each splash ad has been shown. Show counts are kept through
 * BaseSharePreferenceUtill as one JSON map from ad id to count under the key SplashAdUtils, and
 * each ad's last reset day is stored under its own id as key. saveCountById adds one after a
 * showing. getCountById returns the count, first resetting for ads whose showNumType is 0 when the
 * stored day is not today.
 */
package cn.melvono.mingzhi.motv.utils;

import android.text.TextUtils;

import cn.melvono.mingzhi.motv.bean.SplashAdBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.MMLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashAdUtils {

    private static final String KEY_SP_SPLASH_AD = "SplashAdUtils";
    private static MMLog mmLog = new MMLog(KEY_SP_SPLASH_AD);

    public static void saveCountById(SplashAdBean splash) {
        if (splash == null) {
            return;
        }
        String str = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp,KEY_SP_SPLASH_AD,"");
        Map<Integer,Integer> map = null;
        try {
            // An empty or unparseable string leaves map null, so counting starts from a fresh map.
            // For example, {"5":2} with id 5 becomes {"5":3}, and a missing id is stored as 1.
            map = new Gson().fromJson(str, new TypeToken<Map<Integer,Integer>>() {
            }.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (map.size() > 0 && map.containsKey(splash.id)) {
            Integer count = map.get(splash.id);
            if (count != null) {
                count++;
                map.put(splash.id,count);
            }else {
                map.put(splash.id,1);
            }
        }else {
            map.put(splash.id,1);
        }
        String json = new Gson().toJson(map);
        mmLog.v("saveCountById json:" + json);
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp,KEY_SP_SPLASH_AD,json);
    }

    public static void saveDateById(int id) {
        // Days are compared as yyyy-MM-dd strings from the device clock, so a reset happens on the
        // first read after the local date changes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentTime =  dateFormat.format(Calendar.getInstance().getTime());;
        mmLog.v("saveDateById " + currentTime);
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp,String.valueOf(id),currentTime);
    }

    public static String getDateById(int id) {
        return BaseSharePreferenceUtill.getStringData(AppGlobal.mApp,String.valueOf(id),"");
    }

    public static void clearAllCount() {
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp,KEY_SP_SPLASH_AD,"");
    }

    public static int getCountById(SplashAdBean splash) {
        if (splash == null) {
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentTime =  dateFormat.format(Calendar.getInstance().getTime());;
        // Ads with any other showNumType skip this check, so their counts keep growing until some
        // daily ad triggers clearAllCount.
        if (splash.showNumType == 0) { //每天
            // clearAllCount empties the map for every ad, not only this one. The date is saved
            // first, so each daily ad triggers this reset at most once per day.
            if (!TextUtils.equals(currentTime,getDateById(splash.id))) { //保存到sp的时间不是当天，清空展示次数
                saveDateById(splash.id);//保存当天时间
                clearAllCount();
                return 0;
            }
        }
        String str = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp,KEY_SP_SPLASH_AD,"");
        mmLog.v("getCountById json:" + str);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        Map<Integer,Integer> map = null;
        try {
            map = new Gson().fromJson(str, new TypeToken<Map<Integer,Integer>>() {
            }.getType());
        }catch (Exception e){
            e.printStackTrace();
        }

        if (map != null && map.containsKey(splash.id)) {
            Integer count = map.get(splash.id);
            if (count != null) {
                return count;
            }
        }
        return 0;
    }

}
