/*
 * Routes the nearby-bus reply to BusArrivePresenter's view. Code 200 data goes to showAnnexBus,
 * other codes and failed requests toast their text, and onFinish ends the view's loading state.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 附近公交车回调
 */
class BusArriveAnnexBusCallback(val presenter: BusArrivePresenter) : BeanResponseSubscriber<AnnexBusBean, Response<BaseBean<AnnexBusBean>>>() {

    override fun onSuccess(model: BaseBean<AnnexBusBean>) {
        // A null code fails this test and falls to the toast branch, where empty info shows
        // nothing.
        if (model.code != null && model.code == 200) {
            presenter.view?.showAnnexBus(model.data!!)
        } else {
            //对错误提示进行友好显示
            if (!TextUtils.isEmpty(model.info)) {
                ToastUtils.showStyledToast(model.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        //对错误提示进行友好显示
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showStyledToast(message!!)
        }
    }

    override fun onFinish() {
        //停止加载动画
        presenter.view?.onRequestFinish()
    }
}
