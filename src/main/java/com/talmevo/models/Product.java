/*
 * Holds one product row as a greenDAO entity. Plain fields mirror columns, and four foreign-key
 * ids (ProducerID, projectID, exhibitorID, brandID) back lazily loaded to-one relations.
 * Categories and points of interest are fetched through join tables on every call. __setDaoSession
 * attaches the entity by storing the session and its ProductDao; every relation getter and the
 * delete, update and refresh helpers need that attachment and throw DaoException without it. Each
 * to-one getter caches the loaded object next to the key it was loaded for, and each matching
 * setter rewrites both so they stay in step. contentPlain gives a tag-free text of the content.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

/** Product */

public class Product extends DKDataObject {
    /**
     * Primary key returned by the getId override; the to-many getters splice it into their join
     * queries as the product side of the link table.
     */
    private Long id;

    @Override
    public Long getId() { return id; }

    public void setId(Long id) {this.id = id; }
    
    private java.lang.String identifier;
    public java.lang.String getIdentifier() { return identifier; }
    public void setIdentifier(java.lang.String identifier) {this.identifier = identifier; }
  
    private java.lang.Integer audio_count;
    public java.lang.Integer getAudio_count() { return audio_count; }
    public void setAudio_count(java.lang.Integer audio_count) {this.audio_count = audio_count; }
  
    private java.lang.String content;
    public java.lang.String getContent() { return content; }
    public void setContent(java.lang.String content) {this.content = content; }
  
    private java.lang.String data;
    public java.lang.String getData() { return data; }
    public void setData(java.lang.String data) {this.data = data; }
  
    private java.lang.Integer image_count;
    public java.lang.Integer getImage_count() { return image_count; }
    public void setImage_count(java.lang.Integer image_count) {this.image_count = image_count; }
  
    private java.lang.String inside_id;
    public java.lang.String getInside_id() { return inside_id; }
    public void setInside_id(java.lang.String inside_id) {this.inside_id = inside_id; }
  
    private java.lang.String remote_id;
    public java.lang.String getRemote_id() { return remote_id; }
    public void setRemote_id(java.lang.String remote_id) {this.remote_id = remote_id; }
  
    private java.lang.String search_string;
    public java.lang.String getSearch_string() { return search_string; }
    public void setSearch_string(java.lang.String search_string) {this.search_string = search_string; }
  
    private java.lang.String section_id;
    public java.lang.String getSection_id() { return section_id; }
    public void setSection_id(java.lang.String section_id) {this.section_id = section_id; }
  
    private java.lang.Double sort_order;
    public java.lang.Double getSort_order() { return sort_order; }
    public void setSort_order(java.lang.Double sort_order) {this.sort_order = sort_order; }
  
    private java.lang.String sort_string;
    public java.lang.String getSort_string() { return sort_string; }
    public void setSort_string(java.lang.String sort_string) {this.sort_string = sort_string; }
  
    private java.lang.String title;
    public java.lang.String getTitle() { return title; }
    public void setTitle(java.lang.String title) {this.title = title; }
  
    private java.lang.Integer year;
    public java.lang.Integer getYear() { return year; }
    public void setYear(java.lang.Integer year) {this.year = year; }
  
    private java.lang.Long ProducerID;
    public java.lang.Long getProducerID() { return ProducerID; }
    public void setProducerID(java.lang.Long ProducerID) {this.ProducerID = ProducerID; }
  
    private java.lang.Long projectID;
    public java.lang.Long getProjectID() { return projectID; }
    public void setProjectID(java.lang.Long projectID) {this.projectID = projectID; }
  
    private java.lang.Long exhibitorID;
    public java.lang.Long getExhibitorID() { return exhibitorID; }
    public void setExhibitorID(java.lang.Long exhibitorID) {this.exhibitorID = exhibitorID; }
  
    /**
     * Foreign key read by getBrand; setting it directly, without setBrand, leaves the cached brand
     * stale until the next getBrand call notices the key change and reloads.
     */
    private java.lang.Long brandID;
    public java.lang.Long getBrandID() { return brandID; }
    public void setBrandID(java.lang.Long brandID) {this.brandID = brandID; }

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    
    /** Used for active entity operations. */
    private transient ProductDao myDao;
    
    private Brand brand;
    /**
     * Key that the cached brand was loaded for. getBrand compares it with brandID to decide
     * whether the cache still matches; null means nothing has been resolved yet.
     */
    private Long brand__resolvedKey;
    
    private Exhibitor exhibitor;
    private Long exhibitor__resolvedKey;
    
    private Producer producer;
    private Long producer__resolvedKey;
    
    private Project project;
    private Long project__resolvedKey;
    
