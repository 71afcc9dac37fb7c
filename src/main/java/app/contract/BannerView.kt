package app.contract

import com.telrolio.glcxw.base.respmodels.BannerBean

/** View contract: Banner view fed by BannerPresenter. */
interface BannerView {
    fun showBanners(bean: BannerBean)
    fun hideLoading()
}
