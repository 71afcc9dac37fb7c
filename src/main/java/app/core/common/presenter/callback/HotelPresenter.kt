package app.core.common.presenter.callback

/** This package's name for the hotel-grid presenter. */
typealias HotelPresenter = app.presenter.callback.HomeHotelPresenter
