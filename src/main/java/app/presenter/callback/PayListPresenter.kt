/*
 * Requests the member's default pay list for a PayListView that must be a BaseFragment. The
 * request goes through SecureRequestHelper with a CodeResponseSubscriber and a
 * PayListDismissCallback. A code 200 reply with data goes to showPayList, and other replies toast
 * their info. Failures also carry a code, and code 400 stays silent. The caller's dialog, if any,
 * is closed in onFinish or by the callback on false.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.PayListView
import app.net.subscriber.CodeResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.PayListContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.PayListBean
import models.BaseBean
import retrofit2.Response

class PayListPresenter(view: PayListView) : PayListContract {

    var view: PayListView? = view

    /**
     * 获取支付列表
     *
     * @param jsonObject 请求参数
     * @param dialog 对话框
     */
    fun requestPayList(jsonObject: JsonObject, dialog: LoadingDialog?) {
        // Throws if the view is null or not a BaseFragment.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getMemberDefaultPayList(jsonObject),
                object : CodeResponseSubscriber<PayListBean, Response<BaseBean<PayListBean>>>() {
                    override fun onSuccess(bean: BaseBean<PayListBean>) {
                        when {
                            bean.code == 200 -> {
                                // A code 200 reply without data is dropped silently.
                                if (bean.data != null) {
                                    view?.showPayList(bean.data!!)
                                }
                            }
                            !TextUtils.isEmpty(bean.info) -> {
                                ToastUtils.showToast(bean.info!!)
                            }
                        }
                    }

                    override fun onFinish() {
                        dialog?.dismiss()
                    }

                    override fun onFailure(type: Int, code: Int, message: String?) {
                        // A 400 failure shows no toast, while any other code toasts a non-empty
                        // message; for example, a 500 with text shows that text.
                        if (code != 400) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(message!!)
                            }
                        }
                    }

                }, fragment,
                PayListDismissCallback(dialog))
    }

}
