/*
 * Records user-interaction points, such as page jumps and clicks, in a local database and triggers
 * their upload. Callers take the single instance and call init once with a Context. They then log
 * events with a ready map, or through the map-building overloads and clickEvent, which put type,
 * start, event and end, plus optional fields, into a map. Those paths end in
 * insertPointDataEntity(Map), which turns the map into a JSON string, saves it as a
 * PointDataEntity row and, on success, posts all stored point data.
 */
package com.pribenix.analytics;

import android.content.Context;
import android.util.Log;

import com.pribenix.analytics.net.NetworkManager;
import com.pribenix.analytics.util.AnalyticsLog;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.localdata.entity.PointDataEntity;
import com.pribenix.localdata.greendao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点击事件统计 上报 工具类
 */

public class PointDataUtils {
    /**
     * Page-type codes stored under TYPE_KEY; the first group repeats the values in Constants.
     */
    public static final String TYPE_SPT = "spt"; //生产推店
    public static final String TYPE_DET = "det"; //推店页面
    public static final String TYPE_FDET = "fdet"; //提交推店表单页面
    public static final String TYPE_CDET = "cdet"; // 推店成功页面

    public static final String TYPE_DL = "dl"; // 单列
    public static final String TYPE_SJTXL = "sjtxl"; // 商家通讯录
    public static final String TYPE_SJ = "sj"; // 商家信息页
    public static final String TYPE_FIN = "fin"; // 修改信息页

    public static final String TYPE_BUY = "buy";  // 我的套餐管理页面

    public static final String TYPE_FYT = "fyt";// 广告投放表单页面
    public static final String TYPE_SKU = "sku";

    public static final String TYPE_SET= "set";
    public static final String TYPE_MIMA = "mima";

    public static final String TYPE_ZHAO = "zhao";

    public static final String TYPE_YZM = "yzm";

    public static final String TYPE_PJ = "pj";
    /**
     * Unlike its neighbours, this is the map key "type" that the overloads write the page code
     * under, not a page code itself.
     */
    public static final String TYPE_KEY = "type";
    public static final String TYPE_BD = "bd";
    public static final String TYPE_YM = "ym";
    public static final String TYPE_TXL = "txl";
    public static final String TYPE_DHM = "dhm";
    public static final String TYPE_TC = "tc";
    public static final String TYPE_BUBBLE = "qp";
    public static final String TYPE_WDZC = "wdzc";
    public static final String TYPE_YQY = "yqy";
    public static final String TYPE_GY = "gy";
    public static final String TYPE_DP = "dp";
    public static final String TYPE_YYM = "yym";
    public static final String TYPE_SFIN = "sfin";
    public static final String TYPE_KQB = "kqb"; //卡券包
    public static final String TYPE_GRZX = "grzx";
    public static final String TYPE_SX = "sx";
    public static final String TYPE_YPJL = "ypjl";
    public static final String TYPE_CJZC = "cjzc";
    public static final String TYPE_GYJL = "gyjl";
    public static final String TYPE_DYRS = "dyrs";
    public static final String TYPE_QDT = "qdt";
    public static final String TYPE_CHANGE = "change";
    public static final String TYPE_DETSHARE = "detshare";
    public static final String TYPE_KOL = "kol";

    public static final String TYPE_CONSHARE = "conshare"; // 联系我分享
    public static final String TYPE_ZTHDBFTC = "zthdbftc";
    public static final String TYPE_FIMLLIST = "fimllist"; // 影片筛选

    /**
     * Event codes passed as the event argument; they match those in Constants and APMDataUtils.
     */
    public static final String EVENT_APM= "0"; // APM 事件
    public static final String EVENT_PAGE_SKIP = "1"; // 页面跳转事件
    public static final String EVENT_PAGE_NO_SKIP = "2"; // 页面点击事件
    public static final String EVENT_PLAY = "3"; // 播放事件
    public static final String EVENT_STAY_TIME = "4"; // 停留事件

    /**
     * Keys for start time and stay time; only the overload taking stime and ltime strings writes
     * them.
     */
    public static final String LTIME_KEY = "ltime";
    public static final String STIME_KEY= "stime";
    /**
     * The comments on START_KEY and END_KEY give their value shapes, but the code stores whatever
     * string is passed without checking it.
     */
    public static final String START_KEY = "start"; // fid$vid 页面fid vid
    public static final String END_KEY = "end"; // fid$did对应事件上报的按钮did or 页面fid vid

    public static final String EVENT_KEY = "event"; // 事件类型

