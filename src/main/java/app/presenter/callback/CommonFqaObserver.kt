/*
 * Shows the common Fqa list: code 200 gives the data to showFqa, other codes only toast a
 * non-empty info, and failure toasts a non-empty message before calling showFqaError. Every view
 * call is skipped when the presenter has no view.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.CommonFQABean
import models.BaseBean
import retrofit2.Response

class CommonFqaObserver(private val presenter: CommonFqaPresenter) :
        BeanResponseSubscriber<CommonFQABean, Response<BaseBean<CommonFQABean>>>() {
    override
    fun onSuccess(bean: BaseBean<CommonFQABean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            // A business error code returns here without calling showFqaError.
            return
        }

        // 常见问题列表数据
        presenter.view?.showFqa(bean.data!!)
    }

    override
    fun onFailure(message: String?) {
        // 常见问题查询失败
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }

        presenter.view?.showFqaError()
    }

    override
    fun onFinish() {
        // ignore
    }
}
