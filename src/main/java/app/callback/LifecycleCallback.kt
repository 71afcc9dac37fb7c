/*
 * Callback interface with two argument-free hooks, onStart and onStop.
 */
package app.callback

/**
 * 生命周期回调接口【LifecycleCallback】
 */
interface LifecycleCallback {
    fun onStart()
    fun onStop()
}
