/*
 * Loads search tags for a search screen and routes the outcome to its view. loadList sends an
 * empty JSON body to the search query service. The inline subscriber treats ret 0 as success and
 * calls showSearchTags, toasts msg for other values, shows the empty view on a message callback,
 * and hides loading when finished. The callbacks use view?, so they skip their updates once view
 * is null.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.SearchMainView
import app.net.callback.BooleanCallback
import app.net.subscriber.EvcsSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.ListContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.SearchMainBean
import models.EvcsBaseBean
import retrofit2.Response
import rx.Observable

class ListLoadPresenter(view: SearchMainView) : ListContract {
    var view: SearchMainView? = view

    class NoOpDismissListener : BooleanCallback {
        override fun onResult(success: Boolean) {
        }
    }

    fun loadList() {
        val json = JsonObject()
        val call: Observable<Response<EvcsBaseBean<List<SearchMainBean>>>> = RetrofitClient.createCpService().queryUserSearch(json)
        val subscriber = object : EvcsSubscriber<List<SearchMainBean>, Response<EvcsBaseBean<List<SearchMainBean>>>>() {
            override fun onSuccess(bean: EvcsBaseBean<List<SearchMainBean>>) {
                when (bean.ret) {
                    0 -> {
                        view?.showSearchTags(bean.data!!)
                    }
                    else -> if (!TextUtils.isEmpty(bean.msg)) ToastUtils.showStyledToast(bean.msg!!)
                }
            }

            override fun showMessage(message: String?) {
                view?.showEmptyView()
            }

            override fun onFinish() {
                view?.hideLoading()
            }
        }
        // The cast requires view to be a non-null BaseFragment at call time, and
        // NoOpDismissListener ignores the boolean result.
        SecureRequestHelper.requestWithFragment(call, subscriber, view as BaseFragment<*, *>, NoOpDismissListener())
    }
}
