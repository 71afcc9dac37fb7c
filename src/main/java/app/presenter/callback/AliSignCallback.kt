/*
 * Handles an Alipay sign response for AliSignPresenter. On code 200 with non-null data, it shows
 * the data through holder.view. A null code counts as failure and toasts info if present. A
 * request failure toasts its message. onFinish dismisses the dialog passed in, whatever the
 * outcome. holder.view is read when the response arrives, so a view cleared by then receives
 * nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.AliSignBean
import models.BaseBean
import retrofit2.Response

/**
 * 支付宝签名回调类
 * 处理支付宝签名的网络请求回调
 * 
 * 这个类负责：
 * 1. 处理支付宝签名成功的情况
 * 2. 处理支付宝签名失败的情况
 * 3. 显示操作结果给用户
 * 4. 请求结束时关闭加载对话框
 */
class AliSignCallback(
    val holder: AliSignPresenter,
    val loadingDialog: LoadingDialog
) : BeanResponseSubscriber<AliSignBean, Response<BaseBean<AliSignBean>>>() {
    
    /**
     * 请求成功时的回调方法
     * 
     * @param aliSignBeanBaseBean 服务器返回的基础Bean对象，包含支付宝签名信息
     */
    override fun onSuccess(aliSignBeanBaseBean: BaseBean<AliSignBean>) {
        // 第一步：检查服务器返回的状态码
        if (aliSignBeanBaseBean.code != null && aliSignBeanBaseBean.code == 200) {
            // 第二步：如果签名获取成功，则更新UI显示签名信息
            if (aliSignBeanBaseBean.data != null) {
                // 调用保持的视图对象的showSignInfo方法，显示支付宝签名相关信息
                holder.view?.showSignInfo(aliSignBeanBaseBean.data!!)
            }
        } else {
            // 第三步：如果服务器业务逻辑失败，则显示错误信息
            if (!TextUtils.isEmpty(aliSignBeanBaseBean.info)) {
                // 使用自定义Toast显示服务器返回的具体错误信息
                ToastUtils.showStyledToast(aliSignBeanBaseBean.info!!)
            }
        }
    }

    /**
     * 请求失败时的回调方法
     * 
     * @param msg 错误信息字符串
     */
    override fun onFailure(msg: String?) {
        // 显示错误信息给用户
        if (!TextUtils.isEmpty(msg)) {
            // A null or empty msg produces no toast. isEmpty covers null, so the assertion cannot
            // fail.
            ToastUtils.showStyledToast(msg!!)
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
