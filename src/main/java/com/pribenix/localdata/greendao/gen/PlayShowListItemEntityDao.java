/*
 * Maps PlayShowListItemEntity objects to rows of a 72-column SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the "_id" column. Writes go through the two
 * bindValues overloads, which fill statement parameters 1 to 72 in column order. Reads go through
 * readKey and the two readEntity methods, which take cursor columns offset to offset+71 in that
 * same order, so Properties, createTable, bindValues and readEntity must keep one shared ordering.
 * A UserListConvert instance turns the guest list to and from a single TEXT column. The deep-query
 * methods join each row with CACHE_ENTITY on the shared "_id" value and depend on the DaoSession
 * passed to the two-argument constructor.
 */
package com.pribenix.localdata.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.entity.UserEntity;
import com.pribenix.localdata.utils.UserListConvert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PLAY_SHOW_LIST_ITEM_ENTITY".
*/
public class PlayShowListItemEntityDao extends AbstractDao<PlayShowListItemEntity, Long> {

    /**
     * The same name is written literally inside createTable, dropTable and getSelectDeep, so
     * renaming the table means changing those SQL strings as well as this constant.
     */
    public static final String TABLENAME = "PLAY_SHOW_LIST_ITEM_ENTITY";

    /**
     * Properties of entity PlayShowListItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and its column is named "_id" rather than ID;
         * getSelectDeep joins on that column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId and SkuId are boxed Long, so their columns allow NULL and bindValues skips them
         * when they are null. Primitive int, long and boolean properties such as FilmLength get
         * NOT NULL columns and are always bound.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property SkuId = new Property(2, Long.class, "skuId", false, "SKU_ID");
        public final static Property FilmName = new Property(3, String.class, "filmName", false, "FILM_NAME");
        public final static Property FilmVersion = new Property(4, String.class, "filmVersion", false, "FILM_VERSION");
        public final static Property Schedule = new Property(5, String.class, "schedule", false, "SCHEDULE");
        public final static Property Resolution = new Property(6, String.class, "resolution", false, "RESOLUTION");
        /**
         * Each property's ordinal is its cursor offset in readEntity and one less than its bind
         * index. For example, FilmLength with ordinal 7 is read with cursor.getInt(offset + 7) and
         * bound as parameter 8.
         */
        public final static Property FilmLength = new Property(7, int.class, "filmLength", false, "FILM_LENGTH");
        public final static Property FilmUrlInfo = new Property(8, String.class, "filmUrlInfo", false, "FILM_URL_INFO");
        public final static Property FilmPosterUrl = new Property(9, String.class, "filmPosterUrl", false, "FILM_POSTER_URL");
        public final static Property PlayableTime = new Property(10, String.class, "playableTime", false, "PLAYABLE_TIME");
        public final static Property UnplayableTime = new Property(11, String.class, "unplayableTime", false, "UNPLAYABLE_TIME");
        /**
         * Long-typed properties such as UnplayableTimeStamp, Countdown and MyPlayProgress are
         * bound with bindLong and read back with getLong, so the full 64-bit value survives the
         * round trip.
         */
        public final static Property UnplayableTimeStamp = new Property(12, long.class, "unplayableTimeStamp", false, "UNPLAYABLE_TIME_STAMP");
        public final static Property Total = new Property(13, int.class, "total", false, "TOTAL");
        public final static Property AvailableNum = new Property(14, int.class, "availableNum", false, "AVAILABLE_NUM");
        public final static Property PlayProgress = new Property(15, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property FirstPlayProgress = new Property(16, String.class, "firstPlayProgress", false, "FIRST_PLAY_PROGRESS");
        public final static Property TicketNo = new Property(17, String.class, "ticketNo", false, "TICKET_NO");
        public final static Property Source = new Property(18, int.class, "source", false, "SOURCE");
        public final static Property Status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property FilmStatus = new Property(20, int.class, "filmStatus", false, "FILM_STATUS");
        /**
         * The four boolean properties (IsMenuOpen, CacheFlag, IsShowButtomView, IsEmptyView) are
         * stored as INTEGER 1 or 0.
         */
        public final static Property IsMenuOpen = new Property(21, boolean.class, "isMenuOpen", false, "IS_MENU_OPEN");
        public final static Property Countdown = new Property(22, long.class, "countdown", false, "COUNTDOWN");
        public final static Property CacheFlag = new Property(23, boolean.class, "cacheFlag", false, "CACHE_FLAG");
        public final static Property IsNarrator = new Property(24, int.class, "isNarrator", false, "IS_NARRATOR");
        public final static Property ScheduleCode = new Property(25, int.class, "scheduleCode", false, "SCHEDULE_CODE");
        public final static Property FieldType = new Property(26, int.class, "fieldType", false, "FIELD_TYPE");
        public final static Property SourceImg = new Property(27, String.class, "sourceImg", false, "SOURCE_IMG");
        public final static Property PageType = new Property(28, String.class, "pageType", false, "PAGE_TYPE");
        public final static Property NarratorTitle = new Property(29, String.class, "narratorTitle", false, "NARRATOR_TITLE");
        public final static Property MarkNoNetPlay = new Property(30, String.class, "markNoNetPlay", false, "MARK_NO_NET_PLAY");
        public final static Property TicketUpdateTimeStr = new Property(31, String.class, "ticketUpdateTimeStr", false, "TICKET_UPDATE_TIME_STR");
        public final static Property UserImage = new Property(32, String.class, "userImage", false, "USER_IMAGE");
        public final static Property SpuId = new Property(33, String.class, "spuId", false, "SPU_ID");
        public final static Property ActiveStartTime = new Property(34, String.class, "activeStartTime", false, "ACTIVE_START_TIME");
        public final static Property RoomUserName = new Property(35, String.class, "roomUserName", false, "ROOM_USER_NAME");
        public final static Property RoomUserImg = new Property(36, String.class, "roomUserImg", false, "ROOM_USER_IMG");
        public final static Property RoomUserAbstract = new Property(37, String.class, "roomUserAbstract", false, "ROOM_USER_ABSTRACT");
        public final static Property Subject = new Property(38, String.class, "subject", false, "SUBJECT");
        public final static Property Star = new Property(39, String.class, "star", false, "STAR");
        public final static Property FarmOwner = new Property(40, String.class, "farmOwner", false, "FARM_OWNER");
        public final static Property UsableNum = new Property(41, int.class, "usableNum", false, "USABLE_NUM");
        public final static Property TicketType = new Property(42, int.class, "ticketType", false, "TICKET_TYPE");
        public final static Property MyViewing = new Property(43, String.class, "myViewing", false, "MY_VIEWING");
        public final static Property ActivePlayTime = new Property(44, String.class, "activePlayTime", false, "ACTIVE_PLAY_TIME");
        public final static Property ActiveButton = new Property(45, String.class, "activeButton", false, "ACTIVE_BUTTON");
        public final static Property PlayProgressType = new Property(46, int.class, "playProgressType", false, "PLAY_PROGRESS_TYPE");
        public final static Property RoomPlayProgressType = new Property(47, String.class, "roomPlayProgressType", false, "ROOM_PLAY_PROGRESS_TYPE");
        public final static Property MyPlayProgress = new Property(48, long.class, "myPlayProgress", false, "MY_PLAY_PROGRESS");
        public final static Property CheckStatus = new Property(49, int.class, "checkStatus", false, "CHECK_STATUS");
        public final static Property UserName = new Property(50, String.class, "userName", false, "USER_NAME");
        public final static Property ActiveStatus = new Property(51, int.class, "activeStatus", false, "ACTIVE_STATUS");
        public final static Property RoomId = new Property(52, int.class, "roomId", false, "ROOM_ID");
        public final static Property ActiveCountdown = new Property(53, long.class, "activeCountdown", false, "ACTIVE_COUNTDOWN");
        public final static Property ActivePlayStatus = new Property(54, int.class, "activePlayStatus", false, "ACTIVE_PLAY_STATUS");
        public final static Property ListNum = new Property(55, int.class, "listNum", false, "LIST_NUM");
        public final static Property VideoHallShowType = new Property(56, int.class, "videoHallShowType", false, "VIDEO_HALL_SHOW_TYPE");
        public final static Property FriendNickName = new Property(57, String.class, "friendNickName", false, "FRIEND_NICK_NAME");
        public final static Property FriendImage = new Property(58, String.class, "friendImage", false, "FRIEND_IMAGE");
        public final static Property AppointStatus = new Property(59, int.class, "appointStatus", false, "APPOINT_STATUS");
        public final static Property IsShowButtomView = new Property(60, boolean.class, "isShowButtomView", false, "IS_SHOW_BUTTOM_VIEW");
        public final static Property IsEmptyView = new Property(61, boolean.class, "isEmptyView", false, "IS_EMPTY_VIEW");
        public final static Property VideoSpec = new Property(62, int.class, "videoSpec", false, "VIDEO_SPEC");
        public final static Property AdName = new Property(63, String.class, "adName", false, "AD_NAME");
        public final static Property AdImage = new Property(64, String.class, "adImage", false, "AD_IMAGE");
        public final static Property FilmId = new Property(65, String.class, "filmId", false, "FILM_ID");
        /**
         * Declared as String because the column holds the text produced by guestListConverter. The
         * entity itself carries a List of UserEntity, and that list is converted on every bind and
         * every read.
         */
        public final static Property GuestList = new Property(66, String.class, "guestList", false, "GUEST_LIST");
        public final static Property DisplayTime = new Property(67, String.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property RoomType = new Property(68, int.class, "roomType", false, "ROOM_TYPE");
        public final static Property TimingValue = new Property(69, long.class, "timingValue", false, "TIMING_VALUE");
        public final static Property ActivePlayTimeStamp = new Property(70, int.class, "activePlayTimeStamp", false, "ACTIVE_PLAY_TIME_STAMP");
        /**
         * EnableRefund has the last ordinal, 71, and is bound as parameter 72. A new property
         * would need ordinal 72 here, plus the matching position in createTable, in both
         * bindValues overloads and in both readEntity methods.
         */
        public final static Property EnableRefund = new Property(71, int.class, "enableRefund", false, "ENABLE_REFUND");
    }

    /**
     * One converter instance serves both directions. The bindValues overloads turn the guest list
     * into a string for GUEST_LIST, and both readEntity methods turn that string back into a list;
     * it is invoked only for non-null values.
     */
    private final UserListConvert guestListConverter = new UserListConvert();
    /**
     * Set only by the two-argument constructor. attachEntity hands it to each attached entity, and
     * the deep-query methods call getCacheEntityDao on it, so it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so daoSession remains null. The deep-query methods call
     * daoSession.getCacheEntityDao() and therefore cannot work on a DAO built this way.
     */
    public PlayShowListItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps it locally, because attachEntity,
     * getSelectDeep and loadCurrentDeep read the field directly.
     */
    public PlayShowListItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order. Primitive Java fields get NOT NULL columns,
        // while boxed Long, String and the converted guest list get nullable ones. AUTOINCREMENT
        // on "_id" lets SQLite assign the key when an entity is inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_SHOW_LIST_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"SKU_ID\" INTEGER," + // 2: skuId
                "\"FILM_NAME\" TEXT," + // 3: filmName
                "\"FILM_VERSION\" TEXT," + // 4: filmVersion
                "\"SCHEDULE\" TEXT," + // 5: schedule
                "\"RESOLUTION\" TEXT," + // 6: resolution
                "\"FILM_LENGTH\" INTEGER NOT NULL ," + // 7: filmLength
                "\"FILM_URL_INFO\" TEXT," + // 8: filmUrlInfo
                "\"FILM_POSTER_URL\" TEXT," + // 9: filmPosterUrl
                "\"PLAYABLE_TIME\" TEXT," + // 10: playableTime
                "\"UNPLAYABLE_TIME\" TEXT," + // 11: unplayableTime
                "\"UNPLAYABLE_TIME_STAMP\" INTEGER NOT NULL ," + // 12: unplayableTimeStamp
                "\"TOTAL\" INTEGER NOT NULL ," + // 13: total
                "\"AVAILABLE_NUM\" INTEGER NOT NULL ," + // 14: availableNum
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 15: playProgress
                "\"FIRST_PLAY_PROGRESS\" TEXT," + // 16: firstPlayProgress
                "\"TICKET_NO\" TEXT," + // 17: ticketNo
                "\"SOURCE\" INTEGER NOT NULL ," + // 18: source
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"FILM_STATUS\" INTEGER NOT NULL ," + // 20: filmStatus
                "\"IS_MENU_OPEN\" INTEGER NOT NULL ," + // 21: isMenuOpen
                "\"COUNTDOWN\" INTEGER NOT NULL ," + // 22: countdown
                "\"CACHE_FLAG\" INTEGER NOT NULL ," + // 23: cacheFlag
                "\"IS_NARRATOR\" INTEGER NOT NULL ," + // 24: isNarrator
                "\"SCHEDULE_CODE\" INTEGER NOT NULL ," + // 25: scheduleCode
                "\"FIELD_TYPE\" INTEGER NOT NULL ," + // 26: fieldType
                "\"SOURCE_IMG\" TEXT," + // 27: sourceImg
                "\"PAGE_TYPE\" TEXT," + // 28: pageType
                "\"NARRATOR_TITLE\" TEXT," + // 29: narratorTitle
                "\"MARK_NO_NET_PLAY\" TEXT," + // 30: markNoNetPlay
                "\"TICKET_UPDATE_TIME_STR\" TEXT," + // 31: ticketUpdateTimeStr
                "\"USER_IMAGE\" TEXT," + // 32: userImage
                "\"SPU_ID\" TEXT," + // 33: spuId
                "\"ACTIVE_START_TIME\" TEXT," + // 34: activeStartTime
                "\"ROOM_USER_NAME\" TEXT," + // 35: roomUserName
                "\"ROOM_USER_IMG\" TEXT," + // 36: roomUserImg
                "\"ROOM_USER_ABSTRACT\" TEXT," + // 37: roomUserAbstract
                "\"SUBJECT\" TEXT," + // 38: subject
                "\"STAR\" TEXT," + // 39: star
                "\"FARM_OWNER\" TEXT," + // 40: farmOwner
                "\"USABLE_NUM\" INTEGER NOT NULL ," + // 41: usableNum
                "\"TICKET_TYPE\" INTEGER NOT NULL ," + // 42: ticketType
                "\"MY_VIEWING\" TEXT," + // 43: myViewing
                "\"ACTIVE_PLAY_TIME\" TEXT," + // 44: activePlayTime
                "\"ACTIVE_BUTTON\" TEXT," + // 45: activeButton
                "\"PLAY_PROGRESS_TYPE\" INTEGER NOT NULL ," + // 46: playProgressType
                "\"ROOM_PLAY_PROGRESS_TYPE\" TEXT," + // 47: roomPlayProgressType
                "\"MY_PLAY_PROGRESS\" INTEGER NOT NULL ," + // 48: myPlayProgress
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 49: checkStatus
                "\"USER_NAME\" TEXT," + // 50: userName
                "\"ACTIVE_STATUS\" INTEGER NOT NULL ," + // 51: activeStatus
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 52: roomId
                "\"ACTIVE_COUNTDOWN\" INTEGER NOT NULL ," + // 53: activeCountdown
                "\"ACTIVE_PLAY_STATUS\" INTEGER NOT NULL ," + // 54: activePlayStatus
                "\"LIST_NUM\" INTEGER NOT NULL ," + // 55: listNum
                "\"VIDEO_HALL_SHOW_TYPE\" INTEGER NOT NULL ," + // 56: videoHallShowType
                "\"FRIEND_NICK_NAME\" TEXT," + // 57: friendNickName
                "\"FRIEND_IMAGE\" TEXT," + // 58: friendImage
                "\"APPOINT_STATUS\" INTEGER NOT NULL ," + // 59: appointStatus
                "\"IS_SHOW_BUTTOM_VIEW\" INTEGER NOT NULL ," + // 60: isShowButtomView
                "\"IS_EMPTY_VIEW\" INTEGER NOT NULL ," + // 61: isEmptyView
                "\"VIDEO_SPEC\" INTEGER NOT NULL ," + // 62: videoSpec
                "\"AD_NAME\" TEXT," + // 63: adName
                "\"AD_IMAGE\" TEXT," + // 64: adImage
                "\"FILM_ID\" TEXT," + // 65: filmId
                "\"GUEST_LIST\" TEXT," + // 66: guestList
                "\"DISPLAY_TIME\" TEXT," + // 67: displayTime
                "\"ROOM_TYPE\" INTEGER NOT NULL ," + // 68: roomType
                "\"TIMING_VALUE\" INTEGER NOT NULL ," + // 69: timingValue
                "\"ACTIVE_PLAY_TIME_STAMP\" INTEGER NOT NULL ," + // 70: activePlayTimeStamp
                "\"ENABLE_REFUND\" INTEGER NOT NULL );"); // 71: enableRefund
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, SQLite reports an error when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_SHOW_LIST_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, with parameter i+1 taking the value of
     * property ordinal i. Nullable fields are bound only when non-null, and primitive fields are
     * always bound, booleans as 1 or 0. This overload works on greenDAO's DatabaseStatement
     * wrapper and must stay identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayShowListItemEntity entity) {
        // The same statement object can be bound for many entities, so old bindings are cleared
        // first. Any parameter skipped afterwards is then SQL NULL rather than a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column choose a new key
        // on insert.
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
 
        String filmName = entity.getFilmName();
        if (filmName != null) {
            stmt.bindString(4, filmName);
        }
 
        String filmVersion = entity.getFilmVersion();
        if (filmVersion != null) {
            stmt.bindString(5, filmVersion);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(7, resolution);
        }
        // filmLength is a primitive int, so it is bound without a null check and the NOT NULL
        // column always receives a value.
        stmt.bindLong(8, entity.getFilmLength());
 
        String filmUrlInfo = entity.getFilmUrlInfo();
        if (filmUrlInfo != null) {
            stmt.bindString(9, filmUrlInfo);
        }
 
        String filmPosterUrl = entity.getFilmPosterUrl();
        if (filmPosterUrl != null) {
            stmt.bindString(10, filmPosterUrl);
        }
 
        String playableTime = entity.getPlayableTime();
        if (playableTime != null) {
            stmt.bindString(11, playableTime);
        }
 
        String unplayableTime = entity.getUnplayableTime();
        if (unplayableTime != null) {
            stmt.bindString(12, unplayableTime);
        }
        // unplayableTimeStamp and the int counters after it are primitives; a zero is bound as 0,
        // never as NULL.
        stmt.bindLong(13, entity.getUnplayableTimeStamp());
        stmt.bindLong(14, entity.getTotal());
        stmt.bindLong(15, entity.getAvailableNum());
        stmt.bindLong(16, entity.getPlayProgress());
 
        String firstPlayProgress = entity.getFirstPlayProgress();
        if (firstPlayProgress != null) {
            stmt.bindString(17, firstPlayProgress);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(18, ticketNo);
        }
        stmt.bindLong(19, entity.getSource());
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getFilmStatus());
        // A boolean is written as 1L for true and 0L for false, which matches the getShort(...) !=
        // 0 test in readEntity.
        stmt.bindLong(22, entity.getIsMenuOpen() ? 1L: 0L);
        stmt.bindLong(23, entity.getCountdown());
        stmt.bindLong(24, entity.getCacheFlag() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsNarrator());
        stmt.bindLong(26, entity.getScheduleCode());
        stmt.bindLong(27, entity.getFieldType());
 
        String sourceImg = entity.getSourceImg();
        if (sourceImg != null) {
            stmt.bindString(28, sourceImg);
        }
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(29, pageType);
        }
 
        String narratorTitle = entity.getNarratorTitle();
        if (narratorTitle != null) {
            stmt.bindString(30, narratorTitle);
        }
 
        String markNoNetPlay = entity.getMarkNoNetPlay();
        if (markNoNetPlay != null) {
            stmt.bindString(31, markNoNetPlay);
        }
 
        String ticketUpdateTimeStr = entity.getTicketUpdateTimeStr();
        if (ticketUpdateTimeStr != null) {
            stmt.bindString(32, ticketUpdateTimeStr);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(33, userImage);
        }
 
        String spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindString(34, spuId);
        }
 
        String activeStartTime = entity.getActiveStartTime();
        if (activeStartTime != null) {
            stmt.bindString(35, activeStartTime);
        }
 
        String roomUserName = entity.getRoomUserName();
        if (roomUserName != null) {
            stmt.bindString(36, roomUserName);
        }
 
        String roomUserImg = entity.getRoomUserImg();
        if (roomUserImg != null) {
            stmt.bindString(37, roomUserImg);
        }
 
        String roomUserAbstract = entity.getRoomUserAbstract();
        if (roomUserAbstract != null) {
            stmt.bindString(38, roomUserAbstract);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(39, subject);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(40, star);
        }
 
        String farmOwner = entity.getFarmOwner();
        if (farmOwner != null) {
            stmt.bindString(41, farmOwner);
        }
        stmt.bindLong(42, entity.getUsableNum());
        stmt.bindLong(43, entity.getTicketType());
 
        String myViewing = entity.getMyViewing();
        if (myViewing != null) {
            stmt.bindString(44, myViewing);
        }
 
        String activePlayTime = entity.getActivePlayTime();
        if (activePlayTime != null) {
            stmt.bindString(45, activePlayTime);
        }
 
        String activeButton = entity.getActiveButton();
        if (activeButton != null) {
            stmt.bindString(46, activeButton);
        }
        stmt.bindLong(47, entity.getPlayProgressType());
 
        String roomPlayProgressType = entity.getRoomPlayProgressType();
        if (roomPlayProgressType != null) {
            stmt.bindString(48, roomPlayProgressType);
        }
        stmt.bindLong(49, entity.getMyPlayProgress());
        stmt.bindLong(50, entity.getCheckStatus());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(51, userName);
        }
        stmt.bindLong(52, entity.getActiveStatus());
        stmt.bindLong(53, entity.getRoomId());
        stmt.bindLong(54, entity.getActiveCountdown());
        stmt.bindLong(55, entity.getActivePlayStatus());
        stmt.bindLong(56, entity.getListNum());
        stmt.bindLong(57, entity.getVideoHallShowType());
 
        String friendNickName = entity.getFriendNickName();
        if (friendNickName != null) {
            stmt.bindString(58, friendNickName);
        }
 
        String friendImage = entity.getFriendImage();
        if (friendImage != null) {
            stmt.bindString(59, friendImage);
        }
        stmt.bindLong(60, entity.getAppointStatus());
        stmt.bindLong(61, entity.getIsShowButtomView() ? 1L: 0L);
        stmt.bindLong(62, entity.getIsEmptyView() ? 1L: 0L);
        stmt.bindLong(63, entity.getVideoSpec());
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(64, adName);
        }
 
        String adImage = entity.getAdImage();
        if (adImage != null) {
            stmt.bindString(65, adImage);
        }
 
        String filmId = entity.getFilmId();
        if (filmId != null) {
            stmt.bindString(66, filmId);
        }
 
        List<UserEntity> guestList = entity.getGuestList();
        if (guestList != null) {
            // The whole list is serialised by guestListConverter into one string. An empty list
            // still goes through the converter, and only a null list leaves GUEST_LIST NULL.
            stmt.bindString(67, guestListConverter.convertToDatabaseValue(guestList));
        }
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(68, displayTime);
        }
        stmt.bindLong(69, entity.getRoomType());
        stmt.bindLong(70, entity.getTimingValue());
        stmt.bindLong(71, entity.getActivePlayTimeStamp());
        // Parameter 72 is the last column, so the bound indices run from 1 to 72 with one per
        // column of the table.
        stmt.bindLong(72, entity.getEnableRefund());
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, applied to a raw Android
     * SQLiteStatement. A change to either overload has to be mirrored in the other, or the two
     * write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayShowListItemEntity entity) {
        // Cleared for the same reason as in the other overload, so nullable fields that are
        // skipped end up as NULL.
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
 
        String filmName = entity.getFilmName();
        if (filmName != null) {
            stmt.bindString(4, filmName);
        }
 
        String filmVersion = entity.getFilmVersion();
        if (filmVersion != null) {
            stmt.bindString(5, filmVersion);
        }
 
        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(7, resolution);
        }
        stmt.bindLong(8, entity.getFilmLength());
 
        String filmUrlInfo = entity.getFilmUrlInfo();
        if (filmUrlInfo != null) {
            stmt.bindString(9, filmUrlInfo);
        }
 
        String filmPosterUrl = entity.getFilmPosterUrl();
        if (filmPosterUrl != null) {
            stmt.bindString(10, filmPosterUrl);
        }
 
        String playableTime = entity.getPlayableTime();
        if (playableTime != null) {
            stmt.bindString(11, playableTime);
        }
 
        String unplayableTime = entity.getUnplayableTime();
        if (unplayableTime != null) {
            stmt.bindString(12, unplayableTime);
        }
        stmt.bindLong(13, entity.getUnplayableTimeStamp());
        stmt.bindLong(14, entity.getTotal());
        stmt.bindLong(15, entity.getAvailableNum());
        stmt.bindLong(16, entity.getPlayProgress());
 
        String firstPlayProgress = entity.getFirstPlayProgress();
        if (firstPlayProgress != null) {
            stmt.bindString(17, firstPlayProgress);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(18, ticketNo);
        }
        stmt.bindLong(19, entity.getSource());
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getFilmStatus());
        stmt.bindLong(22, entity.getIsMenuOpen() ? 1L: 0L);
        stmt.bindLong(23, entity.getCountdown());
        stmt.bindLong(24, entity.getCacheFlag() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsNarrator());
        stmt.bindLong(26, entity.getScheduleCode());
        stmt.bindLong(27, entity.getFieldType());
 
        String sourceImg = entity.getSourceImg();
        if (sourceImg != null) {
            stmt.bindString(28, sourceImg);
        }
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(29, pageType);
        }
 
        String narratorTitle = entity.getNarratorTitle();
        if (narratorTitle != null) {
            stmt.bindString(30, narratorTitle);
        }
 
        String markNoNetPlay = entity.getMarkNoNetPlay();
        if (markNoNetPlay != null) {
            stmt.bindString(31, markNoNetPlay);
        }
 
        String ticketUpdateTimeStr = entity.getTicketUpdateTimeStr();
        if (ticketUpdateTimeStr != null) {
            stmt.bindString(32, ticketUpdateTimeStr);
        }
 
        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(33, userImage);
        }
 
        String spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindString(34, spuId);
        }
 
        String activeStartTime = entity.getActiveStartTime();
        if (activeStartTime != null) {
            stmt.bindString(35, activeStartTime);
        }
 
        String roomUserName = entity.getRoomUserName();
        if (roomUserName != null) {
            stmt.bindString(36, roomUserName);
        }
 
        String roomUserImg = entity.getRoomUserImg();
        if (roomUserImg != null) {
            stmt.bindString(37, roomUserImg);
        }
 
        String roomUserAbstract = entity.getRoomUserAbstract();
        if (roomUserAbstract != null) {
            stmt.bindString(38, roomUserAbstract);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(39, subject);
        }
 
        String star = entity.getStar();
        if (star != null) {
            stmt.bindString(40, star);
        }
 
        String farmOwner = entity.getFarmOwner();
        if (farmOwner != null) {
            stmt.bindString(41, farmOwner);
        }
        stmt.bindLong(42, entity.getUsableNum());
        stmt.bindLong(43, entity.getTicketType());
 
        String myViewing = entity.getMyViewing();
        if (myViewing != null) {
            stmt.bindString(44, myViewing);
        }
 
        String activePlayTime = entity.getActivePlayTime();
        if (activePlayTime != null) {
            stmt.bindString(45, activePlayTime);
        }
 
        String activeButton = entity.getActiveButton();
        if (activeButton != null) {
            stmt.bindString(46, activeButton);
        }
        stmt.bindLong(47, entity.getPlayProgressType());
 
        String roomPlayProgressType = entity.getRoomPlayProgressType();
        if (roomPlayProgressType != null) {
            stmt.bindString(48, roomPlayProgressType);
        }
        stmt.bindLong(49, entity.getMyPlayProgress());
        stmt.bindLong(50, entity.getCheckStatus());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(51, userName);
        }
        stmt.bindLong(52, entity.getActiveStatus());
        stmt.bindLong(53, entity.getRoomId());
        stmt.bindLong(54, entity.getActiveCountdown());
        stmt.bindLong(55, entity.getActivePlayStatus());
        stmt.bindLong(56, entity.getListNum());
        stmt.bindLong(57, entity.getVideoHallShowType());
 
        String friendNickName = entity.getFriendNickName();
        if (friendNickName != null) {
            stmt.bindString(58, friendNickName);
        }
 
        String friendImage = entity.getFriendImage();
        if (friendImage != null) {
            stmt.bindString(59, friendImage);
        }
        stmt.bindLong(60, entity.getAppointStatus());
        stmt.bindLong(61, entity.getIsShowButtomView() ? 1L: 0L);
        stmt.bindLong(62, entity.getIsEmptyView() ? 1L: 0L);
        stmt.bindLong(63, entity.getVideoSpec());
 
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(64, adName);
        }
 
        String adImage = entity.getAdImage();
        if (adImage != null) {
            stmt.bindString(65, adImage);
        }
 
        String filmId = entity.getFilmId();
        if (filmId != null) {
            stmt.bindString(66, filmId);
        }
 
        List<UserEntity> guestList = entity.getGuestList();
        if (guestList != null) {
            // Uses the same guestListConverter as the other overload, so both write paths store
            // identical text for the same list.
            stmt.bindString(67, guestListConverter.convertToDatabaseValue(guestList));
        }
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(68, displayTime);
        }
        stmt.bindLong(69, entity.getRoomType());
        stmt.bindLong(70, entity.getTimingValue());
        stmt.bindLong(71, entity.getActivePlayTimeStamp());
        stmt.bindLong(72, entity.getEnableRefund());
    }

    /**
     * Runs the superclass bookkeeping first, then gives the entity this DAO's session. With the
     * one-argument constructor, that session is null.
     */
    @Override
    protected final void attachEntity(PlayShowListItemEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row segment starting at offset. It is checked
        // with isNull, so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayShowListItemEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns offset to offset+71 through the all-arguments
        // constructor, whose parameter order must match the ordinals. Nullable columns are tested
        // with isNull first, and NOT NULL columns are read directly. Booleans are read with
        // getShort and compared to 0, so any non-zero stored value reads as true. GUEST_LIST text
        // passes through guestListConverter, and a NULL there gives a null list. Example: with
        // offset 0, FILM_NAME is column 3.
        PlayShowListItemEntity entity = new PlayShowListItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filmName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filmVersion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schedule
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // resolution
            cursor.getInt(offset + 7), // filmLength
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filmUrlInfo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // filmPosterUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // playableTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // unplayableTime
            cursor.getLong(offset + 12), // unplayableTimeStamp
            cursor.getInt(offset + 13), // total
            cursor.getInt(offset + 14), // availableNum
            cursor.getInt(offset + 15), // playProgress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // firstPlayProgress
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ticketNo
            cursor.getInt(offset + 18), // source
            cursor.getInt(offset + 19), // status
            cursor.getInt(offset + 20), // filmStatus
            cursor.getShort(offset + 21) != 0, // isMenuOpen
            cursor.getLong(offset + 22), // countdown
            cursor.getShort(offset + 23) != 0, // cacheFlag
            cursor.getInt(offset + 24), // isNarrator
            cursor.getInt(offset + 25), // scheduleCode
            cursor.getInt(offset + 26), // fieldType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sourceImg
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // pageType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // narratorTitle
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // markNoNetPlay
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ticketUpdateTimeStr
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // userImage
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // spuId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // activeStartTime
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // roomUserName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // roomUserImg
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // roomUserAbstract
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // subject
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // star
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // farmOwner
            cursor.getInt(offset + 41), // usableNum
            cursor.getInt(offset + 42), // ticketType
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // myViewing
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // activePlayTime
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // activeButton
            cursor.getInt(offset + 46), // playProgressType
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // roomPlayProgressType
            cursor.getLong(offset + 48), // myPlayProgress
            cursor.getInt(offset + 49), // checkStatus
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // userName
            cursor.getInt(offset + 51), // activeStatus
            cursor.getInt(offset + 52), // roomId
            cursor.getLong(offset + 53), // activeCountdown
            cursor.getInt(offset + 54), // activePlayStatus
            cursor.getInt(offset + 55), // listNum
            cursor.getInt(offset + 56), // videoHallShowType
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // friendNickName
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // friendImage
            cursor.getInt(offset + 59), // appointStatus
            cursor.getShort(offset + 60) != 0, // isShowButtomView
            cursor.getShort(offset + 61) != 0, // isEmptyView
            cursor.getInt(offset + 62), // videoSpec
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // adName
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // adImage
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // filmId
            cursor.isNull(offset + 66) ? null : guestListConverter.convertToEntityProperty(cursor.getString(offset + 66)), // guestList
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // displayTime
            cursor.getInt(offset + 68), // roomType
            cursor.getLong(offset + 69), // timingValue
            cursor.getInt(offset + 70), // activePlayTimeStamp
            cursor.getInt(offset + 71) // enableRefund
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayShowListItemEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructing readEntity. The two methods have to change together, or a refreshed entity
        // would differ from a freshly loaded one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFilmName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilmVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchedule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setResolution(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // NOT NULL columns such as FILM_LENGTH are read without an isNull check.
        entity.setFilmLength(cursor.getInt(offset + 7));
        entity.setFilmUrlInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilmPosterUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlayableTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnplayableTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnplayableTimeStamp(cursor.getLong(offset + 12));
        entity.setTotal(cursor.getInt(offset + 13));
        entity.setAvailableNum(cursor.getInt(offset + 14));
        entity.setPlayProgress(cursor.getInt(offset + 15));
        entity.setFirstPlayProgress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTicketNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSource(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setFilmStatus(cursor.getInt(offset + 20));
        // Any non-zero stored value becomes true; values written by bindValues are always exactly
        // 1 or 0.
        entity.setIsMenuOpen(cursor.getShort(offset + 21) != 0);
        entity.setCountdown(cursor.getLong(offset + 22));
        entity.setCacheFlag(cursor.getShort(offset + 23) != 0);
        entity.setIsNarrator(cursor.getInt(offset + 24));
        entity.setScheduleCode(cursor.getInt(offset + 25));
        entity.setFieldType(cursor.getInt(offset + 26));
        entity.setSourceImg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPageType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setNarratorTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMarkNoNetPlay(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTicketUpdateTimeStr(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUserImage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSpuId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setActiveStartTime(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRoomUserName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRoomUserImg(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRoomUserAbstract(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSubject(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setStar(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setFarmOwner(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUsableNum(cursor.getInt(offset + 41));
        entity.setTicketType(cursor.getInt(offset + 42));
        entity.setMyViewing(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setActivePlayTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setActiveButton(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setPlayProgressType(cursor.getInt(offset + 46));
        entity.setRoomPlayProgressType(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMyPlayProgress(cursor.getLong(offset + 48));
        entity.setCheckStatus(cursor.getInt(offset + 49));
        entity.setUserName(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setActiveStatus(cursor.getInt(offset + 51));
        entity.setRoomId(cursor.getInt(offset + 52));
        entity.setActiveCountdown(cursor.getLong(offset + 53));
        entity.setActivePlayStatus(cursor.getInt(offset + 54));
        entity.setListNum(cursor.getInt(offset + 55));
        entity.setVideoHallShowType(cursor.getInt(offset + 56));
        entity.setFriendNickName(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setFriendImage(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setAppointStatus(cursor.getInt(offset + 59));
        entity.setIsShowButtomView(cursor.getShort(offset + 60) != 0);
        entity.setIsEmptyView(cursor.getShort(offset + 61) != 0);
        entity.setVideoSpec(cursor.getInt(offset + 62));
        entity.setAdName(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setAdImage(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setFilmId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        // A NULL GUEST_LIST sets the list to null without calling the converter.
        entity.setGuestList(cursor.isNull(offset + 66) ? null : guestListConverter.convertToEntityProperty(cursor.getString(offset + 66)));
        entity.setDisplayTime(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setRoomType(cursor.getInt(offset + 68));
        entity.setTimingValue(cursor.getLong(offset + 69));
        entity.setActivePlayTimeStamp(cursor.getInt(offset + 70));
        entity.setEnableRefund(cursor.getInt(offset + 71));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayShowListItemEntity entity, long rowId) {
        // After an insert, the SQLite row id is the AUTOINCREMENT "_id" value, so it is copied
        // into the entity and returned as the key. For example, the first insert into a fresh
        // table gives row id 1, after which getId() returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayShowListItemEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PlayShowListItemEntity entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue update statements for this entity type.
        return true;
    }
    
    /**
     * Cached text of the deep SELECT, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;
    
    /**
     * Returns the shared SELECT ... FROM ... LEFT JOIN prefix that loadDeep and queryDeep extend
     * with their own WHERE clause.
     */
    protected String getSelectDeep() {
        // The column lists do not change at runtime, so the string is built only while the cache
        // is still null.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The entity's own columns come first under alias T, so they occupy indices 0 to 71 of
            // each result row.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The CacheEntity columns follow under alias T0 and start at index 72, which is
            // exactly where loadCurrentDeep begins reading them.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCacheEntityDao().getAllColumns());
            builder.append(" FROM PLAY_SHOW_LIST_ITEM_ENTITY T");
            // LEFT JOIN keeps rows that have no matching CACHE_ENTITY row, with their T0 columns
            // returned as NULL. Rows are paired when they share the same "_id" value.
            builder.append(" LEFT JOIN CACHE_ENTITY T0 ON T.\"_id\"=T0.\"_id\"");
            // The trailing space lets callers append a clause such as WHERE directly to the
            // string.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Turns the current row of a deep SELECT into an entity with its CacheEntity attached. The
     * cursor must be positioned on a row of that query, because the column offsets assume its
     * layout.
     */
    protected PlayShowListItemEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the main entity starting at column 0. lock is passed on to loadCurrent: loadDeep
        // passes true, and loadAllDeepFromCursor, which already holds the identity-scope lock,
        // passes false.
        PlayShowListItemEntity entity = loadCurrent(cursor, 0, lock);
        // The offset equals this entity's column count, 72, so reading of the cache entity begins
        // right after the last T column.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the joined columns through the CacheEntity DAO from the session,
        // and the result is attached with setCacheEntity.
        entity.setCacheEntity(loadCurrentOther(daoSession.getCacheEntityDao(), cursor, offset));

        return entity;    
    }

    /**
     * Returns the entity with the given key together with the CacheEntity from the joined row, or
     * null when no row has that key.
     */
    public PlayShowListItemEntity loadDeep(Long key) {
        // Deep loading by key needs a single-column primary key, which assertSinglePk checks.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key-column condition with a ? placeholder under alias T, so the query ends
        // in a WHERE on T."_id".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, which rawQuery binds to that single placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means there is no entity with this key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The single row is read with lock true, since no outer identity-scope lock is held
            // here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PlayShowListItemEntity objects. */
    public List<PlayShowListItemEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity-scope reservation up front.
        int count = cursor.getCount();
        List<PlayShowListItemEntity> list = new ArrayList<PlayShowListItemEntity>(count);
        
        // An empty cursor skips both the locking and the loop, and the method returns an empty
        // list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch, which is why each row
                // below is read with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, even when reading fails; loadAllDeepFromCursor on its own
     * leaves closing to its caller.
     */
    protected List<PlayShowListItemEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PlayShowListItemEntity> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must supply its own keyword,
        // for example "WHERE T.USER_ID=?", and name columns through the aliases T and T0.
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // The cursor is read and then closed by loadDeepAllAndCloseCursor.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
