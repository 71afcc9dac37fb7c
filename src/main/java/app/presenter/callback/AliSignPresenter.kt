/*
 * Queries the Ali sign status and hands it to the view. queryAliSignStatus shows a loading dialog,
 * builds the call from the API service and runs it through SecureRequestHelper. The anonymous
 * subscriber and the DialogDismissCallback passed with it share that one dialog. Errors become
 * toasts, and the dialog is dismissed in onFinish and also on a false helper result.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.AliSignView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.AliSignContract
import app.util.DialogUtils.DialogHelper
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AliSignStatusBean
import models.BaseBean
import retrofit2.Response

class AliSignPresenter(view: AliSignView) : AliSignContract {
    var view: AliSignView? = view

    fun queryAliSignStatus(params: JsonObject) {
        // The view must be a BaseFragment, or this cast throws. The same fragment supplies the
        // fragment manager and is passed to the helper.
        val fragment = view as BaseFragment<*, *>
        val loadingDialog = DialogHelper.showLoadingDialog(fragment.getFragmentManager())
        val executor = SecureRequestHelper
        val apiService = RetrofitClient.getApiService()
        val aliSignStatus = apiService.queryAliAgreement(params)
        executor.requestWithFragment(aliSignStatus, object : BeanResponseSubscriber<AliSignStatusBean, Response<BaseBean<AliSignStatusBean>>>() {
            override fun onSuccess(response: BaseBean<AliSignStatusBean>) {
                // Only code 200 counts as success. For example, code 500 with a non-empty info
                // shows that info as a toast, and nothing reaches the view.
                if (response.code != 200) {
                    if (!TextUtils.isEmpty(response.info)) {
                        ToastUtils.showStyledToast(response.info!!)
                    }
                } else {
                    // A 200 response with null data ends here, with no view call and no toast.
                    if (response.data == null) return
                    view?.showAliSignStatus(response.data!!)
                }
            }

            override fun onFailure(errorMsg: String?) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showStyledToast(errorMsg!!)
                }
            }

            override fun onFinish() {
                loadingDialog.dismiss()
            }
        }, fragment, DialogDismissCallback(loadingDialog))
    }

    private class DialogDismissCallback(private val loadingDialog: LoadingDialog) : BooleanCallback {
        override fun onResult(result: Boolean) {
            if (!result) {
                loadingDialog.dismiss()
            }
        }
    }
}
