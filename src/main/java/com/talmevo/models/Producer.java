/*
 * Holds one producer row as a greenDAO entity and turns its columns and JSON data into display
 * text. Scalar columns are plain fields filled by the constructors or setters. Categories, events
 * and exhibitors are queried through a join table on every getter call, and products go through
 * ProductDao. Relation reads and delete, update and refresh need a session from __setDaoSession
 * first, or they throw DaoException. Address and phone helpers read the JSON array found under the
 * "addresses" key path and format an entry as lines joined with <br/>.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.appetites.android.util.Log;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Producer extends DKDataObject  {

    /**
     * Primary key; it is spliced into the raw relation queries and handed to ProductDao, so the
     * relation getters need it set.
     */
    private Long id;
    private String identifier;
    private String academic_title;
    private String content;
    private String country_code;
    private String data;
    private String first_name;
    private Integer image_count;
    private String inside_id;
    private String job_description;
    private String last_name;
    private String remote_id;
    private String search_string;
    private String section_id;
    private Double sort_order;
    private String sort_string;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProducerDao myDao;

    private List<Category> categories;

    private List<Event> events;

    private List<Exhibitor> exhibitors;

    private List<Product> products;
    public Producer() {
    }

    public Producer(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field order and are assigned positionally, so swapping two of the same
     * type would silently swap column values.
     */
    public Producer(Long id, String identifier, String academic_title, String content, String country_code, String data, String first_name, Integer image_count, String inside_id, String job_description, String last_name, String remote_id, String search_string, String section_id, Double sort_order, String sort_string) {
        this.id = id;
        this.identifier = identifier;
        this.academic_title = academic_title;
        this.content = content;
        this.country_code = country_code;
        this.data = data;
        this.first_name = first_name;
        this.image_count = image_count;
        this.inside_id = inside_id;
        this.job_description = job_description;
        this.last_name = last_name;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null too, so delete, update and refresh
        // then throw.
        myDao = daoSession != null ? daoSession.getProducerDao() : null;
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

    public String getAcademic_title() {
        return academic_title;
    }

    public void setAcademic_title(String academic_title) {
        this.academic_title = academic_title;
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

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public Integer getImage_count() {
        return image_count;
    }

    public void setImage_count(Integer image_count) {
        this.image_count = image_count;
    }

    public String getInside_id() {
        return inside_id;
    }

    public void setInside_id(String inside_id) {
        this.inside_id = inside_id;
    }

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    /** Queries the related categories; an empty where clause matches all. */
    public List<Category> getCategories( String where) {
        // The session supplies the target DAO; an entity created with new and never attached fails
        // here.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // An empty filter becomes the always-true 1=1 so the trailing AND still forms valid SQL,
        // e.g. id 7 and no filter end the clause in "PRODUCER_id = 7 AND 1=1"; where must not be
        // null.
        String s = where.isEmpty()? " 1=1 ": where;
        CategoryDao targetDao = daoSession.getCategoryDao();
        // T is the alias of the target table in a greenDAO raw query. The producer id is spliced
        // into the SQL text, and list loads all rows and closes its cursor.
        List<Category> categoriesNew = targetDao.queryRawCreate("JOIN PRODUCER_CATEGORY ON PRODUCER_CATEGORY.CATEGORY_id = T._id WHERE PRODUCER_CATEGORY.PRODUCER_id = " + getId() + " AND " + s).
                list();
        return categoriesNew;
    }

    /**
     * No filter, so every category linked through PRODUCER_CATEGORY is returned.
     */
    public List<Category> getCategories() {
        return getCategories("");
    }

    public synchronized void resetCategories() {
        categories = null;
    }

    /** Queries the related events; an empty where clause matches all. */
    public List<Event> getEvents( String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String s = where.isEmpty()? " 1=1 ": where;
        EventDao targetDao = daoSession.getEventDao();
        // Same join pattern as categories, through PRODUCER_EVENT.
        List<Event> eventsNew = targetDao.queryRawCreate("JOIN PRODUCER_EVENT ON PRODUCER_EVENT.EVENT_id = T._id WHERE PRODUCER_EVENT.PRODUCER_id = " + getId() + " AND " + s).
                list();
        return eventsNew;
    }

    public List<Event> getEvents() {
        return getEvents("");
    }

    public synchronized void resetEvents() {
        events = null;
    }

    /** Queries the related exhibitors; an empty where clause matches all. */
    public List<Exhibitor> getExhibitors( String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        String s = where.isEmpty()? " 1=1 ": where;
        ExhibitorDao targetDao = daoSession.getExhibitorDao();
        // Same join pattern, through PRODUCER_EXHIBITOR; getExhibitorProducts relies on this list.
        List<Exhibitor> exhibitorsNew = targetDao.queryRawCreate("JOIN PRODUCER_EXHIBITOR ON PRODUCER_EXHIBITOR.EXHIBITOR_id = T._id WHERE PRODUCER_EXHIBITOR.PRODUCER_id = " + getId() + " AND " + s).
                list();
        return exhibitorsNew;
    }

    public List<Exhibitor> getExhibitors() {
        return getExhibitors("");
    }

    public synchronized void resetExhibitors() {
        exhibitors = null;
    }

    public List<Product> getProducts(String where) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ProductDao targetDao = daoSession.getProductDao();
        // Unlike the three relations above, the SQL is built by ProductDao, which receives this id
        // and the raw where text.
        List<Product> productsNew = targetDao._queryProducer_Products(id,where);
        return productsNew;
    }

    public List<Product> getProducts() {
        return getProducts("");
    }



    public synchronized void resetProducts() {
        products = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
    @Override
    public boolean supportsAddressBook() {
        return true;
    }

    public String name() {
        // An empty first name drops it and the space: first "" with last "Berg" gives "Berg",
        // "Kim" with "Berg" gives "Kim Berg"; first_name must not be null.
        return (first_name.length() == 0) ? last_name : (first_name + " " + last_name);
    }

    public String title () {
        return name();
    }

    @Override
    public String getSearchText() {
        // Search therefore matches on first and last name only, not on title or job description.
        return name();
    }

    /**
     * the academic title and first name, if present, followed by the last name
     */
    public String fullName() {
        // Built from the right, each step adding one space: title "Dr.", first "", last "Berg"
        // gives "Berg", then still "Berg", then "Dr. Berg".
        String full_name = last_name;
        full_name = prependIfPresent(first_name, full_name);
        return prependIfPresent(academic_title, full_name);
    }

    public String firstNameWithTitle() {
        // With an empty title this returns first_name unchanged.
        return prependIfPresent(academic_title, first_name);
    }

    private String prependIfPresent(String attribute, String target) {
        // An empty attribute leaves target as it is; attribute must not be null.
        if (!attribute.isEmpty()) return String.format("%s %s", attribute, target);

        return target;
    }

    public JSONObject firstAddress () {
        return addressForIndex(0);
    }


    public String firstCompleteAddress() {
        // Null when there is no first address, because completeAddress returns null for a null
        // source.
        return completeAddress(firstAddress());
    }

    public JSONArray firstPhoneNumbers()  {
        // Never null: a missing address or phone list yields an empty array.
        return phoneNumbersForAddress(firstAddress());
    }

    public JSONObject secondAddress () {
        return addressForIndex(1);
    }

    public String secondCompleteAddress() {
        return completeAddress(secondAddress());
    }

    public JSONArray secondPhoneNumbers()  {
        return phoneNumbersForAddress(secondAddress());
    }

    private JSONObject addressForIndex(int index) {
        JSONObject addressSource = null;
        // The value under "addresses" must be a JSONArray or null, otherwise this cast throws
        // ClassCastException.
        JSONArray addresses = (JSONArray)valueForKeyPath("addresses");
        // The bounds check makes a missing index yield null instead of throwing.
        if (addresses != null && addresses.length() > index) {
            try {
                // An entry that is not an object throws JSONException, which is swallowed so the
                // result stays null.
                addressSource = addresses.getJSONObject(index);
            } catch (JSONException e) {

            }
        }
        return addressSource;
    }

    private JSONArray phoneNumbersForAddress(JSONObject addressSource) {
        JSONArray array = null;
        try {
            // A null addressSource raises NullPointerException here; it is caught, so a missing
            // address ends as an empty array.
            if (addressSource.has("phone_numbers")) {
                // optJSONArray gives null for a value that is not an array, which the return line
                // turns into an empty array.
                array = addressSource.optJSONArray("phone_numbers");
            }
        } catch (NullPointerException e) {

        }
        return array==null ? new JSONArray() : array;
    }

    private String completeAddress(JSONObject addressSource) {
        // Stays null only when addressSource is null; otherwise the result is at least an empty
        // string.
        String address = null;
        if (addressSource != null ) {
            try {
                address = "";
                // Parts are added in the order street, extended lines, postal code with locality,
                // country name, each non-empty part on its own line.
                if (addressSource.has("street")) {
                    String street = addressSource.getString("street");
                    address = appendDetail(street, address);
                }
                if (addressSource.has("extended_address")) {
                    JSONArray extendedAddresses = addressSource.getJSONArray("extended_address");

                    for (int i = 0; i < extendedAddresses.length(); i++) {
                        address = appendDetail(extendedAddresses.getString(i), address);
                    }
                }
                // When both exist they share one line, postal code first: "10115" and "Berlin"
                // give "10115 Berlin"; otherwise whichever exists gets its own line.
                if (addressSource.has("locality") && addressSource.has("postal_code")) {
                    String locality = addressSource.getString("postal_code") + " " + addressSource.getString("locality");
                    address = appendDetail(locality, address);
                } else {
                    if (addressSource.has("locality")) {
                        String locality = addressSource.getString("locality");
                        address = appendDetail(locality, address);
                    }
                    if (addressSource.has("postal_code")) {
                        String postalCode = addressSource.getString("postal_code");
                        address = appendDetail(postalCode, address);
                    }
                }
                if (addressSource.has("country_code")) {
                    String countryCode = addressSource.getString("country_code");
                    // A locale with an empty language maps the code to a country name in the
                    // default locale's language; getDisplayCountry returns the code itself when it
                    // knows no name.
                    Locale l = new Locale("", countryCode);
                    String countryName = l.getDisplayCountry();
                    address = appendDetail(countryName, address);
                }
                // Trimming drops the newline after the last part, then the others become <br/>:
                // street "Main St 1" and locality "Berlin" give "Main St 1<br/>Berlin".
                address = address.trim();
                address = address.replace("\n","<br/>");
            } catch (JSONException e) {
                Log.e(e);
                // When a lookup fails midway, the parts already appended are kept and formatted
                // the same way.
                address = address.trim().replace("\n", "<br/>");
            }

        }

        return address;
    }

    private String appendDetail(String detail, String address) {
        // Empty details are skipped, and a detail already ending in a newline gets no second one,
        // so each part ends up on exactly one line.
        if (detail.length()>0) {
            address += detail;
            if (!detail.endsWith("\n")) address += "\n";
        }
        return address;
    }

    public String countryName() {
        String countryCode = getCountry_code();
        String countryName = "";
        // A null or empty code gives an empty string without a locale lookup.
        if (countryCode!=null && !countryCode.isEmpty()) {
            Locale l = new Locale("", countryCode);
            countryName = l.getDisplayCountry();
        }
        return countryName;
    }

    public String firstAddressCityAndCountry() {
        String result = countryName();
        try {
            JSONObject address = firstAddress();
            if (address!=null && address.has("locality")) {
                String city = address.getString("locality");
                if (!city.isEmpty()) {
                    // With locality "Berlin" and code DE under an English locale this gives
                    // "Berlin, Germany"; without a city only the country name remains, and with a
                    // city but no code it gives "Berlin, ".
                    result = String.format("%s, %s",city, result);
                }
            }
        } catch (JSONException e) {
            Log.e(e);
        }
        return result;
    }

    public List<Product> getExhibitorProducts() {
        return getExhibitorProducts("");
    }

    public List<Product> getExhibitorProducts(String where) {
        // The set drops products shared by several exhibitors, judged by Product's equals and
        // hashCode; the order of the returned list is not defined.
        Set<Product> products = new HashSet<>();
        // Exhibitors are fetched unfiltered; where applies only to each exhibitor's products.
        List<Exhibitor> exhibitors = getExhibitors();
        for (int i = 0; i < exhibitors.size(); i++) {
            Exhibitor exhibitor = exhibitors.get(i);
            List<Product> prods = exhibitor.getProducts(where);
            for (int j = 0; j < prods.size(); j++) {
                products.add(prods.get(j));
            }
        }
        return new ArrayList<>(products);
    }

    // ToDo
    public JSONArray authored_events () {
        return new JSONArray();
    }

    public JSONArray performed_events () {
        return new JSONArray();
    }



}
