package app.contract

import com.telrolio.glcxw.base.respmodels.TicketBean

/** View contract: Ticket view fed by TicketPresenter. */
interface TicketView {
    fun showTicket(bean: TicketBean, scheduleId: String)
    fun showTicketError(scheduleId: String)
}
