package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import models.BaseBean
import retrofit2.Response

/**
 * JSON 结果回调类，处理 JsonObject 响应的成功、失败和完成事件。
 * <p>
 * 成功时将数据交给 [SimplePresenter] 的视图，否则以 Toast 提示错误信息。
 *
 * @param presenter SimplePresenter 实例，用于更新视图
 * @param dialog LoadingDialog 实例，请求结束时关闭
 */
class JsonResultCallback(
    val presenter: SimplePresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<JsonObject, Response<BaseBean<JsonObject>>>() {

    /**
     * 处理成功响应，将数据传递给视图或显示错误消息。
     *
     * @param model 网络响应对象，包含 JsonObject 数据或错误信息
     */
    override fun onSuccess(model: BaseBean<JsonObject>) {
        // Only code 200 counts as success. A null or empty Info produces no toast.
        if (model.code != 200) {
            model.info?.let {
                if (!TextUtils.isEmpty(it)) {
                    ToastUtils.showStyledToast(it)
                }
            }
            return
        }

        // Data is assumed non-null on 200. The !! throws otherwise.
        presenter.view?.onJsonResult(model.Data!!)
    }

    override fun onFailure(errInfo: String?) {
        // Null and empty messages are both suppressed.
        errInfo?.takeIf { !TextUtils.isEmpty(it) }?.let {
            ToastUtils.showStyledToast(it)
        }
    }

    override fun onFinish() {
        // Closes the dialog passed in at construction.
        dialog.dismiss()
    }
}
