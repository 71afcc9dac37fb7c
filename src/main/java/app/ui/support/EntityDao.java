package app.ui.support;

import app.db.DaoSession;

import java.util.List;

import w.a.a.a;
import w.a.a.i.e_2;

/**
 * Generic access to one entity type, using the session DbManager holds when this object is
 * constructed.
 */
public class EntityDao<T> {
    public Class<T> entityClass;
    public DaoSession session;
    public a<T, Long> dao;

    public EntityDao(Class<T> entityClass, a<T, Long> dao) {
        this.session = DbManager.getInstance().getSession();
        this.entityClass = entityClass;
        this.dao = dao;
    }

    /**
     * Returns false only when the call throws; the exception is printed, not rethrown.
     */
    public boolean insert(T data) {
        boolean ok = false;
        try {
            session.a(data);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }

    /**
     * Synchronized on this instance. A result of -1 counts as failure, and exceptions are not
     * caught here.
     */
    public synchronized boolean insertOrReplace(T data) {
        boolean ok = false;
        long ret = dao.a(data);
        if (ret != -1) {
            ok = true;
        }
        return ok;

    }

    public boolean update(T data) {
        boolean ok = false;
        try {
            session.b(data);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;

    }

    public List<T> loadAll() {
        a entityDao = session.a(entityClass);
        w.a.a.g.b db = entityDao.a_5;
        e_2 statements = entityDao.a_9;
        // build the select-all statement once and cache it
        if (statements.b == null) {
            statements.b = w.a.a.i.d.a(statements.a_6, "T", statements.a_7, false);
        }
        return entityDao.a(db.a(statements.b, null));
    }

}
