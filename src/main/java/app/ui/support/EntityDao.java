/*
 * Generic greenDAO helper for one entity type. Inserts, updates, deletes and full loads go through
 * the shared session from DbManager, while insertOrReplace goes through the typed dao passed in.
 * Building one opens the database, so DbManager must already have its application set.
 */
package app.ui.support;

import app.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class EntityDao<T> {
    public Class<T> entityClass;
    public DaoSession session;
    public AbstractDao<T, Long> dao;

    /**
     * The session is fetched here, so the database opens when the first EntityDao is constructed.
     */
    public EntityDao(Class<T> entityClass, AbstractDao<T, Long> dao) {
        this.session = DbManager.getInstance().getSession();
        this.entityClass = entityClass;
        this.dao = dao;
    }

    /**
     * Any exception from the session is printed and turned into false; true means the call
     * returned normally.
     */
    public boolean insert(T data) {
        boolean ok = false;
        try {
            session.insert(data);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }

    /**
     * Unlike the session-based methods, exceptions are not caught here, and the result is false
     * only when the dao returns -1 as the row id.
     */
    public synchronized boolean insertOrReplace(T data) {
        boolean ok = false;
        long ret = dao.insertOrReplace(data);
        if (ret != -1) {
            ok = true;
        }
        return ok;

    }

    public boolean update(T data) {
        boolean ok = false;
        try {
            session.update(data);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;

    }

    public List<T> loadAll() {
        return session.loadAll(entityClass);
    }

    public boolean delete(T data) {
        boolean ok = false;
        try {
            session.delete(data);
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

}
