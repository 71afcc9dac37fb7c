/*
 * Reports a collect-button tap for the stop at the StationAdapter's selectedIndex to
 * namedIndexListener. It passes the isCollection flag with collectionId when the flag is 1, and
 * with stopId otherwise.
 */
package app.adapter

import android.view.View
import com.telrolio.glcxw.base.respmodels.AnnexBusBean

class StopCollectClickListener(val owner: StationAdapter,
                                       val station: AnnexBusBean.StationListBean?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //已收藏：传入收藏ID
        if (station!!.stopList[owner.selectedIndex].isCollection == 1) {
            owner.namedIndexListener.onNamedIndex(station!!.stopList[owner.selectedIndex].isCollection,
                    station!!.stopList[owner.selectedIndex].collectionId)
        } else {
            //未收藏：传入站点ID
            owner.namedIndexListener.onNamedIndex(station!!.stopList[owner.selectedIndex].isCollection,
                    station!!.stopList[owner.selectedIndex].stopId)
        }
    }
}
