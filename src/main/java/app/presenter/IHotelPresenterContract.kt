package app.presenter

/**
 * Empty marker interface for the hotel presenter variant; declares no members.
 */
interface IHotelPresenterContract
