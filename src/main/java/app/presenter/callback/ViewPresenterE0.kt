package app.presenter.callback

/** The hotel-grid presenter (HomeHotelPresenter) under the name HotelListObserver uses. */
typealias ViewPresenterE0 = HomeHotelPresenter
