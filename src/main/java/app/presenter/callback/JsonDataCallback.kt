/*
 * Delivers a JsonObject payload to the view of a PaymentSettingsPresenter and toasts a non-empty
 * message otherwise. It holds no dialog, so its onFinish does nothing.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import models.BaseBean
import retrofit2.Response

/**
 * JSON 数据回调类，处理 JsonObject 响应的成功、失败和完成事件。
 * <p>
 * 响应码为 200 且数据非空时将数据交给视图，否则以 Toast 提示错误信息。
 *
 * @param presenter PaymentSettingsPresenter 实例，用于更新视图
 */
class JsonDataCallback(
    val presenter: PaymentSettingsPresenter
) : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {

    /**
     * 处理成功响应，将数据传递给视图或显示错误消息。
     *
     * @param model 网络响应对象，包含 JsonObject 数据或错误信息
     */
    override fun onSuccess(model: BaseBean<JsonObject>) {
        // A 200 response with null Data is treated like an error code, which keeps the !! below
        // from failing. For example, code 200 with Data null only toasts info, and only when info
        // is non-empty.
        if (model.code != 200 || model.Data == null) {
            model.info?.let {
                if (!TextUtils.isEmpty(it)) {
                    ToastUtils.showStyledToast(it)
                }
            }
            return
        }

        presenter.view?.onJsonResult(model.Data!!)
    }

    override fun onFailure(msg: String?) {
        msg?.takeIf { !TextUtils.isEmpty(it) }?.let {
            ToastUtils.showStyledToast(it)
        }
    }

    override fun onFinish() {
        // 空函数体
    }
}
