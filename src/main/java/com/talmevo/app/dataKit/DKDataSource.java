package com.talmevo.app.dataKit;

import com.talmevo.models.DaoSession;

/**
 * Process-wide holder of the one DAO session, set once the database is open.
 */
public class DKDataSource {

    private static final DKDataSource instance = new DKDataSource();

    /** Read from worker threads too, hence volatile. */
    public volatile DaoSession daoSession;

    public static DKDataSource getInstance() {
        return instance;
    }

    public void init(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
