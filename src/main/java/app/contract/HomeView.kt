/*
 * Callbacks for the home tab: dictionary info, hotels, scenic spots, user info, module config and
 * errors, added to the banner callbacks it inherits.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import com.telrolio.glcxw.base.respmodels.HotelBean
import com.telrolio.glcxw.base.respmodels.ModuleConfigBean
import com.telrolio.glcxw.base.respmodels.ScenicBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean

/** View contract: Home tab view fed by the home callbacks. */
interface HomeView : BannerView {
    fun showDictionaryInfo(bean: DictionaryInfoBean)
    fun showHotel(bean: HotelBean)
    fun showScenic(bean: ScenicBean)
    fun showUserInfo(bean: UserInfoBean)
    fun showModuleConfig(bean: ModuleConfigBean)
    fun showError(msg: String)
    /**
     * This is separate from the inherited hideLoading, so an implementation provides both.
     */
    fun dismissLoading()
}
