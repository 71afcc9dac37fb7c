/*
 * Builds one MessageBeanDao per session from a clone of the master's registered config. Because of
 * the clone, each session gets its own identity scope, and clear empties only this session's cache
 * of loaded entities.
 */
package app.db;

import com.telrolio.glcxw.localbean.MessageBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO session of RECORD_DB, as the generator writes it: one DAO per entity. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageBeanDaoConfig;

    private final MessageBeanDao messageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared map entry untouched; type
        // decides whether loaded entities are cached.
        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        registerDao(MessageBean.class, messageBeanDao);
    }

    public void clear() {
        messageBeanDaoConfig.clearIdentityScope();
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }
}
