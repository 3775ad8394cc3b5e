/*
 * Maps Attendee entities to rows of the ATTENDEE table for the AbstractDao base class. Properties
 * lists the fifteen columns in table order; bindValues writes an entity's fields into a statement
 * at indexes 1 to 15, and readEntity reads them back from a cursor row starting at a given column
 * offset, in the same order. After an insert the new row id becomes the entity's id, and
 * attachEntity hands the DAO session to each attached entity. _queryExhibitor_Attendees lists the
 * attendees whose EXHIBITOR_ID matches one exhibitor.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** DAO for table ATTENDEE. */
public class AttendeeDao extends AbstractDao<Attendee, Long> {

    public static final String TABLENAME = "ATTENDEE";

    /** Properties of entity Attendee, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: readEntity adds it to the cursor offset,
         * and bindValues uses it plus one because statement indexes start at 1. Only Id is flagged
         * as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property First_name = new Property(4, String.class, "first_name", false, "FIRST_NAME");
        public final static Property Inside_id = new Property(5, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Job_description = new Property(6, String.class, "job_description", false, "JOB_DESCRIPTION");
        public final static Property Last_name = new Property(7, String.class, "last_name", false, "LAST_NAME");
        public final static Property Phone_number = new Property(8, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property Remote_id = new Property(9, String.class, "remote_id", false, "REMOTE_ID");
        public final static Property Search_string = new Property(10, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Section_id = new Property(11, String.class, "section_id", false, "SECTION_ID");
        /**
         * The only Double column; it is read with getDouble and bound with bindDouble.
         */
        public final static Property Sort_order = new Property(12, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(13, String.class, "sort_string", false, "SORT_STRING");
        /**
         * Foreign key to an exhibitor, matched by _queryExhibitor_Attendees.
         */
        public final static Property ExhibitorID = new Property(14, Long.class, "exhibitorID", false, "EXHIBITOR_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to the
     * entity.
     */
    private DaoSession daoSession;

    public AttendeeDao(DaoConfig config) {
        super(config);
    }

    public AttendeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Attendee entity) {
        // Clearing first matters because null fields are skipped instead of bound: they stay NULL
        // instead of keeping the value the previous entity bound at that index.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String data = entity.getData(); if (data != null) stmt.bindString(3, data);
        String email = entity.getEmail(); if (email != null) stmt.bindString(4, email);
        String first_name = entity.getFirst_name(); if (first_name != null) stmt.bindString(5, first_name);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(6, inside_id);
        String job_description = entity.getJob_description(); if (job_description != null) stmt.bindString(7, job_description);
        String last_name = entity.getLast_name(); if (last_name != null) stmt.bindString(8, last_name);
        String phone_number = entity.getPhone_number(); if (phone_number != null) stmt.bindString(9, phone_number);
        String remote_id = entity.getRemote_id(); if (remote_id != null) stmt.bindString(10, remote_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(11, search_string);
        String section_id = entity.getSection_id(); if (section_id != null) stmt.bindString(12, section_id);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(13, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(14, sort_string);
        Long exhibitorID = entity.getExhibitorID(); if (exhibitorID != null) stmt.bindLong(15, exhibitorID);
    }

    @Override
    protected void attachEntity(Attendee entity) {
        super.attachEntity(entity);
        // The base class attach runs first; the session passed here is null when this DAO was
        // built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, read at offset so the entity can
        // start at any column of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Attendee readEntity(Cursor cursor, int offset) {
        // The three-argument overload below fills in the fields, so it also serves to refresh an
        // entity that already exists.
        Attendee entity = new Attendee();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attendee entity, int offset) {
        // Every column is checked with isNull, so a NULL stays null instead of becoming 0 or an
        // empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirst_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInside_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJob_description(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLast_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone_number(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemote_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSearch_string(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSection_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSort_order(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSort_string(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExhibitorID(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(Attendee entity, long rowId) {
        // Stores the insert's row id in the entity, so its key matches the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Attendee entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }

    /** Resolves the "attendees" to-many relationship of Exhibitor; a non-empty where (alias T) is appended last. */
    public List<Attendee> _queryExhibitor_Attendees(Long exhibitorID, String where) {
        // A null exhibitor id returns a new empty list without running a query.
        if (exhibitorID == null) return new ArrayList<Attendee>();
        // The id is a bound parameter, but where is added as raw SQL after AND and must use alias
        // T: where "T.EMAIL IS NOT NULL" gives WHERE T.EXHIBITOR_ID = ? AND T.EMAIL IS NOT NULL,
        // and an empty where leaves only the id condition.
        return queryRaw("WHERE T.EXHIBITOR_ID = ?" + (where.isEmpty() ? "" : " AND " + where), exhibitorID.toString());
    }
}
