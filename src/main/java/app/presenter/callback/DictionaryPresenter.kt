/*
 * Loads three dictionary lists through getSexList, getOccupationList and getCountryList, and saves
 * edited member info through modifyMemberInfo. Each request goes through
 * SecureRequestHelper.requestWithFragment with the view cast to a BaseFragment. Every request has
 * the same shape: code 200 hands the payload to a matching DictionaryView method, and any other
 * code or a failure toasts the message. In onFinish, the three list loads tell the view they have
 * ended, while saveProfile closes its loading dialog. Only saveProfile shows a dialog, and it also
 * passes LoadingDismissListener, which holds the same dialog.
 */
package app.presenter.callback

import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.DictionaryPresenterContract
import app.util.DialogUtils
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean
import app.contract.DictionaryView
import models.BaseBean
import retrofit2.Response

/**
 * 数据字典相关接口 Presenter。
 * <p>
 * 通过 [DictionaryView] 更新 UI，请求结果非 200 时以 Toast 提示返回信息。
 */
class DictionaryPresenter(view: DictionaryView) : DictionaryPresenterContract {

    /**
     * The callbacks use view?, so they skip the view call while it is null. Each load method casts
     * it to BaseFragment, so it must be a non-null BaseFragment when a request starts.
     */
    var view: DictionaryView? = view

    /**
     * Posts an empty JsonObject to getSexList and passes null as the dismiss listener, because no
     * dialog is shown.
     */
    fun loadDictionary() {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getSexList(JsonObject()),
            object : BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {
                override fun onSuccess(model: BaseBean<DictionaryInfoBean>) {
                    if (model.code != 200) {
                        model.info?.let { ToastUtils.showStyledToast(it) }
                        return
                    }
                    // Only the dictionaryInfo field of the payload reaches the view; the other two
                    // loaders follow the same path with their own view methods.
                    view?.onDictionaryLoaded(model.Data!!.dictionaryInfo)
                }

                override fun onFailure(message: String?) {
                    message?.let { ToastUtils.showStyledToast(it) }
                }

                // Signals the end to the view instead of closing a dialog, since these list loads
                // open none.
                override fun onFinish() {
                    view?.onDictionaryFinished()
                }
            },
            fragment,
            null
        )
    }

    /**
     * Same flow as loadDictionary against getOccupationList, reporting through
     * onDictionaryListLoaded and then onDictionaryListFinished.
     */
    fun loadDictionaryList() {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getOccupationList(JsonObject()),
            object : BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {
                override fun onSuccess(model: BaseBean<DictionaryInfoBean>) {
                    if (model.code != 200) {
                        model.info?.let { ToastUtils.showStyledToast(it) }
                        return
                    }
                    view?.onDictionaryListLoaded(model.Data!!.dictionaryInfo)
                }

                override fun onFailure(message: String?) {
                    message?.let { ToastUtils.showStyledToast(it) }
                }

                override fun onFinish() {
                    view?.onDictionaryListFinished()
                }
            },
            fragment,
            null
        )
    }

    /**
     * Same flow against getCountryList, reporting through onDictionaryItemsLoaded and then
     * onDictionaryItemsFinished.
     */
    fun loadDictionaryItems() {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getCountryList(JsonObject()),
            object : BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {
                override fun onSuccess(model: BaseBean<DictionaryInfoBean>) {
                    if (model.code != 200) {
                        model.info?.let { ToastUtils.showStyledToast(it) }
                        return
                    }
                    view?.onDictionaryItemsLoaded(model.Data!!.dictionaryInfo)
                }

                override fun onFailure(message: String?) {
                    message?.let { ToastUtils.showStyledToast(it) }
                }

                override fun onFinish() {
                    view?.onDictionaryItemsFinished()
                }
            },
            fragment,
            null
        )
    }

    /**
     * Sends the caller's jsonObject to modifyMemberInfo while a loading dialog is shown on the
     * fragment's fragmentManager. The saved UserInfoBean is passed whole to onProfileSaved.
     */
    fun saveProfile(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        val loadingDialog = DialogUtils.showLoadingDialog(fragment.fragmentManager)
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().modifyMemberInfo(jsonObject),
            object : BeanResponseSubscriber<UserInfoBean, Response<BaseBean<UserInfoBean>>>() {
                override fun onSuccess(model: BaseBean<UserInfoBean>) {
                    if (model.code != 200) {
                        model.info?.let { ToastUtils.showStyledToast(it) }
                        return
                    }
                    view?.onProfileSaved(model.Data!!)
                }

                override fun onFailure(message: String?) {
                    message?.let { ToastUtils.showStyledToast(it) }
                }

                // Closes the dialog opened at the start of saveProfile; LoadingDismissListener
                // holds the same dialog and closes it when its callback reports false.
                override fun onFinish() {
                    loadingDialog.dismiss()
                }
            },
            fragment,
            DictionaryPresenter.LoadingDismissListener(loadingDialog)
        )
    }

    /**
     * 加载对话框关闭监听器：回调结果为 false 时关闭 LoadingDialog。
     */
    class LoadingDismissListener(val loadingDialog: LoadingDialog) : BooleanCallback {
        /**
         * A false isDestroyed dismisses the dialog, and true leaves it alone.
         */
        override fun onResult(isDestroyed: Boolean) {
            if (!isDestroyed) {
                loadingDialog.dismiss()
            }
        }
    }
}
