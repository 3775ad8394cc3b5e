/*
 * Creates one DAO per entity for a single session over a shared database, and keeps each DAO's
 * config so that all their caches can be emptied together. For every entity, the constructor
 * copies the master's config, sets the requested identity scope on the copy and records it. It
 * then builds the DAO with this session and registers it under the entity class, so the base class
 * can route entity-typed calls. The getters hand out those DAOs, which stay fixed for the
 * session's life; entities attached by them get this session back for resolving relations.
 */
package com.talmevo.models;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Session holding one DAO per entity, each with its own identity scope. */
public class DaoSession extends AbstractDaoSession {

    /**
     * Holds every config made by config(), in construction order. clear() walks only this list, so
     * a DAO whose config bypassed it would keep stale cached rows.
     */
    private final List<DaoConfig> daoConfigs = new ArrayList<DaoConfig>();

    private final AttendeeDao attendeeDao;
    private final BrandDao brandDao;
    private final CategoryDao categoryDao;
    private final EventDao eventDao;
    private final ExhibitorDao exhibitorDao;
    private final ExhibitorPointOfInterestDao exhibitorPointOfInterestDao;
    private final ExhibitorTdomLocDao exhibitorTdomLocDao;
    private final GeoLocDao geoLocDao;
    private final InformationDao informationDao;
    private final PageDao pageDao;
    private final PointOfInterestDao pointOfInterestDao;
    private final ProducerDao producerDao;
    private final ProducerExhibitorDao producerExhibitorDao;
    private final ProductDao productDao;
    private final ProjectDao projectDao;
    private final SceneNodeDao sceneNodeDao;
    private final TdomLocDao tdomLocDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, as DaoMaster registers them;
     * a missing one makes get return null and the clone call throw. The chosen type applies to all
     * DAOs of this session alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO is created before it is registered, and registration binds the entity class to
        // it, e.g. Event.class to eventDao.
        attendeeDao = new AttendeeDao(config(daoConfigMap, AttendeeDao.class, type), this);
        registerDao(Attendee.class, attendeeDao);
        brandDao = new BrandDao(config(daoConfigMap, BrandDao.class, type), this);
        registerDao(Brand.class, brandDao);
        categoryDao = new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this);
        registerDao(Category.class, categoryDao);
        eventDao = new EventDao(config(daoConfigMap, EventDao.class, type), this);
        registerDao(Event.class, eventDao);
        exhibitorDao = new ExhibitorDao(config(daoConfigMap, ExhibitorDao.class, type), this);
        registerDao(Exhibitor.class, exhibitorDao);
        exhibitorPointOfInterestDao = new ExhibitorPointOfInterestDao(config(daoConfigMap, ExhibitorPointOfInterestDao.class, type), this);
        registerDao(ExhibitorPointOfInterest.class, exhibitorPointOfInterestDao);
        exhibitorTdomLocDao = new ExhibitorTdomLocDao(config(daoConfigMap, ExhibitorTdomLocDao.class, type), this);
        registerDao(ExhibitorTdomLoc.class, exhibitorTdomLocDao);
        geoLocDao = new GeoLocDao(config(daoConfigMap, GeoLocDao.class, type), this);
        registerDao(GeoLoc.class, geoLocDao);
        informationDao = new InformationDao(config(daoConfigMap, InformationDao.class, type), this);
        registerDao(Information.class, informationDao);
        pageDao = new PageDao(config(daoConfigMap, PageDao.class, type), this);
        registerDao(Page.class, pageDao);
        pointOfInterestDao = new PointOfInterestDao(config(daoConfigMap, PointOfInterestDao.class, type), this);
        registerDao(PointOfInterest.class, pointOfInterestDao);
        producerDao = new ProducerDao(config(daoConfigMap, ProducerDao.class, type), this);
        registerDao(Producer.class, producerDao);
        producerExhibitorDao = new ProducerExhibitorDao(config(daoConfigMap, ProducerExhibitorDao.class, type), this);
        registerDao(ProducerExhibitor.class, producerExhibitorDao);
        productDao = new ProductDao(config(daoConfigMap, ProductDao.class, type), this);
        registerDao(Product.class, productDao);
        projectDao = new ProjectDao(config(daoConfigMap, ProjectDao.class, type), this);
        registerDao(Project.class, projectDao);
        sceneNodeDao = new SceneNodeDao(config(daoConfigMap, SceneNodeDao.class, type), this);
        registerDao(SceneNode.class, sceneNodeDao);
        tdomLocDao = new TdomLocDao(config(daoConfigMap, TdomLocDao.class, type), this);
        registerDao(TdomLoc.class, tdomLocDao);
    }

    /**
     * Clones rather than using the map's config directly, because initIdentityScope sets a scope
     * on the config; sharing one config would make all sessions share one cache. Returns the copy
     * after adding it to daoConfigs.
     */
    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        daoConfigs.add(config);
        return config;
    }

    /** Empties the identity scopes, so the next queries read fresh rows. */
    public void clear() {
        for (DaoConfig config : daoConfigs) {
            // The scope is null when the session was made with IdentityScopeType.None, so the
            // check skips DAOs with nothing cached.
            if (config.getIdentityScope() != null) config.getIdentityScope().clear();
        }
    }

    /**
     * The getters return the same instance on every call; an entity loaded through one DAO is
     * cached in that DAO's scope only.
     */
    public AttendeeDao getAttendeeDao() {
        return attendeeDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public ExhibitorDao getExhibitorDao() {
        return exhibitorDao;
    }

    public ExhibitorPointOfInterestDao getExhibitorPointOfInterestDao() {
        return exhibitorPointOfInterestDao;
    }

    public ExhibitorTdomLocDao getExhibitorTdomLocDao() {
        return exhibitorTdomLocDao;
    }

    public GeoLocDao getGeoLocDao() {
        return geoLocDao;
    }

    public InformationDao getInformationDao() {
        return informationDao;
    }

    public PageDao getPageDao() {
        return pageDao;
    }

    public PointOfInterestDao getPointOfInterestDao() {
        return pointOfInterestDao;
    }

    public ProducerDao getProducerDao() {
        return producerDao;
    }

    public ProducerExhibitorDao getProducerExhibitorDao() {
        return producerExhibitorDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public SceneNodeDao getSceneNodeDao() {
        return sceneNodeDao;
    }

    public TdomLocDao getTdomLocDao() {
        return tdomLocDao;
    }
}
