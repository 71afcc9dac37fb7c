package app.presenter.callback

/** The home presenter (UserInfoPresenter2, HomeView) under the name HotelCallback uses. */
typealias HomePresenter = UserInfoPresenter2
