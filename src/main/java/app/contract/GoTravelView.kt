package app.contract

import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.BusArriveListBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean

/** View contract: travel tab (nearby stations) fed by GoTravelPresenter and the bus callbacks; a screen overrides the results it shows. */
interface GoTravelView {
    fun showMisc(bean: MisceAneousBean) {}
    fun showAnnexBus(bean: AnnexBusBean) {}
    fun hideLoading() {}
    fun showBusArriveList(bean: BusArriveListBean)
    fun showModuleConfig(bean: ModuleConfigBean) {}
}
