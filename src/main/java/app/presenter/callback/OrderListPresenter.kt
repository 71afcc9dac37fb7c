/*
 * Loads the order list and the business type options from the service built by createCpService and
 * hands the results to an order list view. Both methods pass a JavaSubscriber and a
 * BooleanCallback to SecureRequestHelper.requestWithFragment and cast view to BaseFragment. Code 0
 * means success, and null data is then skipped without a message. Other codes and showMessage
 * texts are toasted when non-empty. loadOrders can also close a caller-supplied dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.OrderListView
import app.net.callback.BooleanCallback
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.OrderListContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean
import com.telrolio.glcxw.base.respmodels.OrderListResponse
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.JavaBaseBean
import retrofit2.Response
import rx.Observable

class OrderListPresenter(view: OrderListView) : OrderListContract {

    /**
     * Nullable for the ?. calls in the callbacks, but both requests cast it to BaseFragment, so it
     * must be set when a method is called.
     */
    var view: OrderListView? = view

    /**
     * dialog may be null when the caller shows none; onFinish and OrderRefreshCallback both check
     * for that. smartRefreshLayout is only reset through OrderRefreshCallback on a false result,
     * not in onFinish.
     */
    fun loadOrders(jsonObject: JsonObject, smartRefreshLayout: SmartRefreshLayout, dialog: LoadingDialog?) {
        // Arguments are evaluated in order, so the subscriber is built before the view cast; a
        // non-fragment view still fails before the request is made.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().listOrders(jsonObject),
            object : JavaSubscriber<OrderListResponse, Response<JavaBaseBean<OrderListResponse>>>() {
                override fun onSuccess(bean: JavaBaseBean<OrderListResponse>) {
                    // Code 0 with null data does nothing: no toast and no view call.
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            view?.showOrders(bean.data)
                        }
                    } else if (!TextUtils.isEmpty(bean.message)) {
                        ToastUtils.showStyledToast(bean.message!!)
                    }
                }

                // Texts passed to showMessage are toasted only when non-empty; unlike
                // BusinessPayWxOrderCallback, nothing is reported to the view.
                override fun showMessage(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Dismisses the optional dialog first, then hides the view's loading state. If
                // view has been set to null, only the dismiss runs.
                override fun onFinish() {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    view?.hideLoading()
                }
            },
            view as BaseFragment<*, *>,
            OrderRefreshCallback(dialog, smartRefreshLayout)
        )
    }

    /**
     * On a false result it dismisses the dialog if one was given, then calls finishRefresh(0) on the layout.
     */
    class OrderRefreshCallback(private val dialog: LoadingDialog?, private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
        override fun onResult(value: Boolean) {
            if (!value) {
                if (dialog != null) {
                    dialog.dismiss()
                }
                refreshLayout.finishRefresh(0)
            }
        }
    }

    /**
     * Requests the business type options with an empty JsonObject body and passes the list to
     * showBusinessTypes.
     */
    fun loadOrderList() {
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.createCpService().queryBusinessTypeOps(JsonObject()),
            object : JavaSubscriber<List<BusinessTypeBean>, Response<JavaBaseBean<List<BusinessTypeBean>>>>() {
                override fun onSuccess(bean: JavaBaseBean<List<BusinessTypeBean>>) {
                    // Code 0 with null data is skipped silently, as in loadOrders.
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            view?.showBusinessTypes(bean.data)
                        }
                    } else if (!TextUtils.isEmpty(bean.message)) {
                        ToastUtils.showStyledToast(bean.message!!)
                    }
                }

                override fun showMessage(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Only hides loading; no dialog or refresh layout is involved in this request.
                override fun onFinish() {
                    view?.hideLoading()
                }
            },
            view as BaseFragment<*, *>,
            NoOpRefreshCallback()
        )
    }

    /**
     * Used by loadOrderList, so a false result there triggers no dialog or layout cleanup.
     */
    class NoOpRefreshCallback : BooleanCallback {
        override fun onResult(value: Boolean) {
        }
    }
}
