package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.appetites.android.util.Log;
import de.greenrobot.dao.DaoException;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exhibitor entity. To-one relations (parent, main location) are cached against the key they were
 * loaded for, while to-many relations run a new query on every call and so reflect the database at
 * call time.
 */
public class Exhibitor extends DKDataObject {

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
    private Long parentID;
    private Long tdomLocID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExhibitorDao myDao;

    private Exhibitor parent;
    private Long parent__resolvedKey;

    private TdomLoc main_location;
    private Long main_location__resolvedKey;

    // KEEP FIELDS - put your custom fields here

    private List<Attendee> attendees;
    private List<Brand> brands;
    private List<Category> categories;
    private List<Exhibitor> children;
    private List<Event> events;
    private List<PointOfInterest> point_of_interests;
    private List<Producer> producers;
    private List<Product> products;
    private List<Project> projects;
    private List<TdomLoc> tdom_locs;
    // KEEP FIELDS END

    public Exhibitor() {
    }

    public Exhibitor(Long id) {
        this.id = id;
    }

    public Exhibitor(Long id, String identifier, String content, String country_code, String data, String inside_id, String remote_id, String search_string, String section_id, String short_title, Double sort_order, String sort_string, String title, Long parentID, Long tdomLocID) {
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
        this.parentID = parentID;
        this.tdomLocID = tdomLocID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getExhibitorDao() : null;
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

    /** To-one relationship, resolved on first access. */
    public TdomLoc getMain_location() {
        Long __key = this.tdomLocID;
        // The cached location is reused only while it was loaded for the current tdomLocID, so
        // changing tdomLocID through setTdomLocID makes the next call reload. A null key never
        // counts as resolved, so every call with a null tdomLocID goes back to the DAO.
        if (main_location__resolvedKey == null || !main_location__resolvedKey.equals(__key)) {
            // The session is required only when a load is needed; a cached value is still returned
            // after the entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TdomLocDao targetDao = daoSession.getTdomLocDao();
            TdomLoc main_locationNew = targetDao.load(__key);
            // Value and key are set together under the lock so that setMain_location on another
            // thread cannot leave them out of step. The load itself runs outside the lock.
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
            // Keeps the foreign key and the cached object in step and marks the object resolved,
            // so the getter returns it without a query. A location without an id gives a null key,
            // and the next getter call then loads from the DAO instead.
            tdomLocID = main_location == null ? null : main_location.getId();
            main_location__resolvedKey = tdomLocID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getParent() {
        Long __key = this.parentID;
        // Same caching rule as getMain_location, keyed on parentID.
        if (parent__resolvedKey == null || !parent__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            Exhibitor parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
            	parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Exhibitor parent) {
        synchronized (this) {
            this.parent = parent;
            parentID = parent == null ? null : parent.getId();
            // As in setMain_location, a parent without an id leaves parentID null and the cache
            // unresolved.
            parent__resolvedKey = parentID;
        }
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Attendee> getAttendees(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        AttendeeDao targetDao = daoSession.getAttendeeDao();
        List<Attendee> attendeesNew = targetDao._queryExhibitor_Attendees(id, where);
        return attendeesNew;
    }

    public List<Attendee> getAttendees() {
        return getAttendees("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAttendees() {
        attendees = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Brand> getBrands(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        BrandDao targetDao = daoSession.getBrandDao();
        List<Brand> brandsNew = targetDao._queryExhibitor_Brands(id, where);

        return brandsNew;
    }

    public List<Brand> getBrands() {
        return getBrands("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBrands() {
        brands = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Category> getCategories(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // An empty filter becomes " 1=1 " so the trailing "AND" still forms a valid condition. For
        // exhibitor 7 and "", the clause is "WHERE EXHIBITOR_CATEGORY.EXHIBITOR_id = 7 AND  1=1 ".
        // A null filter throws NullPointerException here.
        if (where.isEmpty()) {
            where = " 1=1 ";
        }

        // T is the category table as aliased in the raw query; the join keeps only categories
        // linked through EXHIBITOR_CATEGORY rows.
        String joinSQL = "JOIN EXHIBITOR_CATEGORY ON EXHIBITOR_CATEGORY.CATEGORY_id = T._id";
        // The filter text is inserted as written, so it must be a valid SQL condition. With a null
        // id the clause reads "= null", which matches no row, so an entity without an id gets an
        // empty list.
        String whereSQL = "WHERE EXHIBITOR_CATEGORY.EXHIBITOR_id = " + this.getId() + " AND " + where;
        String rawSQL = joinSQL + " " + whereSQL;
        CategoryDao targetDao = daoSession.getCategoryDao();
        // Entities in the returned list are all loaded at once, and the cursor is closed.
        List<Category> categoriesNew = targetDao.queryRawCreate(rawSQL).list();
        return categoriesNew;
    }

    public List<Category> getCategories() {
        return getCategories("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategories() {
        categories = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Exhibitor> getChildren(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ExhibitorDao targetDao = daoSession.getExhibitorDao();
        List<Exhibitor> childrenNew = targetDao._queryExhibitor_Children(id, where);

        return childrenNew;
    }

    public List<Exhibitor> getChildren() {
        return getChildren("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        children = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Event> getEvents(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        EventDao targetDao = daoSession.getEventDao();
        List<Event> eventsNew = targetDao._queryExhibitor_Events(id, where);

        return eventsNew;
    }

    public List<Event> getEvents() {
        return getEvents("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEvents() {
        events = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PointOfInterest> getPoint_of_interests(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Same empty-filter rule as getCategories: "" becomes " 1=1 " and null throws.
        if (where.isEmpty()) {
            where = " 1=1 ";
        }

        String joinSQL = "JOIN EXHIBITOR_POINT_OF_INTEREST ON EXHIBITOR_POINT_OF_INTEREST.POINT_OF_INTEREST_id = T._id";
        String whereSQL = "WHERE EXHIBITOR_POINT_OF_INTEREST.EXHIBITOR_id = " + this.getId() + " AND " + where;
        String rawSQL = joinSQL + " " + whereSQL;
        PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
        List<PointOfInterest> point_of_interestsNew = targetDao.queryRawCreate(rawSQL).list();
        return point_of_interestsNew;
    }

    public List<PointOfInterest> getPoint_of_interests() {
        return getPoint_of_interests("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoint_of_interests() {
        point_of_interests = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Producer> getProducers(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Same empty-filter rule as getCategories: "" becomes " 1=1 " and null throws.
        if (where.isEmpty()) {
            where = " 1=1 ";
        }

        // This link table names the producer first, but rows are still selected by EXHIBITOR_id.
        String joinSQL = "JOIN PRODUCER_EXHIBITOR ON PRODUCER_EXHIBITOR.PRODUCER_id = T._id";
        String whereSQL = "WHERE PRODUCER_EXHIBITOR.EXHIBITOR_id = " + this.getId() + " AND " + where;
        String rawSQL = joinSQL + " " + whereSQL;
        ProducerDao targetDao = daoSession.getProducerDao();
        List<Producer> producersNew = targetDao.queryRawCreate(rawSQL).list();
        return producersNew;
    }

    public List<Producer> getProducers() {
        return getProducers("");
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProducers() {
        producers = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Product> getProducts(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ProductDao targetDao = daoSession.getProductDao();
        List<Product> productsNew = targetDao._queryExhibitor_Products(id, where);

        return productsNew;
    }

    public List<Product> getProducts() {
        return getProducts("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProducts() {
        products = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Project> getProjects(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Same empty-filter rule as getCategories: "" becomes " 1=1 " and null throws.
        if (where.isEmpty()) {
            where = " 1=1 ";

        }

        String joinSQL = "JOIN EXHIBITOR_PROJECT ON EXHIBITOR_PROJECT.PROJECT_id = T._id";
        String whereSQL = "WHERE EXHIBITOR_PROJECT.EXHIBITOR_id = " + this.getId() + " AND " + where;
        String rawSQL = joinSQL + " " + whereSQL;
        ProjectDao targetDao = daoSession.getProjectDao();
        List<Project> projectsNew = targetDao.queryRawCreate(rawSQL).list();
        return projectsNew;
    }

    public List<Project> getProjects() {
        return getProjects("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProjects() {
        projects = null;
    }

    /** To-many relationship, queried on each call. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TdomLoc> getTdom_locs(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        // Same empty-filter rule as getCategories: "" becomes " 1=1 " and null throws.
        if (where.isEmpty()) {
            where = " 1=1 ";
        }

        String joinSQL = "JOIN EXHIBITOR_TDOM_LOC ON EXHIBITOR_TDOM_LOC.TDOM_LOC_id = T._id";
        String whereSQL = "WHERE EXHIBITOR_TDOM_LOC.EXHIBITOR_id = " + this.getId() + " AND " + where;
        String rawSQL = joinSQL + " " + whereSQL;
        TdomLocDao targetDao = daoSession.getTdomLocDao();
        List<TdomLoc> tdom_locsNew = targetDao.queryRawCreate(rawSQL).list();
        return tdom_locsNew;
    }

    public List<TdomLoc> getTdom_locs() {
        return getTdom_locs("");
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTdom_locs() {
        tdom_locs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires a session set through __setDaoSession; otherwise this throws before the
        // database is touched.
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

    // KEEP METHODS - put your custom methods here

    public String locationsInfo() {

        // The prefix is empty for the first location and ", " after it, so separators fall only
        // between entries. Two locations give "A, B", and none gives "".
        String prefix = "";
        StringBuilder builder = new StringBuilder();

        List<TdomLoc> locations = this.getTdom_locs();

        if (locations.size() > 0) {

            for (TdomLoc location : locations) {
                builder.append(prefix);
                builder.append(location.getFullLocation());
                prefix = ", ";
            }

        }

        return builder.toString();
    }


    private String appendDetail(String detail, String address) {

        // An empty detail leaves the address unchanged. Otherwise the detail is appended, followed
        // by a newline unless it already ends with one: appendDetail("Main St 1", "") returns
        // "Main St 1\n". A null detail throws NullPointerException.
        if (detail.length() > 0) {

            address += detail;

            if (!detail.endsWith("\n")) {
                address += "\n";
            }

        }

        return address;
    }

    public JSONObject firstAddress() {
        JSONObject address = null;

        // Returns the first entry of "addresses", or null when the array is absent or empty, or
        // when its first entry is not a JSON object.
        JSONArray addresses = (JSONArray) this.valueForKeyPath("addresses");

        if ((addresses != null) && (addresses.length() > 0)) {

            try {

                address = addresses.getJSONObject(0);

            } catch (JSONException e) {
                // malformed entry, treated as no address
            }

        }

        return address;
    }

    public String firstAddressPhoneNumberWithLabel(String label) {
        String phoneNumberValue = null;

        // phone_numbers never returns null, so the loop needs no null check.
        JSONArray phoneNumbers = phone_numbers();

        for (int i = 0; i < phoneNumbers.length(); i++) {

            JSONObject phoneNumber = phoneNumbers.optJSONObject(i);

            // validate data
            if ((phoneNumber != null) &&
                    (phoneNumber.has("label")) &&
                    (phoneNumber.has("number"))) {

                // check for a match
                String labelFromNumbers = phoneNumber.optString("label");

                // Entries that are not objects, or that lack "label" or "number", are skipped. The
                // first exact, case-sensitive label match wins; null is returned when nothing
                // matches, which includes a null label.
                if (labelFromNumbers.equals(label)) {

                    phoneNumberValue = phoneNumber.optString("number");

                    break;
                }

            }
        }

        return phoneNumberValue;
    }

    public JSONArray phone_numbers() {

        // The result is never null: an empty array is returned when there is no address, no
        // "phone_numbers" key, or a value that is not an array.
        JSONArray phoneNumbers = null;

        JSONObject address = this.firstAddress();

        if ((address != null) &&
                (address.has("phone_numbers"))) {

            phoneNumbers = address.optJSONArray("phone_numbers");

        }

        // validation => ensure an array always
        if (phoneNumbers == null) {
            phoneNumbers = new JSONArray();
        }

        return phoneNumbers;
    }

    public String completeAddress() {
        String address = null;

        try {

            JSONObject addr = firstAddress();

            // Null when there is no first address. Otherwise each part that is present goes on its
            // own line, in this order: street, each extended_address entry, postal code and
            // locality, country name.
            if (addr != null) {
                address = "";

                // street
                if (addr.has("street")) {

                    String str = addr.getString("street");
                    address = appendDetail(str, address);
                }

                // extended
                if (addr.has("extended_address")) {
                    JSONArray extArr = addr.getJSONArray("extended_address");

                    for (int i = 0; i < extArr.length(); i++) {

                        String temp = extArr.getString(i);
                        address = appendDetail(temp, address);
                    }
                }

                // locality/postal code
                if ((addr.has("locality")) &&
                        (addr.has("postal_code"))) {

                    // both at the same time
                    String temp = addr.getString("postal_code") + " " + addr.getString("locality");
                    address = appendDetail(temp, address);

                }
                else {

                    // When only one of locality and postal code exists, it gets its own line. When
                    // both exist, they share one line with the postal code first.
                    if (addr.has("locality")) {

                        String temp = addr.getString("locality");
                        address = appendDetail(temp, address);
                    }

                    if (addr.has("postal_code")) {

                        String temp = addr.getString("postal_code");
                        address = appendDetail(temp, address);
                    }

                }

                // country
                if (addr.has("country_code")) {

                    String temp = addr.getString("country_code");
                    // Empty language with the code as region. getDisplayCountry names the country
                    // in the default locale, so "DE" reads "Germany" under an English default.
                    Locale l = new Locale("", temp);
                    temp = l.getDisplayCountry();

                    address = appendDetail(temp, address);

                }

                // \n => br conversion
                address = address.trim();
                // Trimming first drops the final newline, so no trailing <br/> is produced. Street
                // "Main St 1", postal_code "12345" and locality "Town" give "Main St 1<br/>12345
                // Town".
                address = address.replace("\n", "<br/>");

            }

        } catch (JSONException e) {
            // On a JSONException, for example a non-array extended_address, the partly built text
            // is returned, trimmed and with <br/> conversion.
            Log.e(e);
            address = address.trim().replace("\n", "<br/>");
        }

        return address;
    }

    public TdomLoc tdom_loc() {

        TdomLoc result = null;

        List<TdomLoc> tdoms = this.getTdom_locs();

        if (tdoms.size() > 0) {

            Random rand = new Random();

            // Picks one linked location at random, so repeated calls may return different
            // locations. Null when there are none.
            int index = rand.nextInt(tdoms.size());

            result = tdoms.get(index);
        }

        return result;
    }

    public String countryName() {
        String countryName = "";
        String countryCode = getCountry_code();
        // Returns an empty string, not null, when no country code is set.
        if (countryCode != null && !countryCode.isEmpty()) {
            Locale l = new Locale("", countryCode);
            countryName = l.getDisplayCountry();
        }
        return countryName;
    }

    public String mainlocation() {
        TdomLoc main_location = getMain_location();
        String mainLocationSection = main_location != null ? main_location.getMap() : null;
        // Never null or empty: a missing location or map value gives a single space.
        if (mainLocationSection == null || mainLocationSection.isEmpty()) {
            mainLocationSection = " ";
        }
        return mainLocationSection;
    }

    public String company() {
        // The company name is the exhibitor title.
        return title;
    }

    @Override
    public boolean supportsAddressBook() {
        return true;
    }

    public static Comparator<Exhibitor> compareByMainLocation() {
        return new Comparator<Exhibitor>() {
            @Override
            public int compare(final Exhibitor p1, final Exhibitor p2) {
                String p1Loc = "";
                String p2Loc = "";
                // Each comparison may load main locations from the DAO, which throws for a
                // detached entity whose location is not cached. An exhibitor without a main
                // location or map compares as "" and so sorts before any exhibitor with a map.
                TdomLoc p1TdomLoc = p1.getMain_location();
                TdomLoc p2TdomLoc = p2.getMain_location();
                if (p1TdomLoc != null && p1TdomLoc.getMap() != null) {
                    p1Loc = p1TdomLoc.getMap();
                }
                if (p2TdomLoc != null && p2TdomLoc.getMap() != null) {
                    p2Loc = p2TdomLoc.getMap();
                }
                return p1Loc.compareTo(p2Loc);
            }
        };
    }


    // KEEP METHODS END

}
