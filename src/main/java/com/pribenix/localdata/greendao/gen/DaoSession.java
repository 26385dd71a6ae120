/*
 * Holds one DAO per table for a single unit of work, with its own entity cache. The constructor
 * takes the config map built by DaoMaster and copies each config. It then attaches an identity
 * scope of the requested type to each copy, builds each DAO on its copy with this session as
 * owner, and finally maps each entity class to its DAO. clear empties all the caches at once, and
 * the getters return the DAOs built here.
 */
package com.pribenix.localdata.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pribenix.localdata.entity.APMDataEntity;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.localdata.entity.PlayReportEntity;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.localdata.entity.PointDataEntity;
import com.pribenix.localdata.entity.UserEntity;
import com.pribenix.localdata.entity.kdm.DeviceInfosEntity;
import com.pribenix.localdata.entity.kdm.ErroEntity;
import com.pribenix.localdata.entity.kdm.FilmInfosEntity;
import com.pribenix.localdata.entity.kdm.SCacheEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs. Each copy carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig aPMDataEntityDaoConfig;
    private final DaoConfig cacheEntityDaoConfig;
    private final DaoConfig longPosterEntryDaoConfig;
    private final DaoConfig playReportEntityDaoConfig;
    private final DaoConfig playShowListItemEntityDaoConfig;
    private final DaoConfig pointDataEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig deviceInfosEntityDaoConfig;
    private final DaoConfig erroEntityDaoConfig;
    private final DaoConfig filmInfosEntityDaoConfig;
    private final DaoConfig sCacheEntityDaoConfig;

    /**
     * Built once in the constructor; each getter returns the same instance for the life of this
     * session.
     */
    private final APMDataEntityDao aPMDataEntityDao;
    private final CacheEntityDao cacheEntityDao;
    private final LongPosterEntryDao longPosterEntryDao;
    private final PlayReportEntityDao playReportEntityDao;
    private final PlayShowListItemEntityDao playShowListItemEntityDao;
    private final PointDataEntityDao pointDataEntityDao;
    private final UserEntityDao userEntityDao;
    private final DeviceInfosEntityDao deviceInfosEntityDao;
    private final ErroEntityDao erroEntityDao;
    private final FilmInfosEntityDao filmInfosEntityDao;
    private final SCacheEntityDao sCacheEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the scope set on the next line belongs to this session only. Two
        // sessions from one DaoMaster each get their own copy, and an entity cached by one is not
        // seen by the other. If the class was never registered in DaoMaster, get returns null and
        // the clone call throws.
        aPMDataEntityDaoConfig = daoConfigMap.get(APMDataEntityDao.class).clone();
        // Must run before the matching DAO is constructed below, since the DAO picks up the
        // config's identity scope when it is built. With IdentityScopeType.None, no cache is
        // attached.
        aPMDataEntityDaoConfig.initIdentityScope(type);

        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);

        longPosterEntryDaoConfig = daoConfigMap.get(LongPosterEntryDao.class).clone();
        longPosterEntryDaoConfig.initIdentityScope(type);

        playReportEntityDaoConfig = daoConfigMap.get(PlayReportEntityDao.class).clone();
        playReportEntityDaoConfig.initIdentityScope(type);

        playShowListItemEntityDaoConfig = daoConfigMap.get(PlayShowListItemEntityDao.class).clone();
        playShowListItemEntityDaoConfig.initIdentityScope(type);

        pointDataEntityDaoConfig = daoConfigMap.get(PointDataEntityDao.class).clone();
        pointDataEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        deviceInfosEntityDaoConfig = daoConfigMap.get(DeviceInfosEntityDao.class).clone();
        deviceInfosEntityDaoConfig.initIdentityScope(type);

        erroEntityDaoConfig = daoConfigMap.get(ErroEntityDao.class).clone();
        erroEntityDaoConfig.initIdentityScope(type);

        filmInfosEntityDaoConfig = daoConfigMap.get(FilmInfosEntityDao.class).clone();
        filmInfosEntityDaoConfig.initIdentityScope(type);

        sCacheEntityDaoConfig = daoConfigMap.get(SCacheEntityDao.class).clone();
        sCacheEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives its session-scoped config copy and this session as its owner.
        aPMDataEntityDao = new APMDataEntityDao(aPMDataEntityDaoConfig, this);
        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);
        longPosterEntryDao = new LongPosterEntryDao(longPosterEntryDaoConfig, this);
        playReportEntityDao = new PlayReportEntityDao(playReportEntityDaoConfig, this);
        playShowListItemEntityDao = new PlayShowListItemEntityDao(playShowListItemEntityDaoConfig, this);
        pointDataEntityDao = new PointDataEntityDao(pointDataEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        deviceInfosEntityDao = new DeviceInfosEntityDao(deviceInfosEntityDaoConfig, this);
        erroEntityDao = new ErroEntityDao(erroEntityDaoConfig, this);
        filmInfosEntityDao = new FilmInfosEntityDao(filmInfosEntityDaoConfig, this);
        sCacheEntityDao = new SCacheEntityDao(sCacheEntityDaoConfig, this);

        // Maps each entity class to its DAO in the inherited registry. This lets the session's
        // generic calls that take an entity or its class, such as insert or load, find the right
        // DAO.
        registerDao(APMDataEntity.class, aPMDataEntityDao);
        registerDao(CacheEntity.class, cacheEntityDao);
        registerDao(LongPosterEntry.class, longPosterEntryDao);
        registerDao(PlayReportEntity.class, playReportEntityDao);
        registerDao(PlayShowListItemEntity.class, playShowListItemEntityDao);
        registerDao(PointDataEntity.class, pointDataEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(DeviceInfosEntity.class, deviceInfosEntityDao);
        registerDao(ErroEntity.class, erroEntityDao);
        registerDao(FilmInfosEntity.class, filmInfosEntityDao);
        registerDao(SCacheEntity.class, sCacheEntityDao);
    }

    /**
     * Empties the entity cache of every DAO in this session, so later loads read rows from the
     * database again instead of returning cached objects. Objects already handed to callers are
     * not changed.
     */
    public void clear() {
        aPMDataEntityDaoConfig.clearIdentityScope();
        cacheEntityDaoConfig.clearIdentityScope();
        longPosterEntryDaoConfig.clearIdentityScope();
        playReportEntityDaoConfig.clearIdentityScope();
        playShowListItemEntityDaoConfig.clearIdentityScope();
        pointDataEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        deviceInfosEntityDaoConfig.clearIdentityScope();
        erroEntityDaoConfig.clearIdentityScope();
        filmInfosEntityDaoConfig.clearIdentityScope();
        sCacheEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO for APMDataEntity rows, which uses this session's cache.
     */
    public APMDataEntityDao getAPMDataEntityDao() {
        return aPMDataEntityDao;
    }

    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

    public LongPosterEntryDao getLongPosterEntryDao() {
        return longPosterEntryDao;
    }

    public PlayReportEntityDao getPlayReportEntityDao() {
        return playReportEntityDao;
    }

    public PlayShowListItemEntityDao getPlayShowListItemEntityDao() {
        return playShowListItemEntityDao;
    }

    public PointDataEntityDao getPointDataEntityDao() {
        return pointDataEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public DeviceInfosEntityDao getDeviceInfosEntityDao() {
        return deviceInfosEntityDao;
    }

    public ErroEntityDao getErroEntityDao() {
        return erroEntityDao;
    }

    public FilmInfosEntityDao getFilmInfosEntityDao() {
        return filmInfosEntityDao;
    }

    public SCacheEntityDao getSCacheEntityDao() {
        return sCacheEntityDao;
    }

}
