/*
 * Maps Event objects to rows of the EVENT table and back. Properties fixes each field's ordinal
 * and column. bindValues writes fields at ordinal plus one, and readEntity reads them at offset
 * plus ordinal, so both must follow the order in Properties. Inserts feed the new row id back into
 * the entity, and three query methods load the Events pointing at a given parent Event, Exhibitor
 * or TdomLoc.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** DAO for table EVENT. */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    /** Properties of entity Event, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to the _id column; the ordinals run 0 to 15
         * without gaps and are the cursor positions readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Begin_date = new Property(2, java.util.Date.class, "begin_date", false, "BEGIN_DATE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property End_date = new Property(5, java.util.Date.class, "end_date", false, "END_DATE");
        public final static Property Inside_id = new Property(6, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Remote_id = new Property(7, String.class, "remote_id", false, "REMOTE_ID");
        public final static Property Search_string = new Property(8, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Section_id = new Property(9, String.class, "section_id", false, "SECTION_ID");
        public final static Property Sort_order = new Property(10, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(11, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        /**
         * ParentID, TdomLocID and ExhibitorID hold row ids of another Event, a TdomLoc and an
         * Exhibitor; the _query methods below select on them.
         */
        public final static Property ParentID = new Property(13, Long.class, "parentID", false, "PARENT_ID");
        public final static Property TdomLocID = new Property(14, Long.class, "tdomLocID", false, "TDOM_LOC_ID");
        public final static Property ExhibitorID = new Property(15, Long.class, "exhibitorID", false, "EXHIBITOR_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Event entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing, a null field would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
        // Binding indexes are one-based, one past the Property ordinal: Title, ordinal 12, goes to
        // index 13.
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        // Dates are stored as millisecond counts: a begin_date 1000 ms after the epoch is bound as
        // the long 1000, and readEntity turns it back with new Date(1000).
        java.util.Date begin_date = entity.getBegin_date(); if (begin_date != null) stmt.bindLong(3, begin_date.getTime());
        String content = entity.getContent(); if (content != null) stmt.bindString(4, content);
        String data = entity.getData(); if (data != null) stmt.bindString(5, data);
        java.util.Date end_date = entity.getEnd_date(); if (end_date != null) stmt.bindLong(6, end_date.getTime());
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(7, inside_id);
        String remote_id = entity.getRemote_id(); if (remote_id != null) stmt.bindString(8, remote_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(9, search_string);
        String section_id = entity.getSection_id(); if (section_id != null) stmt.bindString(10, section_id);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(11, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(12, sort_string);
        String title = entity.getTitle(); if (title != null) stmt.bindString(13, title);
        Long parentID = entity.getParentID(); if (parentID != null) stmt.bindLong(14, parentID);
        Long tdomLocID = entity.getTdomLocID(); if (tdomLocID != null) stmt.bindLong(15, tdomLocID);
        Long exhibitorID = entity.getExhibitorID(); if (exhibitorID != null) stmt.bindLong(16, exhibitorID);
    }

    @Override
    protected void attachEntity(Event entity) {
        super.attachEntity(entity);
        // Hands each entity this DAO attaches the DAO's session, which is null if the DAO was
        // built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong alone cannot tell a NULL _id from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        Event entity = new Event();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, column 12
        // is TITLE, and with offset 16 the same field would come from column 28.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBegin_date(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnd_date(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setInside_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemote_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSearch_string(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSection_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort_order(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSort_string(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParentID(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setTdomLocID(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setExhibitorID(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(Event entity, long rowId) {
        // Writes SQLite's row id into the entity: a fresh insert given row 42 leaves getId()
        // returning 42, so the object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // A null entity, or one never inserted and so without an id, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports that Event objects can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do through its setters.
        return true;
    }

    /** Resolves the "children" to-many relationship of Event; a non-empty where (alias T) is appended last. */
    public List<Event> _queryEvent_Children(Long parentID, String where) {
        // A null parentID returns a new empty list without querying, since no row matches
        // PARENT_ID = NULL anyway.
        if (parentID == null) return new ArrayList<Event>();
        // where must not be null, because isEmpty is called on it. Example: parentID 7 and where
        // "T.TITLE IS NOT NULL" run WHERE T.PARENT_ID = ? AND T.TITLE IS NOT NULL with the
        // argument "7".
        return queryRaw("WHERE T.PARENT_ID = ?" + (where.isEmpty() ? "" : " AND " + where), parentID.toString());
    }

    /** Resolves the "events" to-many relationship of Exhibitor; a non-empty where (alias T) is appended last. */
    public List<Event> _queryExhibitor_Events(Long exhibitorID, String where) {
        // Same pattern on EXHIBITOR_ID: exhibitorID 3 with an empty where runs WHERE
        // T.EXHIBITOR_ID = ? with the argument "3".
        if (exhibitorID == null) return new ArrayList<Event>();
        return queryRaw("WHERE T.EXHIBITOR_ID = ?" + (where.isEmpty() ? "" : " AND " + where), exhibitorID.toString());
    }

    /** Resolves the "main_events" to-many relationship of TdomLoc; a non-empty where (alias T) is appended last. */
    public List<Event> _queryTdomLoc_Main_events(Long tdomLocID, String where) {
        // A null tdomLocID returns an empty list; otherwise the id is passed as a string argument
        // and matched against TDOM_LOC_ID.
        if (tdomLocID == null) return new ArrayList<Event>();
        return queryRaw("WHERE T.TDOM_LOC_ID = ?" + (where.isEmpty() ? "" : " AND " + where), tdomLocID.toString());
    }
}
