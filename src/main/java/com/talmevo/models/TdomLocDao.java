/*
 * Maps TdomLoc rows to and from the TDOM_LOC table: twenty-two columns holding text, a sort
 * number, a flag, three coordinates and links to a point of interest and a scene node. greenDAO
 * calls bindValues to fill insert and update statements, and readEntity to build or refill an
 * entity from a cursor row. It calls attachEntity to hand loaded or inserted entities this DAO's
 * session, and updateKeyAfterInsert to store the new row id. Properties ordinals, statement
 * indexes (ordinal plus one) and cursor offsets must stay aligned.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table TDOM_LOC. */
public class TdomLocDao extends AbstractDao<TdomLoc, Long> {

    public static final String TABLENAME = "TDOM_LOC";

    /** Properties of entity TdomLoc, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Booth = new Property(2, String.class, "booth", false, "BOOTH");
        public final static Property Booth_label = new Property(3, String.class, "booth_label", false, "BOOTH_LABEL");
        public final static Property Color = new Property(4, String.class, "color", false, "COLOR");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property Highlighted_image = new Property(6, String.class, "highlighted_image", false, "HIGHLIGHTED_IMAGE");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property Inside_id = new Property(8, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Map = new Property(9, String.class, "map", false, "MAP");
        public final static Property Polygon = new Property(10, String.class, "polygon", false, "POLYGON");
        public final static Property Search_string = new Property(11, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Sort_order = new Property(12, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(13, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Texture = new Property(14, String.class, "texture", false, "TEXTURE");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        /**
         * Booleans have no SQLite type of their own; bindValues stores this as 1 or 0 and
         * readEntity turns it back.
         */
        public final static Property Visible_at_standard_viewing_distance = new Property(16, Boolean.class, "visible_at_standard_viewing_distance", false, "VISIBLE_AT_STANDARD_VIEWING_DISTANCE");
        /**
         * X, Y and Z are Float fields stored as SQLite reals.
         */
        public final static Property X = new Property(17, Float.class, "x", false, "X");
        public final static Property Y = new Property(18, Float.class, "y", false, "Y");
        public final static Property Z = new Property(19, Float.class, "z", false, "Z");
        /**
         * The last two columns hold row ids of a point of interest and a scene node; nothing in
         * this DAO follows them.
         */
        public final static Property PointOfInterestID = new Property(20, Long.class, "pointOfInterestID", false, "POINT_OF_INTEREST_ID");
        public final static Property SceneNodeID = new Property(21, Long.class, "sceneNodeID", false, "SCENE_NODE_ID");
    }

    /**
     * Set by the two-argument constructor only; otherwise attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public TdomLocDao(DaoConfig config) {
        super(config);
    }

    public TdomLocDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TdomLoc entity) {
        // The compiled statement is reused, so earlier bindings are cleared first; every null
        // field below is then left unbound and written as NULL.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String booth = entity.getBooth(); if (booth != null) stmt.bindString(3, booth);
        String booth_label = entity.getBooth_label(); if (booth_label != null) stmt.bindString(4, booth_label);
        String color = entity.getColor(); if (color != null) stmt.bindString(5, color);
        String data = entity.getData(); if (data != null) stmt.bindString(6, data);
        String highlighted_image = entity.getHighlighted_image(); if (highlighted_image != null) stmt.bindString(7, highlighted_image);
        String image = entity.getImage(); if (image != null) stmt.bindString(8, image);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(9, inside_id);
        String map = entity.getMap(); if (map != null) stmt.bindString(10, map);
        String polygon = entity.getPolygon(); if (polygon != null) stmt.bindString(11, polygon);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(12, search_string);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(13, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(14, sort_string);
        String texture = entity.getTexture(); if (texture != null) stmt.bindString(15, texture);
        String title = entity.getTitle(); if (title != null) stmt.bindString(16, title);
        // true binds 1L and false 0L; a null flag stays NULL, so the column keeps three states.
        Boolean visible_at_standard_viewing_distance = entity.getVisible_at_standard_viewing_distance(); if (visible_at_standard_viewing_distance != null) stmt.bindLong(17, visible_at_standard_viewing_distance ? 1L : 0L);
        // The float widens to double for binding, which is exact, so readEntity's getFloat gives
        // back the same value: 1.5f goes in as 1.5 and reads back as 1.5f.
        Float x = entity.getX(); if (x != null) stmt.bindDouble(18, x);
        Float y = entity.getY(); if (y != null) stmt.bindDouble(19, y);
        Float z = entity.getZ(); if (z != null) stmt.bindDouble(20, z);
        Long pointOfInterestID = entity.getPointOfInterestID(); if (pointOfInterestID != null) stmt.bindLong(21, pointOfInterestID);
        Long sceneNodeID = entity.getSceneNodeID(); if (sceneNodeID != null) stmt.bindLong(22, sceneNodeID);
    }

    @Override
    protected void attachEntity(TdomLoc entity) {
        super.attachEntity(entity);
        // Hands each loaded or inserted TdomLoc this DAO's session, null if the one-argument
        // constructor built the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset 0 from where this entity's columns start, null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TdomLoc readEntity(Cursor cursor, int offset) {
        // Builds an empty TdomLoc and lets the three-argument overload fill it, the same path used
        // to refill an existing entity.
        TdomLoc entity = new TdomLoc();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TdomLoc entity, int offset) {
        // Every column is checked with isNull first so NULL becomes a null field; offset shifts
        // all indexes when the entity's columns begin later in the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBooth(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBooth_label(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHighlighted_image(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInside_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMap(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPolygon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSearch_string(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSort_order(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSort_string(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTexture(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any non-zero stored value reads as true, only 0 as false; with 1 and 0 from bindValues
        // this returns what was saved.
        entity.setVisible_at_standard_viewing_distance(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        // getFloat narrows the stored real back to the entity's Float type.
        entity.setX(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setY(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setZ(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setPointOfInterestID(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        // Offset 21 is the last column, matching ordinal 21 and statement index 22 in bindValues.
        entity.setSceneNodeID(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
    }

    @Override
    protected Long updateKeyAfterInsert(TdomLoc entity, long rowId) {
        // Copies the row id from the insert into the entity, so a location saved with a null id
        // has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TdomLoc entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
