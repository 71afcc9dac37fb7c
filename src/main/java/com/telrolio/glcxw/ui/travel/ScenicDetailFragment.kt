/*
 * Shows one scenic spot, looked up by the "scenicId" argument, on the same layout and binding as
 * the hotel page. onViewCreated sends the id to getScenicDetail through ScenicDetailObserver with
 * a loading dialog. showScenicDetail fills the banner, name, address and HTML introduction and
 * binds a DetailFavourite of type "4". The remaining OrderView callbacks, the hotel one included,
 * do nothing here.
 */
package com.telrolio.glcxw.ui.travel

import android.os.Bundle
import android.view.View
import app.adapter.ScenicPhotoBannerAdapter
import app.contract.OrderView
import app.net.subscriber.RetrofitClient
import app.databinding.FragmentHotelDetailBinding
import app.presenter.callback.TravelDetailPresenter
import app.presenter.callback.ScenicDetailObserver
import app.util.DialogUtils
import app.util.SecureRequestHelper
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import app.databinding.model.BindingModel
import me.yokeyword.fragmentation.SupportFragment

/** Scenic-spot detail ("scenicId"): photos, name, address, introduction, and a favourite toggle. */
class ScenicDetailFragment : BaseFragment<FragmentHotelDetailBinding, BindingModel>(), OrderView {

    companion object {
        /** Favourite type of a scenic spot (CollectionFragment: 2 line, 3 hotel, 4 scenic spot). */
        const val COLLECTION_TYPE = "4"

        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            // Pushes a new instance with args as its arguments; a missing "scenicId" sends a null
            // ScenicId.
            from.start(ScenicDetailFragment().apply { arguments = args })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_hotel_detail // the detail page layout HotelDetailFragment shares (photos, title, address, favourite, introduction)

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon pops this page off the fragment stack.
        mBinding.closeIcon.setOnClickListener { pop() }
        val body = JsonObject()
        body.addProperty("ScenicId", arguments?.getString("scenicId"))
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getScenicDetail(body),
            ScenicDetailObserver(TravelDetailPresenter(this), DialogUtils.DialogHelper.newLoadingDialog(fragmentManager)),
            this, null)
    }

    override fun showScenicDetail(bean: ScenicDetailBean) {
        // A null photo list becomes empty, so the count passed to the banner below is then 0.
        val photos = bean.scenicPhotoList ?: emptyList()
        // The hotel page passes 0 as this second argument; here it is the number of photos.
        mBinding.banner.setAdapter(ScenicPhotoBannerAdapter(photos, photos.size))
        mBinding.titleText.text = bean.scenicName
        mBinding.subtitleText.text = bean.address
        // Loaded as HTML text with no base URL, as on the hotel page.
        mBinding.webView.loadDataWithBaseURL(null, bean.intro, "text/html", "utf-8", null)
        // The scenic id serves as the favourite's mineId, so the lookup matches favourites by
        // scenic id; each call binds a fresh toggle.
        DetailFavourite(this, mBinding.actionText, COLLECTION_TYPE, bean.scenicId, bean.scenicName).bind()
    }

    override fun showOrderConfirm(bean: OrderConfirmBean) {
    }

    override fun showOrderCancel(bean: OrderCancelBean) {
    }

    override fun showTicket(bean: ComplimentaryTicketBean) {
    }

    /**
     * A hotel reply has no place on this page, so it is ignored.
     */
    override fun showHotelDetail(bean: HotelDetailBean) {
    }
}
