/*
 * Maps Project rows to and from the PROJECT table and finds the projects of a category. greenDAO
 * calls bindValues to fill insert and update statements, readEntity to build a Project from a
 * cursor row, and attachEntity to give each loaded or inserted project the session its getProduct
 * needs. It also calls updateKeyAfterInsert to record the new row id. Properties ordinals,
 * statement indexes (ordinal plus one) and cursor offsets describe the same twelve columns and
 * must change together.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** DAO for table PROJECT. */
public class ProjectDao extends AbstractDao<Project, Long> {

    public static final String TABLENAME = "PROJECT";

    /** Properties of entity Project, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        public final static Property Inside_id = new Property(4, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Remote_id = new Property(5, String.class, "remote_id", false, "REMOTE_ID");
        public final static Property Search_string = new Property(6, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Section_id = new Property(7, String.class, "section_id", false, "SECTION_ID");
        public final static Property Sort_order = new Property(8, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(9, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        /**
         * Ordinal 11 is statement index 12 in bindValues and cursor offset 11 in readEntity.
         */
        public final static Property CategoryID = new Property(11, Long.class, "categoryID", false, "CATEGORY_ID");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then gives projects a null
     * session and getProduct throws DaoException for them.
     */
    private DaoSession daoSession;

    public ProjectDao(DaoConfig config) {
        super(config);
    }

    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Project entity) {
        // Old bindings from the reused statement are dropped first, so a null field below ends up
        // as SQL NULL instead of the previous project's value.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String content = entity.getContent(); if (content != null) stmt.bindString(3, content);
        String data = entity.getData(); if (data != null) stmt.bindString(4, data);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(5, inside_id);
        String remote_id = entity.getRemote_id(); if (remote_id != null) stmt.bindString(6, remote_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(7, search_string);
        String section_id = entity.getSection_id(); if (section_id != null) stmt.bindString(8, section_id);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(9, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(10, sort_string);
        String title = entity.getTitle(); if (title != null) stmt.bindString(11, title);
        Long categoryID = entity.getCategoryID(); if (categoryID != null) stmt.bindLong(12, categoryID);
    }

    @Override
    protected void attachEntity(Project entity) {
        super.attachEntity(entity);
        // Without this step getProduct on a loaded project would throw, since the entity would
        // have no session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key at offset 0 from where this entity's columns begin, null if the
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Project readEntity(Cursor cursor, int offset) {
        Project entity = new Project();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // isNull is checked per column so NULL columns become null fields; offset shifts every
        // index when the entity's columns start later in the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInside_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemote_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSearch_string(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSection_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSort_order(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSort_string(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryID(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(Project entity, long rowId) {
        // Writes the row id from the insert into the entity, so a project inserted with a null id
        // gets its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Project entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Resolves the "projects" to-many relationship of Category; a non-empty where (alias T) is appended last. */
    public List<Project> _queryCategory_Projects(Long categoryID, String where) {
        // A null category id returns a new empty list without querying.
        if (categoryID == null) return new ArrayList<Project>();
        // where is added as raw SQL after AND and must be non-null; only the id is bound. For id 3
        // and an empty where the query is WHERE T.CATEGORY_ID = ? with argument "3".
        return queryRaw("WHERE T.CATEGORY_ID = ?" + (where.isEmpty() ? "" : " AND " + where), categoryID.toString());
    }
}
