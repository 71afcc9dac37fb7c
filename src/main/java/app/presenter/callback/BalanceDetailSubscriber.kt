/*
 * Feeds balance details to the list view of a ListPresenterHolder and stops the refresh layout
 * with zero delay in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.BalanceDetailListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

class BalanceDetailSubscriber(private val presenter: ListPresenterHolder,
                              private val refreshLayout: SmartRefreshLayout?) : BeanResponseSubscriber<BalanceDetailListBean, Response<BaseBean<BalanceDetailListBean>>>() {

    override fun onSuccess(response: BaseBean<BalanceDetailListBean>) {
        // A non-200 code toasts the info text and leaves the list view unchanged.
        if (response.code != 200) {
            if (!TextUtils.isEmpty(response.info)) {
                ToastUtils.showStyledToast(response.info!!)
            }
        } else {
            presenter.listView?.showBalanceDetails(response.data!!)
        }
    }

    override fun onFailure(errorMsg: String?) {
        // On failure the view gets an empty BalanceDetailListBean rather than a toast, so the list
        // shows no entries.
        presenter.listView?.showBalanceDetails(BalanceDetailListBean())
    }

    override fun onFinish() {
        refreshLayout?.finishRefresh(0)
    }
}
