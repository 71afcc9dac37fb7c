/*
 * Sends site or line queries and query-history saves for a SiteLineView. Both methods cast that
 * view to BaseFragment, so it must be one. queryLine shows a loading dialog, delivers data to
 * showLine on code 200 and dismisses the dialog on finish. queryOrder ignores every outcome. Both
 * methods hand SecureRequestHelper a no-op BooleanCallback.
 */
package app.presenter.callback

import android.text.TextUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.presenter.NotifyContract
import app.contract.SiteLineView
import app.util.DialogUtils.DialogHelper
import models.BaseBean
import retrofit2.Response

class SiteLinePresenter(view: SiteLineView) : NotifyContract {

    /**
     * Callbacks read this with a safe call at response time, so a view cleared before the response
     * arrives gets no update.
     */
    var view: SiteLineView? = view

    fun queryLine(jsonObject: JsonObject) {
        // This cast fails if view is null or is not a BaseFragment, so the view must still be set
        // when the method is called.
        val fragment = view as BaseFragment<*, *>
        val dialog = DialogHelper.showLoading(fragment.getFragmentManager())
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().querySiteOrLine(jsonObject),
            object : BeanResponseSubscriber<SiteOrLineBean, Response<BaseBean<SiteOrLineBean>>>() {
                override fun onSuccess(baseBean: BaseBean<SiteOrLineBean>) {
                    if (baseBean.code != 200) {
                        if (!TextUtils.isEmpty(baseBean.info)) ToastUtils.showStyledToast(baseBean.info!!)
                        // The early return keeps a non-200 response from reaching showLine; the
                        // dialog is still left to onFinish.
                        return
                    }
                    view?.showLine(baseBean.data!!)
                }

                override fun onFailure(msg: String?) {}

                override fun onFinish() { dialog.dismiss() }
            },
            fragment, object : BooleanCallback { override fun onResult(inFlight: Boolean) {} }
        )
    }

    /**
     * Sends saveQueryHistory with no dialog, and success, failure and finish are all empty, so the
     * caller sees no result.
     */
    fun queryOrder(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().saveQueryHistory(jsonObject),
            object : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {
                override fun onSuccess(baseBean: BaseBean<JsonObject>) {}

                override fun onFailure(msg: String?) {}

                override fun onFinish() {}
            },
            fragment, object : BooleanCallback { override fun onResult(inFlight: Boolean) {} }
        )
    }
}
