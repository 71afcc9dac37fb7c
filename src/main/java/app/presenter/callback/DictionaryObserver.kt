/*
 * Routes the dictionary request result to the presenter's view.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import models.BaseBean
import retrofit2.Response

class DictionaryObserver(presenter: DictionaryPresenter) :
    BeanResponseSubscriber<DictionaryInfoBean, Response<BaseBean<DictionaryInfoBean>>>() {
    private val presenter: DictionaryPresenter

    init {
        this.presenter = presenter
    }

    /**
     * The data is shown only when the code equals 200. A null data field then throws. Any other
     * code, including null, shows info as a toast when info is not empty.
     */
    override fun onSuccess(baseBean: BaseBean<DictionaryInfoBean>) {
        if (baseBean.code != null && baseBean.code == 200) {
            presenter.view?.showDictionary(baseBean.data!!)
        } else {
            if (!TextUtils.isEmpty(baseBean.info)) {
                ToastUtils.showStyledToast(baseBean.info!!)
            }
        }
    }

    /**
     * The toast is skipped for a null or empty message, but onLoadFailed is still called.
     */
    override fun onFailure(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showStyledToast(msg!!)
        }
        presenter.view?.onLoadFailed();
    }

    /**
     * Every view call in this class is skipped when presenter.view is null.
     */
    override fun onFinish() {
        presenter.view?.hideLoading()
    }
}
