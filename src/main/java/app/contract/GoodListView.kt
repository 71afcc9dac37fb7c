package app.contract

import com.telrolio.glcxw.base.respmodels.GoodListBean
import com.telrolio.glcxw.base.respmodels.MisceAneousBean

/** View contract: Goods list view fed by SignPresenter. */
interface GoodListView {
    fun onGoodListLoaded(bean: GoodListBean)
    fun showMiscellaneous(bean: MisceAneousBean)
}
