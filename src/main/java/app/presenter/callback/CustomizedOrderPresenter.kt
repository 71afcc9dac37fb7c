/*
 * Sends confirm, cancel and ticket requests for a customized order on behalf of an OrderView that
 * must be a BaseFragment. Each method hands SecureRequestHelper.requestWithFragment a service
 * call, a subscriber, the fragment and a dismiss callback built around the caller's loading
 * dialog. The dialog is therefore closed both from the subscriber's onFinish and from the callback
 * on a false result. Code 200 replies go to the view, and other replies toast their info text.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.OrderView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.OrderContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import models.BaseBean
import retrofit2.Response

class CustomizedOrderPresenter(view: OrderView) : OrderContract {

    /**
     * Callbacks use ?., so replies are dropped once this is set to null, while the casts to
     * BaseFragment in each method throw instead.
     */
    var view: OrderView? = view

    /**
     * The caller owns the dialog and may pass null, in which case both onFinish and
     * ConfirmDismissCallback skip dismissing.
     */
    fun confirmOrder(params: JsonObject, dialog: LoadingDialog?) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getCustomizedOrderDetail(params),
                object : BeanResponseSubscriber<OrderConfirmBean, Response<BaseBean<OrderConfirmBean>>>() {
                    override fun onSuccess(bean: BaseBean<OrderConfirmBean>) {
                        when {
                            bean.code == 200 -> {
                                // With code 200 the data must be non-null, or !! throws.
                                view?.showOrderConfirm(bean.data!!)
                            }
                            !TextUtils.isEmpty(bean.info) -> {
                                ToastUtils.showToast(bean.info!!)
                            }
                        }
                    }

                    override fun onFailure(message: String?) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message!!)
                        }
                    }

                    override fun onFinish() {
                        dialog?.dismiss()
                    }

                }, fragment, ConfirmDismissCallback(dialog))
    }


    /**
     * Follows the same flow as confirmOrder, but the dialog is required and the reply goes to
     * showOrderCancel.
     */
    fun cancelOrder(params: JsonObject, dialog: LoadingDialog) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.cancelCustomizedOrder(params),
                object : BeanResponseSubscriber<OrderCancelBean, Response<BaseBean<OrderCancelBean>>>() {
                    override fun onSuccess(bean: BaseBean<OrderCancelBean>) {
                        when {
                            bean.code == 200 -> {
                                view?.showOrderCancel(bean.data!!)
                            }
                            !TextUtils.isEmpty(bean.info) -> {
                                ToastUtils.showToast(bean.info!!)
                            }
                        }
                    }

                    override fun onFailure(message: String?) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message!!)
                        }
                    }

                    override fun onFinish() {
                        dialog.dismiss()
                    }

                }, fragment, CancelDismissCallback(dialog))
    }

    /** Gives one ticket of the order away: the gateway answers the address of its page (ComplimentaryTicketSubscriber hands it to the view). */
    fun giveTicket(params: JsonObject, dialog: LoadingDialog) {
        // The subscriber gets this presenter and the dialog, and CancelDismissCallback is reused
        // to close the dialog on a false result.
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getComplimentaryTicket(params),
                ComplimentaryTicketSubscriber(this, dialog), view as BaseFragment<*, *>, CancelDismissCallback(dialog))
    }

}
