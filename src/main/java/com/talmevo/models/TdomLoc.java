/*
 * Represents one location entity (booth, label, map, polygon, images, x/y/z coordinates) as a
 * greenDAO object. It has lazily resolved links to a point of interest and a scene node, and
 * many-to-many links to categories, events, exhibitors and projects that are queried on each call.
 * __setDaoSession supplies the session and TdomLocDao; relation getters and delete, update and
 * refresh throw DaoException until then. On top of the columns it builds display values.
 * fullLocation formats map and booth, locationTitle walks a chain of fallbacks, and
 * firstImageAttachment borrows an exhibitor image, so several helpers reach the database through
 * getExhibitors.
 */
package com.talmevo.models;

import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.IGAttachment;

import de.greenrobot.dao.DaoException;

import java.util.List;
import java.util.Random;

/** TdomLoc */

public class TdomLoc extends DKDataObject {
    /**
     * Primary key. Most to-many getters concatenate it into raw SQL through getId, while
     * getMain_exhibitors and getMain_events pass the field itself to DAO helpers.
     */
    private Long id;

    @Override
    public Long getId() { return id; }

    public void setId(Long id) {this.id = id; }
    
    private java.lang.String identifier;
    public java.lang.String getIdentifier() { return identifier; }
    public void setIdentifier(java.lang.String identifier) {this.identifier = identifier; }
  
    private java.lang.String booth;
    public java.lang.String getBooth() { return booth; }
    public void setBooth(java.lang.String booth) {this.booth = booth; }
  
    private java.lang.String booth_label;
    public java.lang.String getBooth_label() { return booth_label; }
    public void setBooth_label(java.lang.String booth_label) {this.booth_label = booth_label; }
  
    private java.lang.String color;
    public java.lang.String getColor() { return color; }
    public void setColor(java.lang.String color) {this.color = color; }
  
    private java.lang.String data;
    public java.lang.String getData() { return data; }
    public void setData(java.lang.String data) {this.data = data; }
  
    private java.lang.String highlighted_image;
    public java.lang.String getHighlighted_image() { return highlighted_image; }
    public void setHighlighted_image(java.lang.String highlighted_image) {this.highlighted_image = highlighted_image; }
  
    private java.lang.String image;
    public java.lang.String getImage() { return image; }
    public void setImage(java.lang.String image) {this.image = image; }
  
    private java.lang.String inside_id;
    public java.lang.String getInside_id() { return inside_id; }
    public void setInside_id(java.lang.String inside_id) {this.inside_id = inside_id; }
  
    private java.lang.String map;
    public java.lang.String getMap() { return map; }
    public void setMap(java.lang.String map) {this.map = map; }
  
    private java.lang.String polygon;
    public java.lang.String getPolygon() { return polygon; }
    public void setPolygon(java.lang.String polygon) {this.polygon = polygon; }
  
    private java.lang.String search_string;
    public java.lang.String getSearch_string() { return search_string; }
    public void setSearch_string(java.lang.String search_string) {this.search_string = search_string; }
  
    private java.lang.Double sort_order;
    public java.lang.Double getSort_order() { return sort_order; }
    public void setSort_order(java.lang.Double sort_order) {this.sort_order = sort_order; }
  
    private java.lang.String sort_string;
    public java.lang.String getSort_string() { return sort_string; }
    public void setSort_string(java.lang.String sort_string) {this.sort_string = sort_string; }
  
    private java.lang.String texture;
    public java.lang.String getTexture() { return texture; }
    public void setTexture(java.lang.String texture) {this.texture = texture; }
  
    private java.lang.String title;
    public java.lang.String getTitle() { return title; }
    public void setTitle(java.lang.String title) {this.title = title; }
  
    private java.lang.Boolean visible_at_standard_viewing_distance;
    public java.lang.Boolean getVisible_at_standard_viewing_distance() { return visible_at_standard_viewing_distance; }
    public void setVisible_at_standard_viewing_distance(java.lang.Boolean visible_at_standard_viewing_distance) {this.visible_at_standard_viewing_distance = visible_at_standard_viewing_distance; }
  
    private java.lang.Float x;
    public java.lang.Float getX() { return x; }
    public void setX(java.lang.Float x) {this.x = x; }
  
