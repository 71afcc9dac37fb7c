/*
 * Shows the signed-in user's locally stored messages in a pull-to-refresh list, where they can be
 * opened, marked read or deleted. loadLocalMessages reads all stored messages from the database,
 * keeps those whose phone matches the current user's number, puts them in reverse order and hands
 * them to the MessageAdapter. It runs on each pull-to-refresh, including the automatic one at the
 * end of onViewCreated, and from onLazyInitView once the binding is ready. Tapping a row marks it
 * read and opens a detail screen chosen by its MessageType. A long press opens a dialog whose
 * delete and mark-read actions receive a Container holding this fragment and its adapter.
 */
package com.telrolio.glcxw.ui.message

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.message.callback.MessageDeleteFromDbAction
import app.message.callback.MessageMarkReadAction
import app.core.main.adapter.MessageAdapter
import app.util.DimenUtil
import app.util.SpanUtil
import app.util.UserHolder
import app.ui.adapter.BaseListAdapter.ItemListener
import app.ui.support.MessageDaoHolder
import app.databinding.RefreshListBaseBinding
import app.databinding.model.BindingModel
import app.util.AppContext
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.localbean.MessageBean
import com.telrolio.glcxw.ui.charging_pile.ChargingPileOrderDetailsFragment
import com.telrolio.glcxw.ui.my.OrderDetailFragment
import com.telrolio.glcxw.ui.parking_lot.ParkingLotFragment
import cn.com.peltario.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.yokeyword.fragmentation.SupportFragment

class MessageListFragment : BaseFragment<RefreshListBaseBinding, BindingModel>() {

    /** What a row's dialog actions work on: this page. */
    class Container(val messageListFragment: MessageListFragment, val adapter: MessageAdapter)

    companion object {
        @JvmStatic
        fun bindingOf(fragment: MessageListFragment): RefreshListBaseBinding = fragment.mBinding
    }

