/*
 * Hands out one greenDAO session for the app's record database, kept in an eagerly created
 * singleton. The database is opened only on the first getSession call, and later calls return the
 * cached session.
 */
package app.ui.support;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.DaoMaster;
import app.db.DaoSession;

public class DbManager {
    public static volatile DbManager instance = new DbManager();

    /**
     * Must be set through setApplication before the first getSession call, because it is the
     * context passed to the open helper.
     */
    public Application application;

    /**
     * Despite its name, this field holds the DaoMaster that wraps the opened database; sessions
     * are created from it.
     */
    public DaoMaster daoSession;

    public DaoSession session;

    public static DbManager getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public DaoSession getSession() {
        if (session == null) {
            if (daoSession == null) {
                if (daoSession == null) {
                    // The database file is named RECORD_DB and is opened writable, so schema
                    // creation or upgrade happens here on first use.
                    SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(application, "RECORD_DB", null);
                    daoSession = new DaoMaster(helper.getWritableDatabase());
                }
                daoSession = daoSession;
            }
            session = daoSession.newSession();
        }
        return session;
    }
}
