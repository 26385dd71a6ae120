/*
 * Reads and deletes locally cached SCacheEntity rows through the greenDAO session that the
 * DaoUtils base class holds in mManager, matching on a numeric type plus a string key, or on the
 * row id. getOneCache expects at most one row per type and key; when the lookup throws, it calls
 * delOneCache to purge every row with that type and key and then returns null, so the next lookup
 * can succeed. Both delete methods first load the matching rows and then remove them one by one
 * through the inherited delete method.
 */
package com.pribenix.localdata.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pribenix.localdata.entity.kdm.SCacheEntity;
import com.pribenix.localdata.greendao.gen.SCacheEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ScacheDaoUtils extends DaoUtils {

    public ScacheDaoUtils(Context context) {
        super(context);
    }

    /**
     * 功能描述：查询本地缓存
     */
    public SCacheEntity getOneCache(int type, String key) {
        QueryBuilder<SCacheEntity> qb = mManager.getDaoSession().queryBuilder(SCacheEntity.class);
        // Both conditions passed to one where call are combined with AND, so a row must match the
        // key and the type.
        qb.where(SCacheEntityDao.Properties.Key.eq(key), SCacheEntityDao.Properties.Type.eq(type));
        SCacheEntity scacheEntity;
        try {
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // row matches, so duplicates end up in the catch block below.
            scacheEntity = qb.build().unique();
        } catch (Exception e) {
            // The purge is skipped when the key is null or empty, so a failed lookup with such a
            // key only returns null and leaves the rows in place.
            if (!TextUtils.isEmpty(key))
                delOneCache(type, key);
            scacheEntity = null;
        }
        return scacheEntity;
    }

    /**
     * 根据类型获取所有数据
     */
    public List<SCacheEntity> getAllCache(int type) {
        QueryBuilder<SCacheEntity> qb = mManager.getDaoSession().queryBuilder(SCacheEntity.class);
        // Returns every row of this type, or an empty list when none exist.
        qb.where(SCacheEntityDao.Properties.Type.eq(type));
        return qb.build().list();
    }

    /**
     * 功能描述：删除本地缓存
     */
    public void delOneCache(int type, String key) {
        QueryBuilder<SCacheEntity> qb = mManager.getDaoSession().queryBuilder(SCacheEntity.class);
        // Duplicates are possible here, so every matching row is loaded and deleted, not just the
        // first one.
        List<SCacheEntity> list = qb.where(SCacheEntityDao.Properties.Key.eq(key), SCacheEntityDao.Properties.Type.eq(type)).build().list();
        if (list != null && list.size() > 0) {
            for (SCacheEntity entity : list) {
                delete(entity);
            }
        }
    }

    public void delOneCacheAsId(long id) {
        QueryBuilder<SCacheEntity> qb = mManager.getDaoSession().queryBuilder(SCacheEntity.class);
        // Matches on the row id, which normally yields at most one row, but the loop also handles
        // an empty result.
        List<SCacheEntity> list = qb.where(SCacheEntityDao.Properties.Id.eq(id)).build().list();
        if (list != null && list.size() > 0) {
            for (SCacheEntity entity : list) {
                delete(entity);
            }
        }
    }
}
