/*
 * Presenter for the home screen that makes two requests through SecureRequestHelper, tied to the
 * view's fragment. The view must be a HomeView and also a BaseFragment. A success with code 200
 * goes to the view; any other code only shows the server's info text as a toast. The user-info
 * request ends in the view's dismissLoading. The module-config request shows its own loading
 * dialog and closes it when done.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.HomeView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.presenter.UserInfoContract
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import app.util.DialogUtils
import models.BaseBean
import retrofit2.Response

class HomePresenter(view: HomeView) : BannerPresenter(), UserInfoContract {
    init {
        // The view property comes from BannerPresenter, so both request methods rely on it being a
        // HomeView.
        this.view = view
    }

    fun requestUserInfo(jsonObject: JsonObject) {
        // The caller's JsonObject is changed in place, and IsAccount is set to 1 before sending.
        jsonObject.addProperty("IsAccount", 1)
        // The cast throws ClassCastException if the view is not a BaseFragment.
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getMemberInfo(jsonObject),
            object : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
                override fun onSuccess(model: BaseBean<UserInfoBean>) {
                    // With code 200, data must be non-null or the !! throws. A null code or any
                    // other code only shows a toast, and only when info is not empty.
                    if (model.code != null && model.code == 200)
                        (view as HomeView).showUserInfo(model.data!!)
                    else {
                        if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    (view as HomeView).showError(if (TextUtils.isEmpty(errorMsg)) "" else errorMsg!!)
                }

                override fun onFinish() {
                    (view as HomeView).dismissLoading()
                }

            }, fragment, object : BooleanCallback {
                override fun onResult(success: Boolean) {
                    (view as HomeView).dismissLoading()
                }
            })
    }

    fun requestModuleConfig(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        // The dialog is shown before the request starts, and both onFinish and
        // DismissDialogCallback close it.
        val dialog = DialogUtils.DialogHelper.showLoading(
            fragment.fragmentManager
        )
        SecureRequestHelper.requestWithFragment(RetrofitClient.service.getH5ModuleConfig(jsonObject),
            object : BeanResponseSubscriber<ModuleConfigBean, Response<BaseBean<ModuleConfigBean>>>() {
                override fun onSuccess(model: BaseBean<ModuleConfigBean>) {
                    if (model.code != null && model.code == 200)
                        (view as HomeView).showModuleConfig(model.data!!)
                    else {
                        if (!TextUtils.isEmpty(model.info)) ToastUtils.showStyledToast(model.info!!)
                    }
                }

                override fun onFinish() {
                    dialog.dismiss()
                }

                override fun onFailure(errorMsg: String?) {

                }

            }, fragment, DismissDialogCallback(dialog))
    }

    /**
     * Holds the dialog so the request helper's result, successful or not, closes it.
     */
    private class DismissDialogCallback(private val dialog: LoadingDialog) : BooleanCallback {
        override fun onResult(success: Boolean) {
            dialog.dismiss()
        }
    }

}
