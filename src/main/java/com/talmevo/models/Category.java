package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Category tree node. Its parent comes through parentID and its children through
 * _queryCategory_Children. It links many-to-many to brands, events, exhibitors, producers,
 * products and TdomLoc rows through *_CATEGORY join tables.
 */
public class Category extends DKDataObject {

    private Long id;
    private String identifier;
    private String color;
    private String content;
    private String data;
    private String inside_id;
    private String path;
    private String remote_id;
    private String search_string;
    private String section_id;
    private Double sort_order;
    private String sort_string;
    private String title;
    private Long parentID;
    /**
     * Key the cached parent was loaded for. While parentID is null, this stays null and getParent
     * asks the DAO on every call.
     */
    private Long parent__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CategoryDao myDao;

    private Category parent;
    private List<Brand> brands;
    private List<Category> children;
    private List<Event> events;
    private List<Exhibitor> exhibitors;
    private List<Information> information;
    private List<Page> pages;
    private List<PointOfInterest> point_of_interests;
    private List<Producer> producers;
    private List<Product> products;
    private List<Project> projects;
    private List<TdomLoc> tdom_locs;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

    /**
     * Parent starts unresolved, so the first getParent call loads it.
     */
    public Category(Long id, String identifier, String color, String content, String data, String inside_id, String path, String remote_id, String search_string, String section_id, Double sort_order, String sort_string, String title, Long parentID) {
        this.id = id;
        this.identifier = identifier;
        this.color = color;
        this.content = content;
        this.data = data;
        this.inside_id = inside_id;
        this.path = path;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.title = title;
        this.parentID = parentID;
    }

