/*
 * Maps GeoLoc objects to and from rows of the GEO_LOC table for greenDAO's AbstractDao, which runs
 * insert, load, update and delete through the overrides below. The Property ordinals fix the
 * column order. A property with ordinal n is bound at statement index n + 1 and read from cursor
 * column offset + n, so Properties, bindValues and readEntity must change together. After an
 * insert the new row id is written onto the entity, and each attached entity receives the session
 * given to the two-argument constructor.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table GEO_LOC. */
public class GeoLocDao extends AbstractDao<GeoLoc, Long> {

    public static final String TABLENAME = "GEO_LOC";

    /** Properties of entity GeoLoc, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to column _id; readKey, getKey and
         * updateKeyAfterInsert all work on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Inside_id = new Property(3, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Search_string = new Property(6, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Sort_order = new Property(7, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(8, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property PointOfInterestID = new Property(10, Long.class, "pointOfInterestID", false, "POINT_OF_INTEREST_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to every entity, so with
     * the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;

    public GeoLocDao(DaoConfig config) {
        super(config);
    }

    public GeoLocDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GeoLoc entity) {
        // The statement is reused between entities, so it is cleared first; every field skipped
        // below as null is then bound as SQL NULL instead of a value left from the previous
        // entity.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String image = entity.getImage(); if (image != null) stmt.bindString(3, image);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(4, inside_id);
        // Coordinates are boxed Double values, so a missing latitude or longitude is stored as
        // NULL rather than 0.0.
        Double latitude = entity.getLatitude(); if (latitude != null) stmt.bindDouble(5, latitude);
        Double longitude = entity.getLongitude(); if (longitude != null) stmt.bindDouble(6, longitude);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(7, search_string);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(8, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(9, sort_string);
        String title = entity.getTitle(); if (title != null) stmt.bindString(10, title);
        Long pointOfInterestID = entity.getPointOfInterestID(); if (pointOfInterestID != null) stmt.bindLong(11, pointOfInterestID);
    }

    @Override
    protected void attachEntity(GeoLoc entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first; only then does it receive this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of the entity's block, keeping SQL NULL as
        // null instead of whatever getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GeoLoc readEntity(Cursor cursor, int offset) {
        GeoLoc entity = new GeoLoc();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GeoLoc entity, int offset) {
        // offset is where this entity's columns begin in the row; with offset 3 the title comes
        // from column 12 (3 + 9).
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInside_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSearch_string(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort_order(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setSort_string(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPointOfInterestID(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(GeoLoc entity, long rowId) {
        // Writes the database row id back so that getKey, and with it later updates and deletes,
        // find the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GeoLoc entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to a loaded GeoLoc back with update.
        return true;
    }
}
