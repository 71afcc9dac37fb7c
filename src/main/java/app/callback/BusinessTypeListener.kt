/*
 * Callback interface that receives one BusinessTypeBean; BusinessTypePopup invokes it on
 * selection.
 */
package app.callback

import com.telrolio.glcxw.base.respmodels.BusinessTypeBean

interface BusinessTypeListener {
    fun onBusinessTypeSelected(businessTypeBean: BusinessTypeBean)
}
