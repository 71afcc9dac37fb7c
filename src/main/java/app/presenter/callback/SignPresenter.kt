package app.presenter.callback

import app.contract.GoodListView
import app.presenter.SignContract

/**
 * 签约Presenter实现
 * 只保存绑定的View
 */
class SignPresenter(view: GoodListView): SignContract {

    /**
     * 当前绑定的View
     */
    var view: GoodListView? = view
}
