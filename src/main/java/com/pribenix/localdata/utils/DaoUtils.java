/*
 * Generic base class for entity type T that forwards insert, update, delete and query calls to the
 * DaoSession from DaoManager. The Class argument each method takes selects the table. Subclasses
 * reach the same session through the protected mManager. The no-argument constructor leaves
 * mManager unset, so a subclass using it must assign mManager before calling any method.
 */
package com.pribenix.localdata.utils;

import android.content.Context;

import com.pribenix.localdata.greendao.DaoManager;

import java.util.List;

/**
 * 数据库操作，增、删、查、集合操作
 */
public class DaoUtils<T> {
    protected static final String TAG = DaoUtils.class.getSimpleName();
    /**
     * Assigned and initialised with the context in the one-argument constructor.
     */
    protected DaoManager mManager;

    public DaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    public DaoUtils() {
    }
    /**
     * 插入单条记录
     *
     * @param t
     * @return
     */
    public boolean insert(T t) {
        // insertOrReplace overwrites a row with the same key instead of failing, so the result is
        // false only when -1 is returned.
        return mManager.getDaoSession().insertOrReplace(t) != -1;
    }

    /**
     * 插入多条记录
     *
     * @param entityList
     * @return 是否插入成功
     */
    public boolean insertMultPlayShowListItemEntity(final List<T> entityList) {
        boolean flag = true;
        try {
            // All items are written in one transaction; an exception rolls back the whole batch
            // and makes the result false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T item : entityList) {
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
    public boolean update(T t) {
        boolean flag = false;
        try {
            // The row is found by t's key; any exception is printed and turned into false.
            mManager.getDaoSession().update(t);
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
    public boolean delete(T t) {
        boolean result = false;
        try {
            mManager.getDaoSession().delete(t);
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
    public boolean deleteAll(Class<T> entityClass) {
        boolean flag = false;
        try {
            // Clears the whole table that entityClass maps to.
            mManager.getDaoSession().deleteAll(entityClass);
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
    public List<T> queryAllEntity(Class<T> entityClass) {
        return mManager.getDaoSession().loadAll(entityClass);
    }

    /*
     * 按主键ID 查询记录
     * 返回对象
     */
    public T queryEntityById(Class<T> entityClass, long key) {
        // Returns null when no row has that key.
        return mManager.getDaoSession().load(entityClass, key);
    }

    /*
     * 按条件使用SQL
     * 返回对象集合，适用于自定义的查询语句
     */
    public List<T> queryEntityByNativeSql(Class<T> entityClass,String sql,
                                          String[] conditions) {

        // sql is the WHERE part that greenDAO adds to its SELECT, and conditions fill its ?
        // placeholders.
        return mManager.getDaoSession().queryRaw(entityClass, sql,
                conditions);
    }

}
