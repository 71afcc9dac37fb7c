/*
 * Handles a JavaBaseBean list of ParkingRenewBean for a ViewOnlyPresenter; success here is code 0
 * rather than 200. showMessage is left empty, so this callback itself shows no message.
 */
package app.presenter.callback

import com.telrolio.glcxw.base.dialogs.LoadingDialog
import app.net.subscriber.JavaSubscriber
import com.telrolio.glcxw.base.respmodels.ParkingRenewBean
import models.JavaBaseBean
import retrofit2.Response

/**
 * 列表回调类，处理列表响应的成功和完成事件。
 * <p>
 * 响应码为 0 且列表非空时将列表交给视图。
 * </p>
 *
 * @param presenter ViewOnlyPresenter 实例，用于更新视图
 * @param dialog LoadingDialog? 实例，请求结束时关闭（若存在）
 */
class ListCallback(
    val presenter: ViewOnlyPresenter,
    val dialog: LoadingDialog?
) : JavaSubscriber<List<ParkingRenewBean>, Response<JavaBaseBean<List<ParkingRenewBean>>>>() {

    override fun showMessage(msg: String?) {
    }

    /**
     * An empty list leaves the view untouched, and any code other than 0 is dropped without
     * notice.
     */
    override fun onSuccess(model: JavaBaseBean<List<ParkingRenewBean>>) {
        if (model.code == 0) {
            if (!model.data.isEmpty()) {
                presenter.view!!.showRenewOrders(model.data)
            }
        }
    }

    override fun onFinish() {
        // The dialog is optional, and a null dialog skips the dismiss.
        dialog?.dismiss()
    }
}
