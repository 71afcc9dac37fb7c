/*
 * Requests a picture verification code for a user-info screen and hands the result to that screen.
 * loadPicVerifyCode builds a JSON body holding only the LoginGuid value, sends it to the
 * verifyPicture service and routes the reply through an inline subscriber. A code of 200 shows the
 * code data, other codes toast the info, failures go to the view's own showMessage, and the finish
 * step calls onDataEmpty.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.UserInfoView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.PicVerifyCodeContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import app.util.TopActivityHolder
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.PicVerifyCodeBean
import models.BaseBean
import app.util.DialogUtils
import retrofit2.Response
import rx.Observable

class PicVerifyCodePresenter(view: UserInfoView) : PicVerifyCodeContract {
    var view: UserInfoView? = view

    override fun loadPicVerifyCode(id: String) {
        // The cast comes first, so a view that is not a BaseFragment throws before
        // TopActivityHolder.clear() runs or any request is built.
        val fragment: BaseFragment<*, *> = view as BaseFragment<*, *>
        val json = JsonObject()
        TopActivityHolder.clear()
        json.addProperty("LoginGuid", DialogUtils.loginGuid())
        val call: Observable<Response<BaseBean<PicVerifyCodeBean>>> = RetrofitClient.getApiService().verifyPicture(json)
        val subscriber: BeanResponseSubscriber<PicVerifyCodeBean, Response<BaseBean<PicVerifyCodeBean>>> =
            object : BeanResponseSubscriber<PicVerifyCodeBean, Response<BaseBean<PicVerifyCodeBean>>>() {
                override fun onSuccess(bean: BaseBean<PicVerifyCodeBean>) {
                    when {
                        bean.code == 200 -> view?.showVerifyCode(bean.data!!)
                        !TextUtils.isEmpty(bean.info) -> ToastUtils.showStyledToast(bean.info!!)
                    }
                }

                override fun onFailure(message: String?) {
                    if (!TextUtils.isEmpty(message)) view?.showMessage(message!!)
                }

                override fun onFinish() {
                    view?.onDataEmpty()
                }
            }
        SecureRequestHelper.requestWithFragment(call, subscriber, fragment, null)
    }
}
