/*
 * Handles the dictionary-info reply for a HomePresenter whose view must be a HomeView. Code 200
 * passes the data on, while other replies and failures toast any non-empty text.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.HomeView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import models.BaseBean
import retrofit2.Response

class DictionaryInfoCallback(private val presenter: HomePresenter) :
    BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {

    override fun onSuccess(bean: BaseBean<DictionaryInfoBean>) {
        when {
            bean.code == 200 -> {
                (presenter.view as HomeView).showDictionaryInfo(bean.data!!)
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

    /**
     * Hides the view's loading state when the request ends; the cast throws if the view is null or
     * not a HomeView.
     */
    override fun onFinish() {
        (presenter.view as HomeView).hideLoading()
    }

}
