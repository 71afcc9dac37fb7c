package com.telrolio.glcxw.ui.travel

import android.os.Bundle
import android.view.View
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.databinding2.ScenicDetailBinding2
import app.util2.SecureRequestHelper
import app.util2.ToastUtils
import cn.com.peltario.R
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import app.databinding.model.BindingModel
import models.BaseBean
import me.yokeyword.fragmentation.SupportFragment
import retrofit2.Response

/** Scenic-spot detail ("scenicId"): name, address and photo, and a favourite toggle. */
class ScenicDetailFragment : BaseFragment<ScenicDetailBinding2, BindingModel>() {

    companion object {
        /** Favourite type of a scenic spot (CollectionFragment: 2 line, 3 hotel, 4 scenic spot). */
        const val COLLECTION_TYPE = "4"

        @JvmStatic
        fun start(from: SupportFragment, args: Bundle?) {
            from.start(ScenicDetailFragment().apply { arguments = args })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_hotel_detail // the detail page layout HotelDetailFragment shares (title, address, favourite)

    override fun getVariableId(): Int = 0

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.closeIcon.setOnClickListener { pop() }
        val body = JsonObject()
        body.addProperty("ScenicId", arguments?.getString("scenicId"))
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getScenicDetail(body),
            object : BeanResponseSubscriber<ScenicDetailBean, Response<BaseBean<ScenicDetailBean>>>() {
                override fun onSuccess(t: BaseBean<ScenicDetailBean>) {
                    if (t.code == 200 && t.data != null) showScenicDetail(t.data!!) else ToastUtils.showToast(t.info)
                }

                override fun onFailure(errInfo: String?) {
                    ToastUtils.showToast(errInfo)
                }

                override fun onFinish() {
                }
            }, this, null)
    }

    fun showScenicDetail(bean: ScenicDetailBean) {
        mBinding.titleText.text = bean.scenicName
        mBinding.subtitleText.text = bean.address
        DetailFavourite(this, mBinding.actionText, COLLECTION_TYPE, bean.scenicId, bean.scenicName).bind()
    }
}
