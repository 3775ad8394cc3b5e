/*
 * Maps SceneNode rows, just an id and an identifier, to and from the SCENE_NODE table for
 * greenDAO. bindValues fills statements, readEntity builds entities from cursor rows, and
 * updateKeyAfterInsert records the new row id. Unlike the other DAOs here it keeps no session and
 * does not override attachEntity; SceneNode has no setter for one.
 */
package com.talmevo.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table SCENE_NODE. */
public class SceneNodeDao extends AbstractDao<SceneNode, Long> {

    public static final String TABLENAME = "SCENE_NODE";

    /** Properties of entity SceneNode, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
    }

    public SceneNodeDao(DaoConfig config) {
        super(config);
    }

    public SceneNodeDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the superclass; nothing here keeps it.
        super(config, daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SceneNode entity) {
        // Clears the reused statement so a null identifier is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId(); if (id != null) stmt.bindLong(1, id);
        String identifier = entity.getIdentifier(); if (identifier != null) stmt.bindString(2, identifier);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SceneNode readEntity(Cursor cursor, int offset) {
        SceneNode entity = new SceneNode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SceneNode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SceneNode entity, long rowId) {
        // The row id from the insert becomes the entity's id, so a node saved with a null id has
        // its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SceneNode entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
