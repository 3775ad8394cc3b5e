/*
 * Holds one brand record, linked to an Exhibitor through exhibitorID and to other rows through
 * queries run on demand. __setDaoSession must be called before any relation accessor or before
 * delete, update or refresh; otherwise these throw DaoException. getExhibitor caches the loaded
 * Exhibitor under the ID it was loaded for. getCategories builds a raw SQL join through the
 * BRAND_CATEGORY table, and getProducts delegates to BrandDao. Both list accessors query the
 * database again on every call.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Brand extends DKDataObject {

    private Long id;
    private String identifier;
    private String content;
    private String country_code;
    private String data;
    private String inside_id;
    private String remote_id;
    private String search_string;
    private String section_id;
    private String short_title;
    private Double sort_order;
    private String sort_string;
    private String title;
    private Long exhibitorID;
    /**
     * Holds the exhibitorID that the cached exhibitor belongs to. When it is null or differs from
     * exhibitorID, the next getExhibitor loads the row again.
     */
    private Long exhibitor__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BrandDao myDao;

    private Exhibitor exhibitor;
    private List<Category> categories;
    private List<Brand> products;

    public Brand() {
    }

    public Brand(Long id) {
        this.id = id;
    }

    /**
     * Takes each column in field order and leaves the relation caches unset, so relations are
     * fetched only after a session is attached.
     */
    public Brand(Long id, String identifier, String content, String country_code, String data, String inside_id, String remote_id, String search_string, String section_id, String short_title, Double sort_order, String sort_string, String title, Long exhibitorID) {
        this.id = id;
        this.identifier = identifier;
        this.content = content;
        this.country_code = country_code;
        this.data = data;
        this.inside_id = inside_id;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.short_title = short_title;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.title = title;
        this.exhibitorID = exhibitorID;
    }

    /** Attaches this entity to a DAO session, or detaches it when the session is null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. The relation accessors and the delete, update and
        // refresh methods then throw DaoException.
        myDao = daoSession != null ? daoSession.getBrandDao() : null;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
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

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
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

    public Long getExhibitorID() {
        return exhibitorID;
    }

    public void setExhibitorID(Long exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        Long __key = this.exhibitorID;
        // Loads again only if the key has changed or was never resolved. For example, after
        // setExhibitorID(4) following a load of 3, this is true and Exhibitor 4 is fetched;
        // repeated calls with 4 return the cached object.
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            // The DAO load happens outside the lock; only the paired write of the entity and its
            // key is synchronized.
            Exhibitor exhibitorNew = targetDao.load(__key);
            synchronized (this) {
                exhibitor = exhibitorNew;
            	exhibitor__resolvedKey = __key;
            }
        }
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        synchronized (this) {
            this.exhibitor = exhibitor;
            // The ID is taken from the given Exhibitor, so an Exhibitor without an id leaves both
            // exhibitorID and the resolved key null, and the next getExhibitor reloads it.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
    }

    /** To-many relationship, queried on every call; a non-empty where clause replaces the default " 1=1 " filter. */
    public List<Category> getCategories(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // An empty where becomes " 1=1 ", which is always true, so the text after AND is still
        // valid SQL. A caller's clause is appended verbatim after AND.
        String whereClause = where.isEmpty() ? " 1=1 " : where;
            CategoryDao targetDao = daoSession.getCategoryDao();
            // T is the alias greenDAO gives the Category table in a raw query, and the join keeps
            // the categories whose BRAND_CATEGORY row points at this brand. For id 7 and no
            // filter, the clause ends "BRAND_CATEGORY.BRAND_id = 7 AND  1=1 ".
            List<Category> categoriesNew = targetDao.queryRawCreate("JOIN BRAND_CATEGORY ON BRAND_CATEGORY.CATEGORY_id = T._id WHERE BRAND_CATEGORY.BRAND_id = " + getId() + " AND " + whereClause).list();
        // list loads all rows at once and closes its cursor, so the caller has nothing to close.
        return categoriesNew;
    }

    public List<Category> getCategories() {
        // An empty filter is passed, so the join alone decides which categories are returned.
        return getCategories("");
    }

    /** Clears the to-many field. */
    public synchronized void resetCategories() {
        categories = null;
    }

    /** To-many relationship, queried on every call and filtered by the given where clause. */
    public List<Brand> getProducts(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        BrandDao targetDao = daoSession.getBrandDao();
        // Passes the id field and the where text unchanged to BrandDao, which returns Brand rows
        // rather than a separate product type. Like getCategories, it queries on every call.
        List<Brand> productsNew = targetDao._queryBrand_Products(id, where);
        return productsNew;
    }

    public List<Brand> getProducts() {
        return getProducts("");
    }

    /** Clears the to-many field. */
    public synchronized void resetProducts() {
        products = null;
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

}
