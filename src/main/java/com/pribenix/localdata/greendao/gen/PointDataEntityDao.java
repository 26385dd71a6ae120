/*
 * Reads and writes PointDataEntity objects in the POINT_DATA_ENTITY table, which has only an
 * auto-increment _id and a nullable JSON text column. greenDAO's AbstractDao pairs these methods.
 * bindValues fills parameters 1 and 2 for writes, readEntity and readKey read cursor columns
 * offset and offset plus 1, and updateKeyAfterInsert copies the new row id into the entity.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.PointDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POINT_DATA_ENTITY".
*/
public class PointDataEntityDao extends AbstractDao<PointDataEntity, Long> {

    public static final String TABLENAME = "POINT_DATA_ENTITY";

    /**
     * Properties of entity PointDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the cursor position of JSON relative to offset, and one less than its
         * statement parameter index.
         */
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public PointDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PointDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert gets a new key. SQLite
        // never reuses such a key from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PointDataEntity entity) {
        // Clearing first matters when json is null, because otherwise parameter 2 would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PointDataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PointDataEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, the id comes from column 0 and json from column 1; a SQL NULL in either
        // gives a null field.
        PointDataEntity entity = new PointDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PointDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PointDataEntity entity, long rowId) {
        // rowId is a primitive long, and it is autoboxed both into the entity and into the
        // returned Long key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PointDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PointDataEntity entity) {
        // Reports whether the entity already has an id. A newly built entity with a null id
        // returns false until it is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
