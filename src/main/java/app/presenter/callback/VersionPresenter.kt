/*
 * Requests app version info via getAppVersion with a caller-built JsonObject and shows a 200
 * result through VersionView.showVersion. The caller supplies the optional LoadingDialog. It is
 * dismissed in onFinish and is also handed to VersionDismissListener, which dismisses it when its
 * callback reports false. Failures are ignored, and a non-200 code toasts only a non-empty info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.VersionPresenterContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.VersionBean
import app.contract.VersionView
import models.BaseBean
import retrofit2.Response

/**
 * 版本信息 Presenter，处理版本加载的业务逻辑。
 * <p>
 * 通过 [VersionView] 更新 UI，由调用方传入的 [LoadingDialog] 在请求结束时关闭。
 */
class VersionPresenter(view: VersionView) : VersionPresenterContract {

    /**
     * Must be a BaseFragment when loadVersion runs, since it is cast to one to bind the request.
     */
    var view: VersionView? = view

    /**
     * A null loadingDialog is allowed, because both onFinish and the listener check for it.
     */
    fun loadVersion(jsonObject: JsonObject, loadingDialog: LoadingDialog?) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getAppVersion(jsonObject),
            object : BeanResponseSubscriber<VersionBean, Response<BaseBean<VersionBean>>>() {
                override fun onSuccess(model: BaseBean<VersionBean>) {
                    if (model.code != 200) {
                        model.info?.let { if (!TextUtils.isEmpty(it)) ToastUtils.showStyledToast(it) }
                        return
                    }
                    view?.showVersion(model.Data!!)
                }

                override fun onFailure(errInfo: String?) {
                    // 失败时静默处理，无进一步操作
                }

                override fun onFinish() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss()
                    }
                }
            },
            fragment,
            VersionPresenter.VersionDismissListener(loadingDialog)
        )
    }

    /**
     * 版本对话框关闭监听器：回调结果为 false 时关闭 LoadingDialog（若存在）。
     */
    class VersionDismissListener(val loadingDialog: LoadingDialog?) : BooleanCallback {
        /**
         * Both conditions must hold, so a true result or a null dialog does nothing.
         */
        override fun onResult(isDestroyed: Boolean) {
            if (!isDestroyed && loadingDialog != null) {
                loadingDialog.dismiss()
            }
        }
    }
}
