package com.talmevo.app.interfaceKit;

import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.DKDataSource;

import java.util.List;

/**
 * Describes a data object: either the row of entityName matching predicateFormat (a WHERE
 * clause), or, used by the callers themselves, the relation of an object already bound.
 */
public class DataObject implements DeepCopyable<DataObject> {

    public String entityName = null;
    public String relation = null;
    public String predicateFormat = null;

    public DataObject() {
    }

    public DataObject(DataObject dataObject) {
        entityName = dataObject.entityName;
        relation = dataObject.relation;
        predicateFormat = dataObject.predicateFormat;
    }

    @Override
    public DataObject deepCopy() {
        return new DataObject(this);
    }

    /**
     * @return the first row of entityName matching predicateFormat, or null when entityName is
     *         empty or nothing matches.
     */
    public DKDataObject getDKDataObject() {
        if (entityName == null || entityName.isEmpty()) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(IKViewConfig.MODELS_PACKAGE + entityName);
            List<?> rows = DKDataSource.getInstance().daoSession.getDao(clazz)
                    .queryRaw(predicateFormat != null ? predicateFormat : "");
            return rows.isEmpty() ? null : (DKDataObject) rows.get(0);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
