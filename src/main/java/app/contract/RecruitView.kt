package app.contract

import com.telrolio.glcxw.base.respmodels.RecruitBean
import com.telrolio.glcxw.base.respmodels.RecruitResultBean

/** View contract: Line recruitment view held by RecruitPresenter. */
interface RecruitView {
    fun showRecruit(bean: RecruitBean)
    fun showRecruitResult(bean: RecruitResultBean)
}
