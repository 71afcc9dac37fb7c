/*
 * Passes a pay-info reply from a PayListPresenter request to its view as a raw JsonObject, but
 * only for code 200 with non-null data. Other replies and failures toast any non-empty text.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import models.BaseBean
import retrofit2.Response

class PayListCallback(private val presenter: PayListPresenter) :
        BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {

    override fun onSuccess(bean: BaseBean<JsonObject>) {
        when {
            bean.code == 200 -> {
                if (bean.data != null) {
                    presenter.view?.showPayInfo(bean.data!!)
                }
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
     * Left empty because this subscriber holds no dialog or loading state to release.
     */
    override fun onFinish() {

    }

}
