/*
 * Fetches banner data for a fragment-backed view and shows it, turning server messages into
 * toasts. loadBanners passes the getBanners call, an anonymous subscriber and a
 * BannerRefreshCallback bound to the refresh layout to SecureRequestHelper.requestWithFragment.
 * The view field must hold a BaseFragment before the call. Code 200 hands the data to the view,
 * and onFinish hides loading.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.BannerView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.BannerContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BannerBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

open class BannerPresenter : BannerContract {

    /**
     * Set from outside before loadBanners runs, because the class has no constructor that assigns
     * it.
     */
    var view: BannerView? = null

    fun loadBanners(jsonObject: JsonObject, smartRefreshLayout: SmartRefreshLayout) {
        // View must already be a BaseFragment; a null or other view makes this cast fail before
        // any request is sent.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getBanners(jsonObject),
            object : BeanResponseSubscriber<BannerBean, Response<BaseBean<BannerBean>>>() {
                override fun onSuccess(bean: BaseBean<BannerBean>) {
                    // Only code 200 reaches the view, and its data must then be non-null because
                    // of !!. Code 400 or empty info shows nothing. For example, code 500 with info
                    // "x" shows "x".
                    if (bean.code == 200) {
                        view?.showBanners(bean.data!!)
                    } else if (bean.code != 400 && !TextUtils.isEmpty(bean.info)) {
                        ToastUtils.showStyledToast(bean.info!!)
                    }
                }

                // Left empty, so failures reported here show no message to the user.
                override fun onFailure(msg: String?) {
                }

                override fun onFinish() {
                    view?.hideLoading()
                }
            },
            fragment,
            BannerRefreshCallback(smartRefreshLayout)
        )
    }

    /**
     * On a false result it calls finishRefresh(0) on the layout. A true result leaves the layout unchanged.
     */
    class BannerRefreshCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
        override fun onResult(value: Boolean) {
            if (!value) {
                refreshLayout.finishRefresh(0)
            }
        }
    }
}
