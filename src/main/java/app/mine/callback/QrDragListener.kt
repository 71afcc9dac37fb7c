/*
 * Drag handler for the QR payment list. Each drag swaps the entries in qrPayList and its inner
 * adapter, then flags the fragment for a refresh. It then sends the whole new order to savePaySort
 * as JSON, numbering entries by their list position. The request runs tied to the presenter's view
 * fragment, with no loading UI.
 */
package app.mine.callback

import androidx.recyclerview.widget.RecyclerView
import app.callback.DragItemTouchHelper
import app.net.subscriber.RetrofitClient
import app.presenter.callback.JsonDataCallback
import app.presenter.callback.NoOpLoadingListener
import app.util.SecureRequestHelper
import app.util.UserHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.ui.my.PaymentSettingsFragment

class QrDragListener(private val paymentSettingsFragment: PaymentSettingsFragment) : DragItemTouchHelper.DragListener {
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

    }

    override fun onItemDragged(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        //界面先排序
        paymentSettingsFragment.swapPaySort(
            fromPosition,
            toPosition,
            paymentSettingsFragment.qrPayList,
            paymentSettingsFragment.qrAdapter!!.innerAdapter
        )
        // Flags the fragment to reload later, because the server has not yet confirmed the new
        // order.
        paymentSettingsFragment.needsRefresh = true
        //再去请求加排序
        val rootObject = JsonObject()
        // The member id comes from the stored user info; the list below carries every payment, not
        // only the two that were swapped.
        rootObject.addProperty("MemberId", UserHolder.userInfo().memberId)
        var jsonArray = JsonArray()
        // PaySort follows list order starting at 1. For example, a list of [A, B, C] after a swap
        // sends A=1, B=2, C=3.
        var index: Int = 1
        for (payBean in paymentSettingsFragment.qrPayList) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("PayType", payBean.payType)
            jsonObject.addProperty("PayTypeName", payBean.payTypeName)
            jsonObject.addProperty("PaySort", index++)
            jsonArray.add(jsonObject)
        }
        rootObject.add("PayList", jsonArray)

        // The presenter must already be set; the request needs both the presenter and its view.
        val presenter = paymentSettingsFragment.presenter!!
        // The presenter's view has to be a BaseFragment, so the request can be bound to that
        // fragment.
        val fragment = presenter.view as BaseFragment<*, *>
        val observable = RetrofitClient.getApiService().savePaySort(rootObject)
        // The server's JSON reply is handed back to the same presenter.
        val callback = JsonDataCallback(presenter)

        // NoOpLoadingListener means no progress indicator is shown while the order is saved.
        SecureRequestHelper.requestWithFragment(
            observable,
            callback,
            fragment,
            NoOpLoadingListener()
        )
        return true
    }

    override fun onItemCleared(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
    }

    override fun onItemSelected(adapterPosition: Int) {
    }
}
