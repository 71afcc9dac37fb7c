/*
 * On success, passes non-null data to holder.view.onBalancePaySuccess without checking code; null
 * data is silently dropped. On failure, hands the nullable msg to showErrorToast, then calls
 * onPayFailed.
 */
package app.presenter.callback

import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.BalancePayBean
import models.BaseBean
import retrofit2.Response

/**
 * 余额支付回调类
 * 处理余额支付的网络请求回调
 * 
 * 这个类负责：
 * 1. 处理余额支付成功的情况
 * 2. 处理余额支付失败的情况
 */
class BalancePayCallback(   val holder: BusinessPayPresenter) : BeanResponseSubscriber<BalancePayBean, Response<BaseBean<BalancePayBean>>>() {
    
    /**
     * 请求成功时的回调方法
     * 
     * @param balancePayBeanBaseBean 服务器返回的基础Bean对象，包含余额支付信息
     */
    override fun onSuccess(balancePayBeanBaseBean: BaseBean<BalancePayBean>) {
        // 第一步：检查服务器返回的数据
        if (balancePayBeanBaseBean.data != null) {
            // 第二步：调用保持的视图对象的showBalance方法，显示余额支付信息
            holder.view?.onBalancePaySuccess(balancePayBeanBaseBean.data!!)
        }
    }

    /**
     * 请求失败时的回调方法
     * 
     * @param msg 错误信息字符串
     */
    override fun onFailure(msg: String?) {
        // 第一步：显示错误信息给用户
        ToastUtils.showErrorToast(msg)

        // 第二步：通知View支付失败
        holder.view?.onPayFailed()
    }

    /**
     * Nothing is dismissed or reset when the request ends.
     */
    override fun onFinish() {

    }
}
