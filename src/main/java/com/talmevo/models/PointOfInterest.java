/*
 * Holds one point of interest row for greenDAO: scalar columns plus three foreign-key ids that
 * link it to a Category, a TdomLoc and a GeoLoc. Once __setDaoSession attaches a session, each
 * to-one getter loads its target by id and caches it alongside the id it was loaded for, while
 * each to-one setter keeps object, id and cached key in step. The to-many getters run a join query
 * through a link table on every call. The relation, delete, update and refresh methods throw
 * DaoException until a session is attached, so __setDaoSession must come first.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class PointOfInterest extends DKDataObject {

    private Long id;
    private String identifier;
    private String color;
    private String content;
    private String data;
    private String inside_id;
    private String search_string;
    private String section_id;
    private Double sort_order;
    private String sort_string;
    private String subtitle;
    private String target_map;
    private String title;
    /**
     * These three ids are the stored foreign keys; the to-one getters read them to decide what to
     * load, and the matching relation setters overwrite them.
     */
    private Long categoryID;
    private Long tdomLocID;
    private Long geoLocID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PointOfInterestDao myDao;

    /**
     * category holds the last loaded Category and category__resolvedKey the categoryID it was
     * loaded for; a null key means nothing has been loaded yet. The geo_loc and tdom_loc pairs
     * below follow the same rule.
     */
    private Category category;
    private Long category__resolvedKey;

    private GeoLoc geo_loc;
    private Long geo_loc__resolvedKey;

    private TdomLoc tdom_loc;
    private Long tdom_loc__resolvedKey;

    /**
     * The reset methods clear these fields, but the to-many getters build fresh lists and do not
     * store them here.
     */
    private List<Event> events;
    private List<Exhibitor> exhibitors;
    private List<Product> products;

    /**
     * Every field starts null, including the session, so relation and persistence calls throw
     * until __setDaoSession is called.
     */
    public PointOfInterest() {
    }

    public PointOfInterest(Long id) {
        this.id = id;
    }

    /**
     * Copies each column value, but the relation caches and resolved keys stay null, so the first
     * to-one access always goes to the DAO.
     */
    public PointOfInterest(Long id, String identifier, String color, String content, String data, String inside_id, String search_string, String section_id, Double sort_order, String sort_string, String subtitle, String target_map, String title, Long categoryID, Long tdomLocID, Long geoLocID) {
        this.id = id;
        this.identifier = identifier;
        this.color = color;
        this.content = content;
        this.data = data;
        this.inside_id = inside_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.subtitle = subtitle;
        this.target_map = target_map;
        this.title = title;
        this.categoryID = categoryID;
        this.tdomLocID = tdomLocID;
        this.geoLocID = geoLocID;
    }

    /**
     * Passing null detaches the entity: both daoSession and myDao become null, so later relation
     * loads and delete, update or refresh throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPointOfInterestDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getInside_id() {
        return inside_id;
    }

    public void setInside_id(String inside_id) {
        this.inside_id = inside_id;
    }

    public String getSearch_string() {
        return search_string;
    }

    public void setSearch_string(String search_string) {
        this.search_string = search_string;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public Double getSort_order() {
        return sort_order;
    }

    public void setSort_order(Double sort_order) {
        this.sort_order = sort_order;
    }

    public String getSort_string() {
        return sort_string;
    }

    public void setSort_string(String sort_string) {
        this.sort_string = sort_string;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTarget_map() {
        return target_map;
    }

    public void setTarget_map(String target_map) {
        this.target_map = target_map;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public Long getTdomLocID() {
        return tdomLocID;
    }

    public void setTdomLocID(Long tdomLocID) {
        this.tdomLocID = tdomLocID;
    }

    public Long getGeoLocID() {
        return geoLocID;
    }

    public void setGeoLocID(Long geoLocID) {
        this.geoLocID = geoLocID;
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        // The key is read once so the compare, load and cache all use the same id. Example: with
        // categoryID 5, the first call loads 5 and caches it; a second call finds 5 equals 5 and
        // skips the DAO; after setCategoryID(9) the keys differ and 9 is loaded. A null categoryID
        // leaves the resolved key null, so every call reloads.
        Long __key = this.categoryID;
        if (category__resolvedKey == null || !category__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CategoryDao targetDao = daoSession.getCategoryDao();
            Category categoryNew = targetDao.load(__key);
            // The load runs outside the lock, and only the two assignments are synchronized so the
            // cached object and its key always change together.
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // Deriving the id from the object keeps the stored foreign key matching the cached
            // object. A null category, or one whose id is still null, leaves categoryID and the
            // resolved key null, so the next getCategory loads again.
            categoryID = category == null ? null : category.getId();
            category__resolvedKey = categoryID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public GeoLoc getGeo_loc() {
        // Same check-load-cache steps as getCategory, keyed on geoLocID.
        Long __key = this.geoLocID;
        if (geo_loc__resolvedKey == null || !geo_loc__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GeoLocDao targetDao = daoSession.getGeoLocDao();
            GeoLoc geo_locNew = targetDao.load(__key);
            synchronized (this) {
                geo_loc = geo_locNew;
            	geo_loc__resolvedKey = __key;
            }
        }
        return geo_loc;
    }

    public void setGeo_loc(GeoLoc geo_loc) {
        synchronized (this) {
            this.geo_loc = geo_loc;
            // Mirrors setCategory: the id comes from geo_loc, and null clears both geoLocID and
            // the cached key.
            geoLocID = geo_loc == null ? null : geo_loc.getId();
            geo_loc__resolvedKey = geoLocID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TdomLoc getTdom_loc() {
        // Same check-load-cache steps as getCategory, keyed on tdomLocID.
        Long __key = this.tdomLocID;
        if (tdom_loc__resolvedKey == null || !tdom_loc__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TdomLocDao targetDao = daoSession.getTdomLocDao();
            TdomLoc tdom_locNew = targetDao.load(__key);
            synchronized (this) {
                tdom_loc = tdom_locNew;
            	tdom_loc__resolvedKey = __key;
            }
        }
        return tdom_loc;
    }

    public void setTdom_loc(TdomLoc tdom_loc) {
        synchronized (this) {
            this.tdom_loc = tdom_loc;
            // Mirrors setCategory for tdomLocID; passing null clears the stored id.
            tdomLocID = tdom_loc == null ? null : tdom_loc.getId();
            tdom_loc__resolvedKey = tdomLocID;
        }
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Event> getEvents() {
        // The empty string makes the filter below fall back to " 1=1 ", so this returns every
        // linked event.
        return getEvents("");
    }

    /**
     * where is spliced verbatim after " AND " in the WHERE clause, so it must be a SQL condition
     * on the event table alias T. An empty string becomes the always-true " 1=1 "; null throws
     * NullPointerException at isEmpty(). For id 12 the default call yields "...
     * POINT_OF_INTEREST_id = 12 AND  1=1 ".
     */
    public List<Event> getEvents(String where)
    {
        if (daoSession == null)
            throw new DaoException("Entity is detached from DAO context");

        // Only a zero-length string takes the default; any other text, even spaces, is used as
        // given.
        if (where.isEmpty())
            where = " 1=1 ";

        // Each call runs a new query and the list reads all rows at once; the
        // events field is not filled.
        EventDao targetDao = daoSession.getEventDao();
        List<Event> eventsNew = targetDao
                .queryRawCreate("JOIN EVENT_POINT_OF_INTEREST ON EVENT_POINT_OF_INTEREST.EVENT_id = T._id WHERE EVENT_POINT_OF_INTEREST.POINT_OF_INTEREST_id = " +
                        getId() +
                        " AND " +
                        where).list();

        return eventsNew;
    }

    /** Clears the cached to-many list. */
    public synchronized void resetEvents() {
        events = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Exhibitor> getExhibitors() {
        return getExhibitors("");
    }

    /**
     * Same construction as getEvents(String): where must be a condition on the exhibitor alias T.
     * For id 12 the default call yields "... EXHIBITOR_POINT_OF_INTEREST.POINT_OF_INTEREST_id = 12
     * AND  1=1 ".
     */
    public List<Exhibitor> getExhibitors(String where)
    {
        if (daoSession == null)
            throw new DaoException("Entity is detached from DAO context");

        if (where.isEmpty())
            where = " 1=1 ";

        ExhibitorDao targetDao = daoSession.getExhibitorDao();
        // The join keeps only exhibitor rows that have a link row pointing at this point of
        // interest; an exhibitor linked twice would appear twice.
        List<Exhibitor> exhibitorsNew = targetDao
                .queryRawCreate("JOIN EXHIBITOR_POINT_OF_INTEREST ON EXHIBITOR_POINT_OF_INTEREST.EXHIBITOR_id = T._id WHERE EXHIBITOR_POINT_OF_INTEREST.POINT_OF_INTEREST_id = " +
                        getId() +
                        " AND " +
                        where).list();

        return exhibitorsNew;
    }

    /** Clears the cached to-many list. */
    public synchronized void resetExhibitors() {
        exhibitors = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Product> getProducts() {
        return getProducts("");
    }

    /**
     * Same construction as getEvents(String), with where applied to the product alias T through
     * the PRODUCT_POINT_OF_INTEREST link table.
     */
    public List<Product> getProducts(String where)
    {
        if (daoSession == null)
            throw new DaoException("Entity is detached from DAO context");

        if (where.isEmpty())
            where = " 1=1 ";

        ProductDao targetDao = daoSession.getProductDao();
        List<Product> productsNew = targetDao
                .queryRawCreate("JOIN PRODUCT_POINT_OF_INTEREST ON PRODUCT_POINT_OF_INTEREST.PRODUCT_id = T._id WHERE PRODUCT_POINT_OF_INTEREST.POINT_OF_INTEREST_id = " +
                        getId() +
                        " AND " +
                        where).list();

        return productsNew;
    }

    /** Clears the cached to-many list. */
    public synchronized void resetProducts() {
        products = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh check myDao, which is set only by a non-null __setDaoSession
        // call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the stored row; the field values stay in memory.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values, including the three foreign-key ids, back to the stored
        // row.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row, so unsaved changes are lost.
        myDao.refresh(this);
    }

}
