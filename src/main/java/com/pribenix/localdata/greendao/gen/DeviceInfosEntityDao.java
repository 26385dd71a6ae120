/*
 * Maps DeviceInfosEntity objects to rows of one SQLite table with a key column and five text
 * columns. The column positions in Properties, the CREATE statement, the bind indexes and the
 * cursor offsets all follow the same order, so a new or moved column has to change all four
 * together. Writes go through bindValues, and reads go through readKey and the two readEntity
 * methods. After an insert, updateKeyAfterInsert stores the new row id back into the entity.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.kdm.DeviceInfosEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_INFOS_ENTITY".
*/
public class DeviceInfosEntityDao extends AbstractDao<DeviceInfosEntity, Long> {

    public static final String TABLENAME = "DEVICE_INFOS_ENTITY";

    /**
     * Properties of entity DeviceInfosEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position: it is the cursor offset added in
         * readEntity, and one less than the bind index. The primary key flag true marks _id as the
         * key used by load, update and delete.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Pripem = new Property(3, String.class, "pripem", false, "PRIPEM");
        public final static Property Pupem = new Property(4, String.class, "pupem", false, "PUPEM");
        public final static Property PubUpTag = new Property(5, String.class, "pubUpTag", false, "PUB_UP_TAG");
    }


    public DeviceInfosEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceInfosEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE gains IF NOT EXISTS and an existing table is kept; with false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's row id, and AUTOINCREMENT keeps the ids of
        // deleted rows from being reused. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFOS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"PRIPEM\" TEXT," + // 3: pripem
                "\"PUPEM\" TEXT," + // 4: pupem
                "\"PUB_UP_TAG\" TEXT);"); // 5: pubUpTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFOS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfosEntity entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings. A field
        // that is null for this entity is skipped below, and without the clear it would keep the
        // previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so the Property at position 0 binds at 1. A null id is left
            // unbound, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String pripem = entity.getPripem();
        if (pripem != null) {
            stmt.bindString(4, pripem);
        }
 
        String pupem = entity.getPupem();
        if (pupem != null) {
            stmt.bindString(5, pupem);
        }
 
        String pubUpTag = entity.getPubUpTag();
        if (pubUpTag != null) {
            stmt.bindString(6, pubUpTag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfosEntity entity) {
        // Binds the same values for a plain Android statement; both overloads must bind the same
        // fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String pripem = entity.getPripem();
        if (pripem != null) {
            stmt.bindString(4, pripem);
        }
 
        String pupem = entity.getPupem();
        if (pupem != null) {
            stmt.bindString(5, pupem);
        }
 
        String pubUpTag = entity.getPubUpTag();
        if (pubUpTag != null) {
            stmt.bindString(6, pubUpTag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at offset, so a query that returns other
        // columns first passes a larger offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceInfosEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a SQL NULL becomes a null field instead of
        // whatever getLong or getString would return for it.
        DeviceInfosEntity entity = new DeviceInfosEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pripem
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pupem
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // pubUpTag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceInfosEntity entity, int offset) {
        // Refreshes an existing object in place using the same column order. It overwrites every
        // field with the row's values, including fields whose column is now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPripem(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPupem(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPubUpTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfosEntity entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Since _id is the row id, rowId
        // 42 becomes the entity's id 42 and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceInfosEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfosEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
