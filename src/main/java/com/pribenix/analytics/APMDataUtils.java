/*
 * Stores performance records locally and triggers their upload. A caller gets the single instance
 * and calls init once with a Context. That sets up the network client and the DaoManager, then
 * posts any stored APM data. After that the caller passes key-value maps to insertAPMDataEntity.
 * Each map is turned into a JSON string and saved as an APMDataEntity row, and a successful save
 * starts an upload of all stored APM data.
 */
package com.pribenix.analytics;

import android.content.Context;
import android.util.Log;

import com.pribenix.analytics.net.NetworkManager;
import com.pribenix.analytics.util.AnalyticsLog;
import com.pribenix.localdata.entity.APMDataEntity;
import com.pribenix.localdata.greendao.DaoManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 性能数据 上报 工具类
 */

public class APMDataUtils {
    /**
     * Event-type codes, with the same values as the EVENT_ constants in Constants and
     * PointDataUtils.
     */
    public static final String EVENT_APM= "0"; // APM 事件
    public static final String EVENT_PAGE_SKIP = "1"; // 页面跳转事件
    public static final String EVENT_PAGE_NO_SKIP = "2"; // 页面点击事件
    public static final String EVENT_PLAY = "3"; // 播放事件
    public static final String EVENT_STAY_TIME = "4"; // 停留事件

    /**
     * Map key names for the records; nothing in this class reads them, so they are for callers
     * building the params map.
     */
    public static final String LTIME_KEY = "ltime";
    public static final String STIME_KEY= "stime";
    public static final String EVENT_KEY = "event"; // 事件类型
    public static final String TYPE_KEY = "type";
    public static final String START_KEY = "start"; // fid$vid 页面fid vid
    public static final String END_KEY = "end"; // fid$did对应事件上报的按钮did or 页面fid vid


    private static final String TAG = "&&&&&1: ";

    private static APMDataUtils mInstance;
    /**
     * Null until init runs; an insert before that throws inside doInsertEntity, and
     * insertAPMDataEntity catches and logs it.
     */
    private DaoManager mManager;

    private APMDataUtils() {

    }

    public void init(Context context) {
        NetworkManager.ensureNetworkClient();
        mManager = DaoManager.getInstance();
        mManager.init(context);

        NetworkManager.postAllAPMDataInstant();

    }

    public static APMDataUtils getInstance() {
        if (mInstance == null) {
            synchronized (APMDataUtils.class) {
                if (mInstance == null) {
                    mInstance = new APMDataUtils();
                }
            }
        }
        return mInstance;
    }

    public void insertAPMDataEntity(Map<String, String> params) {
        try {
            JSONObject jsonObjectFromMap = new JSONObject(params);
            APMDataEntity apmDataEntity = new APMDataEntity();
            apmDataEntity.json = jsonObjectFromMap.toString();
            doInsertEntity(apmDataEntity);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void doInsertEntity(APMDataEntity entity) {
        AnalyticsLog.log(TAG, "-----开始-----");
        AnalyticsLog.log(TAG, "doInsertEntity" + entity.getJson());
        long insert = mManager.getDaoSession().getAPMDataEntityDao().insert(entity);
        // A non-negative id from the DAO counts as success, and only then is the upload started.
        if (insert > -1) {
            AnalyticsLog.log(TAG, "insert APMDataEntity : success");
            NetworkManager.postAPMDataAll();
        } else {
            AnalyticsLog.log(TAG, "insert APMDataEntity : failed");
        }
    }

}