    /**
     * Extra field keys for callers building their own maps; within this class only SKUID_KEY is
     * written.
     */
    public static final String TEXT_KEY = "text"; // 文本
    public static final String ROOMID_KEY = "roomid";
    public static final String MOVIEID_KEY = "filmid";
    public static final String SPUID_KEY = "spuid";
    public static final String SKUID_KEY = "skuid";
    public static final String NEED_CHARGE_KEY = "is_need_charge";
    public static final String COUPON_KEY = "is_coupon";
    public static final String PRICE_KEY = "price";
    public static final String BUY_NUM_KEY = "buynum";
    /**
     * Same value as MOVIEID_KEY, so a map holding both keeps only one entry under "filmid".
     */
    public static final String FILMID_KEY = "filmid";
    public static final String PAYMENT_KEY = "payment";
    public static final String PROCESS_KEY = "process_id";
    public static final String FAILEDCODE_KEY = "failed_code";
    public static final String ORDER_KEY = "order_id";
    public static final String PAYWAY_KEY = "pay_way";
    public static final String LOC_KEY = "loc";
    public static final String URL_KEY = "url";
    public static final String RESULT_KEY = "result";
    public static final String JBTYPE_KEY = "jbtype";
    public static final String SOURCE_KEY = "source";
    public static final String USERID_KEY = "userid";
    public static final String ZTTEXT_KEY = "zttext";

    /**
     * Same tag as APMDataUtils, so log lines from both classes mix under one tag.
     */
    private static final String TAG = "&&&&&1: ";

    private static PointDataUtils mInstance;
    /**
     * Shared by every insert; set in init from DaoManager.getInstance().
     */
    private DaoManager mManager;

    private PointDataUtils() {

    }

    /**
     * Must run before insertPointDataEntity, because mManager stays null until here. The network
     * client is set up first, and stored point data is posted last, after the DaoManager is initialised.
     */
    public void init(Context context) {
        NetworkManager.ensureNetworkClient();
        mManager = DaoManager.getInstance();
        mManager.init(context);

        NetworkManager.postAllPointDataInstant();

    }

    /**
     * Lazily creates the one instance; the second check inside the lock stops two threads that
     * both saw null from each making one.
     */
    public static PointDataUtils getInstance() {
        if (mInstance == null) {
            synchronized (PointDataUtils.class) {
                if (mInstance == null) {
                    mInstance = new PointDataUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Serialises the map to a JSON string. Any exception is logged and dropped, so callers never
     * learn of a failure. This includes a null mManager before init.
     */
    public void insertPointDataEntity(Map<String, String> params) {
        try {
            JSONObject jsonObjectFromMap = new JSONObject(params);
            PointDataEntity pointDataEntity = new PointDataEntity();
            pointDataEntity.json = jsonObjectFromMap.toString();
            doInsertEntity(pointDataEntity);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Runs on the caller's thread: the database insert and the upload call both happen before
     * insertPointDataEntity returns.
     */
    private void doInsertEntity(PointDataEntity entity) {
        AnalyticsLog.log(TAG, "-----开始-----");
        AnalyticsLog.log(TAG, "doInsertEntity" + entity.getJson());
        long insert = mManager.getDaoSession().getPointDataEntityDao().insert(entity);
        // The DAO returns a row id, and any value above -1 counts as success; the same upload call
        // as in init is then made.
        if (insert > -1) {
            AnalyticsLog.log(TAG, "insert PointDataEntity : success");
            // Every successful insert triggers an upload of all stored point data.
            NetworkManager.postAllPointDataInstant();
        } else {
            AnalyticsLog.log(TAG, "insert PointDataEntity : failed");
        }
    }

    public void insertPointDataEntity(String type, String start, String event, String end, String vid, String did, long stime, long ltime) {
    }

    /**
     * Builds the four core fields and stores them as one record; for example type "sj", start
     * "fid$vid", event "2" and end "fid$did".
     */
    public void insertPointDataEntity(String type, String start, String event, String end) {
        Map<String, String> postData= new HashMap<>();
        postData.put(TYPE_KEY, type);
        postData.put(START_KEY, start);
        postData.put(EVENT_KEY, event);
        postData.put(END_KEY, end);
        insertPointDataEntity(postData);
    }

    /**
     * Same four fields plus the SKU id under "skuid".
     */
    public void insertPointDataEntity(String type, String start, String event, String end, String skuid) {
        Map<String, String> postData= new HashMap<>();
        postData.put(TYPE_KEY, type);
        postData.put(START_KEY, start);
        postData.put(EVENT_KEY, event);
        postData.put(END_KEY, end);
        postData.put(SKUID_KEY, skuid);
        insertPointDataEntity(postData);
    }

    /**
     * Times are taken as strings and stored unchanged, so the caller chooses their unit and
     * format.
     */
    public void insertPointDataEntity(String type, String start, String event, String end, String stime, String ltime) {
        Map<String, String> postData= new HashMap<>();
        postData.put(TYPE_KEY, type);
        postData.put(START_KEY, start);
        postData.put(EVENT_KEY, event);
        postData.put(END_KEY, end);
        postData.put(STIME_KEY, stime);
        postData.put(LTIME_KEY, ltime);
        insertPointDataEntity(postData);
    }

    /**
     * Same four fields as the four-argument overload, built through PointMapUtils, whose put
     * returns the builder so the calls chain; getMap hands the result to
     * insertPointDataEntity(Map).
     */
    public void clickEvent(String type, String start, String event, String end) {
        PointMapUtils map = new PointMapUtils();
        map.put(TYPE_KEY, type)
                .put(START_KEY, start)
                .put(EVENT_KEY, event)
                .put(END_KEY, end);
        insertPointDataEntity(map.getMap());
    }

}
