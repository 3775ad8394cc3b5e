/*
 * Maps Product rows to and from the eighteen-column PRODUCT table, and answers the two to-many
 * lookups that find products by exhibitor or by producer. greenDAO drives the hooks: bindValues
 * fills an insert or update statement, readEntity fills an entity from a cursor row, attachEntity
 * gives the loaded entity this DAO's session, and updateKeyAfterInsert stores the new row id. The
 * Properties ordinals, the statement indexes and the cursor offsets must stay in step, each
 * statement index being the ordinal plus one.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** DAO for table PRODUCT. */
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /** Properties of entity Product, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the other properties are plain columns, and
         * each one's ordinal is the cursor offset readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Audio_count = new Property(2, Integer.class, "audio_count", false, "AUDIO_COUNT");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Image_count = new Property(5, Integer.class, "image_count", false, "IMAGE_COUNT");
        public final static Property Inside_id = new Property(6, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Remote_id = new Property(7, String.class, "remote_id", false, "REMOTE_ID");
        public final static Property Search_string = new Property(8, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Section_id = new Property(9, String.class, "section_id", false, "SECTION_ID");
        public final static Property Sort_order = new Property(10, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(11, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Year = new Property(13, Integer.class, "year", false, "YEAR");
        /**
         * The last four properties hold row ids of other entities; ExhibitorID and ProducerID are
         * the columns the two _query methods filter on.
         */
        public final static Property ProducerID = new Property(14, Long.class, "ProducerID", false, "PRODUCER_ID");
        public final static Property ProjectID = new Property(15, Long.class, "projectID", false, "PROJECT_ID");
        public final static Property ExhibitorID = new Property(16, Long.class, "exhibitorID", false, "EXHIBITOR_ID");
        public final static Property BrandID = new Property(17, Long.class, "brandID", false, "BRAND_ID");
    }

    /**
     * Null when the one-argument constructor was used, in which case attachEntity hands null to
     * each entity.
     */
    private DaoSession daoSession;

    public ProductDao(DaoConfig config) {
        super(config);
    }

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        // Clears what a previous entity left on this reused statement; every null field below is
        // skipped and so written as NULL.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        // Integer counts and the year go in through bindLong by widening; readEntity narrows them
        // back with getInt.
        Integer audio_count = entity.getAudio_count(); if (audio_count != null) stmt.bindLong(3, audio_count);
        String content = entity.getContent(); if (content != null) stmt.bindString(4, content);
        String data = entity.getData(); if (data != null) stmt.bindString(5, data);
        Integer image_count = entity.getImage_count(); if (image_count != null) stmt.bindLong(6, image_count);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(7, inside_id);
        String remote_id = entity.getRemote_id(); if (remote_id != null) stmt.bindString(8, remote_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(9, search_string);
        String section_id = entity.getSection_id(); if (section_id != null) stmt.bindString(10, section_id);
        // Index 11 is ordinal 10 plus one: statement indexes start at 1 while property ordinals
        // start at 0.
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(11, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(12, sort_string);
        String title = entity.getTitle(); if (title != null) stmt.bindString(13, title);
        Integer year = entity.getYear(); if (year != null) stmt.bindLong(14, year);
        Long ProducerID = entity.getProducerID(); if (ProducerID != null) stmt.bindLong(15, ProducerID);
        Long projectID = entity.getProjectID(); if (projectID != null) stmt.bindLong(16, projectID);
        Long exhibitorID = entity.getExhibitorID(); if (exhibitorID != null) stmt.bindLong(17, exhibitorID);
        Long brandID = entity.getBrandID(); if (brandID != null) stmt.bindLong(18, brandID);
    }

    @Override
    protected void attachEntity(Product entity) {
        super.attachEntity(entity);
        // Runs after greenDAO attaches the entity, handing it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset 0 from where they start in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        Product entity = new Product();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Each column is tested with isNull first, so a NULL column becomes a null field rather
        // than whatever the typed getter would return for it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudio_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInside_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemote_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSearch_string(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSection_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort_order(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSort_string(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setYear(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setProducerID(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setProjectID(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setExhibitorID(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setBrandID(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
    }

    @Override
    protected Long updateKeyAfterInsert(Product entity, long rowId) {
        // Gives the entity the row id returned by the insert, so a Product saved with a null id
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Product entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Resolves the "products" to-many relationship of Exhibitor; a non-empty where (alias T) is appended last. */
    public List<Product> _queryExhibitor_Products(Long exhibitorID, String where) {
        // A null exhibitor id runs no query and returns a new empty, modifiable list.
        if (exhibitorID == null) return new ArrayList<Product>();
        // Only the id is a bound argument; where is pasted in as SQL text and must be non-null.
        // For id 7 and where "T.TITLE IS NOT NULL" the clause is WHERE T.EXHIBITOR_ID = ? AND
        // T.TITLE IS NOT NULL with argument "7"; an empty where leaves just the first condition.
        return queryRaw("WHERE T.EXHIBITOR_ID = ?" + (where.isEmpty() ? "" : " AND " + where), exhibitorID.toString());
    }

    /** Resolves the "products" to-many relationship of Producer; a non-empty where (alias T) is appended last. */
    public List<Product> _queryProducer_Products(Long producerID, String where) {
        // Same shape as the exhibitor lookup, filtering on PRODUCER_ID; a null id returns an empty
        // list.
        if (producerID == null) return new ArrayList<Product>();
        return queryRaw("WHERE T.PRODUCER_ID = ?" + (where.isEmpty() ? "" : " AND " + where), producerID.toString());
    }
}
