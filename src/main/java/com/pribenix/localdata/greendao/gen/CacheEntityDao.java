/*
 * Maps CacheEntity to the 27-column CACHE_ENTITY table. Boxed Long and String fields become
 * nullable columns, while int and long fields become INTEGER NOT NULL. Each field has one position
 * used in every place: its Property ordinal, its column in createTable and its cursor offset in
 * readEntity are equal, and its bind index is that position plus one. Adding or moving a field
 * means changing the properties, createTable, both bindValues overloads and both readEntity
 * methods together.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.CacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_ENTITY".
*/
public class CacheEntityDao extends AbstractDao<CacheEntity, Long> {

    /**
     * Table name, matching the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId and skuId are boxed Longs, so their INTEGER columns accept NULL.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property SkuId = new Property(2, Long.class, "skuId", false, "SKU_ID");
        /**
         * Ordinals 3 to 6 are nullable TEXT columns.
         */
        public final static Property TicketNo = new Property(3, String.class, "ticketNo", false, "TICKET_NO");
        public final static Property CacheVideoUrl = new Property(4, String.class, "cacheVideoUrl", false, "CACHE_VIDEO_URL");
        public final static Property CacheVoiceUrl = new Property(5, String.class, "cacheVoiceUrl", false, "CACHE_VOICE_URL");
        public final static Property CacheMapUrl = new Property(6, String.class, "cacheMapUrl", false, "CACHE_MAP_URL");
        /**
         * Ordinals 7 to 14 are int fields stored as INTEGER NOT NULL; they are bound without a
         * null check.
         */
        public final static Property VideoTaskId = new Property(7, int.class, "videoTaskId", false, "VIDEO_TASK_ID");
        public final static Property VoiceTaskId = new Property(8, int.class, "voiceTaskId", false, "VOICE_TASK_ID");
        public final static Property MapTaskId = new Property(9, int.class, "mapTaskId", false, "MAP_TASK_ID");
        public final static Property CachePercent = new Property(10, int.class, "cachePercent", false, "CACHE_PERCENT");
        public final static Property CacheStatus = new Property(11, int.class, "cacheStatus", false, "CACHE_STATUS");
        public final static Property IsNarrator = new Property(12, int.class, "isNarrator", false, "IS_NARRATOR");
        public final static Property LayoutPosition = new Property(13, int.class, "layoutPosition", false, "LAYOUT_POSITION");
        public final static Property CachePlayProgress = new Property(14, int.class, "cachePlayProgress", false, "CACHE_PLAY_PROGRESS");
        /**
         * Ordinals 15 to 21 are nullable TEXT columns.
         */
        public final static Property VideoPath = new Property(15, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property MapPath = new Property(16, String.class, "mapPath", false, "MAP_PATH");
        public final static Property VoicePath = new Property(17, String.class, "voicePath", false, "VOICE_PATH");
        public final static Property LocalUrlInfoJsonData = new Property(18, String.class, "localUrlInfoJsonData", false, "LOCAL_URL_INFO_JSON_DATA");
        public final static Property LocalCompleteInfoJsonData = new Property(19, String.class, "localCompleteInfoJsonData", false, "LOCAL_COMPLETE_INFO_JSON_DATA");
        public final static Property CompleteTicketNo = new Property(20, String.class, "completeTicketNo", false, "COMPLETE_TICKET_NO");
        public final static Property NoneNetPlayCompleteTicketNo = new Property(21, String.class, "noneNetPlayCompleteTicketNo", false, "NONE_NET_PLAY_COMPLETE_TICKET_NO");
        /**
         * filmSize and audioSize are long fields, read back with getLong so values beyond the int
         * range survive.
         */
        public final static Property FilmSize = new Property(22, long.class, "filmSize", false, "FILM_SIZE");
        public final static Property AudioSize = new Property(23, long.class, "audioSize", false, "AUDIO_SIZE");
        /**
         * displayType is an int column. test at ordinal 25 is nullable TEXT, and positiveType at
         * 26 is the last NOT NULL int.
         */
        public final static Property DisplayType = new Property(24, int.class, "displayType", false, "DISPLAY_TYPE");
        public final static Property Test = new Property(25, String.class, "test", false, "TEST");
        public final static Property PositiveType = new Property(26, int.class, "positiveType", false, "POSITIVE_TYPE");
    }


