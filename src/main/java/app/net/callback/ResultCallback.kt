/*
 * Success or failure signal, which the image preload helper reports after a load or a 3 s timeout.
 */
package app.net.callback

/**
 * 预加载的结果回调
 */
interface ResultCallback {
    fun onSuccess()
    fun onFailure()
}
