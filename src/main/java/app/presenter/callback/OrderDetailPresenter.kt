/*
 * Loads order details for a ChargeRetryView and keeps its refresh layout in step with the request.
 * loadOrderDetail builds the call from the createCpService service and runs it through
 * SecureRequestHelper. The anonymous JavaSubscriber and the RefreshFinishCallback passed with it
 * share the same optional refresh layout. Success data goes to showOrderDetails, error messages
 * become toasts, and onFinish calls the view's onRefresh.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.ChargeRetryView
import app.net.callback.BooleanCallback
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.OrderDetailContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.OrderDetailsResponse
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.JavaBaseBean

class OrderDetailPresenter(view: ChargeRetryView) : OrderDetailContract {
    /**
     * The subscriber reads this property when each callback runs, so a null here turns those view
     * calls into no-ops.
     */
    var view: ChargeRetryView? = view

    fun loadOrderDetail(params: JsonObject, refreshLayout: SmartRefreshLayout?) {
        val cpService = RetrofitClient.createCpService()
        val call = cpService.queryOrderDetails(params)
        val subscriber = object : JavaSubscriber<OrderDetailsResponse, retrofit2.Response<JavaBaseBean<OrderDetailsResponse>>>() {
            override fun onSuccess(response: JavaBaseBean<OrderDetailsResponse>) {
                // This API treats code 0 as success, unlike the code 200 check in the BaseBean
                // subscribers. Any other code toasts a non-empty message.
                if (response.code == 0) {
                    view?.showOrderDetails(response.data!!)
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtils.showStyledToast(response.message!!)
                    }
                }
            }

            override fun onFinish() {
                view?.onRefresh()
            }

            override fun showMessage(errorMsg: String?) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showStyledToast(errorMsg!!)
                }
                // The error path calls finishRefresh() directly, the same call RefreshFinishCallback makes on
                // a false result.
                refreshLayout?.finishRefresh()
            }
        }
        // The view must also be a BaseFragment, or this cast throws before the request starts.
        SecureRequestHelper.requestWithFragment(call, subscriber, view as BaseFragment<*, *>, RefreshFinishCallback(refreshLayout))
    }

    /**
     * Calls finishRefresh() only when the helper reports false. True leaves the layout as it is.
     */
    private class RefreshFinishCallback(private val refreshLayout: SmartRefreshLayout?) : BooleanCallback {
        override fun onResult(result: Boolean) {
            if (!result) {
                refreshLayout?.finishRefresh()
            }
        }
    }
}
