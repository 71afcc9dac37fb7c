/*
 * loadMisc sends getMiscellaneous through requestWithFragment with no BooleanCallback. On code
 * 200, it casts view to ServiceView and passes data to showMiscInfo. Other codes toast info when
 * it is non-empty. Request failures are ignored. onFinish always calls finishRefreshing, so the
 * refresh ends even when nothing is shown.
 */
package app.presenter.callback

import android.text.TextUtils
import app.contract.ServiceView
import app.net.subscriber.BeanResponseSubscriber
import app.net.subscriber.RetrofitClient
import app.presenter.ServiceContract
import app.util.SecureRequestHelper
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.basic.BaseFragment
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import models.BaseBean
import retrofit2.Response

/**
 * 其他Presenter
 * 处理服务相关的数据请求，遵循MVP架构模式
 */
class MiscPresenter(view: ServiceView) : ServiceContract {

    /**
     * 当前绑定的View
     */
    var view: ServiceView? = view

    /**
     * 获取其他类型
     * 
     * 正常逻辑：
     * 1. 接收网络请求参数JSON对象
     * 2. 发送网络请求
     * 3. 业务成功时把数据交给View显示
     * 4. 业务失败时显示错误信息
     * 5. 请求结束后通知View结束加载
     * 
     * @param json 网络请求参数
     * @param refreshLayout SmartRefreshLayout刷新布局（此方法中未使用）
     */
    fun loadMisc(json: JsonObject, refreshLayout: SmartRefreshLayout) {
        // The view must be a non-null BaseFragment when this is called. The final null means no
        // BooleanCallback is supplied for this request.
        SecureRequestHelper.requestWithFragment(
            RetrofitClient.getApiService().getMiscellaneous(json),
            object : BeanResponseSubscriber<MisceAneousBean, Response<BaseBean<MisceAneousBean>>>() {
                // Code 200 asserts data non-null.
                override fun onSuccess(baseBean: BaseBean<MisceAneousBean>) {
                    // 网络请求成功，判断业务代码
                    if (baseBean.code == 200) {
                        // 业务成功（状态码200），更新UI
                        (view as ServiceView).showMiscInfo(baseBean.data!!)
                    } else {
                        // 业务失败，显示错误Toast
                        if (!TextUtils.isEmpty(baseBean.info)) {
                            // Guarded by the isEmpty check, so info is non-null.
                            ToastUtils.showStyledToast(baseBean.info!!)
                        }
                    }
                }

                // A failed request shows no message. The view only learns of it through
                // finishRefreshing in onFinish.
                override fun onFailure(msg: String?) {
                    // 请求失败时不做处理
                }
                
                // This cast throws if view was set to null before the request ended.
                override fun onFinish() {
                    // 请求结束（成功或失败），通知View结束加载
                    (view as ServiceView).finishRefreshing()
                }
            },
            view as BaseFragment<*, *>,
            null
        )
    }
}
