/*
 * Loads account balance details for a balance view that must be a BaseFragment.
 * requestBalanceDetail opens a loading dialog and sends the request through SecureRequestHelper
 * with an inline subscriber and a BalanceDismissCallback. A code 200 reply goes to the view, and
 * any other reply toasts its info text. The dialog is closed in onFinish, and also by the callback
 * when it receives false.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.BalanceDetailView
import app.util.DialogUtils
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.BalanceContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.BalanceDetailBean
import models.BaseBean
import retrofit2.Response

class BalancePresenter(view: BalanceDetailView) : BalanceContract {

    /**
     * Callbacks reach the view with ?., so a reply that arrives after this is set to null is
     * dropped.
     */
    var view: BalanceDetailView? = view

    fun requestBalanceDetail(jsonObject: JsonObject) {
        // The cast throws if the view is null or not a BaseFragment, and its fragmentManager hosts
        // the dialog.
        val fragment = view as BaseFragment<*, *>
        val dialog = DialogUtils.showLoadingDialog(fragment.fragmentManager)
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getAccountInfo(jsonObject),
                object : BeanResponseSubscriber<BalanceDetailBean, Response<BaseBean<BalanceDetailBean>>>() {
                    override fun onSuccess(bean: BaseBean<BalanceDetailBean>) {
                        when {
                            bean.code == 200 -> {
                                // Code 200 is the only success case, and data must then be
                                // non-null or !! throws.
                                view?.showBalanceDetail(bean.data!!)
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

                }, fragment,
                BalanceDismissCallback(dialog))
    }

}
