/*
 * Maps ProducerExhibitor rows to and from the PRODUCER_EXHIBITOR table for greenDAO, which calls
 * these hooks itself. On insert or update bindValues fills a compiled statement. On load
 * readEntity copies a cursor row into an entity and attachEntity hands it the session. After an
 * insert, updateKeyAfterInsert writes the new row id into the entity. The Properties ordinals 0 to
 * 2, the statement indexes 1 to 3 and the cursor offsets 0 to 2 all name the same columns: id,
 * producer, exhibitor.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table PRODUCER_EXHIBITOR. */
public class ProducerExhibitorDao extends AbstractDao<ProducerExhibitor, Long> {

    public static final String TABLENAME = "PRODUCER_EXHIBITOR";

    /** Properties of entity ProducerExhibitor, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProducerID = new Property(1, Long.class, "ProducerID", false, "PRODUCER_ID");
        public final static Property ExhibitorID = new Property(2, Long.class, "exhibitorID", false, "EXHIBITOR_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public ProducerExhibitorDao(DaoConfig config) {
        super(config);
    }

    public ProducerExhibitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProducerExhibitor entity) {
        // The statement is reused between calls, so old bindings are wiped first; any field left
        // null below is then sent as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        Long ProducerID = entity.getProducerID(); if (ProducerID != null) stmt.bindLong(2, ProducerID);
        Long exhibitorID = entity.getExhibitorID(); if (exhibitorID != null) stmt.bindLong(3, exhibitorID);
    }

    @Override
    protected void attachEntity(ProducerExhibitor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProducerExhibitor readEntity(Cursor cursor, int offset) {
        ProducerExhibitor entity = new ProducerExhibitor();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProducerExhibitor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProducerID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExhibitorID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ProducerExhibitor entity, long rowId) {
        // Copies the row id returned by the insert into the entity, so an entity saved with a null
        // id has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProducerExhibitor entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
