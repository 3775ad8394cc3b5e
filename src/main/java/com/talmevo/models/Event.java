/*
 * Event is a persisted record with scalar columns, foreign keys and lazily loaded relations, and
 * it also builds display strings and comparators for event lists. __setDaoSession must attach a
 * DaoSession before any relation getter or delete, update or refresh is called, otherwise those
 * methods throw DaoException. To-one relations (exhibitor, main location, parent) are loaded
 * through the session's DAOs and cached together with the key they were loaded for. To-many
 * relations (categories, geo locations, producers, points of interest, locations) are fetched
 * again on every call through raw join queries over link tables keyed by this event's id. Date and
 * time strings are formatted in the configured "timezone" setting, which falls back to CET when
 * empty.
 */
package com.talmevo.models;

import com.talmevo.app.config.Configurator;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.IGComparator;

import de.greenrobot.dao.DaoException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Extends DKDataObject, overriding getId and detailViewTitle so generic list and detail code can
 * work with events.
 */
public class Event extends DKDataObject {

    private Long id;
    private String identifier;
    private java.util.Date begin_date;
    private String content;
    private String data;
    private java.util.Date end_date;
    private String inside_id;
    private String remote_id;
    private String search_string;
    private String section_id;
    private Double sort_order;
    private String sort_string;
    private String title;
    /**
     * Foreign key read by getParent; changing it makes the next getParent call reload the parent.
     */
    private Long parentID;
    /**
     * Foreign key read by getMain_location, kept in step by setMain_location.
     */
    private Long tdomLocID;
    /**
     * Foreign key read by getExhibitor, kept in step by setExhibitor.
     */
    private Long exhibitorID;
    private List<Event> children;
    private List<Producer> producers;
    private List<TdomLoc> tdom_locs;
    private List<Category> categories;
    private List<GeoLoc> geo_locs;
    private List<PointOfInterest> point_of_interests;
    private Exhibitor exhibitor;
    /**
     * The exhibitorID value that the cached exhibitor was loaded for; getExhibitor reloads
     * whenever this differs from the current exhibitorID.
     */
    private Long exhibitor__resolvedKey;
    private TdomLoc main_location;
    private Long main_location__resolvedKey;
    private Event parent;
    private Long parent__resolvedKey;

