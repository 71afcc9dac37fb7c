/*
 * Shows the KVBean entries in kvBeans as a bottom-sheet list through TypeAdapter. Callers chain
 * setKvBeans and setDialogCallback. Tapping a row marks only that entry checked, passes its
 * position to the CodeListener and closes the sheet.
 */
package com.telrolio.glcxw.dialog

import android.os.Bundle
import android.view.View

import app.adapter.TypeAdapter
import app.callback.CodeListener
import app.ui.adapter.BaseListAdapter
import cn.com.peltario.R

import com.google.android.material.bottomsheet.BaseBottomSheetDialogFragment
import com.telrolio.glcxw.base.views.recyclerview.RefreshLoadMoreRecyclerView
import com.telrolio.glcxw.localbean.KVBean

class KVTypeDialog : BaseBottomSheetDialogFragment() {

    var dialogCallback: CodeListener? = null
        private set

    /**
     * The adapter is given this same instance, so setKvBeans replaces its contents in place rather
     * than reassigning it.
     */
    val kvBeans = arrayListOf<KVBean>()

    override fun getLayoutId(): Int = R.layout.dialog_type


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //添加数据
        val recyclerView = view.findViewById<RefreshLoadMoreRecyclerView>(R.id.recycler_view)
        val baseListAdapter = TypeAdapter(context!!, kvBeans)
        baseListAdapter.itemListener = object : BaseListAdapter.ItemListener<KVBean> {
            override fun onItemClick(view: View?, kvBean: KVBean?, position: Int) {
                // Clearing every flag first leaves only the tapped entry checked.
                for (bean in kvBeans) {
                    bean.checked = false
                }
                kvBean!!.checked = true
                // The listener gets the row index, for example 2 for the third entry, not the key
                // or value.
                dialogCallback?.onCode(position)
                dismiss()
            }

            override fun onItemLongClick(view: View?, kvBean: KVBean?, position: Int) {

            }

        }
        recyclerView.adapter = baseListAdapter
    }

    fun setDialogCallback(dialogCallback: CodeListener): KVTypeDialog {
        this.dialogCallback = dialogCallback
        return this
    }

    fun setKvBeans(list: ArrayList<KVBean>): KVTypeDialog {
        kvBeans.clear()
        kvBeans.addAll(list)
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
