/*
 * Stores FilmInfosEntity objects in the FILM_INFOS_ENTITY table, which holds only an
 * auto-increment id and a nullable TICKET_NUM text column. greenDAO's AbstractDao drives the work:
 * it calls bindValues to fill insert and update statements, readEntity to build or refresh objects
 * from query cursors, and updateKeyAfterInsert to hand a new row id back to the entity. Every
 * method treats ticketNum as cursor column 1 and statement parameter 2, matching the table
 * definition.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.kdm.FilmInfosEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILM_INFOS_ENTITY".
*/
public class FilmInfosEntityDao extends AbstractDao<FilmInfosEntity, Long> {

    public static final String TABLENAME = "FILM_INFOS_ENTITY";

    /**
     * Properties of entity FilmInfosEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TicketNum = new Property(1, String.class, "ticketNum", false, "TICKET_NUM");
    }


    public FilmInfosEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FilmInfosEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILM_INFOS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TICKET_NUM\" TEXT);"); // 1: ticketNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILM_INFOS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilmInfosEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketNum = entity.getTicketNum();
        if (ticketNum != null) {
            stmt.bindString(2, ticketNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilmInfosEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketNum = entity.getTicketNum();
        if (ticketNum != null) {
            stmt.bindString(2, ticketNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null when the column holds SQL NULL rather than
        // relying on what getLong returns for a null column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilmInfosEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 2, the id is read
        // from column 2 and ticketNum from column 3.
        FilmInfosEntity entity = new FilmInfosEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // ticketNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FilmInfosEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTicketNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FilmInfosEntity entity, long rowId) {
        // Example: an entity inserted with a null id gets, say, row id 15 from SQLite. This method
        // sets id to 15 and returns it, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FilmInfosEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilmInfosEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
