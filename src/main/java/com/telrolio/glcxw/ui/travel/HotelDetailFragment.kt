/*
 * Shows one hotel, looked up by the "hotelId" argument. onViewCreated sends the id to
 * getHotelDetail with a loading dialog and a presenter over this fragment. showHotelDetail fills
 * the photo banner, name, address and HTML introduction and binds a DetailFavourite of type "3" to
 * the action text. The order and ticket callbacks of OrderView do nothing here.
 */
package com.telrolio.glcxw.ui.travel

import android.os.Bundle
import android.view.View
import app.adapter.HotelPhotoBannerAdapter
import app.contract.OrderView
import app.databinding.FragmentHotelDetailBinding
import app.net.subscriber.RetrofitClient
import app.presenter.callback.HotelDetailCallback
import app.presenter.callback.TravelDetailPresenter
import app.util.SecureRequestHelper
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import app.util.DialogUtils
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

/** Hotel detail ("hotelId"): photos, name, address, introduction, and a favourite toggle. */
class HotelDetailFragment : BaseFragment<FragmentHotelDetailBinding, BindingModel>(), OrderView {

    companion object {
        /** Favourite type of a hotel (CollectionFragment: 2 line, 3 hotel, 4 scenic spot). */
        const val COLLECTION_TYPE = "3"

        /**
         * Pushes a new instance with args as its arguments; without "hotelId" the request carries
         * a null HotelId.
         */
        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(HotelDetailFragment().apply { arguments = args })
        }
    }

    /**
     * The last hotel shown; only showHotelDetail sets it.
     */
    private var detail: HotelDetailBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_hotel_detail

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon pops this page off the fragment stack.
        mBinding.closeIcon.setOnClickListener { pop() }
        val body = JsonObject()
        body.addProperty("HotelId", arguments?.getString("hotelId"))
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.service.getHotelDetail(body),
            HotelDetailCallback(TravelDetailPresenter(this), DialogUtils.DialogHelper.newLoadingDialog(fragmentManager)),
            this, null
        )
    }

    override fun showHotelDetail(bean: HotelDetailBean) {
        detail = bean
        // A hotel with no photo list gets an empty banner, not a null list.
        mBinding.banner.setAdapter(HotelPhotoBannerAdapter(bean.hotelPhotoList ?: emptyList(), 0))
        mBinding.titleText.text = bean.hotelName
        mBinding.subtitleText.text = bean.address
        // The introduction is loaded as HTML text with no base URL, so relative links in it have
        // no base to resolve against.
        mBinding.webView.loadDataWithBaseURL(null, bean.intro, "text/html", "utf-8", null)
        // Each call builds a fresh DetailFavourite, whose bind asks the server again and replaces
        // the button's click listener.
        DetailFavourite(this, mBinding.actionText, COLLECTION_TYPE, bean.hotelId, bean.hotelName).bind()
    }

    /**
     * Orders and tickets are not shown on this page, so these OrderView callbacks do nothing.
     */
    override fun showOrderConfirm(bean: OrderConfirmBean) {
    }

    override fun showOrderCancel(bean: OrderCancelBean) {
    }

    override fun showTicket(bean: ComplimentaryTicketBean) {
    }
}
