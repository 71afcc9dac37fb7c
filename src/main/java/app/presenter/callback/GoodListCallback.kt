/*
 * Relays a GoodListBean response to the view held by a SignPresenter. Code 200 passes the payload
 * to onGoodListLoaded, while other codes and failures toast any non-empty message. The loading
 * dialog is dismissed in onFinish.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.telrolio.glcxw.base.dialogs.LoadingDialog
import com.telrolio.glcxw.base.respmodels.GoodListBean
import models.BaseBean
import retrofit2.Response

/**
 * 商品列表回调类，处理 GoodListBean 响应的成功、失败和完成事件。
 * <p>
 * 成功时将列表数据交给视图，否则以 Toast 提示错误信息。
 * </p>
 *
 * @param presenter SignPresenter 实例，用于更新视图
 * @param dialog LoadingDialog 实例，请求结束时关闭
 */
class GoodListCallback(
    val presenter: SignPresenter,
    val dialog: LoadingDialog
) : BeanResponseSubscriber<GoodListBean, Response<BaseBean<GoodListBean>>>() {

    override fun onSuccess(model: BaseBean<GoodListBean>) {
        // A non-200 code returns early, so the view is never called with a failed payload; a null
        // or empty info shows no toast.
        if (model.code != 200) {
            model.info?.let {
                if (!TextUtils.isEmpty(it)) {
                    ToastUtils.showStyledToast(it)
                }
            }
            return
        }

        presenter.view?.onGoodListLoaded(model.Data!!)
    }

    override fun onFailure(msg: String?) {
        msg?.takeIf { !TextUtils.isEmpty(it) }?.let {
            ToastUtils.showStyledToast(it)
        }
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
