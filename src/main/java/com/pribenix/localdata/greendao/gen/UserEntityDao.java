/*
 * Maps UserEntity objects to rows of the USER_ENTITY table for greenDAO. Properties, the CREATE
 * TABLE statement, the bindValues parameter indexes and the cursor offsets in readEntity all use
 * one column order: id, userName, userImage, userRole, content, userPanelRole, userMasterType,
 * userMasterDesc. A Property with ordinal n is bound as parameter n+1 and read from cursor column
 * offset+n. Changing, adding or reordering a column means updating all four places together. The
 * _id column is the key: insert fills it through updateKeyAfterInsert, and getKey and hasKey read
 * it back.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * createTable and dropTable spell this name out in their own SQL strings, so renaming the
     * table means editing those strings as well.
     */
    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 means parameter 1 in bindValues and cursor column offset+0 in readEntity. The
         * true argument marks this as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserImage = new Property(2, String.class, "userImage", false, "USER_IMAGE");
        /**
         * The int.class properties (UserRole, UserPanelRole, UserMasterType) map to INTEGER NOT
         * NULL columns, so they are always bound and read without a null check.
         */
        public final static Property UserRole = new Property(3, int.class, "userRole", false, "USER_ROLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property UserPanelRole = new Property(5, int.class, "userPanelRole", false, "USER_PANEL_ROLE");
        public final static Property UserMasterType = new Property(6, int.class, "userMasterType", false, "USER_MASTER_TYPE");
        public final static Property UserMasterDesc = new Property(7, String.class, "userMasterDesc", false, "USER_MASTER_DESC");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession to AbstractDao; the other one passes only the
     * config.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "USER_ENTITY" (...), so a
        // repeated call does nothing. With false, SQLite rejects a second call because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns accept NULL to match the nullable String fields. With AUTOINCREMENT,
        // SQLite assigns _id values that are not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_IMAGE\" TEXT," + // 2: userImage
                "\"USER_ROLE\" INTEGER NOT NULL ," + // 3: userRole
                "\"CONTENT\" TEXT," + // 4: content
                "\"USER_PANEL_ROLE\" INTEGER NOT NULL ," + // 5: userPanelRole
                "\"USER_MASTER_TYPE\" INTEGER NOT NULL ," + // 6: userMasterType
                "\"USER_MASTER_DESC\" TEXT);"); // 7: userMasterDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false gives DROP TABLE "USER_ENTITY", which SQLite rejects when
        // the table is missing; true makes the call a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // The statement is reused across entities, and null fields skip their bind call. Clearing
        // first makes those parameters NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks a new _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(3, userImage);
        }
        // Primitive int fields have no null case, so they are bound unconditionally to match their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getUserRole());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getUserPanelRole());
        stmt.bindLong(7, entity.getUserMasterType());
 
        String userMasterDesc = entity.getUserMasterDesc();
        if (userMasterDesc != null) {
            stmt.bindString(8, userMasterDesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Uses the same parameter layout as the DatabaseStatement overload above, for the platform
        // SQLiteStatement; the two methods must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(3, userImage);
        }
        stmt.bindLong(4, entity.getUserRole());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getUserPanelRole());
        stmt.bindLong(7, entity.getUserMasterType());
 
        String userMasterDesc = entity.getUserMasterDesc();
        if (userMasterDesc != null) {
            stmt.bindString(8, userMasterDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read, so callers can get the id without building an
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // The offset lets the row start later in a wider cursor. For example, offset 3 reads id
        // from column 3 and userMasterDesc from column 10. The arguments follow the column order.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userImage
            cursor.getInt(offset + 3), // userRole
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // userPanelRole
            cursor.getInt(offset + 6), // userMasterType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // userMasterDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Fills an existing entity in place from the same columns, instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserRole(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPanelRole(cursor.getInt(offset + 5));
        entity.setUserMasterType(cursor.getInt(offset + 6));
        entity.setUserMasterDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // The rowId SQLite returns for the insert becomes the entity's id, so later update or
        // delete calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserEntity entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run for this entity type.
        return true;
    }
    
}
