/*
 * Fetches the city list and the customised line list for a fragment view, each through
 * SecureRequestHelper with a response subscriber and a BooleanCallback. Both requests follow one
 * pattern. Code 200 hands the data to the view, other codes toast the server info, failures toast
 * and finish the pull-to-refresh layout, and onFinish asks the view to stop refreshing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.CityLineView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.presenter.CityLineContract
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.CityBean
import com.telrolio.glcxw.base.respmodels.LineBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

class CityLinePresenter(view: CityLineView) : CityLineContract {

    override var view: CityLineView? = view

    /**
     * The jsonObject goes unchanged to getCities. The layout is captured by both callbacks, so
     * either a failure or a false result can end its refresh.
     */
    fun requestCities(jsonObject: JsonObject, layout: SmartRefreshLayout) {
        // This cast throws if the view is null or is not a BaseFragment, before any request is
        // built.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getCities(jsonObject),
            object : BeanResponseSubscriber<CityBean, Response<BaseBean<CityBean>>>() {
                override fun onSuccess(model: BaseBean<CityBean>) {
                    // A 200 response with null data throws at data!!. A null view ignores the
                    // cities.
                    if (model.code != null && model.code == 200) {
                        view?.onCityLoaded(model.data!!)
                    } else {
                        if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    if (!TextUtils.isEmpty(errorMsg)) ToastUtils.showStyledToast(errorMsg!!)
                    // The toast is shown first, then finishRefresh(0) is called on the layout. The callback
                    // below makes the same call for a false result.
                    layout.finishRefresh(0)
                }

                override fun onFinish() {
                    // Stops refreshing through the view, separately from the direct
                    // finishRefresh(0) calls on the layout.
                    view?.stopRefresh()
                }

            }, fragment, object : BooleanCallback {
                // Only a false flag calls finishRefresh(0). A true flag changes nothing here.
                override fun onResult(success: Boolean) {
                    if (!success) {
                        layout.finishRefresh(0)
                    }
                }
            })
    }

    /**
     * Follows the same flow as requestCities but calls getCustomizedLines and hands LineBean data
     * to onLineLoaded, with the same fragment-cast requirement.
     */
    fun requestLines(jsonObject: JsonObject, layout: SmartRefreshLayout) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getCustomizedLines(jsonObject),
            object : BeanResponseSubscriber<LineBean, Response<BaseBean<LineBean>>>() {
                override fun onSuccess(model: BaseBean<LineBean>) {
                    if (model.code != null && model.code == 200) {
                        view?.onLineLoaded(model.data!!)
                    } else {
                        if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
                    }
                }

                // A null or empty msg skips the toast but still calls finishRefresh(0).
                override fun onFailure(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) ToastUtils.showStyledToast(msg!!)
                    layout.finishRefresh(0)
                }

                override fun onFinish() {
                    view?.stopRefresh()
                }

            }, fragment, object : BooleanCallback {
                override fun onResult(success: Boolean) {
                    if (!success) {
                        layout.finishRefresh(0)
                    }
                }
            })
    }

}
