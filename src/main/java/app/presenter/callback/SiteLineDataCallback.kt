/*
 * On code 200, passes the siteData of the response to the view together with the lineId captured
 * at construction. Non-200 codes toast their non-empty info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SiteDataBean
import models.BaseBean
import retrofit2.Response

/**
 * SiteDataCallback — 站点数据回调
 *
 * 成功 → 把 data.siteData 连同 lineId 回传给 view。
 */
class SiteLineDataCallback(
    val presenter: SiteLinePresenter,
    val dialog: LoadingDialog,
    val lineId: String
) : BeanResponseSubscriber<SiteDataBean, Response<BaseBean<SiteDataBean>>>() {

    override fun onSuccess(bean: BaseBean<SiteDataBean>) {
        // The dialog is dismissed before the view is updated, and onFinish dismisses it again.
        dialog.dismiss()
        if (bean.code != 200) {
            if (!TextUtils.isEmpty(bean.info)) ToastUtils.showStyledToast(bean.info!!)
        } else {
            presenter.view?.showSites(bean.data!!.siteData, lineId)
        }
    }

    override fun onFailure(msg: String?) {
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
