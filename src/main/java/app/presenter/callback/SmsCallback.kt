/*
 * Handles an SMS request for SmsLoginPresenter. On code 200, it calls onSmsSent on holder.view if
 * the view is still set, asserting data non-null. A null or other code toasts any non-empty info.
 * A request failure toasts its message. onFinish dismisses the given dialog, whatever the outcome.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.SmsBean
import models.BaseBean
import retrofit2.Response

/**
 * 短信回调类
 * 处理短信发送的网络请求回调
 */
class SmsCallback(
    val holder: SmsLoginPresenter,
    val loadingDialog: LoadingDialog
) : BeanResponseSubscriber<SmsBean, Response<BaseBean<SmsBean>>>() {
    
    /**
     * 请求成功时的回调方法
     * 
     * @param smsBeanBaseBean 服务器返回的基础Bean对象，包含短信相关信息
     */
    override fun onSuccess(smsBeanBaseBean: BaseBean<SmsBean>) {
        // 第一步：检查服务器返回的状态码
        if (smsBeanBaseBean.code != null && smsBeanBaseBean.code == 200) {
            // 第二步：如果View存在，则更新UI显示短信信息
            if (holder.view != null) {
                // 调用保持的视图对象的showSms方法，显示短信相关信息
                holder.view!!.onSmsSent(smsBeanBaseBean.data!!)
            }
        } else {
            // 第三步：如果服务器业务逻辑失败，则显示错误信息
            if (!TextUtils.isEmpty(smsBeanBaseBean.info)) {
                // 使用自定义Toast显示服务器返回的具体错误信息
                ToastUtils.showStyledToast(smsBeanBaseBean.info!!)
            }
        }
    }

    /**
     * 请求失败时的回调方法
     * 
     * @param errorMsg 错误信息字符串
     */
    override fun onFailure(errorMsg: String?) {
        // 显示错误信息给用户
        if (!TextUtils.isEmpty(errorMsg)) {
            // Reached only for a non-empty message, so the assertion holds. An empty message
            // dismisses the dialog without a toast.
            ToastUtils.showStyledToast(errorMsg!!)
        }
    }
    
    /**
     * 请求结束时的回调方法
     * 无论请求成功还是失败都会调用
     */
    override fun onFinish() {
        // 隐藏加载对话框
        loadingDialog.dismiss()
    }
}