    private java.lang.Float y;
    public java.lang.Float getY() { return y; }
    public void setY(java.lang.Float y) {this.y = y; }
  
    private java.lang.Float z;
    public java.lang.Float getZ() { return z; }
    public void setZ(java.lang.Float z) {this.z = z; }
  
    /**
     * Foreign key behind getPoint_of_interest; changing it directly makes the next
     * getPoint_of_interest call reload because the cached key no longer matches.
     */
    private java.lang.Long pointOfInterestID;
    public java.lang.Long getPointOfInterestID() { return pointOfInterestID; }
    public void setPointOfInterestID(java.lang.Long pointOfInterestID) {this.pointOfInterestID = pointOfInterestID; }
  
    /**
     * Foreign key behind getScene_node, kept in step with the cache by setScene_node.
     */
    private java.lang.Long sceneNodeID;
    public java.lang.Long getSceneNodeID() { return sceneNodeID; }
    public void setSceneNodeID(java.lang.Long sceneNodeID) {this.sceneNodeID = sceneNodeID; }

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    
    /** Used for active entity operations. */
    private transient TdomLocDao myDao;
    
    private PointOfInterest point_of_interest;
    /**
     * Key the cached point of interest was loaded for. locationTitle reads the cached
     * point_of_interest field directly, so it only sees an object that a prior
     * getPoint_of_interest or setPoint_of_interest stored.
     */
    private Long point_of_interest__resolvedKey;
    
    private SceneNode scene_node;
    private Long scene_node__resolvedKey;
    
