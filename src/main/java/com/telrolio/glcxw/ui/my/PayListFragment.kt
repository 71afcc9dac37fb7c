/*
 * Loads the member's payment ways, sorts them by paySort and shows them as numbered rows that can
 * be dragged. PayListDragCallback reports each move to the adapter, which reorders pays, renumbers
 * the affected rows and sends the whole order back with saveOrder. pays is the one list shared by
 * the load, the adapter and the save.
 */
package com.telrolio.glcxw.ui.my

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.PayListDragCallback
import com.google.gson.JsonArray
import com.telrolio.glcxw.base.respmodels.PayListBean
import androidx.databinding.ViewDataBinding
import app.databinding.model.BindingModel
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.ToastUtils
import app.util.UserHolder
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import me.yokeyword.fragmentation.SupportFragment
import models.BaseBean
import retrofit2.Response

/**
 * The member's default payment order: the ways are listed by priority and reordered by dragging;
 * each move is saved (setDefaultPayList).
 */
class PayListFragment : BaseFragment<ViewDataBinding, BindingModel>() {

    /** Told when a row was dragged from one position to another. */
    interface ItemMoveListener : PayListDragCallback.PayListDragListener {
        /**
         * Extends the drag callback's listener type so that the adapter can be set directly as the
         * callback's listener.
         */
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    companion object {
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            fragment.start(PayListFragment().apply { arguments = bundle })
        }
    }

    private val pays = ArrayList<PayListBean.PayBean>()
    private val adapter = PayAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_pay_list

    override fun getVariableId(): Int = 3

    override fun isTranslucentStatusBar(): Boolean = false

    override fun initData() {
        setupToolbar("支付顺序")
        val list = mBinding.root.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The adapter becomes the drag callback's listener, so moves arrive in onItemMoved.
        ItemTouchHelper(PayListDragCallback().apply { listener = adapter }).attachToRecyclerView(list)
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        requestWithFragment(RetrofitClient.getApiService().getMemberDefaultPayList(params),
            object : BeanResponseSubscriber<PayListBean, Response<BaseBean<PayListBean>>>() {
                override fun onSuccess(t: BaseBean<PayListBean>) {
                    if (t.code == 200) {
                        pays.clear()
                        // Sorted on arrival: sorts 3, 1, 2 are shown as rows 1, 2, 3 in paySort
                        // order. A null list leaves the list empty.
                        t.data?.payList?.let { pays.addAll(it.sortedBy { p -> p.paySort }) }
                        adapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.showErrorToast(t.info)
                    }
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }

    /**
     * Sends every way with PaySort set to its position plus one, so saved sorts always run 1..n.
     * For example, after C is dragged to the top of A, B, C, the saved order is C=1, A=2, B=3.
     */
    private fun saveOrder() {
        val params = JsonObject()
        params.addProperty("MemberId", UserHolder.userInfoBean.memberId)
        val order = JsonArray()
        pays.forEachIndexed { i, p ->
            order.add(JsonObject().apply { addProperty("PayType", p.payType); addProperty("PaySort", i + 1) })
        }
        params.add("PayList", order)
        requestWithFragment(RetrofitClient.getApiService().setDefaultPayList(params),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(t: BaseBean<JsonObject>) {
                    // A failed save only shows a toast; the list on screen keeps its new order.
                    if (t.code != 200) ToastUtils.showErrorToast(t.info)
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showErrorToast(errInfo)
                }

                override fun onFinish() {}
            })
    }

    private inner class PayAdapter : RecyclerView.Adapter<PayAdapter.Holder>(), ItemMoveListener {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            /**
             * The row height and padding are raw pixels, because these constructors take pixel
             * values.
             */
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144)
            text.gravity = Gravity.CENTER_VERTICAL
            text.setPadding(48, 0, 48, 0)
            return Holder(text)
        }

        override fun getItemCount(): Int = pays.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The number shown comes from the position, so rows have to be rebound whenever their
            // position changes.
            holder.text.text = "${position + 1}. ${pays[position].payTypeName}"
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            // Removes the row and inserts it at the target: moving 0 to 2 in [A,B,C] gives [B,C]
            // and then [B,C,A].
            pays.add(toPosition, pays.removeAt(fromPosition))
            notifyItemMoved(fromPosition, toPosition)
            // Every row between the two positions shifts and gets a new number. Moving 0 to 2
            // rebinds positions 0 through 2, a count of 3.
            notifyItemRangeChanged(minOf(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1)
            // Saves after each move the callback reports.
            saveOrder()
        }
    }
}
