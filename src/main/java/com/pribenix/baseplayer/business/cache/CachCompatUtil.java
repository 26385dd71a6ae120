/*
 * Migrates old cache records from the CacheDaoUtils database into FilmCacheUtil once. migrate
 * skips all work when the stored migration version has reached 2050. Otherwise it parses each
 * entity's JSON URL info and finds the UrlInfoBean whose videoUrl matches the entity's cached URL.
 * It fills that bean from both sources, hands it to FilmCacheUtil by ticket number, then clears
 * the entity's URL. The version is saved only after a pass over a non-empty table.
 */
package com.pribenix.baseplayer.business.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.StringUtill;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CachCompatUtil {
    /**
     * Written to preferences after a pass; raising it makes migrate run again on the next call.
     */
    private int version = 2050;
    private String key = "cache_migrate_version";
    public void migrate(Context context){
        // 如果缓存的version比代码中版本高的话，那么就不需要执行迁移了
        if (getVersion(context) >= version) return;
        List<CacheEntity> cacheEntities = new CacheDaoUtils(context).queryAllEntity();
        // An empty or missing table returns before the version is saved, so this check repeats on
        // the next call.
        if(cacheEntities == null || cacheEntities.size()==0) return;
        for (CacheEntity entity : cacheEntities) {
            doMigrate(entity,context);
        }
        updateVersion(context, version);
    }

    private int getVersion(Context context){
        // Defaults to 0, so a fresh install is always below version and reaches the database
        // query.
        return BaseSharePreferenceUtill.getIntegerData(context,key,0);
    }

    private void updateVersion(Context context,int version){
        BaseSharePreferenceUtill.saveIntegerData(context, key, version);
    }


    /**
     * 把旧的缓存记录迁移到FilmCacheUtil中
     */
    private void doMigrate(CacheEntity cacheEntity,Context context) {
        String cacheVideoUrl = cacheEntity.cacheVideoUrl;
        // Entries whose URL was cleared by an earlier migration stop here.
        if(TextUtils.isEmpty(cacheVideoUrl)) return ;
        if(cacheEntity.localUrlInfoJsonData == null) return ;
        String localUrlInfoJsonData = cacheEntity.localUrlInfoJsonData;
        if(TextUtils.isEmpty(localUrlInfoJsonData)) return ;
        SCachFileInfoBean bean = null;
        try {
            // Parses only the "data" member of the stored JSON. A fallback string that is not an
            // object makes Gson throw, which leaves bean null.
            bean = new Gson().fromJson(getJsonData(localUrlInfoJsonData), SCachFileInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if(bean == null) return;
        SCachFileInfoBean.UrlInfoBean target = getTargetBean(cacheVideoUrl,bean);
        if(target == null) return;

        // Film-level fields come from the parsed bean, and download-state fields come from the
        // database entity.
        target.isExistNarr = bean.isExistNarr;
        target.skuId = bean.skuId;
        target.spuId = bean.spuId;
        target.filmLength = bean.filmLength;
        target.videoSavePath = cacheEntity.videoPath;
        target.videoTaskid = cacheEntity.videoTaskId;
        target.videoUrl = cacheEntity.cacheVideoUrl;
        target.filmSize = cacheEntity.filmSize;

        // The download size below is multiplied by 1024L, so it is computed in long arithmetic
        // rather than int.
        target.cachStatus = cacheEntity.cacheStatus;
        target.ticketNumber = cacheEntity.ticketNo;
        // 把KB 转化为B
        target.videoDownloadSize = cacheEntity.filmSize * 1024L* cacheEntity.cachePercent;

        FilmCacheUtil.getInstance().migrate(target.ticketNumber, target);
        //清空原缓存任务的视频地址
        cacheEntity.cacheVideoUrl = "";
        new CacheDaoUtils(context).updateEntity(cacheEntity);

    }

    /**
     * Searches codeType, then resolution, for the first UrlInfoBean whose videoUrl equals the
     * cached URL, and writes both map keys into it. Returns null when nothing matches.
     */
    private SCachFileInfoBean.UrlInfoBean getTargetBean(String videoUrl,SCachFileInfoBean source) {
        Map<String, Map<String, SCachFileInfoBean.UrlInfoBean>> urlInfoBeans = source.filmUrlInfo;
        for (Map.Entry<String, Map<String, SCachFileInfoBean.UrlInfoBean>> codeEntry : urlInfoBeans.entrySet()){
            Map<String, SCachFileInfoBean.UrlInfoBean> resolutionData = urlInfoBeans.get(codeEntry.getKey());
            for (Map.Entry<String, SCachFileInfoBean.UrlInfoBean> resolutionEntry: resolutionData.entrySet()) {
                SCachFileInfoBean.UrlInfoBean value = resolutionEntry.getValue();
                if(value.videoUrl.equals(videoUrl)){
                    value.resolution = resolutionEntry.getKey();
                    value.codeType = codeEntry.getKey();
                    return value;
                }
            }
        }
        return null;

    }

    /**
     * Returns the JSON "data" member as a string; empty, unparsable or data-less input gets a
     * fixed fallback string instead.
     */
    private String getJsonData(String result) {
        if (!StringUtill.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                Object data = json.opt("data");
                if (data != null) return data.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "4";
    }
}