    /**
     * Transient so they are not treated as stored state; both are null while the entity is
     * detached.
     */
    private transient DaoSession daoSession;
    private transient EventDao myDao;

    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    /**
     * Sets every scalar column but no relation cache or session, so an entity built here stays
     * detached until __setDaoSession is called.
     */
    public Event(Long id, String identifier, java.util.Date begin_date, String content, String data, java.util.Date end_date, String inside_id, String remote_id, String search_string, String section_id, Double sort_order, String sort_string, String title, Long parentID, Long tdomLocID, Long exhibitorID) {
        this.id = id;
        this.identifier = identifier;
        this.begin_date = begin_date;
        this.content = content;
        this.data = data;
        this.end_date = end_date;
        this.inside_id = inside_id;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.title = title;
        this.parentID = parentID;
        this.tdomLocID = tdomLocID;
        this.exhibitorID = exhibitorID;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The event DAO is derived from the session, so passing null detaches both at once.
        myDao = daoSession != null ? daoSession.getEventDao() : null;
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

    public java.util.Date getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(java.util.Date begin_date) {
        this.begin_date = begin_date;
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

    public java.util.Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(java.util.Date end_date) {
        this.end_date = end_date;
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

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public Long getTdomLocID() {
        return tdomLocID;
    }

    public void setTdomLocID(Long tdomLocID) {
        this.tdomLocID = tdomLocID;
    }

    public Long getExhibitorID() {
        return exhibitorID;
    }

    public void setExhibitorID(Long exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        // The key is read once into a local so the check, the load and the cache all use the same
        // value. Example: exhibitorID changed from 5 to 7 makes resolved key 5 differ from 7, so
        // exhibitor 7 is loaded.
        Long __key = this.exhibitorID;
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            Exhibitor exhibitorNew = targetDao.load(__key);
            // The query runs outside the lock; only the paired assignment is synchronized, so the
            // object and its key are stored together.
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
            // Keeps the key and the cache consistent. Example: an exhibitor with id 12 sets
            // exhibitorID and the resolved key to 12, so the next getExhibitor returns it without
            // a query; null clears both.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TdomLoc getMain_location() {
        // Same caching scheme as getExhibitor, keyed by tdomLocID.
        Long __key = this.tdomLocID;
        if (main_location__resolvedKey == null || !main_location__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TdomLocDao targetDao = daoSession.getTdomLocDao();
            TdomLoc main_locationNew = targetDao.load(__key);
            synchronized (this) {
                main_location = main_locationNew;
            	main_location__resolvedKey = __key;
            }
        }
        return main_location;
    }

    public void setMain_location(TdomLoc main_location) {
        synchronized (this) {
            this.main_location = main_location;
            // The location's id becomes both tdomLocID and the resolved key, so later reads need
            // no query.
            tdomLocID = main_location == null ? null : main_location.getId();
            main_location__resolvedKey = tdomLocID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Event getParent() {
        // Same caching scheme, keyed by parentID and loaded through this class's own DAO.
        Long __key = this.parentID;
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventDao targetDao = daoSession.getEventDao();
            Event parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
            	parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Event parent) {
        synchronized (this) {
            this.parent = parent;
            // The parent's id becomes parentID and the resolved key; null makes this a top-level
            // event.
            parentID = parent == null ? null : parent.getId();
            parent__resolvedKey = parentID;
        }
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<Category> getCategories(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        
	// An empty condition becomes a tautology so the trailing AND still forms a valid clause.
	// Example: "" with id 4 gives "... EVENT_id = 4 AND  1=1 ".
	if (where.isEmpty()) where = " 1=1 ";
	
        CategoryDao targetDao = daoSession.getCategoryDao();
        // The where text is appended verbatim after AND. An unsaved event (null id) yields
        // "EVENT_id = null", which matches no row. The list is built with list, so its
        // entities are all loaded at once.
        List<Category>categoriesNew = targetDao.queryRawCreate("JOIN EVENT_CATEGORY ON EVENT_CATEGORY.CATEGORY_id = T._id WHERE EVENT_CATEGORY.EVENT_id = " + getId() + " AND " + where).list();

        return categoriesNew;
    }

    /**
     * Passes an empty condition, which the step above turns into 1=1, so every linked category is
     * returned.
     */
    public List<Category> getCategories() {
	return getCategories("");	
    }

    /**
     * Clears the field under the object lock; getCategories queries on each call and does not read
     * this field.
     */
    public synchronized void resetCategories() {
        categories = null;
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<Event> getChildren(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        EventDao targetDao = daoSession.getEventDao();
        // Delegates to the event DAO with this event's id and the raw where text; unlike the other
        // to-many getters, an empty condition is passed on unchanged.
        List<Event> childrenNew = targetDao._queryEvent_Children(id, where);

        return childrenNew;
    }

    public List<Event> getChildren() {
	return getChildren("");	
    }

    public synchronized void resetChildren() {
        children = null;
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<GeoLoc> getGeo_locs(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        
	if (where.isEmpty()) where = " 1=1 ";

        GeoLocDao targetDao = daoSession.getGeoLocDao();
        // Geo locations are linked through EVENT_GEO_LOC; the query follows the same pattern as
        // getCategories.
        List<GeoLoc>geo_locsNew =  targetDao.queryRawCreate("JOIN EVENT_GEO_LOC ON EVENT_GEO_LOC.GEO_LOC_id = T._id WHERE EVENT_GEO_LOC.EVENT_id = " + getId()+ " AND " + where).list();

        return geo_locsNew;
    }

    public List<GeoLoc> getGeo_locs() {
	return getGeo_locs("");
    }

    public synchronized void resetGeo_locs() {
        geo_locs = null;
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<Producer> getProducers(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

	if (where.isEmpty()) where = " 1=1 ";

        ProducerDao targetDao = daoSession.getProducerDao();
        // Producers are linked through PRODUCER_EVENT, joined on its PRODUCER_id and filtered on
        // its EVENT_id.
        List<Producer>producersNew = targetDao.queryRawCreate("JOIN PRODUCER_EVENT ON PRODUCER_EVENT.PRODUCER_id = T._id WHERE PRODUCER_EVENT.EVENT_id = " + getId() + " AND " + where).list();

        return producersNew;
    }

    public List<Producer> getProducers() {
	return getProducers("");
    }

    public synchronized void resetProducers() {
        producers = null;
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<PointOfInterest> getPoint_of_interests(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

	if (where.isEmpty()) where = " 1=1 ";

        PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
        // Points of interest are linked through EVENT_POINT_OF_INTEREST; the empty-condition rule
        // above applies here too.
        List<PointOfInterest>point_of_interestsNew = targetDao.queryRawCreate("JOIN EVENT_POINT_OF_INTEREST ON EVENT_POINT_OF_INTEREST.POINT_OF_INTEREST_id = T._id WHERE EVENT_POINT_OF_INTEREST.EVENT_id = " + getId() + " AND " + where).list();

        return point_of_interestsNew;
    }

    public List<PointOfInterest> getPoint_of_interests() {
	return getPoint_of_interests("");
    }

    public synchronized void resetPoint_of_interests() {
        point_of_interests = null;
    }

    /** To-many relationship, queried on each call; where is an additional SQL condition. */
    public List<TdomLoc> getTdom_locs(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
	
	if (where.isEmpty()) where = " 1=1 ";
	
        TdomLocDao targetDao = daoSession.getTdomLocDao();
        // Locations are linked through EVENT_TDOM_LOC; locationsInfo and compareByPoiReference
        // read this list.
        List<TdomLoc>tdom_locsNew = targetDao.queryRawCreate("JOIN EVENT_TDOM_LOC ON EVENT_TDOM_LOC.TDOM_LOC_id = T._id WHERE EVENT_TDOM_LOC.EVENT_id = " + getId() + " AND " + where).list();

        return tdom_locsNew;
    }

    public List<TdomLoc> getTdom_locs() {
	    return getTdom_locs("");
    }

    public synchronized void resetTdom_locs() {
        tdom_locs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each persistence call needs the event DAO set by __setDaoSession; a detached entity
        // fails here before touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    public Date firstDate() {
        return new Date();
    }

    public Date lastDate() {
        return new Date();
    }

    public Date beginDateWithoutTime() {
        return new Date();
    }

    public String mainlocation() {
        // Needs an attached session. Null when there is no main location or it has no map.
        TdomLoc main_location = getMain_location();
        return main_location != null ? main_location.getMap() : null;
    }

    /********* Convenience Methods **********/
    public String timeString() {
        // Renders begin and end as 24-hour HH:mm in the configured zone. Example: a winter event
        // from 09:00 to 10:30 UTC, shown in CET, gives "10:00-11:30".
        Date begin = getBegin_date();
        Date end = getEnd_date();

        String timezone = Configurator.getInstance().getConfigurationValueStringForKey("timezone");

        // An empty setting means CET, the same fallback used by every formatter below.
        if (timezone.length() == 0) timezone = "CET";

        // A new formatter is made for each call, so no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // TimeZone.getTimeZone falls back to GMT for an id it does not recognize, so a misspelled
        // setting shifts times without an error.
        sdf.setTimeZone(TimeZone.getTimeZone(timezone));

        return sdf.format(begin) + "-" + sdf.format(end);
    }

    public String timezoneString() {
        // Gives the zone id used by the formatters, so the label printed next to times matches the
        // zone they were formatted in.
        String timezone = Configurator.getInstance().getConfigurationValueStringForKey("timezone");

        if (timezone.length() == 0) timezone = "CET";

        return timezone;
    }

    public String timeTimezoneString() {
        // Example: "10:00-11:30 CET".
        return String.format("%s %s", timeString(), timezoneString());
    }

    public String shortDateString() {

        Date date = getBegin_date();

        // SHORT style follows the default locale, so the order of day, month and year and the
        // separators vary by device.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

        String timezone = Configurator.getInstance().getConfigurationValueStringForKey("timezone");

        if (timezone.length() == 0) timezone = "CET";

        df.setTimeZone(TimeZone.getTimeZone(timezone));

        return df.format(date);
    }

    public String longDateString() {

        Date date = getBegin_date();

        // FULL style also follows the default locale and includes the weekday and month names.
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);

        String timezone = Configurator.getInstance().getConfigurationValueStringForKey("timezone");

        if (timezone.length() == 0) timezone = "CET";

        df.setTimeZone(TimeZone.getTimeZone(timezone));

        return df.format(date);
    }

    public String dateTimeString() {
        // Joins the short begin date and the time range with a comma, for example "<short date>,
        // 10:00-11:30".
        return String.format("%s, %s", shortDateString(), timeString());
    }

    public String dateTimeTimeszoneString() {
        return String.format("%s, %s", shortDateString(), timeTimezoneString());
    }

    public String locationsInfo() {
        String prefix = "";
        StringBuilder builder = new StringBuilder();
        // Runs a fresh join query on each call, so it needs an attached session.
        List<TdomLoc> locations = getTdom_locs();

        if (locations.size() > 0) {
            for (TdomLoc location : locations) {
                builder.append(prefix);
                builder.append(location.getFullLocation());
                // The prefix starts empty and becomes ", " after the first entry, so no separator
                // leads or trails. Example: locations A and B give "A, B"; no locations give "".
                prefix = ", ";
            }
        }

        return builder.toString();
    }

    public static Comparator<Event> compare() {

        // Orders events by begin date, earliest first.
        return new Comparator<Event>() {

            @Override
            public int compare(Event lhs, Event rhs) {
                                
                Date lhsBegin = lhs.getBegin_date();
                Date rhsBegin = rhs.getBegin_date();

                return lhsBegin.compareTo(rhsBegin);
            }
        };
    }

    public static  Comparator<Event> compareByTdomLoc() {
        return null;
    }

    public static  Comparator<Event> compareByLocationString() {
        return new IGComparator<Event>(false, 0, "location", "summary");
    }

    /**
     * Orders events by the point of interest of their first linked location: an event whose first
     * location has one sorts after an event whose first location has none or that has no
     * locations, and two events without one compare equal.
     */
    public static Comparator<Event> compareByPoiReference() {

        return new Comparator<Event>() {

            @Override
            public int compare(Event lhs, Event rhs) {
                int result = 0;

                PointOfInterest poi1 = null;
                PointOfInterest poi2 = null;

                // getTdom_locs queries the database, and it is called twice for each side of every
                // comparison, so sorting n events runs on the order of n log n such queries.
                if (lhs.getTdom_locs().size() > 0)
                    poi1 = lhs.getTdom_locs().get(0).getPoint_of_interest();
                    
                if (rhs.getTdom_locs().size() > 0)
                    poi2 = rhs.getTdom_locs().get(0).getPoint_of_interest();
                  
                if (poi1 != null && poi2 == null) result = 1;
                else if (poi1 == null && poi2 != null) result  = -1;
                else if (poi1 != null && poi2 != null)
                    result = poi1.getSort_order().compareTo(poi2.getSort_order());

                return result;
            }
        };
    }

    @Override
    public String detailViewTitle() {
        String title;
        // Events with a parent get the localized "Subevent Details" title, others the superclass
        // title; because getParent is used, the entity must be attached.
        if (this.getParent() != null)
            title = LanguageManager.getInstance().getString("Subevent Details");
        else
            title = super.detailViewTitle();
        return title;
    }

}
