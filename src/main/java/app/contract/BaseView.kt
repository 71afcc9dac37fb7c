package app.contract

import com.telrolio.glcxw.base.respmodels.BannerBean

/** View contract: Banner view fed by BannerPresenter. */
interface BaseView {
    fun showBanners(bean: BannerBean)
    fun hideLoading()
}