    private List<Category> categories;
    private List<PointOfInterest> point_of_interests;
    
    
    public Product() {
    }

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity counts as detached and delete, update
        // and refresh throw again.
        myDao = daoSession != null ? daoSession.getProductDao() : null;
    }
    
    public Product(final Long id) {
        this.id = id;
    }

    public Product(final Long id, final java.lang.String identifier, final java.lang.Integer audio_count, final java.lang.String content, final java.lang.String data, final java.lang.Integer image_count, final java.lang.String inside_id, final java.lang.String remote_id, final java.lang.String search_string, final java.lang.String section_id, final java.lang.Double sort_order, final java.lang.String sort_string, final java.lang.String title, final java.lang.Integer year, final java.lang.Long ProducerID, final java.lang.Long projectID, final java.lang.Long exhibitorID, final java.lang.Long brandID) {
        this.id = id;
        this.identifier = identifier;
        this.audio_count = audio_count;
        this.content = content;
        this.data = data;
        this.image_count = image_count;
        this.inside_id = inside_id;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.title = title;
        this.year = year;
        this.ProducerID = ProducerID;
        this.projectID = projectID;
        this.exhibitorID = exhibitorID;
        this.brandID = brandID;
    }
    
    /** To-one relationship, resolved on first access. */
    public Brand getBrand() {
        // Worked example: with brandID 7 and no cached key, the test below is true, the brand with
        // key 7 is loaded and 7 is cached. A second call with brandID still 7 skips the DAO. After
        // setBrandID(9) the keys differ and the brand is loaded again.
        java.lang.Long __key = this.getBrandID();
        // When brandID is null the cached key stays null, so this test is true on every call and
        // the DAO is asked again each time.
        if (brand__resolvedKey == null || !brand__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BrandDao targetDao = daoSession.getBrandDao();
            // The load runs outside the lock, so two threads may both load. Only the pair of
            // assignments below is guarded.
            Brand brandNew = targetDao.load(__key);
            // The lock ensures the object and its key are written together, so a reader holding
            // the same lock never sees a brand paired with another brand's key.
            synchronized (this) {
                brand = brandNew;
            	brand__resolvedKey = __key;
            }
        }
        return brand;
    }

    public void setBrand(Brand brand) {
        synchronized (this) {
            this.brand = brand;
            // The id and the resolved key are set from the given brand, so the next getBrand sees
            // matching keys and returns this object without a load. A null brand clears both to
            // null.
            brandID = brand == null ? null : brand.getId();
            brand__resolvedKey = brandID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        // Same lazy scheme as getBrand, keyed on exhibitorID and cached in exhibitor__resolvedKey.
        java.lang.Long __key = this.getExhibitorID();
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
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
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Producer getProducer() {
        // Same lazy scheme as getBrand, keyed on ProducerID; note the capitalised field name used
        // by the setter too.
        java.lang.Long __key = this.getProducerID();
        if (producer__resolvedKey == null || !producer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProducerDao targetDao = daoSession.getProducerDao();
            Producer producerNew = targetDao.load(__key);
            synchronized (this) {
                producer = producerNew;
            	producer__resolvedKey = __key;
            }
        }
        return producer;
    }

    public void setProducer(Producer producer) {
        synchronized (this) {
            this.producer = producer;
            ProducerID = producer == null ? null : producer.getId();
            producer__resolvedKey = ProducerID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        // Same lazy scheme as getBrand, keyed on projectID.
        java.lang.Long __key = this.getProjectID();
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            projectID = project == null ? null : project.getId();
            project__resolvedKey = projectID;
        }
    }

    /** To-many relationship, queried on each access without extra filtering. */
    public List<Category> getCategories() {return getCategories("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Category> getCategories(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // An empty filter becomes an always-true condition so the query still has a valid operand
        // after the AND it appends.
        if(where.isEmpty()){where = " 1=1 ";}
        CategoryDao targetDao = daoSession.getCategoryDao();
        // For product 42 with no filter, the text becomes a join on PRODUCT_CATEGORY with
        // PRODUCT_id = 42 AND  1=1. The where text is appended as given and may reference the
        // category table through alias T.
        List<Category> categoriesNew = targetDao.queryRawCreate("JOIN PRODUCT_CATEGORY ON PRODUCT_CATEGORY.CATEGORY_id = T._id WHERE PRODUCT_CATEGORY.PRODUCT_id = "
                + getId() + " AND " + where).list();
        return categoriesNew;
    }
    
    public synchronized void resetCategories() {
        categories = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<PointOfInterest> getPoint_of_interests() {return getPoint_of_interests("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<PointOfInterest> getPoint_of_interests(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        if(where.isEmpty()){where = " 1=1 ";}
        PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
        // Same join pattern as getCategories, using PRODUCT_POINT_OF_INTEREST to link this
        // product's id to point-of-interest rows.
        List<PointOfInterest> point_of_interestsNew = targetDao.queryRawCreate("JOIN PRODUCT_POINT_OF_INTEREST ON PRODUCT_POINT_OF_INTEREST.POINT_OF_INTEREST_id = T._id WHERE PRODUCT_POINT_OF_INTEREST.PRODUCT_id = "
                + getId() + " AND " + where).list();
        return point_of_interestsNew;
    }
    
    public synchronized void resetPoint_of_interests() {
        point_of_interests = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. 
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // myDao is only set through __setDaoSession, so an entity built with a constructor must be
        // attached before delete, update or refresh.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. 
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }
    
    /** Convenient call for {@link AbstractDao#refresh(Object)}. 
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }

    /** All HTML tags stripped from the content if present */
    public String contentPlain() {
        //Remove values contained within <>
        String contentStripped = this.getContent() == null ? this.getTitle() : this.getContent(); //if null, use the title
        // The non-greedy pattern removes each tag on its own: "<p>Hi <b>there</b></p>" becomes "Hi
        // there". Because . does not match a line break, a tag split across lines is left in
        // place.
        contentStripped = contentStripped.replaceAll("\\<.*?\\>", "");
        return contentStripped;
    }
}
