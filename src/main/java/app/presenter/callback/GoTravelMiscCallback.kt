/*
 * On code 200, casts holder.view to GoTravelView and passes data to showMisc. Other codes toast
 * info when it is non-empty. Request failures and onFinish do nothing, so a failed request leaves
 * the view unchanged.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.GoTravelView
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import models.BaseBean
import retrofit2.Response

/**
 * 其他回调2类
 * 处理服务相关的网络请求回调
 */
class GoTravelMiscCallback(val holder: GoTravelPresenter) : BeanResponseSubscriber<MisceAneousBean, Response<BaseBean<MisceAneousBean>>>() {

    /**
     * 请求成功时的回调方法
     * 
     * @param t 服务器返回的MisceAneousBean对象
     */
    override fun onSuccess(t: BaseBean<MisceAneousBean>) {
        // 第一步：检查服务器返回的状态码
        if (t.code == 200 ) {
            // 第二步：如果获取接口数据成功，则更新UI显示接口数据
            val view = holder.view as GoTravelView
            // The cast throws if holder.view is null when the response arrives, unlike the safe
            // calls used in other callbacks. data is also asserted non-null on code 200.
            view.showMisc(t.data!!)
        } else {
            // 第三步：如果服务器业务逻辑失败，则显示错误信息
            if (!TextUtils.isEmpty(t.info)) {
                // 使用自定义Toast显示服务器返回的具体错误信息
                ToastUtils.showStyledToast(t.info!!)
            }
        }
    }

    /**
     * 请求失败时的回调方法
     * 
     * @param msg 错误信息字符串
     */
    override fun onFailure(msg: String?) {
        // 请求失败时不做处理
    }
    
    override fun onFinish() {

    }
}
