package app.callback

/**
 * 动作标记【ActionMarker】
 */
interface ActionMarker {
    /** A favourite station was picked (CollectionFragment asks for its lines). */
    fun onStationSelected(stationId: String)
}
