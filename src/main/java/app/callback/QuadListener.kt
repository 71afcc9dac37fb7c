package app.callback

/**
 * 四元组信息回调【QuadListener】
 */
interface QuadListener {
    /**
     * Four integers arrive in one call; argument order is significant.
     */
    fun onQuad(index1: Int, index2: Int, index3: Int, index4: Int)
}
