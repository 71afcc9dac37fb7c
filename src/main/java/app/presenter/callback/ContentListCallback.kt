/*
 * Delivers the content list reply to HotSpotPresenter's view. Code 200 data goes to
 * showContentList and code 400 is dropped silently. Other codes toast info, and a failed request
 * calls onRequestError.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.ContentListBean
import models.BaseBean
import retrofit2.Response

/**
 * @Function: 内容列表回调
 */
class ContentListCallback(val presenter: HotSpotPresenter) : BeanResponseSubscriber<ContentListBean, Response<BaseBean<ContentListBean>>>() {

    override fun onSuccess(model: BaseBean<ContentListBean>) {
        if (model.code != null && model.code == 200) {
            presenter.view?.showContentList(model.data!!)
        } else if (model.code != null && model.code == 400){
            //400 时不提示错误
        } else {
            //对错误提示进行友好显示
            if (!TextUtils.isEmpty(model.info)) {
                ToastUtils.showStyledToast(model.info!!)
            }
        }
    }

    override fun onFailure(message: String?) {
        // The failure message is not passed on; the view only learns that the request failed.
        presenter.view?.onRequestError()
    }

    override fun onFinish() {

    }
}
