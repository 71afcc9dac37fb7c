package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.respmodels.RecruitBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

/**
 * 招聘回调类
 * 处理招聘的网络请求回调
 */
class RecruitCallback(
    val holder: RecruitPresenter,
    val smartRefreshLayout: SmartRefreshLayout
) : BeanResponseSubscriber<RecruitBean, Response<BaseBean<RecruitBean>>>() {
    
    /**
     * 请求成功时的回调方法
     * 
     * @param recruitBeanBaseBean 服务器返回的基础Bean对象，包含招聘信息
     */
    override fun onSuccess(recruitBeanBaseBean: BaseBean<RecruitBean>) {
        // 第一步：检查服务器返回的状态码
        if (recruitBeanBaseBean.code != null && recruitBeanBaseBean.code == 200) {
            // 第二步：如果View存在，则更新UI显示招聘信息
            if (holder.view != null) {
                // 调用保持的视图对象的showRecruit方法，显示招聘相关信息
                holder.view!!.showRecruit(recruitBeanBaseBean.data!!)
            }
        } else {
            // 第三步：如果服务器业务逻辑失败，则显示错误信息
            if (!TextUtils.isEmpty(recruitBeanBaseBean.info)) {
                // 使用自定义Toast显示服务器返回的具体错误信息
                ToastUtils.showStyledToast(recruitBeanBaseBean.info!!)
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
            // Failure and a non-200 code each toast their message only when non-empty. On code 200
            // a null view is skipped, but data is asserted non-null. onFinish passes 0 to finishRefresh
            // after success and failure alike.
            ToastUtils.showStyledToast(errorMsg!!)
        }
    }
    
    /**
     * 请求结束时的回调方法
     * 无论请求成功还是失败都会调用
     */
    override fun onFinish() {
        // 结束刷新布局的状态，传入0
        smartRefreshLayout.finishRefresh(0)
    }
}
