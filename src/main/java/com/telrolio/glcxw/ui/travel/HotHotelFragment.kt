/*
 * Shows a two-column grid of hotels, and tapping one opens its detail screen. Results arrive
 * through showHotels, which refills the hotels list in place. Once the binding exists, showHotels
 * also hands that list to the adapter. onViewCreated builds the adapter around the same list.
 * onSupportVisible pushes an empty list left by a null result that came before the view was ready.
 * Both onViewCreated and onSupportVisible clear the list's padding after the next layout pass.
 */
package com.telrolio.glcxw.ui.travel

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.HotelAdapter
import app.databinding.BaseRecyclerBinding
import app.databinding.model.BindingModel
import app.ui.adapter.BaseListAdapter
import cn.com.peltario.R
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.HotelBean
import me.yokeyword.fragmentation.SupportFragment

class HotHotelFragment:BaseFragment<BaseRecyclerBinding,BindingModel>(){

    /**
     * Backing list for the adapter. It is a val that is only cleared and refilled, so the adapter
     * built in onViewCreated keeps working on this same list object.
     */
    private val hotels = ArrayList<HotelBean.HotelInfoListBean>()
    // an empty result that arrived before the view was ready still has to be shown
    private var dataPending=false

    override fun getLayoutId(): Int = R.layout.fragment_hot
    override fun getVariableId(): Int = 3

    override fun initData() {

    }

    /**
     * A null result empties the grid instead of keeping the previous hotels. If the binding is not
     * ready, only the list changes, and for null the flag also records that the adapter still
     * needs an update.
     */
    fun showHotels(hotelBean:HotelBean?){
        if(hotelBean!=null){
            hotels.clear()
            hotels.addAll(hotelBean.hotelInfoList)
            if(isBindingReady()){
                (mBinding.recyclerView.adapter as HotelAdapter).updateItemsAndNotify(hotels,false)
            }
        }else{
            hotels.clear()
            if(isBindingReady()){
                (mBinding.recyclerView.adapter as HotelAdapter).updateItems(hotels)
            }else{
                dataPending=true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recyclerView.setSupportLoadNextPage(true)
        mBinding.recyclerView.layoutManager=GridLayoutManager(context,2)
        // context!! throws if the fragment has no context at this point.
        val adapter =HotelAdapter(context!!,hotels)
        adapter.itemListener=(object :BaseListAdapter.ItemListener<HotelBean.HotelInfoListBean>{
            override fun onItemClick(v: View?, d: HotelBean.HotelInfoListBean?, position: Int) {
                val bundle = Bundle()
                bundle.putString("hotelId",d!!.hotelId)
                // The detail screen is started from the grandparent fragment, so the cast fails
                // unless the grandparent is a SupportFragment.
                HotelDetailFragment.start(parentFragment!!.parentFragment as SupportFragment,bundle)
            }

            override fun onItemLongClick(v: View?, d: HotelBean.HotelInfoListBean?, position: Int) {

            }
        })
        // The listener removes itself on its first call, so the padding is cleared once, after the
        // first layout.
        mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.recyclerView.setPadding(0,0,0,0)
            }
        })
        mBinding.recyclerView.adapter = adapter
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if(isBindingReady()){
            // The if covers only the next line. The padding listener below is added on every
            // visible call with a ready binding.
            if(dataPending)
            (mBinding.recyclerView.adapter as HotelAdapter).updateItems(hotels)
            mBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    mBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mBinding.recyclerView.setPadding(0,0,0,0)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
