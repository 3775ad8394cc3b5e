package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Location row with coordinates, linked to one PointOfInterest by pointOfInterestID and to events
 * and projects through join tables. Relation getters and delete, update and refresh need a
 * DaoSession from __setDaoSession; without one they throw DaoException.
 */
public class GeoLoc extends DKDataObject {

    private Long id;
    private String identifier;
    private String image;
    private String inside_id;
    private Double latitude;
    private Double longitude;
    private String search_string;
    private Double sort_order;
    private String sort_string;
    private String title;
    private Long pointOfInterestID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GeoLocDao myDao;

    private PointOfInterest point_of_interest;
    private Long point_of_interest__resolvedKey;

    private List<Event> events;
    private List<Project> projects;

    public GeoLoc() {
    }

    public GeoLoc(Long id) {
        this.id = id;
    }

    public GeoLoc(Long id, String identifier, String image, String inside_id, Double latitude, Double longitude, String search_string, Double sort_order, String sort_string, String title, Long pointOfInterestID) {
        this.id = id;
        this.identifier = identifier;
        this.image = image;
        this.inside_id = inside_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.search_string = search_string;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.title = title;
        this.pointOfInterestID = pointOfInterestID;
    }

    /**
     * Passing null detaches the entity: session and myDao are both cleared, so every later
     * relation or active-entity call throws.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGeoLocDao() : null;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInside_id() {
        return inside_id;
    }

    public void setInside_id(String inside_id) {
        this.inside_id = inside_id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getSearch_string() {
        return search_string;
    }

    public void setSearch_string(String search_string) {
        this.search_string = search_string;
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

    public Long getPointOfInterestID() {
        return pointOfInterestID;
    }

    public void setPointOfInterestID(Long pointOfInterestID) {
        this.pointOfInterestID = pointOfInterestID;
    }

    /** To-one relationship, resolved on first access. */
    public PointOfInterest getPoint_of_interest() {
        // The key is read once so the load and the cache stamp use the same value even if
        // setPointOfInterestID runs meanwhile.
        Long __key = this.pointOfInterestID;
        // The cached object is reused only while the foreign key equals the key it was loaded for.
        // With a null pointOfInterestID the stamp stays null, so every call repeats the load.
        if (point_of_interest__resolvedKey == null || !point_of_interest__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
            PointOfInterest point_of_interestNew = targetDao.load(__key);
            // Object and stamp are written together under the lock so no thread sees a new object
            // with an old key.
            synchronized (this) {
                point_of_interest = point_of_interestNew;
            	point_of_interest__resolvedKey = __key;
            }
        }
        return point_of_interest;
    }

    /**
     * Rewrites pointOfInterestID from the given object and marks it resolved, so the next getter
     * returns this object without a query. Nothing is written to the database here.
     */
    public void setPoint_of_interest(PointOfInterest point_of_interest) {
        synchronized (this) {
            this.point_of_interest = point_of_interest;
            pointOfInterestID = point_of_interest == null ? null : point_of_interest.getId();
            point_of_interest__resolvedKey = pointOfInterestID;
        }
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Event> getEvents() {
        return getEvents("");
    }

    /**
     * where is spliced verbatim after " AND " in the WHERE clause, so it must be a SQL condition
     * on the event table alias T. An empty string becomes the always-true " 1=1 " to keep the
     * clause valid; null throws NullPointerException at isEmpty(). For id 7 the default call
     * yields "... GEO_LOC_id = 7 AND  1=1 ".
     */
    public List<Event> getEvents(String where)
    {
        if (daoSession == null)
            throw new DaoException("Entity is detached from DAO context");

        if (where.isEmpty())
            where = " 1=1 ";

        // Each call runs a new query and the list reads all rows at once; the
        // events field is not filled.
        EventDao targetDao = daoSession.getEventDao();
        List<Event> eventsNew = targetDao
                .queryRawCreate("JOIN EVENT_GEO_LOC ON EVENT_GEO_LOC.EVENT_id = T._id WHERE EVENT_GEO_LOC.GEO_LOC_id = " +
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
    public List<Project> getProjects() {
        return getProjects("");
    }

    /**
     * Same rules as getEvents, joined through PROJECT_GEO_LOC.
     */
    public List<Project> getProjects(String where)
    {
        if (daoSession == null)
            throw new DaoException("Entity is detached from DAO context");

        if (where.isEmpty())
            where = " 1=1 ";

        ProjectDao targetDao = daoSession.getProjectDao();
        List<Project> projectsNew = targetDao
                .queryRawCreate("JOIN PROJECT_GEO_LOC ON PROJECT_GEO_LOC.PROJECT_id = T._id WHERE PROJECT_GEO_LOC.GEO_LOC_id = " +
                        getId() +
                        " AND " +
                        where).list();

        return projectsNew;
    }

    /** Clears the cached to-many list. */
    public synchronized void resetProjects() {
        projects = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Needs an attached entity; the DAO deletes by this entity's key.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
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
        myDao.refresh(this);
    }

}