    private List<Category> categories;
    private List<Event> events;
    private List<Exhibitor> exhibitors;
    private List<Exhibitor> main_exhibitors;
    private List<Event> main_events;
    private List<Project> projects;
    
    
    public TdomLoc() {
    }

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both session and myDao become null.
        myDao = daoSession != null ? daoSession.getTdomLocDao() : null;
    }
    
    public TdomLoc(final Long id) {
        this.id = id;
    }

    public TdomLoc(final Long id, final java.lang.String identifier, final java.lang.String booth, final java.lang.String booth_label, final java.lang.String color, final java.lang.String data, final java.lang.String highlighted_image, final java.lang.String image, final java.lang.String inside_id, final java.lang.String map, final java.lang.String polygon, final java.lang.String search_string, final java.lang.Double sort_order, final java.lang.String sort_string, final java.lang.String texture, final java.lang.String title, final java.lang.Boolean visible_at_standard_viewing_distance, final java.lang.Float x, final java.lang.Float y, final java.lang.Float z, final java.lang.Long pointOfInterestID, final java.lang.Long sceneNodeID) {
        this.id = id;
        this.identifier = identifier;
        this.booth = booth;
        this.booth_label = booth_label;
        this.color = color;
        this.data = data;
        this.highlighted_image = highlighted_image;
        this.image = image;
        this.inside_id = inside_id;
        this.map = map;
        this.polygon = polygon;
        this.search_string = search_string;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.texture = texture;
        this.title = title;
        this.visible_at_standard_viewing_distance = visible_at_standard_viewing_distance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pointOfInterestID = pointOfInterestID;
        this.sceneNodeID = sceneNodeID;
    }
    
    /** To-one relationship, resolved on first access. */
    public PointOfInterest getPoint_of_interest() {
        java.lang.Long __key = this.getPointOfInterestID();
        // Reloads when nothing is cached yet or the id has changed since the last load. With
        // pointOfInterestID 5 cached as 5, no query runs; after it changes to 6 the object for 6
        // is loaded.
        if (point_of_interest__resolvedKey == null || !point_of_interest__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
            // The load happens outside the lock. Only the paired write of object and key is
            // synchronised, so concurrent callers may each load, but the pair stays consistent.
            PointOfInterest point_of_interestNew = targetDao.load(__key);
            synchronized (this) {
                point_of_interest = point_of_interestNew;
            	point_of_interest__resolvedKey = __key;
            }
        }
        return point_of_interest;
    }

    public void setPoint_of_interest(PointOfInterest point_of_interest) {
        synchronized (this) {
            this.point_of_interest = point_of_interest;
            // Deriving the id from the object and caching the same key lets the next getter call
            // return this object without a query.
            pointOfInterestID = point_of_interest == null ? null : point_of_interest.getId();
            point_of_interest__resolvedKey = pointOfInterestID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SceneNode getScene_node() {
        java.lang.Long __key = this.getSceneNodeID();
        // Same lazy-load rule as getPoint_of_interest, keyed on sceneNodeID.
        if (scene_node__resolvedKey == null || !scene_node__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SceneNodeDao targetDao = daoSession.getSceneNodeDao();
            SceneNode scene_nodeNew = targetDao.load(__key);
            synchronized (this) {
                scene_node = scene_nodeNew;
            	scene_node__resolvedKey = __key;
            }
        }
        return scene_node;
    }

    public void setScene_node(SceneNode scene_node) {
        synchronized (this) {
            this.scene_node = scene_node;
            sceneNodeID = scene_node == null ? null : scene_node.getId();
            scene_node__resolvedKey = sceneNodeID;
        }
    }

    /** To-many relationship, queried on each access without extra filtering. */
    public List<Category> getCategories() {return getCategories("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Category> getCategories(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // An empty filter becomes an always-true condition so the appended AND still has a valid
        // right-hand side.
        if(where.isEmpty()){where = " 1=1 ";}
        CategoryDao targetDao = daoSession.getCategoryDao();
        // For location 12 with no filter, the join on TDOM_LOC_CATEGORY selects categories whose
        // link row has TDOM_LOC_id = 12 AND  1=1. The caller's where is appended verbatim and may
        // use alias T for the category table.
        List<Category> categoriesNew = targetDao.queryRawCreate("JOIN TDOM_LOC_CATEGORY ON TDOM_LOC_CATEGORY.CATEGORY_id = T._id WHERE TDOM_LOC_CATEGORY.TDOM_LOC_id = "
                + getId() + " AND " + where).list();
        return categoriesNew;
    }
    
    public synchronized void resetCategories() {
        categories = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<Event> getEvents() {return getEvents("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Event> getEvents(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        if(where.isEmpty()){where = " 1=1 ";}
        EventDao targetDao = daoSession.getEventDao();
        // Same join pattern through EVENT_TDOM_LOC, matching event rows linked to this location's
        // id.
        List<Event> eventsNew = targetDao.queryRawCreate("JOIN EVENT_TDOM_LOC ON EVENT_TDOM_LOC.EVENT_id = T._id WHERE EVENT_TDOM_LOC.TDOM_LOC_id = "
                + getId() + " AND " + where).list();
        return eventsNew;
    }
    
    public synchronized void resetEvents() {
        events = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<Exhibitor> getExhibitors() {return getExhibitors("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Exhibitor> getExhibitors(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        if(where.isEmpty()){where = " 1=1 ";}
        ExhibitorDao targetDao = daoSession.getExhibitorDao();
        // Exhibitors linked through EXHIBITOR_TDOM_LOC. locationTitle, anyParentExhibitor and
        // firstImageAttachment call this and so run a query each time.
        List<Exhibitor> exhibitorsNew = targetDao.queryRawCreate("JOIN EXHIBITOR_TDOM_LOC ON EXHIBITOR_TDOM_LOC.EXHIBITOR_id = T._id WHERE EXHIBITOR_TDOM_LOC.TDOM_LOC_id = "
                + getId() + " AND " + where).list();
        return exhibitorsNew;
    }
    
    public synchronized void resetExhibitors() {
        exhibitors = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<Exhibitor> getMain_exhibitors() {return getMain_exhibitors("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Exhibitor> getMain_exhibitors(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ExhibitorDao targetDao = daoSession.getExhibitorDao();
        // Unlike getExhibitors, no always-true substitution is made. The where string, empty or
        // not, goes to the ExhibitorDao helper together with the id field.
        List<Exhibitor> main_exhibitorsNew = targetDao._queryTdomLoc_Main_exhibitors(id, where);
        return main_exhibitorsNew;
    }
    
    public synchronized void resetMain_exhibitors() {
        main_exhibitors = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<Event> getMain_events() {return getMain_events("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Event> getMain_events(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        EventDao targetDao = daoSession.getEventDao();
        // Like getMain_exhibitors, the where string is handed unchanged to the EventDao helper
        // along with the id field.
        List<Event> main_eventsNew = targetDao._queryTdomLoc_Main_events(id, where);
        return main_eventsNew;
    }
    
    public synchronized void resetMain_events() {
        main_events = null;
    }
    
    /** To-many relationship, queried on each access without extra filtering. */
    public List<Project> getProjects() {return getProjects("");}

    /** To-many relationship, queried on each access. Additional filtering using [where] with table reference '<b>T.</b>' */
    public List<Project> getProjects(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        if(where.isEmpty()){where = " 1=1 ";}
        ProjectDao targetDao = daoSession.getProjectDao();
        // Same join pattern through PROJECT_TDOM_LOC for projects linked to this location.
        List<Project> projectsNew = targetDao.queryRawCreate("JOIN PROJECT_TDOM_LOC ON PROJECT_TDOM_LOC.PROJECT_id = T._id WHERE PROJECT_TDOM_LOC.TDOM_LOC_id = "
                + getId() + " AND " + where).list();
        return projectsNew;
    }
    
    public synchronized void resetProjects() {
        projects = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. 
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Requires an earlier __setDaoSession with a non-null session; otherwise myDao is null and
        // the check above throws.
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

    /** The visible description of the location, for use on the app */
    public String getFullLocation()
    {
        // Delegates to fullLocation so both names give the same text.
        return fullLocation();
    }
    public String fullLocation()
    {
        LanguageManager lm = LanguageManager.getInstance();
        // The map and booth fill the first and second positional slots of the format key, so a
        // location on map "B" at booth "12" gives that key's translation with B and 12
        // substituted.
        return lm.getString("Map %1$s Booth %2$s", this.getMap(), this.getBooth());
    }

    /** The visible title of the location that it may be known as to the user */
    public String locationTitle()
    {
        // The fallback order is booth_label, then an exhibitor's short title, then its full title,
        // then the cached point of interest's title, then booth. Each step runs only while the
        // title so far is empty.
        String title = booth_label;
        if (title.length() == 0) {
            //Come up with a title from a randomly chosen exhibitor at the location
            List<Exhibitor> e = this.getExhibitors();
            if (e.size() > 0) {
                // The exhibitor is chosen at random, so with three linked exhibitors nextInt(3)
                // picks index 0, 1 or 2. Repeated calls can therefore return different titles.
                Exhibitor exhibitor = e.get(new Random().nextInt(e.size()));
                title = exhibitor.getShort_title();
                // An exhibitor with an empty short title falls back to its full title before the
                // later fallbacks are tried.
                if (title.length() == 0) {
                    title = exhibitor.getTitle();
                }
            }
        }
        // Uses the cached field rather than getPoint_of_interest, so no query is made here and an
        // unresolved relation is skipped.
        if (title.length() == 0 && point_of_interest != null) {
            title = point_of_interest.getTitle();
        }
        // Booth is the last fallback and is returned even if it is also empty.
        if (title.length() == 0) {
            title = this.booth;
        }
        return title;
    }

    /** The polygon color */
    public String getPolygonColor() {return "#ffffffff";}

    /** Returns the first exhibitor at this location that has no parent */
    public Exhibitor anyParentExhibitor() {
        // Stays null when the location has no exhibitors or every exhibitor has a parent.
        Exhibitor exhibitor = null;
        for(Exhibitor e:this.getExhibitors()) {
            // Exhibitors are checked in the order the query returns them, and the loop stops at
            // the first one with no parent.
            if (e.getParent() == null) {
                exhibitor = e;
                break;
            }
        }
        return exhibitor;
    }

    @Override
    public IGAttachment firstImageAttachment(String group) {
        // The location's own attachment wins. Exhibitors are only consulted when it has none for
        // the group.
        IGAttachment attachment = super.firstImageAttachment(group);
        if (attachment == null) {
            // Fall back to the first exhibitor's image
            for (Exhibitor e : this.getExhibitors()) {
                // The loop breaks after the first exhibitor whatever it returns, so if that
                // exhibitor has no image for the group the result stays null even when later
                // exhibitors have one.
                attachment = e.firstImageAttachment(group);
                break;
            }
        }

        return attachment;
    }

    public String locationIdentifier() {
        // Joins booth and inside_id with a hyphen, so booth "A12" and inside_id "7" give "A12-7".
        // A null part appears as the text "null" through string concatenation.
        return this.getBooth() + "-" + this.getInside_id();
    }

}
