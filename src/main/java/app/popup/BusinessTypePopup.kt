/*
 * Wires a business-type picker: the given RecyclerView gets a three-column grid of
 * BusinessTypeAdapter items, and popupWindow wraps the given view as a focusable window of the
 * given size, left for the caller to show. Selecting an item forwards its bean to callback, then
 * dismisses the window.
 */
package app.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BusinessTypeAdapter
import app.callback.BusinessTypeListener
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean

class BusinessTypePopup(
    context: Context,
    orderList: MutableList<BusinessTypeBean>,
    view: View,
    width: Int,
    height: Int, recyclerView: RecyclerView,
    selectedListBean: Int,
    callback: BusinessTypeListener
) {
    var popupWindow: PopupWindow? = null
    val spanCount = 3

    init {
        val adapter = BusinessTypeAdapter(context,
            orderList,
            selectedListBean,
            object : BusinessTypeListener {
                override fun onBusinessTypeSelected(businessTypeBean: BusinessTypeBean) {
                    callback.onBusinessTypeSelected(businessTypeBean)
                    // Runs at selection time, after init has already assigned popupWindow.
                    popupWindow?.dismiss()
                }

            })
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
            recyclerView.adapter = adapter

        popupWindow = PopupWindow(view, width, height, true).apply {
            isFocusable = true
        }
    }


}
