/*
 * Click handler for the "mark all read" control. It loads every stored message and, once the user
 * confirms, writes each unread one back as read. It then zeroes each group's unread counter in
 * memory and redraws the group list.
 */
package app.message.callback

import android.view.View
import app.databinding.BaseMessageListBinding
import com.telrolio.glcxw.ui.message.MessageAllFragment

class ReadAllClickListener(private val messageAllFragment: MessageAllFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val daoList = messageAllFragment.daoUtils.loadAll()
        // With no stored messages, no confirmation dialog is shown at all.
        if (daoList.isEmpty()) {
            return
        }
        messageAllFragment.showConfirmDialog("提示", "是否全部标记为已读", "确定", "取消", {
            for (messageBean in daoList) {
                // Only messages with read == 0 are written, so messages that are already read
                // cause no database update.
                if (messageBean.read == 0) {
                    messageBean.read = 1
                    MessageAllFragment.messageDaoOf(messageAllFragment).update(messageBean)
                }
            }
            // Counters are cleared in memory instead of being recounted from the database.
            for (messageAllBean in messageAllFragment.messageAllList) {
                messageAllBean.readCount = 0
            }
            (messageAllFragment.mBinding as BaseMessageListBinding).allMessageRv.getAdapter()?.notifyDataSetChanged()
        }, {

        })
    }
}
