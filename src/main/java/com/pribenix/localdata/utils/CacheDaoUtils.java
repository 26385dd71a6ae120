/*
 * Stores and queries CacheEntity rows through the DaoSession held by DaoManager. Most rows are
 * looked up by the pair of UserId and TicketNo. On top of the basic insert, update, delete and
 * load wrappers, the playback-progress and offline-completion methods follow one pattern: they
 * read a single row with queryEntityByQueryBuilderUnique, change a field on the returned object,
 * and write it back with updateEntity. Most wrappers catch exceptions and report them as a false
 * result. The single insert and the query methods let exceptions reach the caller.
 */
package com.pribenix.localdata.utils;

import android.content.Context;
import android.util.Log;

import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.greendao.DaoManager;
import com.pribenix.localdata.greendao.gen.CacheEntityDao;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CacheDaoUtils {
    private static final String TAG = CacheDaoUtils.class.getSimpleName();
    /**
     * Set in the constructor and used by every method; each CacheDaoUtils calls init with the
     * context it is given.
     */
    private DaoManager mManager;

    public CacheDaoUtils(Context paramContext) {
        this.mManager = DaoManager.getInstance();
        this.mManager.init(paramContext);
    }

    public boolean insertCacheEntityItemEntity(CacheEntity cacheEntity) {
        boolean result = true;
        // The result is false only when insert returns -1L. An exception from insert is not caught
        // here and reaches the caller.
        if (this.mManager.getDaoSession().getCacheEntityDao().insert(cacheEntity) == -1L) {
            result = false;
        }
        Log.i(TAG, "insert PlayShowListItemEntity :" + result + "-->" + cacheEntity.toString());
        return result;
    }

    public boolean insertMultCacheEntityListItemEntity(final List<CacheEntity> entityList) {
        boolean result = true;
        try {
            // runInTx wraps all inserts in one transaction, so an exception from any item rolls
            // back the whole batch, and the method then returns false. insertOrReplace overwrites
            // an existing row that has the same key.
            this.mManager.getDaoSession().runInTx(new Runnable() {
                public void run() {
                    Iterator<CacheEntity> iterator = entityList.iterator();
                    while (iterator.hasNext()) {
                        mManager.getDaoSession().insertOrReplace(iterator.next());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean updateEntity(CacheEntity cacheEntity) {
        boolean result = false;
        try {
            // update locates the row by the entity's key; any exception is printed and turned into
            // false.
            mManager.getDaoSession().update(cacheEntity);
    
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean updateInTxEntity(final List<CacheEntity> list) {
        boolean result = false;
        try {
            // updateInTx writes every entity in the list within one transaction.
            mManager.getDaoSession().getCacheEntityDao().updateInTx(list);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean deleteEntity(CacheEntity cacheEntity) {
        boolean result = false;
        try {
            mManager.getDaoSession().delete(cacheEntity);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean deleteAll() {
        boolean result = false;
        try {
            // Removes every CacheEntity row, for all users.
            mManager.getDaoSession().deleteAll(CacheEntity.class);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public List<CacheEntity> queryAllEntity() {
        return mManager.getDaoSession().loadAll(CacheEntity.class);
    }

    public CacheEntity queryEntityById(long uid) {
        // Loads by primary key and returns null when no row has that id.
        return mManager.getDaoSession().load(CacheEntity.class, uid);
    }

    public List<CacheEntity> queryEntityByNativeSql(String sql,
                                                       String[] conditions) {

        // greenDAO passes sql as the WHERE part of its own SELECT over the CacheEntity table, and
        // uses conditions as the values for its ? placeholders.
        return mManager.getDaoSession().queryRaw(CacheEntity.class, sql,
                conditions);
    }

    public List<CacheEntity> queryEntityByQueryBuilder(long uid, String ticketNo) {
        QueryBuilder<CacheEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(CacheEntity.class);
        // Multiple conditions given to where are joined with AND, so a row must match both the
        // user id and the ticket number.
        List<CacheEntity> list = queryBuilder
                .where(CacheEntityDao.Properties.UserId.eq(uid),CacheEntityDao.Properties.TicketNo.eq(ticketNo) )
                .build().list();
        return list;
    }
    public CacheEntity queryEntityByQueryBuilderUnique(long uid, String ticketNo) {
        QueryBuilder<CacheEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(CacheEntity.class);
        // unique() returns null when nothing matches and throws when more than one row matches, so
        // each user and ticket pair is expected to have at most one row.
        CacheEntity entity = queryBuilder
                .where(CacheEntityDao.Properties.UserId.eq(uid),CacheEntityDao.Properties.TicketNo.eq(ticketNo) )
                .build().unique();
        return entity;
    }

    // Only raises the stored progress unless in offline mode, where it is always overwritten
    public long updateCacheProgress(long userId, String ticketNo, int playProgress, boolean isNoneNetModel) {
        // A null ticketNo skips the database and returns the given progress unchanged.
        if (ticketNo == null) {
            return playProgress;
        }
        CacheEntity fileCache = queryEntityByQueryBuilderUnique(userId, ticketNo);
        Log.i(TAG, "updateCacheProgress: \u5f00\u59cb " + (fileCache != null));
        // Without a cached row, nothing is written and 0 is returned.
        if (fileCache == null) {
            return 0;
        }
        // For example, with 40 stored and playProgress 30, online mode keeps 40, while offline
        // mode writes 30. With playProgress 50, either mode writes 50.
        if (isNoneNetModel || playProgress > fileCache.cachePlayProgress) {
            fileCache.cachePlayProgress = playProgress;
            updateEntity(fileCache);
            Log.i(TAG, "updateCacheProgress: \u66f4\u65b0\u4e86" + playProgress);
        }
        // Returns the stored progress after any update, which can differ from the playProgress
        // passed in.
        return fileCache.cachePlayProgress;
    }

    public int queryCacheProgress(long userId, String ticketNo) {
        // A missing row reads as progress 0.
        CacheEntity fileCache = queryEntityByQueryBuilderUnique(userId, ticketNo);
        if (fileCache == null) {
            return 0;
        }
        return fileCache.cachePlayProgress;
    }

    public void insertPlayCompleteTicketNo(long userId, String currentTicketNo) {
        CacheEntity fileCache = queryEntityByQueryBuilderUnique(userId, currentTicketNo);
        if (fileCache == null) {
            return;
        }
        // The row's own ticket number is copied into noneNetPlayCompleteTicketNo;
        // queryNoneNetTicketNoList and queryNoneNetTicketNoByTicketNo later find rows by this
        // field.
        fileCache.noneNetPlayCompleteTicketNo = currentTicketNo;
        updateEntity(fileCache);
    }

    public List<CacheEntity> queryNoneNetTicketNoList(long userId){
        QueryBuilder<CacheEntity> queryBuilder = mManager.getDaoSession()
                .queryBuilder(CacheEntity.class);
        // notEq("") becomes SQL <> '', which matches neither empty strings nor NULL values, so
        // only rows with a non-empty completed ticket number are returned.
        List<CacheEntity> list = queryBuilder
                .where(CacheEntityDao.Properties.UserId.eq(userId), CacheEntityDao.Properties.NoneNetPlayCompleteTicketNo
                        .notEq("")).build().list();
        return list;
    }
    /**
     * unique() throws if this user has several rows holding the same completed ticket number.
     */
    public CacheEntity queryNoneNetTicketNoByTicketNo(long userId, String ticketNo){
        return mManager.getDaoSession()
                .queryBuilder(CacheEntity.class)
                .where(CacheEntityDao.Properties.UserId.eq(userId),
                        CacheEntityDao.Properties.NoneNetPlayCompleteTicketNo.eq(ticketNo))
                .build().unique();
    }
}
