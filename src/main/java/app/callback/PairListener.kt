/*
 * Callback interface that receives two integer indices together through onPair.
 */
package app.callback

/**
 * 数值对信息回调【PairListener】
 */
interface PairListener {
    fun onPair(index1: Int, index2: Int)
}
