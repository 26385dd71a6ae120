/*
 * Persists LongPosterEntry records in the LONG_POSTER_ENTRY table, keyed by posterId stored in the
 * _id column, with four nullable text fields and a required POSTER_TIME integer. greenDAO's
 * AbstractDao uses bindValues to write an entry, readEntity to rebuild one from a cursor row, and
 * updateKeyAfterInsert to store the generated key back into posterId. Nullable columns are skipped
 * when null on write and checked with isNull on read. posterTime is a primitive long, so it is
 * always written and read directly. The column order in createTable, the Properties ordinals and
 * the cursor offsets all have to line up.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.LongPosterEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LONG_POSTER_ENTRY".
*/
public class LongPosterEntryDao extends AbstractDao<LongPosterEntry, Long> {

    public static final String TABLENAME = "LONG_POSTER_ENTRY";

    /**
     * Properties of entity LongPosterEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key field is named posterId in Java but maps to the _id column. Queries must
         * therefore use this Property or the column name _id, not POSTER_ID.
         */
        public final static Property PosterId = new Property(0, Long.class, "posterId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
        public final static Property PosterTitle = new Property(3, String.class, "posterTitle", false, "POSTER_TITLE");
        public final static Property PosterContent = new Property(4, String.class, "posterContent", false, "POSTER_CONTENT");
        /**
         * Declared with long.class, a primitive, so the property can never be null; this matches
         * the NOT NULL column.
         */
        public final static Property PosterTime = new Property(5, long.class, "posterTime", false, "POSTER_TIME");
    }


    public LongPosterEntryDao(DaoConfig config) {
        super(config);
    }
    
    public LongPosterEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // POSTER_TIME is INTEGER NOT NULL, so inserting a row without it would fail; this is why
        // bindValues binds it unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"LONG_POSTER_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: posterId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TOPIC_ID\" TEXT," + // 2: topicId
                "\"POSTER_TITLE\" TEXT," + // 3: posterTitle
                "\"POSTER_CONTENT\" TEXT," + // 4: posterContent
                "\"POSTER_TIME\" INTEGER NOT NULL );"); // 5: posterTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LONG_POSTER_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LongPosterEntry entity) {
        stmt.clearBindings();
 
        Long posterId = entity.getPosterId();
        if (posterId != null) {
            stmt.bindLong(1, posterId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
 
        String posterTitle = entity.getPosterTitle();
        if (posterTitle != null) {
            stmt.bindString(4, posterTitle);
        }
 
        String posterContent = entity.getPosterContent();
        if (posterContent != null) {
            stmt.bindString(5, posterContent);
        }
        // posterTime is bound with no null check because a primitive long always has a value. An
        // unset field is written as 0, which satisfies NOT NULL.
        stmt.bindLong(6, entity.getPosterTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LongPosterEntry entity) {
        // This overload makes the same bindings as the DatabaseStatement overload, position for
        // position. A column added to one must be added to the other.
        stmt.clearBindings();
 
        Long posterId = entity.getPosterId();
        if (posterId != null) {
            stmt.bindLong(1, posterId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
 
        String posterTitle = entity.getPosterTitle();
        if (posterTitle != null) {
            stmt.bindString(4, posterTitle);
        }
 
        String posterContent = entity.getPosterContent();
        if (posterContent != null) {
            stmt.bindString(5, posterContent);
        }
        stmt.bindLong(6, entity.getPosterTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LongPosterEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order: posterId, userId, topicId,
        // posterTitle, posterContent, posterTime. Each is read from offset plus its Property
        // ordinal.
        LongPosterEntry entity = new LongPosterEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // posterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // posterTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // posterContent
            cursor.getLong(offset + 5) // posterTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LongPosterEntry entity, int offset) {
        // Refreshes an existing instance in place instead of creating one, and overwrites every
        // field, the key included.
        entity.setPosterId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosterContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check is needed for column 5, since the table forbids NULL there and the field
        // cannot hold null.
        entity.setPosterTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LongPosterEntry entity, long rowId) {
        entity.setPosterId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LongPosterEntry entity) {
        if(entity != null) {
            return entity.getPosterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LongPosterEntry entity) {
        // True only once posterId is set, either by the caller or by updateKeyAfterInsert after an
        // insert. Unlike in getKey, entity must not be null here.
        return entity.getPosterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
