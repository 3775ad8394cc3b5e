/*
 * Maps Information objects to and from INFORMATION rows for greenDAO's AbstractDao and selects the
 * rows that belong to one category. Property ordinal n matches statement index n + 1 in bindValues
 * and cursor column offset + n in readEntity, so these three must change together. This DAO
 * neither stores the session nor overrides attachEntity.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/** DAO for table INFORMATION. */
public class InformationDao extends AbstractDao<Information, Long> {

    public static final String TABLENAME = "INFORMATION";

    /** Properties of entity Information, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        public final static Property Inside_id = new Property(4, String.class, "inside_id", false, "INSIDE_ID");
        public final static Property Search_string = new Property(5, String.class, "search_string", false, "SEARCH_STRING");
        public final static Property Sort_order = new Property(6, Double.class, "sort_order", false, "SORT_ORDER");
        public final static Property Sort_string = new Property(7, String.class, "sort_string", false, "SORT_STRING");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        /**
         * CATEGORY_ID links a row to its category and is the column _queryCategory_Information
         * filters on.
         */
        public final static Property CategoryID = new Property(9, Long.class, "categoryID", false, "CATEGORY_ID");
    }

    public InformationDao(DaoConfig config) {
        super(config);
    }

    public InformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Information entity) {
        // Cleared first because the statement is reused; each field skipped below as null is then
        // bound as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
        String content = entity.getContent(); if (content != null) stmt.bindString(3, content);
        String data = entity.getData(); if (data != null) stmt.bindString(4, data);
        String inside_id = entity.getInside_id(); if (inside_id != null) stmt.bindString(5, inside_id);
        String search_string = entity.getSearch_string(); if (search_string != null) stmt.bindString(6, search_string);
        Double sort_order = entity.getSort_order(); if (sort_order != null) stmt.bindDouble(7, sort_order);
        String sort_string = entity.getSort_string(); if (sort_string != null) stmt.bindString(8, sort_string);
        String title = entity.getTitle(); if (title != null) stmt.bindString(9, title);
        // A null categoryID leaves the column NULL, so the row never matches the category query.
        Long categoryID = entity.getCategoryID(); if (categoryID != null) stmt.bindLong(10, categoryID);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Information readEntity(Cursor cursor, int offset) {
        Information entity = new Information();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Information entity, int offset) {
        // Columns are read at offset + ordinal; with offset 0, CATEGORY_ID comes from column 9.
        // Each isNull check keeps NULL as a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInside_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSearch_string(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort_order(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSort_string(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryID(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(Information entity, long rowId) {
        // Stores the new row id on the entity so that getKey returns it for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Information entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Resolves the "information" to-many relationship of Category; a non-empty where (alias T) is appended last. */
    public List<Information> _queryCategory_Information(Long categoryID, String where) {
        // With no category id there is nothing to match, so a new empty ArrayList is returned
        // without querying.
        if (categoryID == null) return new ArrayList<Information>();
        // where must not be null. With categoryID 7 and where "T.TITLE IS NOT NULL", the clause
        // becomes "WHERE T.CATEGORY_ID = ? AND T.TITLE IS NOT NULL" with argument "7"; an empty
        // where leaves only the category test.
        return queryRaw("WHERE T.CATEGORY_ID = ?" + (where.isEmpty() ? "" : " AND " + where), categoryID.toString());
    }
}
