/*
 * Deletes bus orders and loads pages of customized orders for a fragment-backed order view. Each
 * method casts view to BaseFragment, then passes the API call, an anonymous subscriber and a
 * BooleanCallback to SecureRequestHelper.requestWithFragment. deleteOrder opens a loading dialog
 * first and closes it in onFinish and through DeleteDialogCallback on a false result.
 * loadOrderPage treats the refresh layout the same way. Code 200 hands data to the view, and other
 * codes' info or failure messages become toasts when non-empty.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.OrderActionView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.OrderActionContract
import app.util.DialogUtils
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.OrderDelBean
import com.telrolio.glcxw.base.respmodels.OrderListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

class OrderActionPresenter(view: OrderActionView) : OrderActionContract {

    /**
     * Nullable, so the success callbacks skip the view with ?. once it is cleared. The casts in
     * both methods still need it set.
     */
    var view: OrderActionView? = view

    /**
     * Takes the request body as given and shows a loading dialog for the length of the call.
     */
    fun deleteOrder(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        // Opened before the request, so both the subscriber's onFinish and DeleteDialogCallback
        // can reach the same dialog instance.
        var dialog = DialogUtils.DialogHelper.showLoading(fragment.fragmentManager)
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().deleteBusOrder(jsonObject),
            object : BeanResponseSubscriber<OrderDelBean, Response<BaseBean<OrderDelBean>>>() {
                override fun onSuccess(bean: BaseBean<OrderDelBean>) {
                    // Code 200 requires non-null data because of !!. Any other code toasts info
                    // only when it is non-empty.
                    if (bean.code == 200) {
                        view?.showDeleteResult(bean.data!!)
                    } else if (!TextUtils.isEmpty(bean.info)) {
                        ToastUtils.showStyledToast(bean.info!!)
                    }
                }

                // A null or empty failure message shows nothing; for example, msg "timeout" is
                // toasted as "timeout".
                override fun onFailure(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Closes the dialog opened above; DeleteDialogCallback also dismisses this same
                // dialog when its result is false.
                override fun onFinish() {
                    dialog.dismiss()
                }
            },
            fragment,
            DeleteDialogCallback(dialog)
        )
    }

    /**
     * The layout is reset by finishRefresh(0) in onFinish, and again by OrderListRefreshCallback on a false
     * result.
     */
    fun loadOrderPage(jsonObject: JsonObject, smartRefreshLayout: SmartRefreshLayout) {
        // View must be a BaseFragment here, as in deleteOrder, or the cast fails before the
        // request.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getCustomizedOrderList(jsonObject),
            object : BeanResponseSubscriber<OrderListBean, Response<BaseBean<OrderListBean>>>() {
                override fun onSuccess(bean: BaseBean<OrderListBean>) {
                    // Only code 200 passes the page to the view, and its data must be non-null
                    // there.
                    if (bean.code == 200) {
                        view?.showOrderPage(bean.data!!)
                    } else if (!TextUtils.isEmpty(bean.info)) {
                        ToastUtils.showStyledToast(bean.info!!)
                    }
                }

                // Toasts only non-empty failure messages; null or an empty string is ignored.
                override fun onFailure(msg: String?) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Stops the refresh indicator with no delay whatever the outcome, so the layout
                // does not stay in the refreshing state.
                override fun onFinish() {
                    smartRefreshLayout.finishRefresh(0)
                }
            },
            fragment,
            OrderListRefreshCallback(smartRefreshLayout)
        )
    }

    /**
     * Closes the delete dialog only on a false result; true leaves the dialog open.
     */
    class DeleteDialogCallback(private val dialog: LoadingDialog) : BooleanCallback {
        override fun onResult(value: Boolean) {
            if (!value) {
                dialog.dismiss()
            }
        }
    }

    /**
     * On a false result it calls finishRefresh(0) on the layout, matching the reset done in onFinish.
     */
    class OrderListRefreshCallback(private val refreshLayout: SmartRefreshLayout) : BooleanCallback {
        override fun onResult(value: Boolean) {
            if (!value) {
                refreshLayout.finishRefresh(0)
            }
        }
    }
}
