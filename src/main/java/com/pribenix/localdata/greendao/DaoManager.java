/*
 * Owns the app's single greenDAO connection to localdata.db. getInstance lazily creates the one
 * manager, and init records the application context. getDaoMaster opens the writable database on
 * first use, and getDaoSession hands out one shared session built on it. closeConnection drops
 * both, and the next getter call opens them again. Schema upgrades go through UpgradeHelper.
 */
package com.pribenix.localdata.greendao;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.pribenix.localdata.greendao.gen.DaoMaster;
import com.pribenix.localdata.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理：单例持有 DaoMaster 与 DaoSession
 */
public class DaoManager {
    private static final String DB_NAME = "localdata.db";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DaoManager mInstance;
    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (mInstance == null) {
            synchronized (DaoManager.class) {
                if (mInstance == null) {
                    mInstance = new DaoManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Only the first non-null context is kept; later calls change nothing.
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public synchronized DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            if (mContext == null) {
                // Without init, the application object from Utils.getApp() is used.
                mContext = Utils.getApp();
            }
            mDaoMaster = new DaoMaster(new UpgradeHelper(mContext, DB_NAME).getWritableDb());
        }
        return mDaoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

    public synchronized void closeConnection() {
        if (mDaoSession != null) {
            // Clearing the session empties its cached entities before the session is discarded.
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (mDaoMaster != null) {
            mDaoMaster.getDatabase().close();
            mDaoMaster = null;
        }
    }

    /**
     * 升级时只补建缺少的表，保留已有数据
     */
    private static class UpgradeHelper extends DaoMaster.OpenHelper {
        UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Creates only the tables that do not exist yet. Existing tables and their rows stay
            // as they are, with no columns added or removed.
            DaoMaster.createAllTables(db, true);
        }
    }
}
