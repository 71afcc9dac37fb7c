/*
 * Subscriber that passes the stations of a site-data reply to the collection view along with the
 * route id fixed when the callback was built. Non-200 codes toast the non-empty info, failures are
 * silent, and onFinish dismisses the loading dialog.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SiteDataBean
import models.BaseBean
import retrofit2.Response

class SiteDataCallback(private val presenter: CollectionPresenter, private val routeId: String, private val loadingDialog: LoadingDialog) : BeanResponseSubscriber<SiteDataBean, Response<BaseBean<SiteDataBean>>>() {

    public override fun onSuccess(bean: BaseBean<SiteDataBean>) {
        val code = bean.code
        if (code != null && code == 200) {
            presenter.view?.onStationsSelected(bean.Data!!.siteData, routeId)
        } else if (!TextUtils.isEmpty(bean.info)) {
            ToastUtils.showStyledToast(bean.info!!)
        }
    }

    public override fun onFailure(message: String?) {}

    public override fun onFinish() {
        loadingDialog.dismiss()
    }
}
