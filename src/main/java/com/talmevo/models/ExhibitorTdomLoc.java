package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EXHIBITOR_TDOM_LOC.
 */
public class ExhibitorTdomLoc extends DKDataObject {

    /**
     * One row links an exhibitor to a location; Exhibitor.getTdom_locs joins on these rows through
     * EXHIBITOR_id and TDOM_LOC_id.
     */
    private Long id;
    private Long exhibitorID;
    private Long tdomLocID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExhibitorTdomLocDao myDao;

    private Exhibitor exhibitor;
    private Long exhibitor__resolvedKey;

    private TdomLoc tdomLoc;
    private Long tdomLoc__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    String blabla = "test";
    // KEEP FIELDS END

    public ExhibitorTdomLoc() {
    }

    public ExhibitorTdomLoc(Long id) {
        this.id = id;
    }

    public ExhibitorTdomLoc(Long id, Long exhibitorID, Long tdomLocID) {
        this.id = id;
        this.exhibitorID = exhibitorID;
        this.tdomLocID = tdomLocID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getExhibitorTdomLocDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExhibitorID() {
        return exhibitorID;
    }

    public void setExhibitorID(Long exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    public Long getTdomLocID() {
        return tdomLocID;
    }

    public void setTdomLocID(Long tdomLocID) {
        this.tdomLocID = tdomLocID;
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        Long __key = this.exhibitorID;
        // The cached exhibitor is reused only while it was loaded for the current exhibitorID.
        // setExhibitorID makes the next call reload, and a null key reloads on every call.
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            // A session is required only for a load; a cached value is still returned when
            // detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            Exhibitor exhibitorNew = targetDao.load(__key);
            // Value and key are set under one lock so a concurrent setter cannot leave them out of
            // step.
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
            // Marks the passed exhibitor as resolved so no query follows. One without an id leaves
            // the key null and unresolved.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TdomLoc getTdomLoc() {
        Long __key = this.tdomLocID;
        // Same caching rule as getExhibitor, keyed on tdomLocID.
        if (tdomLoc__resolvedKey == null || !tdomLoc__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TdomLocDao targetDao = daoSession.getTdomLocDao();
            TdomLoc tdomLocNew = targetDao.load(__key);
            synchronized (this) {
                tdomLoc = tdomLocNew;
            	tdomLoc__resolvedKey = __key;
            }
        }
        return tdomLoc;
    }

    public void setTdomLoc(TdomLoc tdomLoc) {
        synchronized (this) {
            this.tdomLoc = tdomLoc;
            tdomLocID = tdomLoc == null ? null : tdomLoc.getId();
            tdomLoc__resolvedKey = tdomLocID;
        }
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

}
