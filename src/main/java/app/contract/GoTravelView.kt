package app.contract

import com.telrolio.glcxw.base.respmodels.MisceAneousBean

/** View contract: Travel tab (nearby stations) fed by MiscHolder and the bus callbacks. */
interface GoTravelView {
    fun showMisc(bean: MisceAneousBean)
}
