package app.callback

/**
 * 位置变更监听【IndexListener】
 */
interface IndexListener {
    /**
     * 当位置发生改变
     */
    fun onIndexChanged(position: Int)
}
