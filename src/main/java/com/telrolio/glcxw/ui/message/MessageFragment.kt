/*
 * Lists the current user's stored messages of one business kind. The group passed in
 * "messageAllBean" supplies both the title and the kind. load filters the store, markRead saves
 * the read flag and redraws rows, and the adapter's listener ties both to taps. A tap marks the
 * message read before OrderMessageHandler handles it. A long tap opens a dialog whose actions
 * receive a Container.
 */
package com.telrolio.glcxw.ui.message

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.main.adapter.MessageAdapter
import app.databinding.RefreshListBinding
import app.message.callback.MessageDeleteAction
import app.message.callback.MessageRemoveAction
import app.order.OrderMessageHandler
import app.travel.main.databinding.FragmentMessageBinding
import app.ui.adapter.BaseListAdapter
import app.ui.support.EntityDao
import app.ui.support.MessageDaoHolder
import app.util.UserHolder
import cn.com.peltario.R
import com.afollestad.materialdialogs.MaterialDialog
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.localbean.MessageAllBean
import com.telrolio.glcxw.localbean.MessageBean
import app.databinding.model.BindingModel

/**
 * The messages of one kind ("messageAllBean"), newest first. A click marks a message read and
 * opens its order; a long click offers delete or mark read.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding, BindingModel>() {

    /** What a row's dialog actions work on: this page and its adapter. */
    class Container(val messageFragment: MessageFragment, val adapter: MessageAdapter)

    companion object {
        @JvmStatic
        fun bindingOf(fragment: MessageFragment): ViewDataBinding = fragment.mBinding
    }

    /**
     * A getter, so the DAO comes from MessageDaoHolder on each access.
     */
    val daoUtils: EntityDao<MessageBean> get() = MessageDaoHolder.getInstance().messageDao
    /**
     * Set in onViewCreated; markRead throws if called before then.
     */
    lateinit var adapter: MessageAdapter

    override fun getLayoutId(): Int = R.layout.fragment_message

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no group, the title falls back to the message centre's and load gets a null type,
        // which keeps every kind.
        val group = arguments?.getSerializable("messageAllBean") as MessageAllBean?
        setupToolbar(group?.title ?: getString(R.string.message_center_title))
        val recycler = (mBinding as ViewDataBinding as RefreshListBinding).recyclerView
        recycler.layoutManager = LinearLayoutManager(context)
        adapter = MessageAdapter(context!!, load(group?.messageAllType))
        val container = Container(this, adapter)
        adapter.itemListener = object : BaseListAdapter.ItemListener<MessageBean> {
            override fun onItemClick(view: View?, item: MessageBean?, position: Int) {
                // Marked read before the handler runs, so the read state is saved even if the
                // handler leaves this page.
                markRead(item!!, position)
                OrderMessageHandler(this@MessageFragment).handleMessage(item, null, false)
            }

            override fun onItemLongClick(view: View?, item: MessageBean?, position: Int) {
                val dialog = MaterialDialog(context!!)
                dialog.title(R.string.charging_dialog_title, null)
                // Both actions get the Container, that is this page and its adapter, along with
                // the pressed message.
                dialog.positiveButton(R.string.message_delete, null, MessageDeleteAction(container, item!!))
                dialog.negativeButton(R.string.message_mark_read, null, MessageRemoveAction(container, item))
                dialog.show()
            }
        }
        recycler.adapter = adapter
    }

    /** The user's messages of this kind, newest first. */
    fun load(type: String?): MutableList<MessageBean> {
        val phone = UserHolder.userInfoBean.realTelphoneNo
        val list = ArrayList<MessageBean>()
        // Null from loadAll counts as no messages; a null type matches every kind.
        for (m in daoUtils.loadAll() ?: emptyList<MessageBean>()) {
            if (m.phone == phone && (type == null || type == MessageAllFragment.businessTypeOf(m))) list.add(m)
        }
        // Reverses the store's order, so the list is newest first when loadAll returns oldest
        // first.
        list.reverse()
        return list
    }

    /** Marks a message read and redraws the list (position -1 redraws every row). */
    fun markRead(message: MessageBean, position: Int) {
        // Only an unread message is written back, so tapping a read one costs no database update.
        if (message.read == 0) {
            message.read = 1
            daoUtils.update(message)
        }
        if (position >= 0) adapter.notifyItemChanged(position) else adapter.notifyDataSetChanged()
    }
}
