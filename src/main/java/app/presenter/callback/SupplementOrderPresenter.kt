/*
 * Queries the repair list from the service returned by createCpService and shows it in the view,
 * also driving a pull-to-refresh layout. loadSupplementOrders builds the request, casts the view
 * to a BaseFragment and hands both to SecureRequestHelper with an anonymous JavaSubscriber and a
 * SupplementRefreshListener. Code 0 delivers the orders, and another code toasts the message.
 * onFinish hides the view's loading state, and a false flag stops the refresh.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.SupplementOrderView
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.SupplementContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SupplementOrderBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.JavaBaseBean
import retrofit2.Response
import app.net.callback.BooleanCallback

class SupplementOrderPresenter(supplementOrderView: SupplementOrderView) : SupplementContract {

    private var view: SupplementOrderView? = supplementOrderView

    fun loadSupplementOrders(jsonObject: JsonObject, layout: SmartRefreshLayout) {
        val requestObservable = RetrofitClient.createCpService().queryRepairList(jsonObject)
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(requestObservable, object : JavaSubscriber<SupplementOrderBean, Response<JavaBaseBean<SupplementOrderBean>>>() {
            public override fun onSuccess(bean: JavaBaseBean<SupplementOrderBean>) {
                // Code 0, not 200, is success for JavaBaseBean replies; an empty or null message
                // yields no toast.
                if (bean.code == 0) {
                    view?.showSupplementOrders(bean.data!!)
                } else if (!TextUtils.isEmpty(bean.message)) {
                    ToastUtils.showStyledToast(bean.message!!)
                }
            }

            public override fun onFinish() {
                view?.hideLoading()
            }

            // showMessage only toasts; hiding the loading state is left to onFinish.
            public override fun showMessage(message: String?) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showStyledToast(message!!)
                }
            }
        }, fragment, SupplementRefreshListener(layout))
    }

    /**
     * Calls finishRefresh(0) on the refresh layout only when the flag is false. Nothing else touches the
     * layout from this presenter.
     */
    private class SupplementRefreshListener(val layout: SmartRefreshLayout) : BooleanCallback {

        public override fun onResult(finishing: Boolean) {
            if (!finishing) {
                layout.finishRefresh(0)
            }
        }
    }
}
