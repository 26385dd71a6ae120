/*
 * Manages the PlayShowListItemEntity table through the DaoSession from DaoManager. It offers
 * single and batch writes, lookups by user id, room type and ticket number, per-user deletes, and
 * paged reads. Most reads build a greenDAO QueryBuilder and AND its conditions together. The
 * per-user deletes come in two forms: one deletes row by row, the other deletes the whole list in
 * one transaction. queryPage works for any entity class by looking up its DAO at runtime.
 */
package com.pribenix.localdata.utils;

import android.content.Context;
import android.util.Log;

import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.greendao.DaoManager;
import com.pribenix.localdata.greendao.gen.PlayShowListItemEntityDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PlayShowDaoUtils {
    private static final String TAG = PlayShowDaoUtils.class.getSimpleName();
    /**
     * Fixed page size used by queryEntityPagingByQueryBuilderUserId.
     */
    private int limit = 5;
    private DaoManager mManager;

    /**
     * 构造方法
     *
     * @param context
     */
    public PlayShowDaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入单条记录
     *
     * @param playShowListItemEntity
     * @return
     */
    public boolean insertPlayShowListItemEntity(PlayShowListItemEntity playShowListItemEntity) {
        boolean flag = true;
        // false only when insert returns -1; exceptions from insert are not caught here.
        if (mManager.getDaoSession().getPlayShowListItemEntityDao().insert(playShowListItemEntity) == -1) {
            flag = false;
        }
        Log.i(TAG, "insert PlayShowListItemEntity :" + flag + "-->" + playShowListItemEntity.toString());
        return flag;
    }

    /**
     * 插入多条记录
     *
     * @param entityList
     * @return 是否插入成功
     */
    public boolean insertMultPlayShowListItemEntity(final List<PlayShowListItemEntity> entityList) {
        boolean flag = true;
        try {
            // One transaction for the whole list; a failure rolls back every insert and returns
            // false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (PlayShowListItemEntity item : entityList) {
                        mManager.getDaoSession().insertOrReplace(item);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /*
     * 更新单条记录
     */
    public boolean updatePlayShowListItemEntity(PlayShowListItemEntity playShowListItemEntity) {
        boolean flag = false;
        try {
            // Finds the row by the entity's key; any exception is printed and turned into false.
            mManager.getDaoSession().update(playShowListItemEntity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /*
     * 删除单条记录
     */
    public boolean deletePlayShowListItemEntity(PlayShowListItemEntity playShowListItemEntity) {
        boolean result = false;
        try {
            mManager.getDaoSession().delete(playShowListItemEntity);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /*
     * 删除所有记录
     */
    public boolean deleteAllPlayShowListItemEntity() {
        boolean flag = false;
        try {
            // Removes every row for all users.
            mManager.getDaoSession().deleteAll(PlayShowListItemEntity.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /*
     * 查询所有记录
     * 返回集合
     */
    public List<PlayShowListItemEntity> queryAllEntity() {
        return mManager.getDaoSession().loadAll(PlayShowListItemEntity.class);
    }

    /*
     * 按主键ID 查询记录
     * 返回对象
     */
    public PlayShowListItemEntity queryEntityById(long uid) {
        // Returns null when no row has that id.
        return mManager.getDaoSession().load(PlayShowListItemEntity.class, uid);
    }

    /*
     * 按条件使用SQL
     * 返回对象集合，适用于自定义的查询语句
     */
    public List<PlayShowListItemEntity> queryEntityByNativeSql(String sql,
                                                               String[] conditions) {

        // sql is the WHERE part of greenDAO's SELECT, and conditions fill its ? placeholders.
        return mManager.getDaoSession().queryRaw(PlayShowListItemEntity.class, sql,
                conditions);
    }

    /*
     * 按条件使用QueryBuilder
     */
    public List<PlayShowListItemEntity> queryEntityByQueryBuilderUserId(long uid) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid))
                .build().list();
        return list;
    }
    // 按照类型查询个人的片单
    public List<PlayShowListItemEntity> queryEntityByQueryBuilderUserIdByRoomType(long uid, int roomType) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        // Both conditions must hold: the same user and the same roomType.
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid),
                        PlayShowListItemEntityDao.Properties.RoomType.eq(roomType))
                .build().list();
        return list;
    }

    public PlayShowListItemEntity queryEntityByQueryBuilderUserIdBySkuId(long uid, String skuId) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        PlayShowListItemEntity result = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid), PlayShowListItemEntityDao.Properties.TicketNo.eq(skuId))
                .build().unique();
        return result;
    }

    // 个人userId 删除个人的片单
    public void deleteEntityByQueryBuilderUserId(long uid) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid))
                .build().list();
        // Each row is removed through deletePlayShowListItemEntity, with no shared transaction, so
        // a failure midway leaves the earlier deletes in place.
        for (PlayShowListItemEntity item : list) {
            deletePlayShowListItemEntity(item);
        }
    }

    // 个人userId 删除个人的片单
    public void deleteEntityInTxByQueryBuilderUserId(long uid) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid))
                .build().list();
        // deleteInTx removes the whole list in one transaction; an empty list deletes nothing.
        mManager.getDaoSession().getPlayShowListItemEntityDao().deleteInTx(list);
    }

    // 个人userId，roomType 删除个人的片单
    public void deleteEntityInTxByQueryBuilderUserIdAndRoomType(long uid, int roomType) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid), PlayShowListItemEntityDao.Properties.RoomType.eq(roomType))
                .build().list();
        // Same as the user-only delete, but limited to one roomType.
        mManager.getDaoSession().getPlayShowListItemEntityDao().deleteInTx(list);
    }

    /**
     * @param uid
     * @param index  从零开始
     * @return
     */
    public List<PlayShowListItemEntity> queryEntityPagingByQueryBuilderUserId(long uid, int index) {
        QueryBuilder<PlayShowListItemEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(PlayShowListItemEntity.class);
        // index counts pages from zero. For example, index 2 gives offset 10, which returns rows
        // 11 to 15. No order is set, so the page contents follow SQLite's row order.
        int offset = index * limit ;
        List<PlayShowListItemEntity> list = queryBuilder
                .where(PlayShowListItemEntityDao.Properties.UserId.eq(uid))
                .offset(offset)
                .limit(limit).list();
        return list;
    }
    /**
     * 分页查询
     * @param entityClass
     */
    public <T> List<T> queryPage(Class<T> entityClass, int pageIndex, int pageSize,
                                 String where, Property orderBy, Object... values) {
        // getDao looks up the DAO registered for entityClass; the cast assumes that entity has a
        // Long key.
        AbstractDao<T, Long> t = (AbstractDao<T, Long>) mManager.getDaoSession().getDao(entityClass);

        // For example, pageIndex 1 and pageSize 20 skip 20 rows and return the next 20, sorted by
        // orderBy in descending order. where is a raw SQL condition whose ? placeholders are
        // filled from values.
        return t
                .queryBuilder()
                .orderDesc(orderBy)
                .where(new WhereCondition.StringCondition(where, values))
                .offset(pageIndex * pageSize)
                .limit(pageSize)
                .list();
    }
}
