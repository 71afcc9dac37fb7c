package app.presenter

import app.contract.CollectionView

/** Contract of CollectionPresenter: the favourites view it feeds. */
interface CollectionContract {
    var view: CollectionView?
}
