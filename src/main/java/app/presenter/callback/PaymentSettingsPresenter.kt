/*
 * Loads a user's sign list of payment info from the service built by createCpService and the
 * member's default pay list from the API service, then hands each to a DataView. Both methods cast
 * view to BaseFragment and pass the call, a subscriber and a no-op BooleanCallback to
 * SecureRequestHelper.requestWithFragment. The sign list is a JavaBaseBean with code 0 as success,
 * and the pay list is a BaseBean with code 200. Non-empty messages are toasted, and neither
 * onFinish does anything.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.DataView
import app.net.callback.BooleanCallback
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.JavaSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.PayListContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.PayListBean
import com.telrolio.glcxw.base.respmodels.PaymentInfo
import models.BaseBean
import models.JavaBaseBean
import retrofit2.Response
import rx.Observable

class PaymentSettingsPresenter(view:DataView) : PayListContract{
    /**
     * Nullable for the ?. calls in the callbacks, but both methods cast it to BaseFragment first,
     * so it must be set and be a fragment.
     */
    var view: DataView? = view

    fun loadPayments(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.createCpService().queryUserSignList(jsonObject),
            object: JavaSubscriber<List<PaymentInfo>, Response<JavaBaseBean<List<PaymentInfo>>>>(){
                override fun onSuccess(bean: JavaBaseBean<List<PaymentInfo>>) {
                    // Code 0 requires non-null data because of !!. The list is copied with
                    // toMutableList before reaching onPaymentInfoLoaded.
                    if(bean.code == 0){
                        view?.onPaymentInfoLoaded(bean.data!!.toMutableList())
                    }else if(!TextUtils.isEmpty(bean.message)){
                        ToastUtils.showStyledToast(bean.message!!)
                    }
                }

                // Non-empty texts become toasts; null or empty texts are dropped without reaching
                // the view.
                override fun showMessage(msg: String?) {
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Does nothing on finish, so no view state is reset after this request.
                override  fun onFinish() {
                }
            }
            ,fragment, PayNoOpCallback())
    }

    fun loadPayDetail(jsonObject: JsonObject) {
        val fragment = view as BaseFragment<*, *>
        SecureRequestHelper.requestWithFragment(RetrofitClient.getApiService().getMemberDefaultPayList(jsonObject),
            object:  BeanResponseSubscriber<PayListBean, Response<BaseBean<PayListBean>>>(){
                override fun onSuccess(bean: BaseBean<PayListBean>){
                    // Unlike loadPayments, code 200 with null data falls through to the toast
                    // branch. For example, code 200 with null data and info "x" shows "x".
                    if(bean.code == 200 && bean.data != null){
                        view?.onPayListLoaded(bean.data!!)
                    }else if(!TextUtils.isEmpty(bean.info)){
                        ToastUtils.showStyledToast(bean.info!!)
                    }
                }

                // Toasts only non-empty failure messages; null or an empty string shows nothing.
                override fun onFailure(msg: String?) {
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.showStyledToast(msg!!)
                    }
                }

                // Empty, so nothing is reset when the pay list request ends.
                override  fun onFinish() {
                }
            },
            fragment, PayDetailNoOpCallback())
    }

    /** 支付列表请求的空操作回调 */
    class PayNoOpCallback : BooleanCallback {
        override fun onResult(value: Boolean) {}
    }

    /** 支付详情请求的空操作回调 */
    class PayDetailNoOpCallback : BooleanCallback {
        override fun onResult(value: Boolean) {}
    }
}
