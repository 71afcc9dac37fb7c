package app.contract

/** View contract: hotel grid (HotelFragment) fed by HomeHotelPresenter; its list results come through HotelView. */
interface HomeHotelView : HotelView
