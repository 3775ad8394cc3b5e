/*
 * Maps Producer objects to and from PRODUCER rows for greenDAO's AbstractDao, with no relation
 * queries of its own. It maps sixteen columns, and Property ordinal n is bound at statement index
 * n + 1 and read from cursor column offset + n, so Properties, bindValues and readEntity must
 * change together. The one Integer column, image_count, is bound as a long and read back as an
 * int. Each entity this DAO attaches receives the session given to the two-argument constructor,
 * and an insert writes the new row id back onto the entity.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table PRODUCER. */
public class ProducerDao extends AbstractDao<Producer, Long> {

    public static final String TABLENAME = "PRODUCER";

    /** Properties of entity Producer, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The only primary-key property, stored in _id; readKey, getKey and updateKeyAfterInsert
         * work on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Academic_title = new Property(2, String.class, "academic_title", false, "ACADEMIC_TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property First_name = new Property(6, String.class, "first_name", false, "FIRST_NAME");
        /**
         * IMAGE_COUNT is the only Integer property; the rest are String, Double or the Long key.
         */
        public final static Property Image_count = new Property(7, Integer.class, "image_count", false, "IMAGE_COUNT");
        public final static Property Inside_id = new Property(8, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Job_description = new Property(9, String.class, "job_description", false, "JOB_DESCRIPTION");
        public final static Property Last_name = new Property(10, String.class, "last_name", false, "LAST_NAME");
        public final static Property Remote_id = new Property(11, String.class, "remote_id", false, "REMOTE_ID");
        public final static Property Search_string = new Property(12, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Section_id = new Property(13, String.class, "section_id", false, "SECTION_ID");
        public final static Property Sort_order = new Property(14, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(15, String.class, "sort_string", false, "SORT_STRING");
    }

    /**
     * Assigned only by the two-argument constructor and passed to every attached entity; otherwise
     * it stays null.
     */
    private DaoSession daoSession;

    public ProducerDao(DaoConfig config) {
        super(config);
    }

    public ProducerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Producer entity) {
        // Clearing the reused statement makes every parameter skipped below NULL, so a producer
        // with no first_name does not pick up the last one bound.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String academic_title = entity.getAcademic_title(); if (academic_title != null) stmt.bindString(3, academic_title);
        String content = entity.getContent(); if (content != null) stmt.bindString(4, content);
        String country_code = entity.getCountry_code(); if (country_code != null) stmt.bindString(5, country_code);
        String data = entity.getData(); if (data != null) stmt.bindString(6, data);
        String first_name = entity.getFirst_name(); if (first_name != null) stmt.bindString(7, first_name);
        // SQLiteStatement has no int binder, so the Integer is widened to long; 12 is stored as
        // 12.
        Integer image_count = entity.getImage_count(); if (image_count != null) stmt.bindLong(8, image_count);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(9, inside_id);
        String job_description = entity.getJob_description(); if (job_description != null) stmt.bindString(10, job_description);
        String last_name = entity.getLast_name(); if (last_name != null) stmt.bindString(11, last_name);
        String remote_id = entity.getRemote_id(); if (remote_id != null) stmt.bindString(12, remote_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(13, search_string);
        String section_id = entity.getSection_id(); if (section_id != null) stmt.bindString(14, section_id);
        // Stored as a double, so a null sort order becomes NULL and not 0.0.
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(15, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(16, sort_string);
    }

    @Override
    protected void attachEntity(Producer entity) {
        super.attachEntity(entity);
        // Follows the base attach, so the producer ends up holding this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the producer's block; NULL stays null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Producer readEntity(Cursor cursor, int offset) {
        Producer entity = new Producer();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Producer entity, int offset) {
        // offset is where the producer's columns start; with offset 2, last_name comes from column
        // 12 (2 + 10) and sort_string from column 17.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAcademic_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirst_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read back with getInt to match the Integer field written through bindLong.
        entity.setImage_count(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInside_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJob_description(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemote_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSearch_string(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSection_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSort_order(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSort_string(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(Producer entity, long rowId) {
        // Stores the row id from the insert on the producer, so getKey returns it for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Producer entity) {
        // A null producer gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write a loaded producer back with update.
        return true;
    }
}
