package app.contract

import com.telrolio.glcxw.base.respmodels.ScenicBean

/** View contract: Scenic grid (ScenicFragment) fed by ScenicPresenter. */
interface ScenicView {
    fun showScenicList(bean: ScenicBean)
    fun finishLoadMore()
}
