/*
 * Eagerly created singleton holding the MessageBean EntityDao. The instance is built when the
 * class loads, which opens the database, so DbManager's application must be set before first use.
 */
package app.ui.support;

import com.telrolio.glcxw.localbean.MessageBean;

public class MessageDaoHolder {

    public static volatile MessageDaoHolder instance = new MessageDaoHolder();

    public EntityDao<MessageBean> messageDao;

    public MessageDaoHolder() {
        // The typed MessageBean dao comes from the same shared session that the EntityDao also
        // uses.
        messageDao = new EntityDao<MessageBean>(MessageBean.class, DbManager.getInstance().getSession().getMessageBeanDao());
    }

    public static MessageDaoHolder getInstance() {
        return instance;
    }

}
