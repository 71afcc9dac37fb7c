package app.contract

import com.telrolio.glcxw.base.respmodels.AnnexBusBean
import com.telrolio.glcxw.base.respmodels.CollectionInfoBean

/** View contract: Favourites list (CollectionFragment) fed by CollectionPresenter. */
interface CollectionView {
    fun loadMore()
    fun onCollectInfoLoaded(collectionInfoBean: CollectionInfoBean)
    fun onStationsSelected(stationList: List<AnnexBusBean.StationListBean>, stationId: String)
    /** A type's answer is in (the presenter's onFinish): the page goes on to the next type (loadMore). */
    fun hideLoading() = loadMore()
}
