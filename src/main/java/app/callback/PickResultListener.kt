package app.callback

/**
 * 拾取结果监听【PickResultListener】
 */
interface PickResultListener {
    /**
     * 当被拾取
     */
    fun onPicked(index1: Int, index2: Int, str: String, str1: String)
}
