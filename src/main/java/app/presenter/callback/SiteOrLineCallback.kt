/*
 * Handles the SiteOrLineBean response for SiteLinePresenter. Code 200 passes the data to
 * showSiteOrLine on the presenter's view, other codes toast info, and failures toast their
 * message. onFinish ends the pull-to-refresh on the given layout, so the caller does not need to
 * stop it.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.SiteOrLineBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

class SiteOrLineCallback(
    val listener: SiteLinePresenter,
    val refreshLayout: SmartRefreshLayout
) :
    BeanResponseSubscriber<SiteOrLineBean, Response<BaseBean<SiteOrLineBean>>>() {

    override fun onSuccess(baseBean: BaseBean<SiteOrLineBean>) {
        if (baseBean.code == 200) {
            val view = listener.view
            // The view is read from the presenter at response time, and a null view skips the
            // call.
            view?.showSiteOrLine(baseBean.data!!)
        } else if (!TextUtils.isEmpty(baseBean.info)) {
            ToastUtils.showStyledToast(baseBean.info!!)
        }
    }

    override fun onFailure(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showStyledToast(str!!)
        }
    }

    override fun onFinish() {
        // A delay of 0 ends the refresh animation immediately rather than after a pause.
        refreshLayout.finishRefresh(0)
    }
}
