/*
 * Sends add and cancel requests for a collection item for a CancelView and reports the results
 * back to it. Each call opens a loading dialog on the view's fragment manager. It then passes the
 * API call and a result subscriber to SecureRequestHelper along with the fragment. The dialog is
 * closed from the subscriber's onFinish, or from the BooleanCallback when that reports false. The
 * view field is read again whenever a reply arrives, so setting it to null drops later results.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.CancelView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.CollectionActionContract
import app.util.DialogUtils
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 个人信息回调
 */
class CollectionActionPresenter(view: CancelView) : CollectionActionContract {
    /**
     * Must hold a BaseFragment whenever addCollection or cancelCollection runs, since both cast
     * it; a null or other view type throws at the cast.
     */
    var view: CancelView? = view

    /**
     * Shows a loading dialog, then sends jsonObject to addCollection. A code 200 reply goes to
     * onJsonReceived, and any other code toasts info when it is non-empty.
     */
    fun addCollection(jsonObject: JsonObject) {
        //显示加载提示框
        val dialog = DialogUtils.DialogHelper.showLoading((view as BaseFragment<*, *>).fragmentManager)
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().addCollection(jsonObject),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(model: BaseBean<JsonObject>) {
                    // Code 200 is the only success, and a null code goes to the else branch. A
                    // reply with code 500 and info text toasts that text, while empty info shows
                    // nothing.
                    if (model.code != null && model.code == 200) {
                        view?.onJsonReceived(model.data!!)
                    } else {
                        //对错误提示进行友好显示
                        if (!TextUtils.isEmpty(model.info)) {
                            ToastUtils.showStyledToast(model.info!!)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    //对错误提示进行友好显示
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showStyledToast(message!!)
                    }
                }

                override fun onFinish() {
                    //关闭加载提示框
                    dialog.dismiss()
                }
            },
            view as BaseFragment<*, *>,
            object : BooleanCallback {
                // A false result dismisses the dialog here, because the subscriber's onFinish is
                // the only other place that closes it.
                override fun onResult(isPassed: Boolean) {
                    if (!isPassed) {
                        //关闭加载提示框
                        dialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Follows the same flow as addCollection, but calls cancelCollection and passes the data to
     * onCancelResult.
     */
    fun cancelCollection(jsonObject: JsonObject) {
        //显示加载提示框
        val dialog = DialogUtils.DialogHelper.showLoading((view as BaseFragment<*, *>).fragmentManager)
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().cancelCollection(jsonObject),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(model: BaseBean<JsonObject>) {
                    // Same success test as addCollection; only the view method that receives the
                    // data differs.
                    if (model.code != null && model.code == 200) {
                        view?.onCancelResult(model.data!!)
                    } else {
                        //对错误提示进行友好显示
                        if (!TextUtils.isEmpty(model.info)) {
                            ToastUtils.showStyledToast(model.info!!)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    //对错误提示进行友好显示
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showStyledToast(message!!)
                    }
                }

                override fun onFinish() {
                    //关闭加载提示框
                    dialog.dismiss()
                }
            },
            view as BaseFragment<*, *>,
            object : BooleanCallback {
                override fun onResult(isPassed: Boolean) {
                    // Mirrors the check in addCollection, so a false result does not leave the
                    // dialog showing.
                    if (!isPassed) {
                        //关闭加载提示框
                        dialog.dismiss()
                    }
                }
            }
        )
    }

}