    public CacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table exists, so an existing
        // table keeps its old column set.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, since bind indexes and cursor
        // offsets are positional.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"SKU_ID\" INTEGER," + // 2: skuId
                "\"TICKET_NO\" TEXT," + // 3: ticketNo
                "\"CACHE_VIDEO_URL\" TEXT," + // 4: cacheVideoUrl
                "\"CACHE_VOICE_URL\" TEXT," + // 5: cacheVoiceUrl
                "\"CACHE_MAP_URL\" TEXT," + // 6: cacheMapUrl
                "\"VIDEO_TASK_ID\" INTEGER NOT NULL ," + // 7: videoTaskId
                "\"VOICE_TASK_ID\" INTEGER NOT NULL ," + // 8: voiceTaskId
                "\"MAP_TASK_ID\" INTEGER NOT NULL ," + // 9: mapTaskId
                "\"CACHE_PERCENT\" INTEGER NOT NULL ," + // 10: cachePercent
                "\"CACHE_STATUS\" INTEGER NOT NULL ," + // 11: cacheStatus
                "\"IS_NARRATOR\" INTEGER NOT NULL ," + // 12: isNarrator
                "\"LAYOUT_POSITION\" INTEGER NOT NULL ," + // 13: layoutPosition
                "\"CACHE_PLAY_PROGRESS\" INTEGER NOT NULL ," + // 14: cachePlayProgress
                "\"VIDEO_PATH\" TEXT," + // 15: videoPath
                "\"MAP_PATH\" TEXT," + // 16: mapPath
                "\"VOICE_PATH\" TEXT," + // 17: voicePath
                "\"LOCAL_URL_INFO_JSON_DATA\" TEXT," + // 18: localUrlInfoJsonData
                "\"LOCAL_COMPLETE_INFO_JSON_DATA\" TEXT," + // 19: localCompleteInfoJsonData
                "\"COMPLETE_TICKET_NO\" TEXT," + // 20: completeTicketNo
                "\"NONE_NET_PLAY_COMPLETE_TICKET_NO\" TEXT," + // 21: noneNetPlayCompleteTicketNo
                "\"FILM_SIZE\" INTEGER NOT NULL ," + // 22: filmSize
                "\"AUDIO_SIZE\" INTEGER NOT NULL ," + // 23: audioSize
                "\"DISPLAY_TYPE\" INTEGER NOT NULL ," + // 24: displayType
                "\"TEST\" TEXT," + // 25: test
                "\"POSITIVE_TYPE\" INTEGER NOT NULL );"); // 26: positiveType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // Clearing first makes every nullable parameter skipped below bind as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the ordinal plus one: id at ordinal 0 binds to 1, and a null
            // id leaves it NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        // userId and skuId are boxed, so a null leaves parameter 2 or 3 NULL.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }
 
        // TEXT values are bound only when non-null; the same pattern covers parameters 4 to 7.
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(4, ticketNo);
        }
 
        String cacheVideoUrl = entity.getCacheVideoUrl();
        if (cacheVideoUrl != null) {
            stmt.bindString(5, cacheVideoUrl);
        }
 
        String cacheVoiceUrl = entity.getCacheVoiceUrl();
        if (cacheVoiceUrl != null) {
            stmt.bindString(6, cacheVoiceUrl);
        }
 
        String cacheMapUrl = entity.getCacheMapUrl();
        if (cacheMapUrl != null) {
            stmt.bindString(7, cacheMapUrl);
        }
        // The eight int fields at parameters 8 to 15 are always bound, widened to long, matching
        // their NOT NULL columns.
        stmt.bindLong(8, entity.getVideoTaskId());
        stmt.bindLong(9, entity.getVoiceTaskId());
        stmt.bindLong(10, entity.getMapTaskId());
        stmt.bindLong(11, entity.getCachePercent());
        stmt.bindLong(12, entity.getCacheStatus());
        stmt.bindLong(13, entity.getIsNarrator());
        stmt.bindLong(14, entity.getLayoutPosition());
        stmt.bindLong(15, entity.getCachePlayProgress());
 
        // Parameters 16 to 22 repeat the nullable TEXT pattern.
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(16, videoPath);
        }
 
        String mapPath = entity.getMapPath();
        if (mapPath != null) {
            stmt.bindString(17, mapPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(18, voicePath);
        }
 
        String localUrlInfoJsonData = entity.getLocalUrlInfoJsonData();
        if (localUrlInfoJsonData != null) {
            stmt.bindString(19, localUrlInfoJsonData);
        }
 
        String localCompleteInfoJsonData = entity.getLocalCompleteInfoJsonData();
        if (localCompleteInfoJsonData != null) {
            stmt.bindString(20, localCompleteInfoJsonData);
        }
 
        String completeTicketNo = entity.getCompleteTicketNo();
        if (completeTicketNo != null) {
            stmt.bindString(21, completeTicketNo);
        }
 
        String noneNetPlayCompleteTicketNo = entity.getNoneNetPlayCompleteTicketNo();
        if (noneNetPlayCompleteTicketNo != null) {
            stmt.bindString(22, noneNetPlayCompleteTicketNo);
        }
        // filmSize and audioSize bind as longs at parameters 23 and 24; displayType is an int at
        // 25.
        stmt.bindLong(23, entity.getFilmSize());
        stmt.bindLong(24, entity.getAudioSize());
        stmt.bindLong(25, entity.getDisplayType());
 
        // test at parameter 26 may stay NULL; positiveType at 27 is always bound.
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(26, test);
        }
        stmt.bindLong(27, entity.getPositiveType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        // Binds the same 27 values to a platform SQLiteStatement. Any change to one overload must
        // also be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(4, ticketNo);
        }
 
        String cacheVideoUrl = entity.getCacheVideoUrl();
        if (cacheVideoUrl != null) {
            stmt.bindString(5, cacheVideoUrl);
        }
 
        String cacheVoiceUrl = entity.getCacheVoiceUrl();
        if (cacheVoiceUrl != null) {
            stmt.bindString(6, cacheVoiceUrl);
        }
 
        String cacheMapUrl = entity.getCacheMapUrl();
        if (cacheMapUrl != null) {
            stmt.bindString(7, cacheMapUrl);
        }
        stmt.bindLong(8, entity.getVideoTaskId());
        stmt.bindLong(9, entity.getVoiceTaskId());
        stmt.bindLong(10, entity.getMapTaskId());
        stmt.bindLong(11, entity.getCachePercent());
        stmt.bindLong(12, entity.getCacheStatus());
        stmt.bindLong(13, entity.getIsNarrator());
        stmt.bindLong(14, entity.getLayoutPosition());
        stmt.bindLong(15, entity.getCachePlayProgress());
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(16, videoPath);
        }
 
        String mapPath = entity.getMapPath();
        if (mapPath != null) {
            stmt.bindString(17, mapPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(18, voicePath);
        }
 
        String localUrlInfoJsonData = entity.getLocalUrlInfoJsonData();
        if (localUrlInfoJsonData != null) {
            stmt.bindString(19, localUrlInfoJsonData);
        }
 
        String localCompleteInfoJsonData = entity.getLocalCompleteInfoJsonData();
        if (localCompleteInfoJsonData != null) {
            stmt.bindString(20, localCompleteInfoJsonData);
        }
 
        String completeTicketNo = entity.getCompleteTicketNo();
        if (completeTicketNo != null) {
            stmt.bindString(21, completeTicketNo);
        }
 
        String noneNetPlayCompleteTicketNo = entity.getNoneNetPlayCompleteTicketNo();
        if (noneNetPlayCompleteTicketNo != null) {
            stmt.bindString(22, noneNetPlayCompleteTicketNo);
        }
        stmt.bindLong(23, entity.getFilmSize());
        stmt.bindLong(24, entity.getAudioSize());
        stmt.bindLong(25, entity.getDisplayType());
 
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(26, test);
        }
        stmt.bindLong(27, entity.getPositiveType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's block, giving null when _id
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from 27 consecutive columns starting at offset, passing them to the
        // constructor in ordinal order.
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ticketNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cacheVideoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cacheVoiceUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cacheMapUrl
            cursor.getInt(offset + 7), // videoTaskId
            cursor.getInt(offset + 8), // voiceTaskId
            cursor.getInt(offset + 9), // mapTaskId
            cursor.getInt(offset + 10), // cachePercent
            cursor.getInt(offset + 11), // cacheStatus
            cursor.getInt(offset + 12), // isNarrator
            cursor.getInt(offset + 13), // layoutPosition
            cursor.getInt(offset + 14), // cachePlayProgress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mapPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // voicePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // localUrlInfoJsonData
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localCompleteInfoJsonData
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // completeTicketNo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // noneNetPlayCompleteTicketNo
            cursor.getLong(offset + 22), // filmSize
            cursor.getLong(offset + 23), // audioSize
            cursor.getInt(offset + 24), // displayType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // test
            cursor.getInt(offset + 26) // positiveType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Refills an existing entity in place from the same columns, with one setter per field in
        // ordinal order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTicketNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheVideoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCacheVoiceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCacheMapUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // NOT NULL columns are read without an isNull check, since the table never holds NULL
        // there.
        entity.setVideoTaskId(cursor.getInt(offset + 7));
        entity.setVoiceTaskId(cursor.getInt(offset + 8));
        entity.setMapTaskId(cursor.getInt(offset + 9));
        entity.setCachePercent(cursor.getInt(offset + 10));
        entity.setCacheStatus(cursor.getInt(offset + 11));
        entity.setIsNarrator(cursor.getInt(offset + 12));
        entity.setLayoutPosition(cursor.getInt(offset + 13));
        entity.setCachePlayProgress(cursor.getInt(offset + 14));
        entity.setVideoPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMapPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVoicePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocalUrlInfoJsonData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalCompleteInfoJsonData(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCompleteTicketNo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNoneNetPlayCompleteTicketNo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Worked mapping: filmSize is bound at parameter 23 and read back from offset + 22, which
        // is column 22 when offset is 0.
        entity.setFilmSize(cursor.getLong(offset + 22));
        entity.setAudioSize(cursor.getLong(offset + 23));
        entity.setDisplayType(cursor.getInt(offset + 24));
        entity.setTest(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPositiveType(cursor.getInt(offset + 26));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates and deletes reach
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheEntity entity) {
        // Returns null for a null entity, and also for an entity whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntity entity) {
        // False while id is null, meaning the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so the entity object may be modified after an insert, for example to receive its
        // row id.
        return true;
    }
    
}
