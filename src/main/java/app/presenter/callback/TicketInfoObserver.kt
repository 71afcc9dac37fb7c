/*
 * Reports a ticket lookup for one schedule: code 200 shows the ticket together with the ScheduleId
 * from the request params, failure reports an error for that ScheduleId, and other codes only
 * toast a non-empty info.
 */
package app.presenter.callback

import android.text.TextUtils
import app.net.subscriber.BeanResponseSubscriber
import app.util.ToastUtils
import com.google.gson.JsonObject
import com.telrolio.glcxw.base.respmodels.TicketBean
import models.BaseBean
import retrofit2.Response

class TicketInfoObserver(private val presenter: TicketPresenter, private val params: JsonObject) :
        BeanResponseSubscriber<TicketBean, Response<BaseBean<TicketBean>>>() {
    override
    fun onSuccess(bean: BaseBean<TicketBean>) {
        if (bean.code != 200) { // 业务异常
            if (!TextUtils.isEmpty(bean.info)) {
                ToastUtils.showStyledToast(bean.info!!)
            }

            return
        }

        // A params object with no ScheduleId makes this call throw.
        presenter.view?.showTicket(bean.data!!, params["ScheduleId"].asString)
    }

    override
    fun onFailure(message: String?) {
        presenter.view?.showTicketError(params["ScheduleId"].asString)
    }

    override
    fun onFinish() {
        // noop
    }
}
