/*
 * Maps ErroEntity objects to the ERRO_ENTITY SQLite table through greenDAO's AbstractDao, using a
 * Long primary key and two text columns, CODE and EXTRA. createTable and dropTable manage the
 * schema. bindValues copies an entity's fields into a prepared statement for writes, and
 * readEntity and readKey turn a cursor row back into objects. The Properties ordinals, the CREATE
 * TABLE column order and the cursor offsets all describe the same column positions, so they must
 * change together. After an insert with no id, updateKeyAfterInsert writes the row id SQLite
 * assigned back into the entity.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.kdm.ErroEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ERRO_ENTITY".
*/
public class ErroEntityDao extends AbstractDao<ErroEntity, Long> {

    public static final String TABLENAME = "ERRO_ENTITY";

    /**
     * Properties of entity ErroEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property takes the ordinal, Java type, field name, primary-key flag and column name, in
         * that order. The ordinal 0 is also the cursor offset that readEntity uses for this
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
    }


    public ErroEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ErroEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ERRO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"EXTRA\" TEXT);"); // 2: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERRO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErroEntity entity) {
        // The statement may be reused from one entity to the next, so old bindings are cleared
        // first. A field left null below then stays unbound, and SQLite stores NULL for it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1 while Property ordinals start at 0, so id goes to position
            // 1. A null id leaves the slot unbound, which lets AUTOINCREMENT choose the key.
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErroEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErroEntity readEntity(Cursor cursor, int offset) {
        ErroEntity entity = new ErroEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErroEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErroEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErroEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErroEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
