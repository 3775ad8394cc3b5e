/*
 * Models one row of the EXHIBITOR_POINT_OF_INTEREST table, the link table that
 * Exhibitor.getPoint_of_interests joins through, pairing an exhibitor id with a point of interest
 * id. Once a DaoSession is attached, each linked entity is loaded lazily from its own DAO and
 * cached with the key it was loaded for. Setting an entity directly also overwrites the stored id.
 * The delete, update and refresh calls need the session too.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EXHIBITOR_POINT_OF_INTEREST.
 */
public class ExhibitorPointOfInterest extends DKDataObject {

    private Long id;
    /**
     * Foreign keys read by the two to-one getters, and the values stored for this row.
     */
    private Long exhibitorID;
    private Long pointOfInterestID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExhibitorPointOfInterestDao myDao;

    private Exhibitor exhibitor;
    /**
     * The id the cached exhibitor was loaded for. A null here means nothing is resolved yet.
     */
    private Long exhibitor__resolvedKey;

    private PointOfInterest pointOfInterest;
    private Long pointOfInterest__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    String blabla = "test";

    // KEEP FIELDS END

    public ExhibitorPointOfInterest() {
    }

    public ExhibitorPointOfInterest(Long id) {
        this.id = id;
    }

    public ExhibitorPointOfInterest(Long id, Long exhibitorID, Long pointOfInterestID) {
        this.id = id;
        this.exhibitorID = exhibitorID;
        this.pointOfInterestID = pointOfInterestID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the row: myDao becomes null, so delete, update and refresh throw
        // until a session is set again.
        myDao = daoSession != null ? daoSession.getExhibitorPointOfInterestDao() : null;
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

    public Long getPointOfInterestID() {
        return pointOfInterestID;
    }

    public void setPointOfInterestID(Long pointOfInterestID) {
        this.pointOfInterestID = pointOfInterestID;
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        Long __key = this.exhibitorID;
        // A reload happens when nothing is resolved or the id changed. For example, after
        // setExhibitorID(7) with a cache resolved for 5, 5 differs from 7, so load(7) runs. A null
        // exhibitorID leaves the cached key null, so every call goes back to the DAO.
        if (exhibitor__resolvedKey == null || !exhibitor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExhibitorDao targetDao = daoSession.getExhibitorDao();
            Exhibitor exhibitorNew = targetDao.load(__key);
            // The load runs outside the lock. Only the object and its key are swapped together, so
            // readers never see one without the other.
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
            // No session is needed here: the id and the cache are set together, so a later
            // getExhibitor returns this object without loading. Passing null clears exhibitorID.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PointOfInterest getPointOfInterest() {
        Long __key = this.pointOfInterestID;
        // Follows the same resolve-on-change rule as getExhibitor, keyed on pointOfInterestID.
        if (pointOfInterest__resolvedKey == null || !pointOfInterest__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PointOfInterestDao targetDao = daoSession.getPointOfInterestDao();
            PointOfInterest pointOfInterestNew = targetDao.load(__key);
            synchronized (this) {
                pointOfInterest = pointOfInterestNew;
            	pointOfInterest__resolvedKey = __key;
            }
        }
        return pointOfInterest;
    }

    public void setPointOfInterest(PointOfInterest pointOfInterest) {
        synchronized (this) {
            this.pointOfInterest = pointOfInterest;
            pointOfInterestID = pointOfInterest == null ? null : pointOfInterest.getId();
            pointOfInterest__resolvedKey = pointOfInterestID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails fast for a row never attached by its DAO or detached with a null session.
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
