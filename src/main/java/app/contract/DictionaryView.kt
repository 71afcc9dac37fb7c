/*
 * Callbacks for editing a profile: the dictionary bean or its lists, a saved profile, an order
 * mix, user info and failure notices.
 */
package app.contract

import com.telrolio.glcxw.base.respmodels.DictionaryInfoBean
import com.telrolio.glcxw.base.respmodels.OrderMixBean
import com.telrolio.glcxw.base.respmodels.UserInfoBean

/** View contract: Profile-edit view fed by DictionaryPresenter (sex/occupation lists, profile). */
interface DictionaryView {
    fun showDictionary(bean: DictionaryInfoBean)
    fun onLoadFailed()
    fun hideLoading()
    /**
     * Each of the three DictionaryInfo list callbacks has its own finished counterpart, so an
     * implementation must handle the end of each list on its own.
     */
    fun onDictionaryLoaded(list: List<DictionaryInfoBean.DictionaryInfo>)
    fun onDictionaryFinished()
    fun onDictionaryListLoaded(list: List<DictionaryInfoBean.DictionaryInfo>)
    fun onDictionaryListFinished()
    fun onDictionaryItemsLoaded(list: List<DictionaryInfoBean.DictionaryInfo>)
    fun onDictionaryItemsFinished()
    fun onProfileSaved(bean: UserInfoBean)
    fun showOrderMix(bean: OrderMixBean)
    fun showError()
    fun onUserInfoLoaded(bean: UserInfoBean)
}
