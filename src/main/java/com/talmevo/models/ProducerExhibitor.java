/*
 * Join-table entity linking one producer to one exhibitor by their ids, with a lazily loaded
 * reference to each side. Each getter compares the stored foreign key with the key it last
 * resolved and loads through the session's DAO only when they differ, so changing an id with a
 * setter forces a fresh load on the next read. Setting an object instead copies its id and marks
 * it resolved without a query. Loading and delete, update and refresh need a session from
 * __setDaoSession first.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

public class ProducerExhibitor extends DKDataObject {
    String blabla = "test";

    private Long id;
    private Long ProducerID;
    private Long exhibitorID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProducerExhibitorDao myDao;

    private Producer Producer;
    /**
     * Key of the cached Producer; null means nothing has been resolved yet.
     */
    private Long Producer__resolvedKey;

    private Exhibitor exhibitor;
    private Long exhibitor__resolvedKey;

    public ProducerExhibitor() {
    }

    public ProducerExhibitor(Long id) {
        this.id = id;
    }

    public ProducerExhibitor(Long id, Long ProducerID, Long exhibitorID) {
        this.id = id;
        this.ProducerID = ProducerID;
        this.exhibitorID = exhibitorID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Null detaches the entity, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getProducerExhibitorDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProducerID() {
        return ProducerID;
    }

    public void setProducerID(Long ProducerID) {
        this.ProducerID = ProducerID;
    }

    public Long getExhibitorID() {
        return exhibitorID;
    }

    public void setExhibitorID(Long exhibitorID) {
        this.exhibitorID = exhibitorID;
    }

    /** To-one relationship, resolved on first access. */
    public Producer getProducer() {
        Long __key = this.ProducerID;
        // A null resolved key always takes this branch, and so does a ProducerID changed since the
        // last load.
        if (Producer__resolvedKey == null || !Producer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProducerDao targetDao = daoSession.getProducerDao();
            // The load runs outside the lock; only the two field writes are synchronized so the
            // cached object and its key change together.
            Producer ProducerNew = targetDao.load(__key);
            synchronized (this) {
                Producer = ProducerNew;
            	Producer__resolvedKey = __key;
            }
        }
        return Producer;
    }

    public void setProducer(Producer producer) {
        synchronized (this) {
            this.Producer = producer;
            // A null producer clears the foreign key; otherwise its id becomes the resolved key,
            // so getProducer returns this same object without a query until the id changes.
            ProducerID = producer == null ? null : producer.getId();
            Producer__resolvedKey = ProducerID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Exhibitor getExhibitor() {
        Long __key = this.exhibitorID;
        // Same check as getProducer, against exhibitor__resolvedKey.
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
            // Same as setProducer: a null exhibitor clears exhibitorID, and the given object
            // counts as already loaded.
            exhibitorID = exhibitor == null ? null : exhibitor.getId();
            exhibitor__resolvedKey = exhibitorID;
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