    /** Attaches this entity to a DAO session, or detaches it when the session is null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCategoryDao() : null;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentID() {
        return parentID;
    }

    /**
     * Changing the key does not drop the cached parent. getParent sees the mismatch and reloads.
     */
    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    /** To-one relationship, resolved on first access. */
    public Category getParent() {
        Long __key = this.parentID;
        // A cached parent with a matching key is returned even without a session. Only a reload
        // throws DaoException.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CategoryDao targetDao = daoSession.getCategoryDao();
            // The parent comes from the same CategoryDao. It is loaded outside the lock, so
            // concurrent calls may both load, and the last assignment wins.
            Category parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
            	parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Category parent) {
        synchronized (this) {
            this.parent = parent;
            // An unsaved parent with a null id leaves parentID null and the cache unresolved.
            parentID = parent == null ? null : parent.getId();
            // The resolved key follows the new id, so getParent returns the given object without a
            // DAO load.
            parent__resolvedKey = parentID;
        }
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Brand> getBrands(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // where must be non-null, and "" means no filter. " 1=1 " keeps the SQL valid after the
        // fixed " AND ".
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            BrandDao targetDao = daoSession.getBrandDao();
            // BRAND_id is matched to T, the brand rows, and CATEGORY_id to this category. The
            // caller's clause follows AND without parentheses, so wrap any OR. A null id is
            // written as "null" and matches nothing.
            List<Brand> brandsNew = targetDao.queryRawCreate("JOIN BRAND_CATEGORY ON BRAND_CATEGORY.BRAND_id = T._id WHERE BRAND_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        // list loads all rows at once and closes its cursor, so the caller has nothing to close.
        return brandsNew;
    }

    public List<Brand> getBrands() {
        return getBrands("");
    }

    /** Clears the to-many field. */
    public synchronized void resetBrands() {
        brands = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<Category> getChildren(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        CategoryDao targetDao = daoSession.getCategoryDao();
        // The where string reaches the DAO unchanged, and getters that query through the DAO get
        // no " 1=1 " default.
        List<Category> childrenNew = targetDao._queryCategory_Children(id, where);
        return childrenNew;
    }

    public List<Category> getChildren() {
        return getChildren("");
    }

    /** Clears the to-many field. */
    public synchronized void resetChildren() {
        children = null;
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Event> getEvents(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Same rule as getBrands: an empty where becomes " 1=1 ", and a null one throws
        // NullPointerException.
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            EventDao targetDao = daoSession.getEventDao();
            // T is the event table, so a caller's clause can refer to its columns as T.<column>.
            List<Event> eventsNew = targetDao.queryRawCreate("JOIN EVENT_CATEGORY ON EVENT_CATEGORY.EVENT_id = T._id WHERE EVENT_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        return eventsNew;
    }

    public List<Event> getEvents() {
        return getEvents("");
    }

    /** Clears the to-many field. */
    public synchronized void resetEvents() {
        events = null;
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Exhibitor> getExhibitors(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            // The query has no DISTINCT, so two EXHIBITOR_CATEGORY rows for the same pair return
            // that exhibitor twice.
            List<Exhibitor> exhibitorsNew = targetDao.queryRawCreate("JOIN EXHIBITOR_CATEGORY ON EXHIBITOR_CATEGORY.EXHIBITOR_id = T._id WHERE EXHIBITOR_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        return exhibitorsNew;
    }

    public List<Exhibitor> getExhibitors() {
        return getExhibitors("");
    }

    /** Clears the to-many field. */
    public synchronized void resetExhibitors() {
        exhibitors = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<Information> getInformation(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        InformationDao targetDao = daoSession.getInformationDao();
        // The result is not kept in the information field; each call queries again.
        List<Information> informationNew = targetDao._queryCategory_Information(id, where);
        return informationNew;
    }

    public List<Information> getInformation() {
        return getInformation("");
    }

    /** Clears the to-many field. */
    public synchronized void resetInformation() {
        information = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<Page> getPages(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        PageDao targetDao = daoSession.getPageDao();
        List<Page> pagesNew = targetDao._queryCategory_Pages(id, where);
        return pagesNew;
    }

    public List<Page> getPages() {
        return getPages("");
    }

    /** Clears the to-many field. */
    public synchronized void resetPages() {
        pages = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<PointOfInterest> getPoint_of_interests(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
        List<PointOfInterest> point_of_interestsNew = targetDao._queryCategory_Point_of_interests(id, where);
        return point_of_interestsNew;
    }
    
    public List<PointOfInterest> getPoint_of_interests() {
        return getPoint_of_interests("");
    }

    /** Clears the to-many field. */
    public synchronized void resetPoint_of_interests() {
        point_of_interests = null;
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Producer> getProducers(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            ProducerDao targetDao = daoSession.getProducerDao();
            // Same join pattern through PRODUCER_CATEGORY, with the same null-id and OR rules as
            // getBrands.
            List<Producer> producersNew = targetDao.queryRawCreate("JOIN PRODUCER_CATEGORY ON PRODUCER_CATEGORY.PRODUCER_id = T._id WHERE PRODUCER_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        return producersNew;
    }

    public List<Producer> getProducers() {
        return getProducers("");
    }

    /** Clears the to-many field. */
    public synchronized void resetProducers() {
        producers = null;
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Product> getProducts(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            ProductDao targetDao = daoSession.getProductDao();
            // Returns Product rows through PRODUCT_CATEGORY, whereas Brand.getProducts returns
            // Brand rows.
            List<Product> productsNew = targetDao.queryRawCreate("JOIN PRODUCT_CATEGORY ON PRODUCT_CATEGORY.PRODUCT_id = T._id WHERE PRODUCT_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        return productsNew;
    }

    public List<Product> getProducts() {
        return getProducts("");
    }

    /** Clears the to-many field. */
    public synchronized void resetProducts() {
        products = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<Project> getProjects(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ProjectDao targetDao = daoSession.getProjectDao();
        List<Project> projectsNew = targetDao._queryCategory_Projects(id, where);
        return projectsNew;
    }

    public List<Project> getProjects() {
        return getProjects("");
    }

    /** Clears the to-many field. */
    public synchronized void resetProjects() {
        projects = null;
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<TdomLoc> getTdom_locs(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            TdomLocDao targetDao = daoSession.getTdomLocDao();
            // Join through TDOM_LOC_CATEGORY, keyed on TDOM_LOC_id, with the same where rules as
            // the other join getters.
            List<TdomLoc> tdom_locsNew = targetDao.queryRawCreate("JOIN TDOM_LOC_CATEGORY ON TDOM_LOC_CATEGORY.TDOM_LOC_id = T._id WHERE TDOM_LOC_CATEGORY.CATEGORY_id = " + getId() + " AND " + whereClause).list();
        return tdom_locsNew;
    }

    public List<TdomLoc> getTdom_locs() {
        return getTdom_locs("");
    }

    /** Clears the to-many field. */
    public synchronized void resetTdom_locs() {
        tdom_locs = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to a DAO session. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to a DAO session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to a DAO session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


    /**
     * Wraps remote_id in slashes: "42" gives "/42/", and a null remote_id gives "/null/".
     */
    public String pathSegment() {
        return "/" + getRemote_id() + "/";
    }

}
