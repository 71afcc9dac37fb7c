/*
 * Sends a row tap to the adapter's current callback; a null bean or a null callback makes the tap
 * do nothing.
 */
package app.adapter

import android.view.View
import com.telrolio.glcxw.base.respmodels.BusinessTypeBean

class BusinessTypeClickListener(val adapter: BusinessTypeAdapter, val bean: BusinessTypeBean?) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (bean != null) {
            adapter.callback?.onBusinessTypeSelected(bean)
        }
    }
}
