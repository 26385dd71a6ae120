/*
 * Maps PlayReportEntity objects to the PLAY_REPORT_ENTITY table: an auto-increment key held in the
 * idkey field, a SKU_ID text column and a JSON text column. greenDAO's AbstractDao calls
 * bindValues when writing, readEntity when loading rows and updateKeyAfterInsert after an insert,
 * so the key SQLite assigns ends up in idkey. Null text fields are stored as SQL NULL and read
 * back as null.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.PlayReportEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_REPORT_ENTITY".
*/
public class PlayReportEntityDao extends AbstractDao<PlayReportEntity, Long> {

    public static final String TABLENAME = "PLAY_REPORT_ENTITY";

    /**
     * Properties of entity PlayReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * idkey is the Java name for the _id column, and QueryBuilder conditions on the key go
         * through this Property.
         */
        public final static Property Idkey = new Property(0, Long.class, "idkey", true, "_id");
        public final static Property SkuId = new Property(1, String.class, "skuId", false, "SKU_ID");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }


    public PlayReportEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PlayReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions that readEntity uses: _id 0, SKU_ID 1,
        // JSON 2.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_REPORT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idkey
                "\"SKU_ID\" TEXT," + // 1: skuId
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw; with it, the
        // call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayReportEntity entity) {
        stmt.clearBindings();
 
        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(1, idkey);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(2, skuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            // json goes to position 3, one above its Property ordinal 2, because statement
            // parameters count from 1.
            stmt.bindString(3, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayReportEntity entity) {
        stmt.clearBindings();
 
        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(1, idkey);
        }
 
        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(2, skuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlayReportEntity readEntity(Cursor cursor, int offset) {
        PlayReportEntity entity = new PlayReportEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // skuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayReportEntity entity, int offset) {
        // Overwrites all three fields of the given instance, so any values the caller set before
        // are lost.
        entity.setIdkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayReportEntity entity, long rowId) {
        entity.setIdkey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayReportEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayReportEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getIdkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that the DAO may change instances through their setters, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
