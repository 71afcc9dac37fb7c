package app.contract

import com.telrolio.glcxw.base.respmodels.CusServerBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean

/** View contract: Customer-service centre (ServiceFragment) fed by MiscPresenter. */
interface ServiceView {
    fun finishRefreshing()
    fun showServiceList(data: List<CusServerBean>)
    fun finishLoadingMore()
    fun showMiscInfo(data: MisceAneousBean)
}
