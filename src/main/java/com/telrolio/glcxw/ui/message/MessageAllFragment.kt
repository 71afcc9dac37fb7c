/*
 * Builds the message centre's group list from the local message store. loadGroups reads every
 * stored message and keeps the current user's. It buckets them by businessTypeOf and tracks each
 * bucket's latest time and text plus its unread count. It then sorts the buckets and refills
 * messageAllList in place. It runs again each time the page becomes visible, so counts changed on
 * a detail page show on return. The list object is shared with the adapter, which is why it is
 * cleared and refilled rather than replaced.
 */
package com.telrolio.glcxw.ui.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MessageAllAdapter
import app.databinding.BaseMessageListBinding
import app.message.callback.MessageItemListener
import app.message.callback.MessageTimeComparator
import app.message.callback.ReadAllClickListener
import app.ui.support.EntityDao
import app.ui.support.MessageDaoHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.localbean.MessageAllBean
import com.telrolio.glcxw.localbean.MessageBean
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import app.databinding.model.BindingModel

/**
 * Message centre: the signed-in user's stored push messages grouped by business (MessageAllAdapter's
 * kinds: charging, parking, car hailing, balance, system), each with its latest message and unread
 * count; "全部已读" marks all read.
 */
class MessageAllFragment : BaseFragment<BaseMessageListBinding, BindingModel>() {

    companion object {
        /** Push type of messages about an order; every other type is a system message. */
        const val ORDER_MESSAGES = "2"

        /** The business a message belongs to, by the MessageType codes OrderMessageHandler routes. */
        @JvmStatic
        fun businessTypeOf(m: MessageBean): String = if (m.PushType != ORDER_MESSAGES) "kSystemBusinessType" else when (m.MessageType) {
            "10", "12", "16" -> "kChargingBusinessType"
            "11", "13", "18", "181", "20", "21", "22" -> "kParkBusinessType"
            "14", "15", "17" -> "kCarBusinessType"
            else -> "kBalanceBusinessType"
        }

        /**
         * Holds a title for each of the five values businessTypeOf returns, so getValue in
         * loadGroups finds every key.
         */
        private val groupTitles = mapOf(
            "kChargingBusinessType" to R.string.p8d_message_group_charging,
            "kParkBusinessType" to R.string.p8d_message_group_park,
            "kCarBusinessType" to R.string.p8d_message_group_car,
            "kBalanceBusinessType" to R.string.p8d_message_group_balance,
            "kSystemBusinessType" to R.string.message_group_system
        )

        @JvmStatic
        fun start(from: SupportFragment, bundle: Bundle?) {
            from.start(MessageAllFragment().apply { arguments = bundle })
        }

        /**
         * Gives code that holds only the fragment access to its message DAO.
         */
        @JvmStatic
        fun messageDaoOf(fragment: MessageAllFragment): EntityDao<MessageBean> = fragment.daoUtils
    }

    /**
     * A getter, so the DAO is looked up in MessageDaoHolder on every access.
     */
    val daoUtils: EntityDao<MessageBean> get() = MessageDaoHolder.getInstance().messageDao
    val messageAllList = ArrayList<MessageAllBean>()

    override fun getLayoutId(): Int = R.layout.fragment_all_message

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(getString(R.string.message_center_title))
        val readAll = mBinding.root.findViewById<TextView>(R.id.tv_right)
        readAll.visibility = View.VISIBLE
        readAll.text = getString(R.string.message_read_all)
        readAll.setOnClickListener(ReadAllClickListener(this))
        mBinding.allMessageRv.layoutManager = LinearLayoutManager(context)
        val adapter = MessageAllAdapter(context!!, messageAllList)
        adapter.itemListener = MessageItemListener(this)
        mBinding.allMessageRv.adapter = adapter
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        loadGroups()
    }

    /** Groups the user's messages by business; the newest message of a group stands for it. */
    fun loadGroups() {
        val phone = UserHolder.userInfoBean.realTelphoneNo
        val groups = LinkedHashMap<String, MessageAllBean>()
        // A null result from loadAll is treated as no messages.
        for (m in daoUtils.loadAll() ?: emptyList<MessageBean>()) {
            if (m.phone != phone) continue
            // For example, PushType "2" with MessageType "181" goes to the parking group and "2"
            // with "99" to balance. Any other PushType goes to system, whatever its MessageType.
            val type = businessTypeOf(m)
            // The first message of a type creates its group; LinkedHashMap keeps groups in
            // first-seen order until the sort below.
            val group = groups.getOrPut(type) {
                MessageAllBean().apply {
                    messageAllType = type
                    title = getString(groupTitles.getValue(type))
                }
            }
            // Times compare as strings, and >= lets a later message with the same time replace the
            // shown text. A null time counts as empty, so it wins only over an empty or unset
            // time.
            if (group.time == null || (m.time ?: "") >= group.time!!) {
                group.time = m.time
                group.detail = m.detail
            }
            // readCount counts messages whose read flag is 0.
            if (m.read == 0) group.readCount++
        }
        messageAllList.clear()
        messageAllList.addAll(groups.values.sortedWith(MessageTimeComparator()))
        mBinding.allMessageRv.adapter?.notifyDataSetChanged()
    }

    fun startFragment(fragment: ISupportFragment) {
        start(fragment)
    }
}
