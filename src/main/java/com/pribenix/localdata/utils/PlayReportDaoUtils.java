/*
 * Stores PlayReportEntity rows, keeping them keyed by skuId: an existing skuId leads to an update,
 * a new one to an insert.
 */
package com.pribenix.localdata.utils;

import android.content.Context;
import android.util.Log;

import com.pribenix.localdata.entity.PlayReportEntity;
import com.pribenix.localdata.greendao.gen.PlayReportEntityDao;

import java.util.List;

public class PlayReportDaoUtils extends DaoUtils<PlayReportEntity> {


    public PlayReportDaoUtils(Context context) {
        super(context);
    }

    public void insertOrReplace(PlayReportEntity entity) {
        // This query only decides which path to take. update then locates the row by the entity's
        // own primary key, not by skuId.
        List<PlayReportEntity> list = mManager.getDaoSession().queryBuilder(PlayReportEntity.class).where(PlayReportEntityDao.Properties.SkuId.eq(entity.skuId)).list();
        if (list.size() > 0) {
            Log.i("report_log", "更新了一个 skuId:" + entity.skuId);
            update(entity);
        } else {
            Log.i("report_log", "插入了一个 skuId:" + entity.skuId);
            insert(entity);
        }
    }
}
