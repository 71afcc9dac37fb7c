package app.presenter

import app.contract.CityLineView

/** Contract of CityLinePresenter: the customized-bus city/line view it feeds. */
interface CityLineContract {
    var view: CityLineView?
}
