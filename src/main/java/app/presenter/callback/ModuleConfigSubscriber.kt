/*
 * Delivers module configuration to the GoTravel view on code 200 and toasts non-empty info for
 * other codes. The loading dialog is dismissed in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.GoTravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean
import models.BaseBean
import retrofit2.Response

class ModuleConfigSubscriber(private val presenter: GoTravelPresenter,
                             private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<ModuleConfigBean, Response<BaseBean<ModuleConfigBean>>>() {

    override fun onSuccess(response: BaseBean<ModuleConfigBean>) {
        // The success branch casts presenter.view to GoTravelView, which throws if the view is
        // null or of another type.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            (presenter.view as GoTravelView).showModuleConfig(response.data!!)
        }
    }

    override fun onFinish() {
        loadingDialog.dismiss()
    }

    /**
     * Failures are ignored, with no toast and no view call.
     */
    override fun onFailure(errorMsg: String?) {

    }

}
