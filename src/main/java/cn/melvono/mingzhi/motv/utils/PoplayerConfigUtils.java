/*
 * Decides which pop-up layer to show and keeps per-id show counts across launches. The counts live
 * in a map from layer id to a count string, stored as JSON through DataHelper under the class's
 * simple name. compareSave reloads the map, picks the first eligible layer and saves. showPoplayer
 * raises a layer's count after it is shown, and restoreCurrent sets the count back to zero.
 * saveCurrentObject can park the chosen layer in memory, so the no-argument showPoplayer and
 * restoreCurrent act on it.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;
import android.util.Log;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.DataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoplayerConfigUtils {

    public static final String LOG_TAG = "PoplayerConfigUtils";
    private static PoplayerConfigUtils mInstance;
    Context mContext;
    /**
     * Null until initPooldataFromLocal runs; the show and restore methods load it on demand.
     */
    private Map<String, String> mLocalPoplayerPool;
    public static final String TAG = PoplayerConfigUtils.class.getSimpleName();
    private PopLayerConfigBean.ListBean currentPoplayer;


    private PoplayerConfigUtils(Context context) {
        this.mContext = context;
    }

    public static PoplayerConfigUtils getInstance() {
        if (mInstance == null) {
            synchronized (PoplayerConfigUtils.class) {
                if (mInstance == null) {
                    mInstance = new PoplayerConfigUtils(MyApplication.getInstance());

                }
            }
        }
        return mInstance;
    }

    /**
     * Walks the list in order and returns the first layer inside its time window whose server
     * count is above the local count, or null if none qualifies. For example, count "3" with local
     * "2" is picked, while local "3" is skipped. An unseen id with a positive count is picked and
     * registered with "0". The pool is saved in every case.
     */
    public PopLayerConfigBean.ListBean compareSave(List<PopLayerConfigBean.ListBean> list){
        initPooldataFromLocal();

        PopLayerConfigBean.ListBean item = null;
        for (PopLayerConfigBean.ListBean i:list) {
            // Uses the device clock, and both ends of the window are exclusive.
            long serverTime = System.currentTimeMillis();
            //是否处于有效时间内
            if (serverTime > i.startTime && serverTime < i.endTime) {
                if (mLocalPoplayerPool.containsKey(i.id)) {
                    Log.i(LOG_TAG, "id=" + i.id + "item exit");
                    String localData = i.id;
                    String localCount = mLocalPoplayerPool.get(i.id);

                    // A count that is not an integer string throws NumberFormatException out of
                    // this method.
                    int serverCount = Integer.valueOf(i.count);
                    int localCountInt = Integer.valueOf(localCount);
                    if (serverCount > localCountInt) {
                        item = i;
                        break;
                    }

                } else {
                    Log.i(LOG_TAG, "id=" + i.id + "iten no exit");
                    int serverCount = Integer.valueOf(i.count);
                    if (serverCount > 0) {
                        item = i;
                        mLocalPoplayerPool.put(item.id, "0");
                        break;
                    }
                }
            }
        }
        updataLocalData();
        return item;
    }

    public Map<String, String> initPooldataFromLocal() {
        String json = DataHelper.getStringSF(mContext, TAG);
        Gson gson = new Gson();
        mLocalPoplayerPool = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (mLocalPoplayerPool == null) {
            mLocalPoplayerPool = new HashMap<>();
        }
        return mLocalPoplayerPool;
    }

    public void updataLocalData() {
        if (mLocalPoplayerPool != null) {
            Gson gson = new Gson();
            String json = gson.toJson(mLocalPoplayerPool);
            DataHelper.setStringSF(mContext, TAG, json.toString());
        }

    }
    /**
     * 解析JSONObject为bean
     * @param jsonString
     * @return
     */
    public PopLayerConfigBean.ListBean parseObject(String jsonString) {

        Gson gson = new Gson();
        PopLayerConfigBean.ListBean object = gson.fromJson(jsonString, new TypeToken<PopLayerConfigBean.ListBean>() {}.getType());

        return object;

    }

    public void saveCurrentObject(PopLayerConfigBean.ListBean object) {
        this.currentPoplayer = object;

    }

    public PopLayerConfigBean.ListBean loadCurrentObject() {
        return currentPoplayer;
    }

    public void clearCurrentObject() {
        currentPoplayer = null;
    }

    /**
     * item.id must already be in the pool, as compareSave leaves it. A missing id makes
     * Integer.valueOf(null) throw NumberFormatException.
     */
    public void showPoplayer(PopLayerConfigBean.ListBean item) {
        if (mLocalPoplayerPool == null) {
            initPooldataFromLocal();
        }
        int localCount = Integer.valueOf(mLocalPoplayerPool.get(item.id));
        localCount++;

        mLocalPoplayerPool.put(item.id, String.valueOf(localCount));

        updataLocalData();

    }

    /**
     * Requires saveCurrentObject to have been called first. The parked layer is held only in
     * memory and is lost with the process.
     */
    public void showPoplayer() {
        PopLayerConfigBean.ListBean item = loadCurrentObject();
        showPoplayer(item);
    }

    public void restoreCurrent(PopLayerConfigBean.ListBean item) {
        if (mLocalPoplayerPool == null) {
            initPooldataFromLocal();
        }
        mLocalPoplayerPool.put(item.id, String.valueOf(0));
        updataLocalData();
    }

    public void restoreCurrent() {
        PopLayerConfigBean.ListBean item = loadCurrentObject();
        restoreCurrent(item);
    }
    public void print(){
        Log.i(LOG_TAG, "local poplayerdata=" + DataHelper.getStringSF(mContext, TAG));
    }

}
