package app.callback

/**
 * Delivers two integers and a non-null string in one call.
 */
interface TripleListener {
    fun onTriple(index1: Int, index2: Int,s:String)
}
