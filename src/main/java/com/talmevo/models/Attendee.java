/*
 * Holds one attendee record as a greenDAO entity extending DKDataObject, with plain getters and
 * setters for its columns. After __setDaoSession attaches a session, getExhibitor lazily loads the
 * linked row through the session's AttendeeDao. delete, update and refresh forward to that same
 * DAO, and all of these throw DaoException while the entity has no session. fullName builds a
 * display name from the two name fields and falls back to email.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

public class Attendee extends DKDataObject {

    private Long id;
    private String identifier;
    private String data;
    private String email;
    private String first_name;
    private String inside_id;
    private String job_description;
    private String last_name;
    private String phone_number;
    private String remote_id;
    private String search_string;
    private String section_id;
    private Double sort_order;
    private String sort_string;
    private Long exhibitorID;
    /**
     * Holds the exhibitorID value that the cached exhibitor was loaded or set for. getExhibitor
     * compares it with exhibitorID to decide whether the cache is stale, and null means nothing
     * has been resolved yet.
     */
    private Long exhibitor__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttendeeDao myDao;

    /**
     * Cached result of getExhibitor or setExhibitor, taken from this same Attendee table. It is
     * valid only while exhibitor__resolvedKey equals exhibitorID.
     */
    private Attendee exhibitor;

    public Attendee() {
    }

    public Attendee(Long id) {
        this.id = id;
    }

    /**
     * Takes each column in field order and leaves the cached exhibitor and its resolved key unset,
     * so the first getExhibitor call on an attached entity goes to the DAO.
     */
    public Attendee(Long id, String identifier, String data, String email, String first_name, String inside_id, String job_description, String last_name, String phone_number, String remote_id, String search_string, String section_id, Double sort_order, String sort_string, Long exhibitorID) {
        this.id = id;
        this.identifier = identifier;
        this.data = data;
        this.email = email;
        this.first_name = first_name;
        this.inside_id = inside_id;
        this.job_description = job_description;
        this.last_name = last_name;
        this.phone_number = phone_number;
        this.remote_id = remote_id;
        this.search_string = search_string;
        this.section_id = section_id;
        this.sort_order = sort_order;
        this.sort_string = sort_string;
        this.exhibitorID = exhibitorID;
    }

    /** Attaches this entity to a DAO session, or detaches it when the session is null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Keeps the DAO in one field so delete, update and refresh can check it. Passing null
        // clears both fields, after which those calls and getExhibitor throw DaoException.
        myDao = daoSession != null ? daoSession.getAttendeeDao() : null;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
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

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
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

    public Long getExhibitorID() {
        return exhibitorID;
    }

    /**
     * Changing only the ID leaves the old cached exhibitor in place, but it no longer matches
     * exhibitor__resolvedKey, so the next getExhibitor reloads it.
     */
    public void setExhibitorID(Long exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    /** To-one relationship, resolved on first access. */
    public Attendee getExhibitor() {
        Long __key = this.exhibitorID;
        // Reloads when nothing is resolved or when exhibitorID has changed since the last load.
        // For example, with key 5 resolved and exhibitorID then set to 9, this is true and row 9
        // is loaded; a second call with 9 returns the cache.
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AttendeeDao targetDao = daoSession.getAttendeeDao();
            // The load runs outside the lock; only the assignment of the entity and its key is
            // synchronized, so the two change together.
            Attendee exhibitorNew = targetDao.load(__key);
            synchronized (this) {
                exhibitor = exhibitorNew;
            	exhibitor__resolvedKey = __key;
            }
        }
        return exhibitor;
    }

    public void setExhibitor(Attendee exhibitor) {
        synchronized (this) {
            this.exhibitor = exhibitor;
            // The ID is copied from the given entity. An Attendee with no id yet therefore gives a
            // null exhibitorID and a null resolved key, and the next getExhibitor goes back to the
            // DAO.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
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
     * Joins first_name and last_name with one space only when both are non-empty, and returns
     * email when the joined text is empty. Both name fields are read with length(), so they must
     * be non-null. For example, names X and Y give "X Y", X with an empty last name gives "X", an
     * empty first name with Y gives "Y", and two empty names give the email.
     */
    public String fullName() {
        String fullName = "";
        if (first_name.length() > 0) {
            fullName = first_name;
            if (last_name.length() > 0) {
                fullName += " ";
            }
        }
        fullName += last_name;
        if (fullName.length() == 0) {
            fullName = email;
        }
        return fullName;
    }



    /**
     * DKDataObject API ***********************************************
     */

    @Override
    public boolean supportsAddressBook() { return true; }
}
