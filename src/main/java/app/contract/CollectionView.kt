package app.contract

import com.telrolio.glcxw.base.respmodels.CollectionInfoBean

/** View contract: Favourites list (CollectionFragment) fed by CollectionPresenter. */
interface CollectionView {
    fun loadMore()
    fun onCollectInfoLoaded(collectionInfoBean: CollectionInfoBean)
}
