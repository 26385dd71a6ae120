/*
 * Reads and removes DeviceInfosEntity rows by user id through the inherited DaoUtils session.
 * getDevice returns the first row for a user and deletes any further rows it finds, leaving at
 * most one per user. deleteUserKeys removes all of a user's rows.
 */
package com.pribenix.localdata.utils;

import android.content.Context;

import com.pribenix.localdata.entity.kdm.DeviceInfosEntity;
import com.pribenix.localdata.greendao.gen.DeviceInfosEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceDaoUtills extends DaoUtils {

    public DeviceDaoUtills(Context context) {
        super(context);
    }

    public DeviceInfosEntity getDevice(String userId, String id) {
        DeviceInfosEntity deviceInfosEntity = null;
        try {
            QueryBuilder<DeviceInfosEntity> queryBuilder = mManager.getDaoSession().queryBuilder(DeviceInfosEntity.class);
            // Rows are matched only on UserId.
            queryBuilder.where(DeviceInfosEntityDao.Properties.UserId.eq(userId));
            List<DeviceInfosEntity> list = queryBuilder.build().list();
            if (list == null) {
                return null;
            }
            // For example, three matching rows return list.get(0), and rows 1 and 2 are deleted
            // through the inherited delete, leaving one.
            if (list.size() > 0) {
                deviceInfosEntity = list.get(0);
                if (list.size() > 1) {// 有两个不正常
                    for (int i = 1; i < list.size(); i++) {
                        delete(list.get(i));
                    }
                }
            }
        } catch (Exception e) {

        }
        // Exceptions are swallowed, so the result is null if the failure happened before a row was
        // picked, or the first row if it happened during the cleanup.
        return deviceInfosEntity;
    }

    public void deleteUserKeys(String userId, String id) {
        QueryBuilder<DeviceInfosEntity> queryBuilder = mManager.getDaoSession().queryBuilder(DeviceInfosEntity.class);
        queryBuilder.where(DeviceInfosEntityDao.Properties.UserId.eq(userId));
        List<DeviceInfosEntity> list=queryBuilder.build().list();
        // Rows are deleted one at a time without a shared transaction, and each delete catches its
        // own errors.
        if(list!=null&&list.size()>0) {
            for(DeviceInfosEntity en:list)
                delete(en);
        }
    }
}
