package app.callback

/**
 * 动作标记【StationSelectListener】
 */
interface StationSelectListener {
    /** A favourite station was picked (CollectionFragment asks for its lines). */
    fun onStationSelected(stationId: String)
}
