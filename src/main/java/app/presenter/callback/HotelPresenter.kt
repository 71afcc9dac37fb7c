package app.presenter.callback

/** The hotel-grid presenter (HomeHotelPresenter) under the name HotelFragment and its callbacks use. */
typealias HotelPresenter = HomeHotelPresenter
