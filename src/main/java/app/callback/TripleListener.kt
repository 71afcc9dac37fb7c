/*
 * Callback interface passing two integer positions and a string lineId together.
 */
package app.callback

interface TripleListener {
    fun onTriple(linePosition: Int, stationPosition: Int, lineId: String)
}
