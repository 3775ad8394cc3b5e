/*
 * Maps rows of EXHIBITOR_TDOM_LOC, each an _id with one Exhibitor id and one TdomLoc id, to
 * ExhibitorTdomLoc objects and back. The statement indexes in bindValues (1 to 3) and the cursor
 * positions in readEntity (offset to offset+2) both follow the Properties ordinals, so all three
 * must change together. Inserts write the new row id back, and attached entities receive the
 * session.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table EXHIBITOR_TDOM_LOC. */
public class ExhibitorTdomLocDao extends AbstractDao<ExhibitorTdomLoc, Long> {

    public static final String TABLENAME = "EXHIBITOR_TDOM_LOC";

    /** Properties of entity ExhibitorTdomLoc, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExhibitorID = new Property(1, Long.class, "exhibitorID", false, "EXHIBITOR_ID");
        public final static Property TdomLocID = new Property(2, Long.class, "tdomLocID", false, "TDOM_LOC_ID");
    }

    /**
     * Left null by the one-argument constructor, in which case attachEntity gives entities a null
     * session.
     */
    private DaoSession daoSession;

    public ExhibitorTdomLocDao(DaoConfig config) {
        super(config);
    }

    public ExhibitorTdomLocDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExhibitorTdomLoc entity) {
        // Without this, a null exhibitorID or tdomLocID would not be bound, and the value from the
        // prior use of the statement would remain.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        Long exhibitorID = entity.getExhibitorID(); if (exhibitorID != null) stmt.bindLong(2, exhibitorID);
        Long tdomLocID = entity.getTdomLocID(); if (tdomLocID != null) stmt.bindLong(3, tdomLocID);
    }

    @Override
    protected void attachEntity(ExhibitorTdomLoc entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull guards the key so that a NULL _id becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExhibitorTdomLoc readEntity(Cursor cursor, int offset) {
        ExhibitorTdomLoc entity = new ExhibitorTdomLoc();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExhibitorTdomLoc entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExhibitorID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // With offset 5, as in a row whose first five columns belong to another table, TDOM_LOC_ID
        // is read from column 7.
        entity.setTdomLocID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ExhibitorTdomLoc entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExhibitorTdomLoc entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
