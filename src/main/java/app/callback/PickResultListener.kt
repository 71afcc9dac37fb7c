package app.callback

/**
 * 拾取结果监听【PickResultListener】
 */
interface PickResultListener {
    /**
     * 当被拾取
     */
    fun onPicked(provinceIndex: Int, cityId: Int, city: String, address: String)
}
