package app.presenter

/** Marker contract of the presenter that implements it; it declares no members. */
interface TravelContract
