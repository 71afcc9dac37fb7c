package app.contract

import com.telrolio.glcxw.base.respmodels.ComplimentaryTicketBean
import com.telrolio.glcxw.base.respmodels.HotelDetailBean
import com.telrolio.glcxw.base.respmodels.OrderCancelBean
import com.telrolio.glcxw.base.respmodels.OrderConfirmBean
import com.telrolio.glcxw.base.respmodels.ScenicDetailBean
import com.telrolio.glcxw.base.respmodels.TurnBackBean

/** View contract: customized order / hotel detail views fed by CustomizedOrderPresenter and TravelDetailPresenter; refund and scenic-detail results are for the screen that shows them. */
interface OrderView {
    fun showOrderConfirm(bean: OrderConfirmBean)
    fun showOrderCancel(bean: OrderCancelBean)
    fun showTicket(bean: ComplimentaryTicketBean)
    fun showHotelDetail(bean: HotelDetailBean)
    fun showTurnBack(bean: TurnBackBean) {}
    fun showScenicDetail(bean: ScenicDetailBean) {}
}
