/*
 * Builds the greenDAO entry point over an open database. The constructor passes the schema version
 * to the base class and registers every DAO class so that a config exists for each. Each
 * newSession call then hands that shared database and config map to a fresh DaoSession, which
 * creates its own DAO instances.
 */
package com.talmevo.models;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of the DAOs; the schema itself comes with the prebuilt database (src/main/sql). */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AttendeeDao.class);
        registerDaoClass(BrandDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(ExhibitorDao.class);
        registerDaoClass(ExhibitorPointOfInterestDao.class);
        registerDaoClass(ExhibitorTdomLocDao.class);
        registerDaoClass(GeoLocDao.class);
        registerDaoClass(InformationDao.class);
        registerDaoClass(PageDao.class);
        registerDaoClass(PointOfInterestDao.class);
        registerDaoClass(ProducerDao.class);
        registerDaoClass(ProducerExhibitorDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(SceneNodeDao.class);
        registerDaoClass(TdomLocDao.class);
    }

    /**
     * Uses the Session identity scope, so within one session loading the same key twice yields the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
