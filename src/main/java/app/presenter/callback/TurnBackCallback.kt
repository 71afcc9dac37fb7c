/*
 * Handles a TurnBackBean request. Code 200 hands data to the presenter's view through
 * showTurnBack. Other codes and failures toast their text when it is non-empty, and the loading
 * dialog is dismissed on finish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.TurnBackBean
import models.BaseBean
import retrofit2.Response

/**
 * TurnBackCallback — 返程回调
 *
 * 成功 → 回传 TurnBackBean；失败 → ToastUtils。
 */
class TurnBackCallback(
    val presenter: CustomizedOrderPresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<TurnBackBean, Response<BaseBean<TurnBackBean>>>() {

    override fun onSuccess(bean: BaseBean<TurnBackBean>) {
        if (bean.code != 200) {
            if (!TextUtils.isEmpty(bean.info)) ToastUtils.showStyledToast(bean.info!!)
        } else {
            // A 200 response with null data throws at this non-null assertion.
            presenter.view?.showTurnBack(bean.data!!)
        }
    }

    override fun onFailure(msg: String?) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showStyledToast(msg!!)
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