    /**
     * The current user's messages in display order, newest stored first; loadLocalMessages
     * replaces this reference each time it runs.
     */
    var messages = arrayListOf<MessageBean>()
    /**
     * Assigned in onViewCreated; reading it earlier, for example from loadLocalMessages, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTvRight: TextView

    override fun getLayoutId(): Int = R.layout.fragment_message_list

    // data binding variable id of the model
    override fun getVariableId(): Int = 3

    override fun initData() {
    }

    fun loadLocalMessages() {
        // A null result from loadAll becomes an empty list, so an empty database simply hides the
        // toolbar action.
        val storedMessages = MessageDaoHolder.getInstance().messageDao.loadAll() ?: ArrayList<MessageBean>()
        messages.clear()
        for (item in storedMessages) {
            // Messages stored for any other phone number are left out, so several accounts can
            // share one database.
            if (item.phone == UserHolder.userInfoBean.realTelphoneNo) {
                messages.add(item)
            }
        }
        if (messages.isNotEmpty()) {
            // Reversing means the last stored item is shown first; for stored items A, B, C the
            // list becomes C, B, A.
            messages = ArrayList((messages.asReversed()))
            mTvRight.visibility = View.VISIBLE
            mTvRight.text = "全部已读"
        } else {
            mTvRight.visibility = View.GONE
        }
        (mBinding.recyclerView.adapter as MessageAdapter).updateItems(messages)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.message_center_title)
        setupToolbar(title);
        mTvRight = mBinding.root!!.findViewById<TextView>(R.id.tv_right)
        mTvRight.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        mTvRight.setTextColor(resources.getColor(R.color.black_263238))
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mTvRight.setOnClickListener {
            // Nothing happens when the list is empty, so no dialog opens.
            if (messages.isEmpty()) return@setOnClickListener
            val helper = MaterialDialog(context!!)
            helper.title(text = "提示")
            helper.message(text = "是否全部标记为已读")
            helper.positiveButton(
                text = SpanUtil.colorText(
                    "确定",
                    ContextCompat.getColor(context!!, R.color.blue_3A75F3)
                )
            ) {
                // Only messages with read == 0 are written back, so already-read rows cause no
                // database update.
                messages.forEach {
                    if (it.read == 0) {
                        it.read = 1
                        MessageDaoHolder.getInstance().messageDao.update(it)
                    }
                }
                // A full redraw is needed because any number of rows may have changed state.
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
            }
            helper.negativeButton(
                text = SpanUtil.colorText(
                    "取消",
                    context!!.resources.getColor(R.color.blue_3A75F3)
                )
            )
            // Tying the dialog to the activity's lifecycle lets MaterialDialogs dismiss it when
            // the activity is destroyed.
            helper.lifecycleOwner(activity!!)
            helper.cornerRadius(literalDp = DimenUtil.dpToPx(2).toFloat())
            helper.cancelable(true)
            helper.show()
        }

        mBinding.swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The reload reads the database synchronously, so the refresh is ended right after
                // it with no extra delay.
                loadLocalMessages()
                mBinding.swipeLayout.finishRefresh(0)
            }
        })
        mBinding.recyclerView.setShouldRefreshPartWhenLoadMore(true)
        mBinding.recyclerView.setSupportScrollToTop(false)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        val list = ArrayList<MessageBean>()
        // The adapter starts with an empty list; rows appear only after the first refresh calls
        // loadLocalMessages.
        val adapter = MessageAdapter(context!!, list)
        adapter.itemListener = object : ItemListener<MessageBean> {
            override fun onItemClick(view: View?, item: MessageBean?, position: Int) {
                // Only items with PushType "2" react to a tap; other items do nothing. A null item
                // throws here.
                if (item!!.PushType == "2") {
                    item.read = 1
                    // The item is marked read and saved before navigating, so it shows as read
                    // when the user comes back.
                    MessageDaoHolder.getInstance().messageDao.update(item)
                    mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                    when (item.MessageType) {
                        "10", "16" -> {
                            //充电桩订单详情
                            val bundle = Bundle()
                            bundle.putString("orderId", item.businessId)
                            // Types "10" and "16" open the charging order details as an ended
                            // order that is not a refund.
                            bundle.putInt("businessType", 2)
                            bundle.putBoolean("is_refund", false)
                            bundle.putString("order_title", "已结束")
                            val fragment = ChargingPileOrderDetailsFragment()
                            fragment.arguments = bundle
                            start(fragment)
                        }
                        "12" -> {
                            //充电桩退费订单详情
                            val bundle = Bundle()
                            bundle.putString("orderId", item.businessId)
                            bundle.putInt("businessType", 2)
                            // Type "12" opens the same details screen, but flagged as a refund
                            // with its own title.
                            bundle.putBoolean("is_refund", true)
                            bundle.putString("order_title", "已退款")
                            val fragment = ChargingPileOrderDetailsFragment()
                            fragment.arguments = bundle
                            start(fragment)
                        }
                        "11", "13", "18" -> {
                            //跳转停车费详情
                            val token = AppContext.getPrefsManager().getString("accessToken", "")
                            val url =
                                "https://parking.example/gltc-h5/wxpub/v1/guilin_check_user.html?orderNum=${item.businessId}&token=$token&guilinFlag=2"
                            val bundle = Bundle()
                            bundle.putString("keyWebTitle", "停车费详情")
                            bundle.putString("keyWebUrl", url)
                            // The page is launched from the fragment currently on top of the
                            // stack, not from this fragment.
                            ParkingLotFragment.launch(this@MessageListFragment.topFragment as SupportFragment, bundle)
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putString("orderType", item.MessageType)
                            // Any other MessageType goes to the generic order details screen,
                            // which receives the type and the item's BusinessId.
                            bundle.putString("businessId", item.BusinessId)
                            OrderDetailFragment.start(this@MessageListFragment, bundle)
                        }
                    }
                }
            }

            // A long press marks nothing by itself; the dialog's actions do the work. A null item
            // throws when the delete action is built.
            override fun onItemLongClick(view: View?, item: MessageBean?, position: Int) {
                val helper = MaterialDialog(context!!)
                helper.title(text = "提示")
                helper.positiveButton(
                    text = SpanUtil.colorText(
                        "删除",
                        context!!.resources.getColor(R.color.blue_3A75F3)
                    ),
                    click = MessageDeleteFromDbAction(Container(this@MessageListFragment, adapter), item!!)
                )
                helper.negativeButton(
                    text = SpanUtil.colorText(
                        "已读",
                        context!!.resources.getColor(R.color.blue_3A75F3)
                    ),
                    click = MessageMarkReadAction(Container(this@MessageListFragment, adapter), item)
                )
                helper.lifecycleOwner(activity!!)
                helper.cornerRadius(literalDp = DimenUtil.dpToPx(2).toFloat())
                helper.cancelable(true)
                helper.show()
            }
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.notifyDataLoaded(list, false)
        // Starts the refresh listener above, which does the first load of messages.
        mBinding.swipeLayout.autoRefresh()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (isBindingReady()) {
            loadLocalMessages()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
