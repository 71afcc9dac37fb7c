/*
 * Holds the HotSpotView that ContentListCallback reports the content list to.
 */
package app.presenter.callback

import app.contract.HotSpotView
import app.presenter.HotSpotContract

/**
 * @Function: 内容列表回调
 */
class HotSpotPresenter(view: HotSpotView) : HotSpotContract {
    var view: HotSpotView? = view
}
