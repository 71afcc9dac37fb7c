package app.common.core.tools

import app.db.MessageBeanDao
import app.ui.support.DbManager

/**
 * Access to the app's local tables: the stored push messages (greenDAO session of DbManager).
 */
class DaoUtilsStore private constructor() {
    val messageDao: MessageBeanDao
        get() = DbManager.getInstance().getSession().messageBeanDao

    companion object {
        private val store = DaoUtilsStore()

        @JvmStatic
        fun getInstance(): DaoUtilsStore = store
    }
}
